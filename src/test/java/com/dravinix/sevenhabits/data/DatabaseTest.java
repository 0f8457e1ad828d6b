/*
 * Robolectric tests of the app database opened through HabitsDatabase, each reading results back
 * with raw SQL or through the DAOs. usedColumns and dumpSchema give two schema checks: a fresh
 * install must hold every listed column, and a version 7 file upgraded on open must dump to the
 * same text as a fresh install. The remaining tests write rows through HabitsDatabase, DbAdapter,
 * GoalDao, RoleDao, NoteDao and PurchaseDao and read them back. closeDatabase runs after each test
 * so that the static helper does not carry an open database into the next one.
 */
package com.dravinix.sevenhabits.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import app.action.data.ActionQueries;
import app.action.data.GoalDao;
import app.database.NoteDao;
import app.database.PurchaseDao;
import app.habits.db.HabitsDatabase;
import app.model.Action;
import app.model.Goal;
import app.model2.Note;
import app.model2.Purchase2;

import com.android.billingclient.api.Purchase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DbAdapter;
import unnamed.RoleDao;

/**
 * The one database "7Habits.db": its schema on a fresh install and after an upgrade, and the DAOs
 * that the screens call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void closeDatabase() {
        // The helper is static; closing it only when it is set lets tests that never opened it
        // pass through.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(context).close();
        }
    }

    /** Table to the columns that the code's SQL reads or writes. */
    private static Map<String, List<String>> usedColumns() {
        // Insertion order is kept, so the tables are checked in the order written here.
        Map<String, List<String>> m = new LinkedHashMap<>();
        m.put("mission", Arrays.asList("_id", "text"));
        m.put("role", Arrays.asList("_id", "name", "image", "position"));
        m.put("circle", Arrays.asList("_id", "name", "ctype"));
        m.put("concern", Arrays.asList("_id", "name", "circle_type", "description", "update_time", "position", "key"));
        m.put("goal", Arrays.asList("_id", "name", "set_time", "envision", "reached", "reached_time", "role_id", "position",
                "description", "due_time", "pinned", "archived_time"));
        m.put("action", Arrays.asList("_id", "name", "details", "create_time", "planned_time", "done_time", "done", "square_id",
                "goal_id", "priority", "week_day", "parent_id", "type", "position"));
        m.put("actions_closure", Arrays.asList("parent_id", "child_id", "path_length"));
        m.put("recurrence_type", Arrays.asList("_id", "desc"));
        m.put("recurrence", Arrays.asList("_id", "action_id", "rec_type_id", "rec_start", "rec_end", "week_day", "month_day",
                "max_count", "stopped", "stopped_time"));
        m.put("done_recurrence", Arrays.asList("_id", "action_id", "day", "deleted"));
        m.put("recurrence_days", Arrays.asList("action_id", "day"));
        m.put("reminder", Arrays.asList("_id", "year", "month", "day", "hour", "minute", "action_id", "type"));
        m.put("note", Arrays.asList("_id", "title", "body", "update_time", "position"));
        m.put("notes_search", Arrays.asList("title", "body"));
        m.put("done_count_table", Arrays.asList("_id", "name", "value", "last_time"));
        m.put("achievements", Arrays.asList("_id", "desc", "type", "create_time", "difficulty"));
        m.put("purchase", Arrays.asList("_id", "sku", "order_id", "purchase_time", "purchase_token", "auto_renewing",
                "package_name", "consumed", "price", "valid_till_time"));
        m.put("work_period", Arrays.asList("_id", "day", "start_time", "end_time"));
        return m;
    }

    /** Every schema object with its SQL, every table's columns, and the seeded rows. */
    private static String dumpSchema(SQLiteDatabase db) {
        // Builds one text for comparing whole schemas: a "type name" line for each schema object
        // from sqlite_master, then a "table.column type" line for each column, then "key=value"
        // lines for the seeded rows. Every query is ordered, so two databases with the same schema
        // and seed rows give equal strings. For example, the version 7 layout built below would
        // give the line "mission.text text" for mission's text column.
        StringBuilder out = new StringBuilder();
        List<String> tables = new ArrayList<>();
        // SQLite's internal sqlite_ tables and Android's android_metadata table are left out of
        // the dump.
        Cursor c = db.rawQuery("select type, name, sql from sqlite_master where name not like 'sqlite_%' "
                + "and name != 'android_metadata' order by type, name", null);
        while (c.moveToNext()) {
            out.append(c.getString(0)).append(' ').append(c.getString(1)).append('\n');
            if ("table".equals(c.getString(0))) tables.add(c.getString(1));
        }
        c.close();
        for (String table : tables) {
            Cursor info = db.rawQuery("pragma table_info(" + table + ")", null);
            while (info.moveToNext()) {
                out.append(table).append('.').append(info.getString(1)).append(' ').append(info.getString(2)).append('\n');
            }
            info.close();
        }
        // The seed rows of three tables are added, so an upgrade that misses or duplicates them
        // changes the dump.
        for (String seeded : new String[]{"select _id, desc from recurrence_type order by _id",
                "select name, value from done_count_table order by name", "select name, ctype from circle order by ctype"}) {
            Cursor rows = db.rawQuery(seeded, null);
            while (rows.moveToNext()) out.append(rows.getString(0)).append('=').append(rows.getString(1)).append('\n');
            rows.close();
        }
        return out.toString();
    }

    @Test
    public void freshInstallHasEveryTableAndColumnTheCodeUses() {
        SQLiteDatabase db = HabitsDatabase.open(context).getDatabase();
        // A fresh open is at schema version 48.
        assertEquals(48, db.getVersion());
        String schema = dumpSchema(db);
        for (Map.Entry<String, List<String>> table : usedColumns().entrySet()) {
            for (String column : table.getValue()) {
                // A match needs a newline or the start of the text before the name and a space
                // after it. Without the space, a check for goal.reached would be satisfied by the
                // line for goal.reached_time.
                assertTrue(table.getKey() + "." + column, schema.contains("\n" + table.getKey() + "." + column + " ")
                        || schema.startsWith(table.getKey() + "." + column + " "));
            }
        }
        // DbAdapter is the same database through the same helper.
        DbAdapter adapter = DbAdapter.create(context);
        // DbAdapter.create must hand back the very helper and database object that HabitsDatabase
        // holds, not a second connection.
        assertSame(HabitsDatabase.helper, adapter.getHelper());
        assertSame(db, adapter.getDb());
    }

    @Test
    public void upgradeFromVersion7EndsWithTheFreshSchema() {
        // The fresh dump is taken first; the database is then closed and its file deleted, so the
        // next open finds the old layout.
        String fresh = dumpSchema(HabitsDatabase.open(context).getDatabase());
        new HabitsDatabase(context).close();
        File file = context.getDatabasePath("7Habits.db");
        assertTrue(context.deleteDatabase("7Habits.db"));

        // The version 7 layout, as onCreate first builds it, with a role, a goal and an action tree.
        file.getParentFile().mkdirs();
        // The old file is written directly through SQLiteDatabase at version 7, without going
        // through the app's helper.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table mission(_id integer primary key , text text )");
        old.execSQL("create table role(_id integer primary key , name text )");
        old.execSQL("create table circle(_id integer primary key , name text , ctype integer )");
        old.execSQL("insert into circle(name, ctype) values ('Circle of Concern', 1), ('Circle of Influence', 2)");
        old.execSQL("create table concern(_id integer primary key , name text , circle_type integer , foreign key (circle_type) references circle(ctype))");
        old.execSQL("create table goal(_id integer primary key , name text , set_time integer , envision text , reached integer (1), reached_time integer , role_id integer , foreign key (role_id) references role(_id))");
        old.execSQL("create table action_type(_id integer primary key , name text )");
        old.execSQL("create table action(_id integer primary key , name text , details text , create_time integer , planned_time integer , done_time integer , done integer (1), square_id integer , goal_id integer , priority text , week_day integer , parent_id integer , type integer , foreign key (goal_id) references goal(_id), foreign key (parent_id) references action(_id))");
        old.execSQL("insert into role(_id, name) values (1, 'Parent'), (2, 'Friend')");
        old.execSQL("insert into goal(_id, name, role_id) values (1, 'Trip', 1)");
        // Three actions chain by parent_id, with Pay under Book under Plan, and all three belong
        // to goal 1.
        old.execSQL("insert into action(_id, name, goal_id, square_id, type) values (1, 'Plan', 1, 2, 2)");
        old.execSQL("insert into action(_id, name, goal_id, square_id, type, parent_id) values (2, 'Book', 1, 2, 1, 1)");
        old.execSQL("insert into action(_id, name, goal_id, square_id, type, parent_id) values (3, 'Pay', 1, 2, 1, 2)");
        old.setVersion(7);
        old.close();

        // Opening through the helper must upgrade the file from version 7 to 48.
        SQLiteDatabase db = HabitsDatabase.open(context).getDatabase();
        assertEquals(48, db.getVersion());
        // Equal dumps mean the upgraded file has the same objects, columns, types and seed rows as
        // a fresh one.
        assertEquals(fresh, dumpSchema(db));
        // The closure was filled from parent_id: self rows, and Pay under Book (1) and Plan (2).
        Cursor closure = db.rawQuery("select parent_id, path_length from actions_closure where child_id = 3 order by path_length", null);
        List<String> rows = new ArrayList<>();
        while (closure.moveToNext()) rows.add(closure.getLong(0) + ":" + closure.getInt(1));
        closure.close();
        assertEquals(Arrays.asList("3:0", "2:1", "1:2"), rows);
        // Existing role rows keep their names through the upgrade.
        assertEquals("Parent", RoleDao.getRole(1, db).getName());
        assertEquals(20, RoleDao.getRole(2, db).getPosition());
    }

    @Test
    public void roleGoalActionAndNoteReadBackThroughTheDaos() {
        HabitsDatabase habits = HabitsDatabase.open(context);
        SQLiteDatabase db = habits.getDb();
        // Builds a role, a goal under it and an action under the goal, then reads each one back
        // through a different DAO.
        long roleId = habits.addRole("Parent");
        long goalId = GoalDao.insertGoal(db, roleId, "Trip to the sea");
        long actionId = habits.addWeekdayAction(1, "Book the hotel", goalId, 3);

        assertEquals("Parent", RoleDao.getRole(roleId, db).getName());
        Goal goal = GoalDao.getGoal(goalId, db);
        assertEquals("Trip to the sea", goal.getName());
        assertEquals("Parent", goal.getRoleName());
        Action action = ActionQueries.getAction(db, actionId);
        assertEquals("Book the hotel", action.getName());
        assertFalse(action.isDone());
        // The joined query exposes the goal's name under the alias goalName.
        Cursor roleAndGoal = habits.queryActionRoleAndGoal(actionId);
        assertTrue(roleAndGoal.moveToFirst());
        assertEquals("Trip to the sea", roleAndGoal.getString(roleAndGoal.getColumnIndex("goalName")));
        roleAndGoal.close();
        // Loading square 1, filtered by this goal and sorted by name, gives just this action;
        // findNextActionForGoals returns the same action for the goal.
        List<Action> square1 = ActionQueries.loadSortedActions(1, filter.ActionFilter.create("FILTER_BY_GOALS", goalId),
                sorting.ActionComparator.byName().getComparator(), db);
        assertEquals(1, square1.size());
        assertEquals(actionId, square1.get(0).getId());
        assertEquals(actionId, habits.findNextActionForGoals(goalId, -1));

        NoteDao notes = new NoteDao(db);
        long noteId = notes.insertNote("Packing", "towels and sunscreen");
        Note note = notes.getNote(noteId);
        assertEquals("Packing", note.getTitle());
        assertEquals("towels and sunscreen", note.getBody());
        // Searching for a prefix of a body word finds the note; after deleteNote the same search
        // finds nothing, so the search table follows deletes.
        List found = notes.searchNotes("sunscr", db);
        assertEquals(1, found.size());
        assertEquals(noteId, ((Note) found.get(0)).getId());
        notes.deleteNote(noteId);
        assertTrue(notes.searchNotes("sunscr", db).isEmpty());
    }

    @Test
    public void thisWeekFilterOnSundayShowsAnActionPlannedForThatSunday() {
        HabitsDatabase habits = HabitsDatabase.open(context);
        SQLiteDatabase db = habits.getDb();
        // Joda's clock is fixed so that "this week" is worked out from that Sunday; the finally
        // block restores the system clock for later tests.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 20, 9, 0).getMillis()); // a Sunday, 09:00
        try {
            long actionId = habits.addWeekdayAction(1, "Call grandma", -1, -1);
            ActionQueries.setPlannedDate(actionId, 2026, 12, 20, db); // stored with the current time

            // With the clock on that Sunday, an action planned for the same day must still fall
            // within the week filter.
            List<Action> week = ActionQueries.loadSortedActions(1, filter.ActionFilter.create("FILTER_BY_DAYS", -8L),
                    sorting.ActionComparator.byName().getComparator(), db);
            assertEquals(1, week.size());
            assertEquals(actionId, week.get(0).getId());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void deletingARoleOrAGoalsDoneActionsKeepsTheDoneMarksOfAnotherGoalsRepeatingAction() {
        // Sets up an old role with a reached goal, and a separate role whose goal owns a repeating
        // action with one done mark.
        HabitsDatabase habits = HabitsDatabase.open(context);
        SQLiteDatabase db = habits.getDb();
        long oldRole = habits.addRole("Student");
        long oldGoal = GoalDao.insertGoal(db, oldRole, "Exam");
        db.execSQL("update goal set reached = 1 where _id = " + oldGoal);
        long otherRole = habits.addRole("Runner");
        long runGoal = GoalDao.insertGoal(db, otherRole, "Marathon");
        long run = habits.addWeekdayAction(2, "Run", runGoal, -1);
        // The recurrence and its done mark go in by raw SQL, with deleted set to 0.
        db.execSQL("insert into recurrence(action_id, rec_type_id) values (" + run + ", 1)");
        db.execSQL("insert into done_recurrence(action_id, day, deleted) values (" + run + ", '20261217000000', 0)");

        // Deleting the old role, and removing a new goal of the other role through
        // removeCircleEntry, must leave the Run action's done mark with deleted still 0.
        RoleDao.deleteRole(db, oldRole);
        habits.removeCircleEntry(-1, GoalDao.insertGoal(db, otherRole, "Swim"));

        Cursor mark = db.rawQuery("select deleted from done_recurrence where action_id = " + run, null);
        assertTrue(mark.moveToFirst());
        assertEquals(0, mark.getInt(0));
        mark.close();
    }

    @Test
    public void anActionDetachedFromItsParentCountsAmongTheOpenTopLevelActions() {
        // A sub-action made under a parent is not top-level, so one open top-level action is
        // counted; once the child is detached it counts too, giving 2.
        DbAdapter adapter = DbAdapter.create(context);
        long parent = HabitsDatabase.open(context).addWeekdayAction(1, "Move house", -1, -1);
        long child = adapter.addSubAction(parent, "Pack books", 1, -1);
        assertEquals(1, adapter.countUndoneTopLevelActions());

        assertTrue(adapter.detachFromParent(child));
        assertEquals(2, adapter.countUndoneTopLevelActions());
    }

    /**
     * Builds a billing Purchase from JSON with an empty signature. The token also forms the order
     * id's suffix, so "valid" gives the order id GPA.valid. The constructor's JSON parse can
     * throw, which is why the method declares throws Exception.
     */
    private static Purchase purchase(String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.dravinix.sevenhabits\","
                + "\"productId\":\"no_ads\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + token + "\",\"autoRenewing\":false}", "");
    }

    @Test
    public void activePurchasesHoldTheValidPurchaseAndNotTheExpiredOne() throws Exception {
        PurchaseDao dao = new PurchaseDao(HabitsDatabase.open(context).getDb());
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // The last argument is the validity end, and a purchase that ended two days ago is not
        // active.
        dao.savePurchase(purchase("expired"), "1.99", false, System.currentTimeMillis() - 2 * day);
        assertTrue(dao.getActivePurchases().isEmpty());
        dao.savePurchase(purchase("valid"), "1.99", false, System.currentTimeMillis() + 30 * day);

        // Only the row valid for thirty more days is active, while getAllPurchases and the token
        // lookup still see the expired one.
        List active = dao.getActivePurchases();
        assertEquals(1, active.size());
        assertEquals("GPA.valid", ((Purchase2) active.get(0)).getOrderId());
        assertEquals(2, dao.getAllPurchases().size());
        assertNotNull(dao.getPurchaseByToken("expired"));
    }
}
