/*
 * Keeps the position column of the role table in steps of 10 when roles are reordered. moveRole
 * writes the moved role's new position and shifts the roles between the old and new slots by 10,
 * all in one transaction. renumberRoles reads every role ordered by position and rewrites them as
 * 10, 20, 30 and so on, closing gaps. Both methods commit only after all their updates succeed, so
 * a failure part way through leaves the table unchanged.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravinix.sevenhabits.MainWorkActivity;

public abstract class RolePositions {
   // Moves one role to a new position and shifts the roles in between by one step of 10.
   public static boolean moveRole(SQLiteDatabase db, long roleId, int oldPosition, int newPosition) {
      // Both the single update and the shift run in this transaction, so they commit together or
      // not at all.
      db.beginTransaction();

      try {
         ContentValues values = new ContentValues();
         values.put("position", newPosition);
         db.update("role", values, "_id = " + roleId, null);
         // Moving up, from 30 to 10: roles at 10 and 20 become 20 and 30, freeing position 10.
         if (oldPosition > newPosition) {
            db.execSQL("UPDATE role SET position = position + 10 WHERE _id != " + roleId + " AND position >= " + newPosition + " AND position < " + oldPosition);
         } else {
            // Moving down, from 10 to 30: roles at 20 and 30 become 10 and 20. When old equals
            // new, the range is empty and nothing shifts.
            db.execSQL("UPDATE role SET position = position - 10 WHERE _id != " + roleId + " AND position > " + oldPosition + " AND position <= " + newPosition);
         }

         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      // Returns true on every normal return; a failing update throws out of the method after the
      // transaction ends without commit.
      return true;
   }

   // Renumbers all roles in their current order as 10, 20, 30, ...
   public static boolean renumberRoles(SQLiteDatabase db) {
      db.beginTransaction();
      Cursor cursor = null;

      try {
         // Ordering by position keeps the current relative order when the new numbers are written.
         cursor = db.query("role", new String[]{"_id"}, null, null, null, null, "position");
         if (cursor.moveToFirst()) {
            // The first role gets 10; with three roles at 5, 40 and 41 the result is 10, 20 and
            // 30.
            int position = 10;

            do {
               long roleId = cursor.getLong(cursor.getColumnIndex("_id"));
               ContentValues values = new ContentValues();
               values.put("position", position);
               position += 10;
               db.update("role", values, "_id = " + roleId, null);
            } while (cursor.moveToNext());

            // Committed only when at least one row exists; an empty table ends the transaction
            // without commit, but nothing was changed and true is still returned.
            db.setTransactionSuccessful();
         }
      } catch (Exception e) {
         Log.e(MainWorkActivity.Companion.getTAG(), "Error updating role positions", e);
         // Any failure is logged and reported as false; the finally block still closes the cursor
         // and ends the transaction, discarding earlier updates.
         return false;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
         db.endTransaction();
      }

      return true;
   }
}
