/*
 * Reads and writes two named counters in done_count_table, where each row holds a name, a value
 * and a last_time. The public methods only choose TODAY_DONE or WEEK_DONE and pass it to load or
 * save. load turns a missing row into a SquareInfo of 0 and -1. save stamps the current time, and
 * it inserts a row only when no existing row was updated.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.DoneCountType;
import app.model.SquareInfo;

/**
 * The today and this week done counters, kept in done_count_table.
 */
public abstract class SquareDao {

    /**
     * Today's counter. A missing row reads as count 0 saved at time -1.
     */
    public static SquareInfo getSquareState(SQLiteDatabase db) {
        return load(db, DoneCountType.TODAY_DONE);
    }

    /**
     * This week's counter.
     */
    public static SquareInfo getSquareStateAlt(SQLiteDatabase db) {
        return load(db, DoneCountType.WEEK_DONE);
    }

    /**
     * Saves today's counter, stamped now.
     */
    public static void resetSquare(SQLiteDatabase db, int count) {
        save(db, DoneCountType.TODAY_DONE, count);
    }

    /**
     * Saves this week's counter, stamped now.
     */
    public static void archiveSquare(SQLiteDatabase db, int count) {
        save(db, DoneCountType.WEEK_DONE, count);
    }

    private static SquareInfo load(SQLiteDatabase db, DoneCountType type) {
        Cursor c = db.query("done_count_table", new String[]{"value", "last_time"}, "name = ?",
                new String[]{type.getName()}, null, null, null);
        try {
            if (c.moveToFirst()) {
                // Only the first matching row is read. A null last_time becomes -1, which is the
                // same value a missing row gets.
                return new SquareInfo(c.getInt(0), c.isNull(1) ? -1 : c.getLong(1));
            }
        } finally {
            // Closing in finally frees the cursor on both the early return and the fall-through
            // path.
            c.close();
        }
        return new SquareInfo(0, -1);
    }

    private static void save(SQLiteDatabase db, DoneCountType type, int count) {
        ContentValues cv = new ContentValues();
        cv.put("value", count);
        cv.put("last_time", System.currentTimeMillis());
        // Update comes first and insert runs only when zero rows matched. For example, the first
        // save of WEEK_DONE updates nothing, so a row is inserted with name, value and last_time;
        // later saves overwrite that row in place.
        if (db.update("done_count_table", cv, "name = ?", new String[]{type.getName()}) == 0) {
            // The name is needed only on insert, because the update already selects its row by
            // name.
            cv.put("name", type.getName());
            db.insert("done_count_table", null, cv);
        }
    }
}
