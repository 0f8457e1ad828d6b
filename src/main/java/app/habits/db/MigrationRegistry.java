/*
 * Maps each schema version to the MigrationStep that upgrades a database from that version to the
 * next, filled once in a static block; HabitsOpenHelper.onUpgrade looks up the keys from the old
 * version to one below the new one, and onCreate runs keys 7 through 47 after creating the base
 * tables.
 */
package app.habits.db;

import android.util.SparseArray;

import app.database.migrations.AddAchievementDifficultyMigration;
import app.database.migrations.AddConcernPositionMigration;
import app.database.migrations.AddConcernUpdateTimeMigration;
import app.database.migrations.AddDoneRecurrenceDeletedMigration;
import app.database.migrations.AddGoalDetailsMigration;
import app.database.migrations.AddPurchaseColumnsMigration;
import app.database.migrations.AddRecurrenceStoppedMigration;
import app.database.migrations.AddRecurrenceStoppedTimeMigration;
import app.database.migrations.CreateAchievementsTableMigration;
import app.database.migrations.CreateConcernSyncTableMigration;
import app.database.migrations.CreateDoneCountTableMigration;
import app.database.migrations.CreateNoteSyncTableMigration;
import app.database.migrations.CreateNoteTableMigration;
import app.database.migrations.CreateRoleSyncTableMigration;
import app.database.migrations.DropSyncTablesMigration;
import app.database.migrations.InsertDoneCountRowsMigration;
import app.database.migrations.InsertRecurrenceTypes;
import app.database.migrations.InsertTodayRecurrenceType;
import app.database.migrations.Migration10;
import app.database.migrations.Migration12;
import app.database.migrations.Migration13;
import app.database.migrations.Migration14;
import app.database.migrations.Migration15;
import app.database.migrations.Migration16;
import app.database.migrations.Migration17;
import app.database.migrations.Migration18;
import app.database.migrations.Migration34;
import app.database.migrations.Migration35;
import app.database.migrations.Migration36;
import app.database.migrations.Migration37;
import app.database.migrations.Migration38;
import app.database.migrations.Migration39;
import app.database.migrations.Migration40;
import app.database.migrations.Migration41;
import app.database.migrations.Migration42;
import app.database.migrations.Migration43;
import app.database.migrations.Migration44;
import app.database.migrations.Migration7;
import app.database.migrations.Migration8;
import app.database.migrations.Migration9;

/**
 * Being abstract, with only static members, keeps the class from being instantiated, and
 * package-private access limits its use to the database package.
 */
abstract class MigrationRegistry {
    /**
     * The highest key, 47, must stay one below the open helper's version 48. A new step goes under
     * key 48, together with raising that version and the onCreate loop bound.
     */
    static final SparseArray<MigrationStep> migrations = new SparseArray<MigrationStep>();
    static {
        // Key 7 is the lowest entry, the same value at which the onCreate loop starts, so a fresh
        // database passes through every registered step.
        migrations.put(7, new Migration7());
        migrations.put(8, new Migration8());
        migrations.put(9, new Migration9());
        migrations.put(10, new Migration10());
        // Key 11 has no entry; an upgrade from version 10 runs the step at key 10, finds nothing
        // at 11, and continues with 12, so version 11 reaches 12 without any change.
        migrations.put(12, new Migration12());
        migrations.put(13, new Migration13());
        migrations.put(14, new Migration14());
        migrations.put(15, new Migration15());
        migrations.put(16, new Migration16());
        migrations.put(17, new Migration17());
        migrations.put(18, new Migration18());
        migrations.put(19, new InsertTodayRecurrenceType());
        migrations.put(20, new InsertRecurrenceTypes());
        migrations.put(21, new AddRecurrenceStoppedMigration());
        migrations.put(22, new AddRecurrenceStoppedTimeMigration());
        migrations.put(23, new AddDoneRecurrenceDeletedMigration());
        migrations.put(24, new CreateNoteTableMigration());
        migrations.put(25, new CreateNoteSyncTableMigration());
        migrations.put(26, new CreateConcernSyncTableMigration());
        migrations.put(27, new AddConcernUpdateTimeMigration());
        migrations.put(28, new CreateDoneCountTableMigration());
        migrations.put(29, new InsertDoneCountRowsMigration());
        migrations.put(30, new CreateRoleSyncTableMigration());
        migrations.put(31, new CreateAchievementsTableMigration());
        migrations.put(32, new AddAchievementDifficultyMigration());
        migrations.put(33, new AddConcernPositionMigration());
        migrations.put(34, new Migration34());
        migrations.put(35, new Migration35());
        migrations.put(36, new Migration36());
        migrations.put(37, new Migration37());
        migrations.put(38, new Migration38());
        migrations.put(39, new Migration39());
        migrations.put(40, new Migration40());
        migrations.put(41, new Migration41());
        migrations.put(42, new Migration42());
        migrations.put(43, new Migration43());
        // Keys 34 through 47 follow one after another with no gap, so any upgrade starting in that
        // range runs every later step in order.
        migrations.put(44, new Migration44());
        migrations.put(45, new AddPurchaseColumnsMigration());
        migrations.put(46, new DropSyncTablesMigration());
        // Last step, bringing version 47 to 48, the version the open helper declares.
        migrations.put(47, new AddGoalDetailsMigration());
    }
}
