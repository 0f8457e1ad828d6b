/*
 * Removes completed actions from the SQLite store in three scopes: by square and goal filter,
 * beneath one parent action, and across the reached goals of a role. Each scope builds an id
 * subquery over the action table. That subquery is run first against actions_closure and the
 * dependent tables, and only then against action itself. The role scope throws
 * NotDoneActionsExistException when unfinished actions remain, and the parent scope does so when
 * asked to check. The filter scope instead skips actions that still have unfinished descendants or
 * a recurrence row.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinix.sevenhabits.data.NotDoneActionsExistException;

public abstract class ActionDeleter {

    /**
     * A squareId or areaId of zero or below switches that filter off, so 0 and 0 cover every
     * action. The count returned adds deleted action rows to flagged done_recurrence rows.
     */
    public static int deleteDoneActions(SQLiteDatabase db, int squareId, long areaId) {
        int deleted = 0;
        db.beginTransaction();
        try {
            // delete done actions
            String deleteActions =
                    " in ( select a._id from action a where a.done = 1 "
                            + " and ((" + squareId + " > 0 and a.square_id = " + squareId + " ) or " + squareId + " <= 0)"
                            + " and ((" + areaId + " > 0 and a.goal_id = " + areaId + ") or " + areaId + " <= 0)"
                            + " and not exists "
                            + "(select 1 from actions_closure ac join action aa on ac.child_id = aa._id "
                            + " where " + "(ac.parent_id = a._id)"
                            + " and " + "(aa.done <= 0 or aa.done is null)"
                            + " and " + "(ac.child_id != a._id)"
                            + ") "
                            + "and not exists (select 1 from recurrence r where r.action_id = a._id) "
                            + ")";
            // Each delete reruns the subquery. Closure rows on both sides go first because once
            // the action rows are deleted the subquery matches nothing and those links would stay.
            db.delete("actions_closure", "child_id" + deleteActions, null);
            db.delete("actions_closure", "parent_id" + deleteActions, null);
            deleted += db.delete("action", "_id" + deleteActions, null);

            // The done_recurrence rows of the square's and area's actions that are not already
            // flagged are marked deleted.
            ContentValues cv = new ContentValues();
            cv.put("deleted", 1);
            // Bound arguments arrive as text, and in SQLite a text value never compares as less
            // than a number, so the cast is what lets '0' satisfy <= 0. This flag covers every
            // action in the scope, done or not, including the recurring ones kept above.
            deleted += db.update("done_recurrence", cv, "(deleted <= 0 or deleted is null) and action_id in (select _id from action"
                            + " where (cast(? as integer) <= 0 or square_id = ?) and (cast(? as integer) <= 0 or goal_id = ?))",
                    new String[]{String.valueOf(squareId), String.valueOf(squareId), String.valueOf(areaId), String.valueOf(areaId)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return deleted;
    }

    /**
     * Deletes the done direct children of actionId after first recursing into each of them, so
     * done rows are removed bottom up. No transaction is opened here: if a deeper call throws,
     * deletions already made by earlier calls remain unless the caller wraps this in one.
     */
    public static int deleteDoneSubActions(SQLiteDatabase db, long actionId, boolean checkActionIsDone) {
        // When checkActionIsDone is set, any not-done descendant in actions_closure, excluding the
        // action itself, aborts with NotDoneActionsExistException before anything is deleted at
        // this level.
        if (checkActionIsDone) {
            // check if sub actions not done exist
            Cursor notDoneActionsCursor = db.rawQuery(
                    "select count(a._id)"
                            + " from action a"
                            + " where (a.done <= 0 or a.done is null) "
                            + " and a._id in (select aa.child_id from actions_closure"
                            + " aa where aa.parent_id" +
                            " = ? and aa.child_id" +
                            " != ?)", new String[]{String.valueOf(actionId), String.valueOf(actionId)});
            if (notDoneActionsCursor != null) {
                try {
                    if (notDoneActionsCursor.moveToFirst()) {
                        int countForNotDone = notDoneActionsCursor.getInt(0);
                        if (countForNotDone > 0) {
                            throw new NotDoneActionsExistException("Actions not done exist for role, actionId = " + actionId);
                        }
                    }
                } finally {
                    notDoneActionsCursor.close();
                }
            }
        }

        // delete done sub actions recursively
        Cursor sCur = db.rawQuery("select a._id from action a where a.parent_id = ? and a.done = 1", new String[]{String.valueOf(actionId)});
        if (sCur != null) {
            try {
                while (sCur.moveToNext()) {
                    int id = sCur.getInt(0);
                    deleteDoneSubActions(db, id, true);
                }
            } finally {
                sCur.close();
            }
        }
        // Returns only the rows deleted at this level; counts from recursive calls are discarded.
        // For a parent with two done children that each hold one done child, this returns 2
        // although four rows go. Closure rows are left in place.
        return db.delete("action", "parent_id=" + actionId + " and done=1", null);
    }

    /**
     * Refuses with NotDoneActionsExistException when any action under a reached goal of the role
     * is not done; goals not reached are ignored. The throw happens before
     * setTransactionSuccessful, so the transaction rolls back. Returns the number of action rows
     * deleted.
     */
    public static int deleteDoneActionsForRole(SQLiteDatabase db, long roleId) {
        int actionsDeleted = 0;
        db.beginTransaction();
        try {
            // check if actions not done exist
            Cursor notDoneActionsCursor = db.rawQuery(
                    "select count(a._id)"
                            + " from action a"
                            + " where a.goal_id in (select g._id" +
                            " from goal g where g.role_id" +
                            " = ? and g.reached > 0)"
                            + " and (a.done <= 0 or a.done is null)",
                    new String[]{String.valueOf(roleId)});
            if (notDoneActionsCursor != null) {
                try {
                    if (notDoneActionsCursor.moveToFirst()) {
                        int countForNotDone = notDoneActionsCursor.getInt(0);
                        if (countForNotDone > 0) {
                            throw new NotDoneActionsExistException("Actions not done exist for the role, roleId = " + roleId);
                        }
                    }
                } finally {
                    notDoneActionsCursor.close();
                }
            }

            // delete action closure
            String deleteActions = " in ( select " +
                    "_id from action" +
                    " a where goal_id in (select _id from goal g where g.role_id=" + roleId + " and g.reached > 0) " +
                    " and a.done > 0" +
                    " and not exists (select 1 from recurrence r where r.action_id = a._id) " +
                    ")";

            db.delete("actions_closure", "child_id" +
                    deleteActions, null);
            db.delete("actions_closure", "parent_id" +
                    deleteActions, null);
            db.delete("recurrence", "action_id" +
                    deleteActions, null);
            db.delete("done_recurrence", "action_id" +
                    deleteActions, null);

            // delete actions
            actionsDeleted = db.delete("action", "_id" +
                    deleteActions, null);

            // Recurring done actions survive the delete above, so their history rows are flagged
            // deleted instead of removed. Rows already flagged are left as they are.
            ContentValues cv = new ContentValues();
            cv.put("deleted", 1);
            db.update("done_recurrence", cv,
                    "(deleted <= 0 or deleted is null) and action_id" +
                            " in ( select " +
                            "_id from action" +
                            " a where goal_id in (select " +
                            "_id from goal g where g.role_id=" + roleId + " and g.reached > 0) " +
                            " and done > 0)", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return actionsDeleted;
    }
}
