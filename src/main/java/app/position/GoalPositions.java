/*
 * Keeps the position column of goal rows ordered within each role. Positions are spaced by 10, as
 * renumberRoleGoals assigns 10, 20, 30 in the current order. moveGoal writes the moved goal's new
 * value and shifts the goals it passed by 10, so the gaps stay intact. moveGoalToTop and
 * moveGoalToBottom look up the role's extreme position and the goal's current one, then call
 * moveGoal inside their own transaction, so the lookups and the move commit or roll back together.
 */
package app.position;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;


import app.model.Goal;

public abstract class GoalPositions {
    /**
     * Move goal to new position.
     *
     * @param db          Database
     * @param id          Supplied id
     * @param oldPosition Old position value
     * @param newPosition New position value
     * @return Always true
     */
    public static boolean moveGoal(SQLiteDatabase db,
                                   long id, int oldPosition, int newPosition) {
        boolean successful = true;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("position", newPosition);
            // The moved row is updated first; the shift queries below exclude it by _id so it is
            // not shifted along with its neighbours.
            db.update("goal", values, "_id = " + id, null);
            // Limits the shift to goals of the moved goal's role. The update above does not touch
            // role_id, so the subquery still finds it.
            String whrGoal = " and role_id = (" +
                    "select g.role_id " +
                    "from goal g " +
                    "where g._id = " + id + ")";
            // Example: with positions 10, 20, 30, 40 and the goal at 40 moved to 20, the goals at
            // 20 and 30 get +10 and become 30 and 40, while the moved goal holds 20.
            if (oldPosition > newPosition) { // goal moved up
                String updateAction = "update goal set position = position + 10 " +
                        "where _id != " + id +
                        " and " + "position >= " + newPosition +
                        " and " + "position < " + oldPosition +
                        whrGoal;
                db.execSQL(updateAction);
            } else { // goal moved down
                String updateAction = "update goal set position = position - 10 " +
                        "where _id != " + id +
                        " and " + "position > " + oldPosition +
                        " and " + "position <= " + newPosition +
                        whrGoal;
                db.execSQL(updateAction);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return successful;
    }

    /**
     * Re-positions a goal to the highest position among the goals of its role.
     *
     * @param db     Database
     * @param goalId Goal to be moved
     */
    public static void moveGoalToTop(SQLiteDatabase db,
                                     long goalId) {
        db.beginTransaction();
        try {
            // loads data...
            Cursor cursor = db.rawQuery("select max(position) as maxPos from goal where role_id = (" +
                    "select role_id from goal g " +
                    "where g._id = " + goalId + ")", null);
            // 10 is kept only if the query returns no row.
            int maxPosition = 10;
            if (cursor.moveToFirst()) {
                maxPosition = cursor.getInt(cursor.getColumnIndex("maxPos"));
            }
            cursor.close();
            // loads the current position of the goal
            String wh = "_id = " + goalId;
            cursor = db.rawQuery("select _id, position from goal where " + wh, null);
            // A missing goal throws, and the finally block then ends the transaction without
            // marking it successful, so nothing is committed.
            if (!cursor.moveToFirst()) {
                cursor.close();
                throw new RuntimeException("Couldn't load goal, goalId = " + goalId);
            }
            int position = cursor.getInt(cursor.getColumnIndex("position"));
            cursor.close();
            Goal goal = new Goal(goalId, position);
            // The target is the role's maximum position. With positions 10 to 40, a goal at 20
            // moves to 40, and the goals at 30 and 40 drop to 20 and 30.
            moveGoal(db, goal.getId(), goal.getPosition(), maxPosition);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Re-positions a goal to the lowest position among the goals of its role.
     *
     * @param db     Database
     * @param goalId Goal to be moved
     */
    public static void moveGoalToBottom(SQLiteDatabase db,
                                        long goalId) {
        db.beginTransaction();
        try {
            // loads data...
            Cursor cursor = db.rawQuery("select min(position) as minPos from goal where role_id = (" +
                    "select role_id from goal g " +
                    "where g._id = " + goalId + ")", null);
            int minPosition = 10;
            if (cursor.moveToFirst()) {
                minPosition = cursor.getInt(cursor.getColumnIndex("minPos"));
            }
            cursor.close();
            // loads the current position of the goal
            String wh = "_id = " + goalId;
            cursor = db.rawQuery("select _id, position from goal where " + wh, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                throw new RuntimeException("Couldn't load goal, goalId = " + goalId);
            }
            int position = cursor.getInt(cursor.getColumnIndex("position"));
            cursor.close();
            Goal goal = new Goal(goalId, position);
            // Mirror of moveGoalToTop: with positions 10 to 40, a goal at 30 moves to 10, and the
            // goals at 10 and 20 rise to 20 and 30.
            moveGoal(db, goal.getId(), goal.getPosition(), minPosition);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reassigns the role's goals the positions 10, 20, 30 and so on in their current position
     * order, so 10, 10, 40 becomes 10, 20, 30; rows with equal positions keep the query's order.
     * It returns true with no changes when the role has no goals, and false after logging when a
     * step throws, leaving the transaction uncommitted.
     */
    public static boolean renumberRoleGoals(SQLiteDatabase db,
                                            Long roleId) {
        boolean successful = true;
        db.beginTransaction();
        try {
            String whereClause = "role_id = " + roleId;
            Cursor c = db.query("goal", new String[]{"_id", "role_id"}, whereClause,
                    null, null, null, "position");
            try {
                if (!c.moveToFirst()) return true;
                int offset = 10;
                do {
                    long goalId = c.getLong(c.getColumnIndex("_id"));
                    ContentValues values = new ContentValues();
                    values.put("position", offset);
                    offset += 10;
                    db.update("goal", values, "_id = " + goalId, null);
                } while (c.moveToNext());
            } finally {
                c.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("MainWorkActivity",
                    "Error updating goal positions", e);
            successful = false;
        } finally {
            db.endTransaction();
        }
        return successful;
    }
}
