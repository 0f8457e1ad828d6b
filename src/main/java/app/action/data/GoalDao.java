/*
 * Reads and writes goals, each tied to a role, with a position ordering goals within that role and
 * a reached flag with its timestamp. Deleting a goal removes its actions along with their closure
 * links and recurrence data in one transaction, optionally refusing when unfinished actions
 * remain. Several queries hand back open cursors that the caller must close, while getGoal and
 * getAllGoalsWithRole build Goal models and close their cursors. Reading goals by role first
 * checks for shared positions and renumbers before the ordered query runs.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinix.sevenhabits.data.NotDoneActionsExistException;

import java.util.ArrayList;

import app.model.Goal;
import app.model.Role;
import app.position.GoalPositions;

import unnamed.RoleDao;

public final class GoalDao {
    /**
     * Shared instance; every method is static, so callers can use either form.
     */
    public static final GoalDao INSTANCE = new GoalDao();

    private GoalDao() {
    }

    /**
     * New goals go to the end of their role: with positions 10 and 20 already used, the new one
     * gets 30. The max is taken per role, so each role numbers its goals independently.
     */
    public static long insertGoal(SQLiteDatabase db, long roleId, String goal) {
        Cursor goalCursor = db.rawQuery("select max(position) from goal where role_id = " + roleId, null);
        goalCursor.moveToFirst();
        int nextGoalPosition = goalCursor.getInt(0) + 10;
        goalCursor.close();

        ContentValues cv = new ContentValues();
        cv.put("role_id", roleId);
        cv.put("name", goal);
        cv.put("set_time", System.currentTimeMillis());
        cv.put("position", nextGoalPosition);

        return db.insert("goal", null, cv);
    }

    /**
     * roleId is a boxed Long; a null puts SQL NULL into role_id, detaching the goal from any role.
     */
    public static int updateGoalRole(long goalId, Long roleId, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("role_id", roleId);
        return db.update("goal", cv, "_id=" + goalId, null);
    }

    /**
     * With force false, any action of the goal that is not done aborts the delete with
     * NotDoneActionsExistException. The cursor is closed before the throw, and the transaction
     * ends unsuccessfully. Returns the number of action rows removed, not counting closure or
     * recurrence rows.
     */
    public static int deleteGoal(SQLiteDatabase db, long goalId, boolean force) {
        db.beginTransaction();
        try {
            if (!force) {
                // check if actions not done exist
                Cursor notDoneActionsCursor = db.rawQuery(
                        "select count(a._id)"
                                + " from action a"
                                + " where a.goal_id = ?" +
                                " and (a.done <= 0 or a.done is null)",
                        new String[]{String.valueOf(goalId)});
                if (notDoneActionsCursor.moveToFirst()) {
                    int countForNotDone = notDoneActionsCursor.getInt(0);
                    if (countForNotDone > 0) {
                        notDoneActionsCursor.close();
                        throw new NotDoneActionsExistException("Actions not done exist for role, goalId = " + goalId);
                    }
                }
                notDoneActionsCursor.close();
            }
            // Dependent rows are deleted while the goal's actions still exist, since each of these
            // subqueries selects through the action table.
            db.delete("actions_closure",
                    "child_id" +
                            " in ( select "
                            + "_id"
                            + " from action where goal_id=" + goalId + ")", null);

            // delete recurrences
            db.delete("recurrence",
                    "action_id" +
                            " in ( select "
                            + "_id"
                            + " from action where goal_id=" + goalId + ")", null);

            // delete recurrences history
            db.delete("done_recurrence",
                    "action_id" +
                            " in ( select "
                            + "_id"
                            + " from action where goal_id=" + goalId + ")", null);


            // delete actions
            int removed = db.delete("action", "goal_id=" + goalId, null);
            db.setTransactionSuccessful();
            return removed;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Root actions are those with a null or non-positive parent_id. The single row exposes the
     * count under the column _count, and the caller closes the cursor.
     */
    public static Cursor countRootActions(long goalId, SQLiteDatabase db) {
        Cursor actionsCountCursor = db.rawQuery("select count(a._id) as _count from action a " +
                        "where a.goal_id = ? " +
                        " and (a.parent_id is null or a.parent_id <= 0 )",
                new String[]{String.valueOf(goalId)});

        return actionsCountCursor;
    }

    /**
     * Same as countRootActions but counts only roots with done above zero, so the two results give
     * done versus total for a goal.
     */
    public static Cursor countDoneRootActions(long goalId, SQLiteDatabase db) {
        Cursor actionsCountCursor = db.rawQuery("select count(a._id) as _count from action a " +
                        "where a.goal_id = ? " +
                        "and a.done > 0 " +
                        "and (a.parent_id is null or a.parent_id <= 0 )",
                new String[]{String.valueOf(goalId)});

        return actionsCountCursor;
    }

    /**
     * Returns only _id and name, unlike getGoal, which reads every column.
     */
    public static Cursor queryGoalById(SQLiteDatabase db, long goalId) {
        Cursor goalsCursor = db.query("goal",
                new String[]{"_id", "name"},
                "_id=" + goalId, null, null, null, null);
        return goalsCursor;
    }

    /**
     * The left join keeps goals with no matching role. Their roleName is null, and under SQLite's
     * ordering they sort ahead of named roles.
     */
    public static ArrayList<Goal> getAllGoalsWithRole(SQLiteDatabase db) {
        Cursor goalsCursor = db.rawQuery("select g._id, g.name, g.reached, r.name as roleName " +
                " from goal g left join role r on g.role_id = r._id order by r.name", null);
        ArrayList goals = new ArrayList();

        if (goalsCursor.moveToFirst()) {
            do {
                long id = goalsCursor.getLong(goalsCursor.getColumnIndex("_id"));
                String goalName = goalsCursor.getString(goalsCursor.getColumnIndex("name"));
                String roleName = goalsCursor.getString(goalsCursor.getColumnIndex("roleName"));
                Goal goal = new Goal(Long.valueOf(id), goalName);
                goal.setRoleName(roleName);
                goals.add(goal);
            } while (goalsCursor.moveToNext());

        }
        goalsCursor.close();
        return goals;
    }

    /**
     * The grouped query returns one row per position used by two or more goals of the role, so any
     * first row means a duplicate. Renumbering runs before the ordered query so the returned
     * cursor reflects it. The caller closes the returned cursor.
     */
    public static Cursor getGoalsByRole(long roleId, SQLiteDatabase db) {
        String roleGoalSelection = "role_id=" + roleId;
        //validate goal positions
        Cursor validateCursor = db.rawQuery("select count(position) as count from goal where " + roleGoalSelection + " group by position having count(position) >= 2 ", null);
        if(validateCursor.moveToFirst()) {
            long value = validateCursor.getLong(0);
            if (value >= 2) {
                GoalPositions.renumberRoleGoals(db, roleId);
            }
        }
        validateCursor.close();
        Cursor rolegoalsCursor = db.query("goal",
                new String[]{"_id", "name", "reached", "position"},
                roleGoalSelection, null, null, null, "position");
        return rolegoalsCursor;
    }

    /**
     * Returns null when no goal has that id. The role name comes from a second lookup through
     * RoleDao on the same database.
     */
    public static Goal getGoal(long goalId, SQLiteDatabase db) {
        Cursor goalCursor = db.query("goal", null,
                "_id=" + goalId, null, null, null, null);
        Goal g = null;
        try {
            if (goalCursor.moveToFirst()) {
                String goalName = goalCursor.getString(goalCursor.getColumnIndex("name"));
                String envision = goalCursor.getString(goalCursor.getColumnIndex("envision"));
                boolean reached = goalCursor.getInt(goalCursor.getColumnIndex("reached")) > 0;
                long roleId = goalCursor.getLong(goalCursor.getColumnIndex("role_id"));

                Role role = RoleDao.INSTANCE.getRole(roleId, db);
                g = Goal.GoalBuilder.builder()
                        .id(goalId)
                        .name(goalName)
                        .envision(envision)
                        .reached(reached)
                        .roleId(roleId)
                        .roleName(role.getName())
                        .build();
            }
        } finally {
            goalCursor.close();
        }
        return g;
    }

    /**
     * reached_time is stamped when reached turns from false to true and cleared when it turns
     * back. Saving an already reached goal keeps its earlier time.
     */
    public static int updateGoal(SQLiteDatabase db, long goalId, String name, String envision, boolean reached, boolean prevReached) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("envision", envision);
        cv.put("reached", (reached ? 1 : 0));
        // prevReached is supplied by the caller rather than read from the row, so it must match
        // the stored flag for the stamping rule to hold. When it equals reached, reached_time is
        // absent from the values and the update does not touch that column.
        if (reached != prevReached) {
            if (reached) {
                cv.put("reached_time", System.currentTimeMillis());
            } else {
                cv.putNull("reached_time");
            }
        }
        return db.update("goal", cv, "_id=" + goalId, null);
    }
}
