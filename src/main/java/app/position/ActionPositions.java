package app.position;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;


import kotlin.jvm.internal.Intrinsics;

public final class ActionPositions {
    public static final ActionPositions INSTANCE = new ActionPositions();

    private ActionPositions() {
    }

    /**
     * Identify if two actions have the same position and rebuild them sequentially.
     *
     * @param parentId The id of the parent for the actions
     * @param db       Database
     */
    public static final void resetIfDuplicated(long parentId, SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        String subQuery = "select count(position) as count from action " +
                " where parent_id = " + parentId +
                " group by position " +
                " having count(position) >= 2 ";
        Cursor cr = db.rawQuery(subQuery, null);
        Intrinsics.checkNotNullExpressionValue(cr, "rawQuery(...)");
        // Any returned row means some position is held by two or more actions of this parent, so
        // every action of that parent gets renumbered.
        if (cr.moveToFirst()) {
            long count = cr.getLong(0);
            if (count >= 2) {
                INSTANCE.renumberPositions(db, parentId);
            }
        }
        cr.close();
    }

    /**
     * Move a action from one position to another.
     *
     * @param db          Database
     * @param id          Supplied id
     * @param oldPosition Old position value
     * @param newPosition New position value
     * @return Always true
     */
    public final boolean moveAction(SQLiteDatabase db, long id, int oldPosition, int newPosition) {
        Intrinsics.checkNotNullParameter(db, "db");
        boolean successful = true;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("position", newPosition);
            // sets the position of the moved item
            db.update("action", values, "_id = " + id, null);
            // Moving up, the rows in [newPosition, oldPosition) shift +10. Example: 10,20,30,40
            // with 40 moved to 20 gives neighbours 20→30 and 30→40.
            if (oldPosition > newPosition) { // action moved up
                String downActions = "update action " +
                        " set position = position + 10 " +
                        " where _id != " + id +
                        " and parent_id = (select parent_id from action where _id = " + id + ")" +
                        " and " + "position >= " + newPosition +
                        " and " + "position < " + oldPosition;
                db.execSQL(downActions);
            } else { // action moved down
                String upActions = "update action " +
                        " set position = position - 10 " +
                        " where _id != " + id +
                        " and parent_id = (select parent_id from action where _id = " + id + ")" +
                        " and " + "position > " + oldPosition +
                        " and " + "position <= " + newPosition;
                db.execSQL(upActions);
            }
            // Without this call, endTransaction discards the position update and the shift.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return successful;
    }

    /**
     * Correct all action positions of a parent.
     *
     * @param database Database
     * @param parentId The id of the parent of the actions
     * @return False if an error occurred while renumbering
     */
    public final boolean renumberPositions(SQLiteDatabase database, long parentId) {
        Intrinsics.checkNotNullParameter(database, "db");
        boolean successful = true;
        Cursor cursor = null;
        database.beginTransaction();
        try {
            String whereClause = "parent_id = " + parentId;
            cursor = database.query("action", new String[]{"_id", "parent_id"}, whereClause,
                    null, null, null, "position");
            Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
            // An empty parent returns true inside the try, so finally still ends the transaction,
            // and nothing is written.
            if (!cursor.moveToFirst())
                return true; // nothing has been done
            // Rows are read in position order and rewritten as 10, 20, 30, …, which removes
            // duplicates and gaps. Example: 5,5,40 becomes 10,20,30.
            int offset = 10;
            do {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                values.put("position", offset);
                offset += 10;
                database.update("action", values, "_id = " + id, null);
            } while (cursor.moveToNext());
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MainWorkActivity",
                    "Error updating goal positions", e);
            successful = false;
        } finally {
            if (cursor != null)
                cursor.close();
            database.endTransaction();
        }
        return successful;
    }
}
