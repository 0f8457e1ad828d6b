/*
 * Keeps the position column of role rows in order across the whole role table, using the same
 * 10-step spacing as goals. moveRole writes the new position and shifts every role it passed by
 * 10. renumberRoles rewrites all positions as 10, 20, 30 and so on in the current order.
 */
package app.position;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;


public abstract class RolePositions {
    /**
     * Move role to new position.
     *
     * @param db          Database
     * @param id          Supplied id
     * @param oldPosition Old position value
     * @param newPosition New position value
     * @return Always true
     */
    public static boolean moveRole(SQLiteDatabase db,
                                   long id, int oldPosition, int newPosition) {
        boolean successful = true;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("position", newPosition);
            db.update("role", values, "_id = " + id, null);
            // Unlike goals, no parent filter applies, so every role in the range shifts. For
            // example, with roles at 10, 20, 30 and the one at 30 moved to 10, the others become
            // 20 and 30.
            if (oldPosition > newPosition) { // role moved up
                String downRoles =
                        "UPDATE role SET position = position + 10 " +
                                "WHERE _id != " + id + " AND " +
                                "position >= " + newPosition + " AND " +
                                "position < " + oldPosition;
                db.execSQL(downRoles);
            } else { // role moved down
                String upRoles =
                        "UPDATE role SET position = position - 10 " +
                                "WHERE _id != " + id + " AND " +
                                "position > " + oldPosition + " AND " +
                                "position <= " + newPosition;
                db.execSQL(upRoles);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return successful;
    }

    /**
     * Returns true when the table is empty, without committing anything. It returns false after
     * logging if a query or update throws; the transaction is then left uncommitted and the cursor
     * is still closed.
     */
    public static boolean renumberRoles(SQLiteDatabase db) {
        boolean successful = true;
        db.beginTransaction();
        Cursor c = null;
        try {
            String whereClause = null;
            c = db.query("role", new String[]{"_id"}, whereClause,
                    null, null, null, "position");
            if (!c.moveToFirst()) return true;
            int offset = 10;
            do {
                long roleId = c.getLong(c.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                values.put("position", offset);
                offset += 10;
                // offset is advanced before the update, so the first role gets 10 and each
                // following role gets 10 more.
                db.update("role", values, "_id = " + roleId, null);
            } while (c.moveToNext());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MainWorkActivity",
                    "Error updating role positions", e);
            successful = false;
        } finally {
            if (c != null) c.close();
            db.endTransaction();
        }
        return successful;
    }
}
