/*
 * Reads and writes an action's recurrence settings in SQLite: one recurrence row per action, its
 * chosen week days in recurrence_days, and done entries in done_recurrence. saveRecurrence is the
 * main write path. It may first clear done entries, then updates the action's recurrence row or
 * inserts one, and for SELECT_WEEKDAY replaces the stored days through saveRecurrenceDays. Rows
 * are selected by action_id, except in saveRecurrence's update, which uses the row's _id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecurrenceDao
{
    public static final RecurrenceDao INSTANCE = new RecurrenceDao();
    
    /**
     * Returns an open cursor over all columns of the action's recurrence rows; the caller must
     * close it, as saveRecurrence does in its finally block.
     */
    public static final Cursor queryRecurrence(final SQLiteDatabase sqLiteDatabase, final long actionId) {
        final Cursor query = sqLiteDatabase.query("recurrence", (String[])null, "action_id=" + actionId, (String[])null, (String)null, (String)null, (String)null);
        return query;
    }
    
    /**
     * Same contract as queryRecurrence, applied to the action's stored days.
     */
    public static final Cursor queryRecurrenceDays(final SQLiteDatabase sqLiteDatabase, final long actionId) {
        final Cursor query = sqLiteDatabase.query("recurrence_days", (String[])null, "action_id=" + actionId, (String[])null, (String)null, (String)null, (String)null);
        return query;
    }
    
    /**
     * Gives the number of done entries for the action; it returns 0 if the query yields no row,
     * and the cursor is closed on every path.
     */
    public static final int countDoneRecurrence(final SQLiteDatabase sqLiteDatabase, final long actionId) {
        final Cursor rawQuery = sqLiteDatabase.rawQuery("select count(*) as count from done_recurrence dr where dr.action_id = " + actionId, (String[])null);
        try {
            if (!rawQuery.moveToFirst()) {
                return 0;
            }
            return rawQuery.getInt(rawQuery.getColumnIndex("count"));
        }
        finally {
            rawQuery.close();
        }
    }
    
    /**
     * Removes every done entry for the action; saveRecurrence calls it when clearDone is true.
     */
    public static final void deleteDoneRecurrence(final SQLiteDatabase sqLiteDatabase, final long actionId) {
        sqLiteDatabase.delete("done_recurrence", "action_id=" + actionId, (String[])null);
    }
    
    /**
     * Rows are ordered by day, descending. An action with no done entries gives an empty list, and
     * the finally block closes the cursor before either return.
     */
    public final List getDoneRecurrences(final SQLiteDatabase sqLiteDatabase, final long actionId) {
        final Cursor rawQuery = sqLiteDatabase.rawQuery("select dr._id as id, dr.day as day, a.name as actionName from done_recurrence dr join action a on dr.action_id = a._id where dr.action_id = ? order by day desc ", new String[] { String.valueOf(actionId) });
        try {
            if (rawQuery.moveToFirst()) {
                // The list is sized to the cursor's row count, and each row's actionId comes from
                // the argument, not from a column.
                final ArrayList list = new ArrayList(rawQuery.getCount());
                do {
                    final long id = rawQuery.getLong(rawQuery.getColumnIndex("id"));
                    final String string = rawQuery.getString(rawQuery.getColumnIndex("day"));
                    final String string2 = rawQuery.getString(rawQuery.getColumnIndex("actionName"));
                    final DoneRecurrence build = DoneRecurrence.builder().setId(id).setDay(string).setActionName(string2).setActionId(actionId).build();
                    list.add(build);
                } while (rawQuery.moveToNext());
                return list;
            }
        }
        finally {
            rawQuery.close();
        }
        return CollectionsKt__CollectionsKt.emptyList();
    }
    
    public final void saveRecurrenceDays(final SQLiteDatabase sqLiteDatabase, final long actionId, final List<Integer> list) {
        // The deletes and inserts run in one transaction; if anything throws before
        // setTransactionSuccessful, endTransaction rolls all of it back.
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.delete("recurrence_days", "action_id=" + actionId, (String[])null);
            // An empty list just clears the action's days and commits.
            if (list.isEmpty()) {
                sqLiteDatabase.setTransactionSuccessful();
                return;
            }
            sqLiteDatabase.delete("recurrence_days", "action_id=" + actionId, (String[])null);
            // One ContentValues is reused: action_id stays set and day is overwritten before each
            // insert. For example, [1, 3] inserts (action, 1) and then (action, 3).
            final ContentValues contentValues = new ContentValues();
            contentValues.put("action_id", Long.valueOf(actionId));
            final Iterator<Integer> iterator = list.iterator();
            while (iterator.hasNext()) {
                contentValues.put("day", (Integer)iterator.next());
                sqLiteDatabase.insert("recurrence_days", (String)null, contentValues);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally {
            sqLiteDatabase.endTransaction();
        }
    }
    
    public final long saveRecurrence(final SQLiteDatabase sqLiteDatabase, final long actionId, final RecurrenceType recurrenceType, final int weekDay, final int monthDay, final boolean clearDone, final List<Integer> selectedWeekDays, final int maxCount) {
        // Done entries are deleted before the recurrence is written, outside any transaction in
        // this method.
        if (clearDone) {
            deleteDoneRecurrence(sqLiteDatabase, actionId);
        }
        final ContentValues contentValues = new ContentValues();
        // WEEKDAY stores 1 and 5 as rec_start and rec_end, WEEKEND stores 6 and 7, and every other
        // type stores -1 for both.
        if (recurrenceType == RecurrenceType.WEEKDAY) {
            contentValues.put("rec_start", (Integer)1);
            contentValues.put("rec_end", (Integer)5);
        }
        else if (recurrenceType == RecurrenceType.WEEKEND) {
            contentValues.put("rec_start", (Integer)6);
            contentValues.put("rec_end", (Integer)7);
        }
        else {
            contentValues.put("rec_start", Integer.valueOf(-1));
            contentValues.put("rec_end", Integer.valueOf(-1));
        }
        contentValues.put("action_id", Long.valueOf(actionId));
        contentValues.put("rec_type_id", (Integer)recurrenceType.getId());
        contentValues.put("week_day", (Integer)weekDay);
        contentValues.put("month_day", (Integer)monthDay);
        contentValues.put("max_count", (Integer)maxCount);
        final Cursor queryRecurrence = queryRecurrence(sqLiteDatabase, actionId);
        long recurrenceId;
        try {
            // An existing row for the action is updated in place and its _id is returned.
            // Otherwise a new row is inserted and insert's result, which is -1 on failure, is
            // returned.
            if (queryRecurrence.moveToFirst()) {
                recurrenceId = queryRecurrence.getLong(queryRecurrence.getColumnIndex("_id"));
                sqLiteDatabase.update("recurrence", contentValues, "_id=" + recurrenceId, (String[])null);
            }
            else {
                recurrenceId = sqLiteDatabase.insert("recurrence", (String)null, contentValues);
            }
            // Only SELECT_WEEKDAY touches recurrence_days; other types leave any stored days as
            // they are.
            if (recurrenceType == RecurrenceType.SELECT_WEEKDAY) {
                this.saveRecurrenceDays(sqLiteDatabase, actionId, selectedWeekDays);
            }
        }
        finally {
            queryRecurrence.close();
        }
        return recurrenceId;
    }
}
