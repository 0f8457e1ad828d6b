package app.habits.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * database migration script from one version to another
 */
public interface MigrationStep {
    /**
     * Callers in the open helper ignore the returned value.
     */
    public boolean migrate(SQLiteDatabase db);
}
