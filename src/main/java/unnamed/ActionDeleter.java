/*
 * Deletes completed actions from an SQLite schema in three scopes: a square and goal filter, a
 * parent action walked recursively, and a role through its reached goals. Each scope first rules
 * out actions that still have undone descendants, either through the actions_closure table or
 * through an up-front count that throws NotDoneActionsExistException. deleteDoneActions and
 * deleteRoleActions also skip actions that have a recurrence row. Those two run inside their own
 * transaction, while deleteDoneActionsForParent opens none and runs within whatever the caller
 * holds.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinix.sevenhabits.data.NotDoneActionsExistException;

public abstract class ActionDeleter {
    /**
     * A squareId or goalId of zero or less turns that filter off, so squareId 2 with goalId 0
     * matches done actions in square 2 under any goal. The count returned adds the deleted action
     * rows to the done_recurrence rows newly flagged.
     */
    public static int deleteDoneActions(SQLiteDatabase db, int squareId, long goalId) {
        // The delete and the flag update commit together; if either throws, endTransaction runs
        // without setTransactionSuccessful and both are rolled back.
        db.beginTransaction();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" in ( select a._id from action a where a.done = 1 ");
            sb.append(" and ((" + squareId + " > 0 and a.square_id = " + squareId + " ) or " + squareId + " <= 0)");
            sb.append(" and ((" + goalId + " > 0 and a.goal_id = ");
            sb.append(goalId);
            sb.append(") or ");
            sb.append(goalId);
            sb.append(" <= 0)");
            // An action is kept while any descendant other than itself, according to
            // actions_closure, is undone (done <= 0 or null).
            sb.append(" and not exists ");
            sb.append("(select 1 from actions_closure ac join action aa on ac.child_id = aa._id ");
            sb.append(" where (ac.parent_id = a._id)");
            sb.append(" and (aa.done <= 0 or aa.done is null)");
            sb.append(" and (ac.child_id != a._id))");
            sb.append(" and not exists ");
            sb.append("(select 1 from recurrence r where r.action_id = a._id) )");
            db.delete("actions_closure", "child_id" + sb, null);
            db.delete("actions_closure", "parent_id" + sb, null);
            int delete =
                    db.delete("action", "_id" + sb, null);
            // The done_recurrence rows of the square's and goal's actions not yet flagged get
            // deleted = 1.
            ContentValues values = new ContentValues();
            values.put("deleted",  1);

            // done recurrences are only flagged as deleted, not removed
            delete += db.update("done_recurrence", values,
                    "(deleted <= 0 or deleted is null) and action_id in (select _id from action"
                            + " where (cast(? as integer) <= 0 or square_id = ?) and (cast(? as integer) <= 0 or goal_id = ?))",
                    new String[]{String.valueOf(squareId), String.valueOf(squareId), String.valueOf(goalId), String.valueOf(goalId)});
            db.setTransactionSuccessful();
            return delete;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the done direct children of actionId after first clearing each child's own done
     * children recursively. A checkNotDone of false skips the undone-descendant check for actionId
     * itself, but recursive calls always pass true, so a single undone grandchild throws
     * NotDoneActionsExistException and stops the walk.
     */
    public static int deleteDoneActionsForParent(SQLiteDatabase db, long actionId, boolean checkNotDone) {
        if (checkNotDone) {
            Cursor rawQuery = db.rawQuery("select count(a._id) from action a where (a.done <= 0 or a.done is null) " +
                    " and a._id in (select aa.child_id from actions_closure aa where aa.parent_id = ? and aa.child_id != ?)" ,
                    new String[]{String.valueOf(actionId), String.valueOf(actionId)});
            if (rawQuery != null) {
                if (rawQuery.moveToFirst() && rawQuery.getInt(0) > 0) {
                    rawQuery.close();
                    throw new NotDoneActionsExistException("Actions not done exist for role, actionId = " + actionId);
                }
                rawQuery.close();
            }
        }
        Cursor rawQuery2 = db.rawQuery("select a._id from action a where a.parent_id = "
                + "? and a.done = 1", new String[]{String.valueOf(actionId)});
        if (rawQuery2 != null) {
            try {
                while (rawQuery2.moveToNext()) {
                    deleteDoneActionsForParent(db, (long) rawQuery2.getInt(0), true);
                }
            } finally {
                rawQuery2.close();
            }
        }
        // Only the number of direct children deleted here is returned; rows removed by the
        // recursive calls are not added in.
        return db.delete("action", "parent_id=" + actionId + " and done=1", null);
    }

    /**
     * Throws NotDoneActionsExistException when any undone action sits under a reached goal of
     * role_id. Otherwise it clears that role's done actions that have no recurrence, together with
     * their closure, recurrence and done_recurrence rows, and returns the number of action rows
     * deleted.
     */
    public static int deleteRoleActions(SQLiteDatabase db, long role_id) {
        int i = 0;
        db.beginTransaction();
        try {
            Cursor rawQuery = db.rawQuery("select count(a._id) from action a" +
                            " where a.goal_id in (select g._id from goal g where g.role_id = ? and g.reached > 0) and (a.done <= 0 or a.done is null)",
                    new String[]{String.valueOf(role_id)});
            if (rawQuery != null) {
                if (rawQuery.moveToFirst() && rawQuery.getInt(0) > 0) {
                    rawQuery.close();
                    throw new NotDoneActionsExistException("Actions not done exist for the role, roleId = " + role_id);
                }
                rawQuery.close();
            }
            // Shared subquery suffix; each delete below puts a column name in front of it to form
            // "child_id in (...)" and so on.
            StringBuilder append = new StringBuilder().append(" in ( select _id from action a where goal_id in " +
                            "(select _id from goal g where g.role_id=" + role_id + " and g.reached > 0) " +
                            " and a.done > 0 "
                            + "and not exists (select 1 from recurrence r where r.action_id = a._id) )");

            // Dependent tables go first because the subquery reads from action; deleting the
            // action rows first would leave these deletes matching nothing.
            db.delete("actions_closure", "child_id" + append.toString(), null);
            db.delete("actions_closure", "parent_id" + append.toString(), null);
            db.delete("recurrence", "action_id" + append.toString(), null);
            db.delete("done_recurrence", "action_id" + append.toString(), null);

            i = db.delete("action", "_id" + append.toString(), null);

            ContentValues contentValuesSetAction = new ContentValues();
            contentValuesSetAction.put("deleted", 1);

            db.update("done_recurrence", contentValuesSetAction,
                    "(deleted <= 0 or deleted is null) and action_id" +
                            " in ( select _id from action a where goal_id in " +
                            "(select _id from goal g where g.role_id=" + role_id + " and g.reached > 0) " +
                            " and done > 0" + ")", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return i;
    }
}
