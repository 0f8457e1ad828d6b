/*
 * Stores how an action repeats and the history of its completed occurrences. saveRecurrence
 * upserts the recurrence row of an action and fills in the day range implied by the type. For a
 * chosen set of weekdays it also replaces the rows in recurrence_days. done_recurrence holds the
 * completion history, which can be counted, listed newest first or wiped. Query methods that
 * return a Cursor leave closing it to the caller.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import java.util.Collections;

import org.joda.time.DateTimeConstants;

import app.model.Event;
import app.model.RecurrenceType;

public final class RecurrenceDao {
    public static final RecurrenceDao INSTANCE = new RecurrenceDao();

    private RecurrenceDao() {
    }

    public static final void deleteDoneRecurrences(SQLiteDatabase db, long actionId) {
        db.delete("done_recurrence", "action_id=" + actionId, null);
    }

    public static final Cursor queryRecurrence(SQLiteDatabase db, long actionId) {
        Cursor c = db.query("recurrence", null, "action_id=" + actionId, null, null, null, null);
        return c;
    }

    /**
     * count(*) always yields one row, so the fallback 0 only applies if the cursor comes back
     * empty.
     */
    public static final int countDoneRecurrences(SQLiteDatabase db, long actionId) {
        Cursor cur = db.rawQuery("select count(*) as count from done_recurrence dr where dr.action_id = " + actionId, null);
        try {
            if (cur.moveToFirst()) {
                return cur.getInt(cur.getColumnIndex("count"));
            }
        } finally {
            cur.close();
        }
        return 0;
    }

    public static final Cursor queryRecurrenceDays(SQLiteDatabase db, long actionId) {
        Cursor c = db.query("recurrence_days", null, "action_id=" + actionId, null, null, null, null);
        return c;
    }

    /**
     * Clears the action's day rows and, if the list is not empty, inserts one row per entry; an
     * empty list leaves the action with no selected days. Runs in its own transaction, which nests
     * inside any transaction the caller has open.
     */
    private static void replaceRecurrenceDays(SQLiteDatabase db, long actionId, List<Integer> selectedDays) {
        db.beginTransaction();
        try {
            db.delete("recurrence_days", "action_id=" + actionId, null);
            if (selectedDays.isEmpty()) {
                db.setTransactionSuccessful();
                return;
            }

            db.delete("recurrence_days", "action_id=" + actionId, null);
            ContentValues cv = new ContentValues();
            cv.put("action_id", actionId);
            // The same ContentValues is reused: action_id stays set, and day is overwritten before
            // each insert.
            for (Integer day : selectedDays) {
                cv.put("day", day);
                db.insert("recurrence_days", null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The inner join drops history rows whose action no longer exists. Rows are ordered by the day
     * column descending. Returns an immutable empty list when nothing matches.
     */
    public static List<Event> getDoneRecurrences(SQLiteDatabase db, long actionId) {
        Cursor recurrencesHistory = db.rawQuery("select dr._id as id, dr.day as day, a.name as actionName " +
                        "from done_recurrence dr join action" +
                        " a on dr.action_id = a._id where dr.action_id = ? " +
                        "order by day desc "
                , new String[]{String.valueOf(actionId)});
        try {
            if (recurrencesHistory.moveToFirst()) {
                List models = new ArrayList(recurrencesHistory.getCount());
                do {
                    long id = recurrencesHistory.getLong(recurrencesHistory.getColumnIndex("id"));
                    String day = recurrencesHistory.getString(recurrencesHistory.getColumnIndex("day"));
                    String name = recurrencesHistory.getString(recurrencesHistory.getColumnIndex("actionName"));
                    Event history = Event.builder().id(id).day(day).actionName(name).actionId(actionId).build();
                    models.add(history);
                } while (recurrencesHistory.moveToNext());
                return models;
            }
        } finally {
            recurrencesHistory.close();
        }
        return Collections.emptyList();
    }

    /**
     * When deleteRecurrencesHistory is set, the completion history is wiped before the new
     * settings are saved. Returns the recurrence row id, either the existing one or the one from
     * insert.
     */
    public static long saveRecurrence(SQLiteDatabase db, long actionId, RecurrenceType recurrenceType, int startDay, int startMonthDay, boolean deleteRecurrencesHistory, List<Integer> selectedDays, int maxRecCount) {
        if (deleteRecurrencesHistory) {
            deleteDoneRecurrences(db, actionId);
        }
        ContentValues cv = new ContentValues();

        // The day numbers are Joda constants, Monday 1 through Sunday 7, so WEEKDAY stores 1 to 5
        // and WEEKEND 6 to 7; -1 marks no fixed range.
        if (recurrenceType == RecurrenceType.WEEKDAY) { // recurrence for work days
            cv.put("rec_start", DateTimeConstants.MONDAY);
            cv.put("rec_end", DateTimeConstants.FRIDAY);
        } else if (recurrenceType == RecurrenceType.WEEKEND) { // recurrence for week ends
            cv.put("rec_start", DateTimeConstants.SATURDAY);
            cv.put("rec_end", DateTimeConstants.SUNDAY);
        } else { // other recurrence types have no start and end day
            cv.put("rec_start", -1);
            cv.put("rec_end", -1);
        }
        cv.put("action_id", actionId);
        cv.put("rec_type_id", recurrenceType.getId());
        cv.put("week_day", startDay);
        cv.put("month_day", startMonthDay);
        cv.put("max_count", maxRecCount);

        Cursor cur = queryRecurrence(db, actionId);
        long id;
        try {
            // The first recurrence row found for the action is updated in place; with none, a new
            // row is inserted.
            if (cur.moveToFirst()) {
                id = cur.getLong(cur.getColumnIndex("_id"));
                db.update("recurrence", cv, "_id=" + id, null);
            } else {
                id = db.insert("recurrence", null, cv);
            }
            // Day rows are replaced only for SELECT_WEEKDAY; switching to another type leaves
            // earlier day rows in place.
            if (recurrenceType == RecurrenceType.SELECT_WEEKDAY) {
                replaceRecurrenceDays(db, actionId, selectedDays);
            }
        } finally {
            cur.close();
        }
        return id;
    }
}
