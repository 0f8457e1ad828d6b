package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Row counts for DbAdapter.
 */
public final class CountDao {

    private CountDao() {
    }

    /**
     * Direct sub-actions of the action; without countAll only those not done.
     */
    public static int countChildren(SQLiteDatabase db, long actionId, boolean countAll) {
        String sql = "select count(_id) from action where parent_id = ?"
                + (countAll ? "" : " and (done is null or done <= 0)");
        return count(db, sql, String.valueOf(actionId));
    }

    /**
     * Concerns in the circle other than the one with the given id.
     */
    public static int countConcernsInCircle(SQLiteDatabase db, int circleType, long id) {
        return count(db, "select count(_id) from concern where circle_type = ? and _id != ?",
                String.valueOf(circleType), String.valueOf(id));
    }

    private static int count(SQLiteDatabase db, String sql, String... args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
