/*
 * Wraps one SQLite database kept in static fields and shared by every instance; each query or
 * update fetches it through getDatabase(), which reopens it through the nested open helper
 * whenever it is missing or closed. Actions form a tree stored twice: in each row's parent_id and
 * in actions_closure rows of (parent_id, child_id, path_length). Moving, detaching, deleting and
 * goal reassignment edit both stores, mostly inside one transaction, and the closure statements
 * expect every node to have its own self row of length 0. Much of the work is handed to
 * ActionQueries, SquareDao, RecurrenceDao, GoalDao, ConcernDao and the position helpers. The open
 * helper builds base tables and then applies MigrationRegistry steps, each keyed by the version it
 * upgrades from.
 */
package app.habits.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.action.data.ActionDeleter;
import app.action.data.ActionQueries;
import app.action.data.ConcernDao;
import app.action.data.GoalDao;
import app.action.data.RecurrenceDao;
import app.action.data.SquareDao;
import app.model.Action;
import app.model.Plan;
import app.model.SquareInfo;
import app.position.ActionPositions;
import app.position.GoalPositions;
import app.position.RolePositions;

import com.dravinix.sevenhabits.data.NotDoneActionsExistException;

import filter.ActionFilter;

import sorting.ActionComparator;

import unnamed.ChangeNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public class HabitsDatabase {

    /**
     * Shared by all instances; close() sets it to null and the next getDatabase() opens it again.
     */
    private static SQLiteDatabase database;

    private Context context;

    /**
     * Created once by openDatabase() and shared by all instances, so close() on any instance
     * closes it for all of them.
     */
    public static HabitsOpenHelper helper;

    public HabitsDatabase(Context context) {
        this.context = context;
    }

    /**
     * Opens at once; the plain constructor defers opening until the first getDatabase() call.
     */
    public static HabitsDatabase open(Context context) {
        HabitsDatabase db = new HabitsDatabase(context);
        db.openDatabase();
        return db;
    }

    /**
     * Circle type 2 is the one onCreate seeds as "Circle of Influence"; the cursor holds a single
     * count row, not the concerns themselves.
     */
    public Cursor queryInfluenceConcerns() {
        return queryConcernsByCircle(2);
    }

    public Cursor queryActionDetails(long id) {
        return ActionQueries.queryActionById(getDatabase(), id, null);
    }

    /**
     * Ancestors come from the closure table, with the action's own row left out; sorting by
     * path_length descending puts the root first and the direct parent last, so for chain A > B >
     * C and actionId C the rows are A (2), then B (1).
     */
    public Cursor queryParentActions(long actionId) {
        String parentLevels = "select a._id, a.name, a.parent_id, ac.path_length " +
          " from action a inner join actions_closure ac on a._id = ac.parent_id " +
          "where ac.child_id = " + actionId +
          " and a._id != " + actionId +
          " order by ac.path_length desc";
        return getDatabase().rawQuery(parentLevels, null);
    }

    public Cursor queryActionSummary(long id) {
        String[] columns = new String[]{"_id", "name", "details", "parent_id"};
        return ActionQueries.queryActionById(getDatabase(), id, columns);
    }

    public Cursor queryRolesWithGoalCounts() {
        // Positions are repaired before reading, so "order by r.position" sees renumbered values;
        // the left join with count(g._id) gives 0 for roles without goals.
        repairRolePositions();
        return getDatabase().rawQuery("select r._id as _id, r.name as name, r.image as image, r.position as position, " +
          "count(g._id) as _count " +
          "from role r " +
          "left outer join goal g " +
          " on r._id = g.role_id " +
          "group by r._id " +
          "order by r.position",
          null);
    }

    public Cursor queryChildActions(long parentId) {
        // Runs the duplicate-position reset for this parent first, so the cursor reflects any
        // repositioning; the "_id" tiebreaker keeps the order fixed when positions are equal.
        ActionPositions.resetIfDuplicated(parentId, getDatabase());
        return getDatabase().query(
          "action",
          new String[]{"_id", "name", "done", "type", "position", "week_day"},
          "parent_id=" + parentId, // selection
          null, // selectionArgs
          null,
          null,
          "position, _id"
        );
    }

    public Cursor queryDoneRecurrences(long actionId, DateTime day, DateTime tillDay) {
        // Both bounds are formatted as fixed-width yyyyMMddHHmmss strings and "between" includes
        // both ends.
        return getDatabase().query("done_recurrence",
          null,
          "action_id=" + actionId + " and day between ? and ?",
          new String[]{day.toString("yyyyMMddHHmmss"), tillDay.toString("yyyyMMddHHmmss")},
          null,
          null,
          null);
    }

    public Cursor queryActionRoleAndGoal(long id) {
        // Inner joins, so an action without a goal, or whose goal has no role, yields an empty
        // cursor.
        String goalAndRole = "select " +
          "r._id as roleId, r.name as roleName, " +
          "g._id as goalId, g.name as goalName from action a " +
          "join goal g on a.goal_id = g._id " +
          "join role r on g.role_id = r._id " +
          "where a._id = " + id;
        return getDatabase().rawQuery(goalAndRole, null);
    }

    /**
     * Returns the id of the first action in the order ActionQueries.getSubActions gives that is
     * not due, or -1 when the list is empty or every action is due.
     */
    public long findFirstUndoneAction(long goalId, long id) {
        List<Action> containers = ActionQueries.getSubActions(goalId, id, getDatabase());
        if (containers.size() <= 0) {
            return -1;
        }
        long firstUndoneId = -1;
        for (Action res : containers) {
            if (!res.isDue()) {
                firstUndoneId = res.getId();
                break;
            }
        }

        return firstUndoneId;
    }

    /**
     * Looks through squares 1 to 4 in that order, each list sorted by name and filtered by goal
     * id; the first not-done action of the earliest square that has one wins, and -1 means none
     * was found.
     */
    public long findNextActionForGoals(long id, long actionId) {
        int squares[] = {1, 2, 3, 4};
        ActionFilter actionFilter = ActionFilter.create("FILTER_BY_GOALS", id);
        long firstUndone = -1;

        for (int i = 0; i < 4; i++) {
            List<Action> containers = ActionQueries.loadSortedActions(squares[i], actionFilter, ActionComparator.byName().getComparator(), getDatabase());
            if (containers.isEmpty())
                continue;
            for (Action container : containers) {
                if (!container.isDone()) {
                    firstUndone = container.getId();
                    break;
                }
            }

            // Returning here keeps a later square from replacing the match.
            if (firstUndone > 0) {
                return firstUndone;
            }
        }

        return firstUndone;
    }

    public int countOpenRootActions() {
        // A root action has parent_id null or at most 0 (detachAction stores -1), and an open one
        // has done null or at most 0; count() always yields one row, so the 0 below is only a
        // fallback.
        String countSql = "select count(_id) as count from action where (action.parent_id is null or action.parent_id <= 0) and (action.done is null or action.done <= 0)";
        Cursor countCursor = getDatabase().rawQuery(countSql, null);
        try {
            if (countCursor.moveToFirst()) {
                int columnIndex = countCursor.getColumnIndex("count");
                return countCursor.getInt(columnIndex);
            }
        } finally {
            countCursor.close();
        }
        return 0;
    }

    public int countGoals() {
        String countSql = "select count(_id) as count from goal";
        Cursor countCursor = getDatabase().rawQuery(countSql, null);
        try {
            if (countCursor.moveToFirst()) {
                int columnIndex = countCursor.getColumnIndex("count");
                return countCursor.getInt(columnIndex);
            }
        } finally {
            countCursor.close();
        }
        return 0;
    }

    public int countRoles() {
        String sql = "select count(_id) as count from role";
        Cursor cursor = getDatabase().rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("count");
                return cursor.getInt(columnIndex);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * The cursor carries a single row holding the number of concerns, not the concern rows.
     */
    public Cursor queryAllConcerns() {
        String sql = "select count(*) from concern";
        return getDatabase().rawQuery(sql, null);
    }

    /**
     * Each matching action is joined to every closure row where it is the child, so it appears
     * once per ancestor and once with itself at length 0; actionId, its subtree and children of
     * type-3 parents are excluded, and the results are ordered by depth, then name.
     */
    public Cursor queryActionsForGoal(long actionId, Long goalId) {
        List<Long> childIds = new ArrayList<Long>();
        // The closure lookup gives every descendant of actionId in one query, including actionId
        // itself when its self row exists.
        collectChildIds(actionId, childIds);
        StringBuilder builder = new StringBuilder();
        builder.append("select a._id as _id, a.name as name, aa._id as parentId, aa.name as parentName, ac.path_length as pathLength ");
        builder.append("from action a ");
        builder.append(" join actions_closure ac on (a._id = ac.child_id and a._id !=  ").append(actionId).append(" ) ");
        builder.append(" join action aa on ac.parent_id = aa._id ");
        builder.append(" where ((a.goal_id = ").append(goalId).append(")");
        // goalId is appended as text; when it is null the SQL reads "(a.goal_id = null) or (null
        // is null and a.goal_id is null)", the first test never matches, and only actions without
        // a goal remain.
        builder.append(" or (").append(goalId).append(" is null and a.goal_id is null))");
        // The "not in" clause is only added when there are ids, so the trim below always has a
        // trailing ", " to cut.
        if (!childIds.isEmpty()) {
            builder.append(" and a._id not in (");
            for (Long childId : childIds) {
                builder.append(childId).append(", ");
            }

            int len = builder.length();
            // Drops the final ", ": ids 5 and 7 give "5, 7, " and end up as "5, 7".
            builder.delete(len - 2, len);
            builder.append(")");
        }
        builder.append(" and not exists (select aa._id from action aa where aa._id = a.parent_id and aa.type == 3 )");
        builder.append(" order by pathLength, name ");
        return getDatabase().rawQuery(builder.toString(), null);
    }

    public Cursor queryConcernsByCircle(int type) {
        // Like queryAllConcerns, this yields one count row for the given circle_type.
        String requestSql = "select count(*) from concern c where c.circle_type=" + type;
        return getDatabase().rawQuery(requestSql, null);
    }

    /**
     * Stores type 1; goal_id is written only when goalId > 0 and week_day only when weekDay >= 0,
     * so -1 leaves that column null.
     */
    public long addWeekdayAction(int square, String name, long goalId, int weekDay) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("square_id", square);
        values.put("type", 1);
        if (goalId > 0) {
            values.put("goal_id", goalId);
        }
        if (weekDay >= 0) {
            values.put("week_day", weekDay);
        }
        return insertAction(values);
    }

    public int setGoalReached(long id, boolean reachedValue, boolean ignoreDate) {
        ContentValues args = new ContentValues();
        args.put("reached", reachedValue ? 1 : 0);
        // reached_time changes only when the two flags differ: reached and not ignoring the date
        // stamps the current time, unreached while ignoring the date clears it, and equal flags
        // leave it as it was.
        if (reachedValue != ignoreDate) {
            if (reachedValue) {
                args.put("reached_time", System.currentTimeMillis());
            } else {
                // The cast selects the Integer overload of put, which stores SQL NULL; a bare null
                // would be an ambiguous call.
                args.put("reached_time", (Integer) null);
            }
        }

        // Reaching a goal marks every action with that goal_id done and stamps done_time;
        // un-reaching leaves the actions as they are.
        if (reachedValue) {
            ContentValues actionValues = new ContentValues();
            actionValues.put("done", reachedValue);
            actionValues.put("done_time", System.currentTimeMillis());
            getDatabase().update("action", actionValues, "goal_id=" + id, null);
        }
        // Returns only the number of goal rows updated, 1 for an existing id and 0 otherwise.
        final int updated = getDatabase().update("goal", args, "_id=" + id, null);
        return updated;
    }

    public void refreshRoleState(long id) {
        GoalPositions.moveGoalToBottom(getDatabase(), id);
    }

    public void refreshActionState(long id) {
        GoalPositions.moveGoalToTop(getDatabase(), id);
    }

    /**
     * Passes commit true, so the new parent's type is also set to 2 before the move.
     */
    public boolean reparentAction(long id, long parentId) {
        return moveActionUnder(id, parentId, true);
    }

    public int updateConcernType(long id, int type) {
        final int rowsAffected = ConcernDao.updateConcernCircleType(getDatabase(), id, type);
        return rowsAffected;
    }

    public long getActionPathLength(long id) {
        return ActionQueries.getActionPathLength(getDatabase(), id);
    }

    public SquareInfo getSquareState() {
        return SquareDao.getSquareState(getDatabase());
    }

    public SquareInfo getSquareStateAlt() {
        return SquareDao.getSquareStateAlt(getDatabase());
    }

    public void resetSquare(int square) {
        SquareDao.resetSquare(getDatabase(), square);
    }

    public void archiveSquare(int square) {
        SquareDao.archiveSquare(getDatabase(), square);
    }

    public Cursor queryRecurrences(long id) {
        return RecurrenceDao.queryRecurrenceDays(getDatabase(), id);
    }

    public int setActionSquare(long id, int square) {
        // Rejects a non-positive id or a square outside 1 to 4 with -1 before anything is written;
        // otherwise returns the rows updated.
        if (id <= 0 || square <= 0 || square > 4) {
            return -1;
        }
        ContentValues newValues = new ContentValues();
        newValues.put("square_id", square);
        int updated = ActionQueries.updateAction(id, newValues, getDatabase());
        return updated;
    }

    public void close() {
        // The helper is static, so this closes the connection for every instance; both fields
        // become null and the next getDatabase() builds a new helper.
        helper.close();
        helper = null;
        database = null;
    }

    /**
     * reorder actions by "position" and set proper position values
     *
     * @param rootId action id to reorder actions for
     * @return false if there were no actions for requested square, true otherwise
     */
    public boolean reorderActions(long rootId, int square, long goalId) {
        // The renumbering updates run in one transaction so they are applied together; an early
        // return below ends it in the finally block without marking it successful.
        getDatabase().beginTransaction();
        try {
            List<Action> actions = new ArrayList<Action>();
            // Square 3 reads direct children through queryChildActions; other squares take the
            // list from ActionQueries.getSubActions.
            if (square == 3) {
                Cursor cursor = queryChildActions(rootId);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                do {
                    int colIndex = cursor.getColumnIndex("_id");
                    long id = cursor.getLong(colIndex);

                    colIndex = cursor.getColumnIndex("name");
                    String name = cursor.getString(colIndex);

                    colIndex = cursor.getColumnIndex("done");
                    boolean done = cursor.getInt(colIndex) > 0;

                    colIndex = cursor.getColumnIndex("position");
                    int position = cursor.getInt(colIndex);

                    Action cursorAction = Action.builder()
                      .id(id)
                      .name(name)
                      .done(done)
                      .position(position)
                      .build();
                    actions.add(cursorAction);

                } while (cursor.moveToNext());
                cursor.close();
            } else {
                actions = ActionQueries.getSubActions(rootId, goalId, getDatabase());
                if (actions.size() <= 0) {
                    return false;
                }
            }

            // Actions that are not due sort ahead of due ones, and within each group by ascending
            // stored position.
            Collections.sort(actions, new Comparator<Action>() {
                public int compare(Action o1, Action o2) {
                    if ((o1.isDue() && o2.isDue()) || (!o1.isDue() && !o2.isDue()))
                        return o1.getPosition() - o2.getPosition();
                    else if (o1.isDue()) {
                        return 1;
                    }
                    else {
                        return -1;
                    }
                }
            });
            // One ContentValues is reused; each put replaces the previous position before the
            // update.
            ContentValues newValues = new ContentValues();
            // Positions are rewritten as 10, 20, 30 and so on in sorted order, so three actions
            // end up at 10, 20 and 30 whatever they held before.
            int newPosition = 10;
            for (Action action : actions) {
                newValues.put("position", newPosition);
                newPosition += 10;
                getDatabase().update("action",
                  newValues,
                  "_id = " + action.getId(),
                  null);
            }

            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }

        return true;
    }

    public HabitsOpenHelper getHelper() {
        return helper;
    }

    /**
     * Every method here goes through this call rather than keeping a reference, so a closed or
     * cleared connection is reopened on demand.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            openDatabase();
        }

        return database;
    }

    public HabitsDatabase openDatabase() {
        if (helper == null) {
            // The helper gets the application context, not the one passed to this instance.
            helper = new HabitsOpenHelper(context.getApplicationContext());
        }
        if (database == null || !database.isOpen()) {
            // getWritableDatabase runs onCreate or onUpgrade on the first open when the stored
            // version needs it.
            database = helper.getWritableDatabase();
        }
        return this;
    }

    public SQLiteDatabase getDb() {
        return getDatabase();
    }

    public long addAction(int square, long goalId, String name, String details, boolean correspondsWithMission, String addedTime, int position, int type) {
        return ActionQueries.insertAction(getDatabase(), square, goalId, name, details, correspondsWithMission, addedTime, position, type, null);
    }

    private long insertAction(ContentValues values) {
        return ActionQueries.insertActionValues(getDatabase(), values);
    }

    public long addGoal(long roleId, String name, int ordinal, long expectedTime) {
        return insertGoal(roleId, name, ordinal, expectedTime);
    }

    /**
     * Same insert as addGoal.
     */
    public long createGoal(long roleId, String name, int ordinal, long expectedTime) {
        return insertGoal(roleId, name, ordinal, expectedTime);
    }

    /**
     * With commit, detachAction first cuts actionId from its former ancestors; its transaction
     * nests inside this one, so both commit or roll back together.
     */
    public int setActionsGoal(long actionId, long goalId, boolean commit) {
        getDatabase().beginTransaction();
        ContentValues values = new ContentValues();
        values.put("goal_id", goalId);
        try {
            if (commit) {
                detachAction(actionId);
            }

            // The closure rows with path_length >= 0 select actionId's own self row and every
            // descendant, so the whole subtree takes the new goal_id.
            int result = getDatabase().update("action", values, "_id in " +
              "(select a._id from Action a " +
              "join actions_closure ac on " +
              "a._id = ac.child_id " +
              "where ac.parent_id = " + actionId + " and ac.path_length >= 0)", null);
            getDatabase().setTransactionSuccessful();
            return result;
        } finally {
            getDatabase().endTransaction();
        }
    }

    public int deleteAchievement(long id) {
        int rowsDeleted = getDatabase().delete("achievements", "_id=" + id, null);
        return rowsDeleted;
    }

    /**
     * With deleteClosure, every descendant of id goes through deleteActionTree before id itself;
     * without it, any undone descendant aborts the call with NotDoneActionsExistException, and the
     * finally block then ends the transaction without success.
     */
    public int deleteRole(long id, boolean deleteClosure) {
        getDatabase().beginTransaction();
        try {
            if (deleteClosure) {
                Cursor cursor = getDatabase().rawQuery(
                  "select a._id from action a where " +
                    " a._id in (select aa.child_id from actions_closure aa " +
                    "where aa.parent_id = ? and aa.child_id != ?)",
                  new String[]{String.valueOf(id), String.valueOf(id)}
                );
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each descendant found through the closure table is removed with its
                            // own recurrences and subtree.
                            long actionId = cursor.getLong(cursor.getColumnIndex("_id"));
                            deleteActionTree(actionId);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } else {
                Cursor cursor = getDatabase().rawQuery(
                  "select count(a._id) from action a " +
                    "where (a.done <= 0 or a.done is null) " +
                    " and a._id in (select aa.child_id" +
                    " from actions_closure aa where aa.parent_id = ? and aa." +
                    "child_id != ?)",
                  new String[]{String.valueOf(id), String.valueOf(id)}
                );
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int count = cursor.getInt(0);
                        if (count > 0) {
                            cursor.close();
                            throw new NotDoneActionsExistException("Actions not done exist for role, actionId = " + id);
                        }
                    }
                    cursor.close();
                }
            }

            // Returns only the rows deleted for id itself, 0 or 1.
            int rowsDeleted = deleteActionTree(id);
            getDatabase().setTransactionSuccessful();
            return rowsDeleted;
        } finally {
            getDatabase().endTransaction();
        }

    }

    public int deleteConcern(long id) {
        int rowsDeleted = getDatabase().delete("concern", "_id=" + id, null);
        return rowsDeleted;
    }

    public int removeCircleEntry(int circle, long roleId) {
        final int rowsDeleted = ActionDeleter.deleteDoneActions(getDatabase(), circle, roleId);
        return rowsDeleted;
    }

    public int markActionDone(long actionId, boolean commit) {
        final int rowsDeleted = ActionDeleter.deleteDoneSubActions(getDatabase(), actionId, commit);
        return rowsDeleted;
    }

    public int deleteGoal(final long id, boolean deleteClosure) {
        // GoalDao handles data tied to the goal according to deleteClosure before the goal row is
        // deleted; the return value counts goal rows only.
        GoalDao.INSTANCE.deleteGoal(getDatabase(), id, deleteClosure);
        return getDatabase().delete("goal", "_id=" + id, null);
    }

    /**
     * Wraps the values in a Plan, with created stored as its description, and returns the row
     * count from ConcernDao.updateConcern.
     */
    public int insertConcern(long id, String name, String created, int ctype) {
        Plan concern = new Plan();
        concern.setId(id);
        concern.setName(name);
        concern.setDescription(created);
        concern.setType(ctype);
        return ConcernDao.updateConcern(concern, getDatabase());
    }

    public int setRoleImage(long roleId, String imageName) {
        ContentValues values = new ContentValues();
        values.put("image", imageName);
        int nUpdated = getDatabase().update("role", values, "_id=" + roleId, null);
        return nUpdated;
    }

    public long addRole(String name) {
        final Cursor cursor = getDatabase().rawQuery("select max(position) from role", null);
        cursor.moveToFirst();
        // On an empty table max() is NULL, which the cursor reads as 0, so the first role gets
        // position 10 and each later one 10 above the current maximum.
        final int insertPosition = cursor.getInt(0) + 10;
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("position", insertPosition);
        long id = getDatabase().insert("role", null, values);
        // Notifies observers registered for "role" after the insert.
        ChangeNotifier.notifyChange("role");
        return id;
    }

    /**
     * Updates parent_id and then the closure table in one transaction, so the two tree stores
     * never diverge on failure; with commit the target's type is set to 2 first.
     */
    public boolean moveActionUnder(long actionId, long pasteUnderId, boolean commit) {
        getDatabase().beginTransaction();
        try {
            if (commit) {
                ActionQueries.setType(pasteUnderId, 2, getDatabase());
            }
            ContentValues args = new ContentValues();
            args.put("parent_id", pasteUnderId);
            ActionQueries.updateAction(actionId, args, getDatabase());

            // detach the moved subtree from all of its former ancestors
            String removeSubgraphFromSupertree = "delete from actions_closure " +
              " where child_id in (select child_id from actions_closure where parent_id = " + actionId + " ) " +
              "and parent_id not in (select child_id from actions_closure where parent_id = " + actionId + " )";
            getDatabase().execSQL(removeSubgraphFromSupertree);

            // link every node of the subtree to every ancestor of the new parent
            String insertSubgraphIntoSubtree = "insert into actions_closure (parent_id, child_id, path_length) " +
              " select supertree.parent_id, subtree.child_id, " +
              "supertree.path_length + subtree.path_length + 1 " +
              " from actions_closure as supertree" +
              " join actions_closure as subtree " +
              " where subtree.parent_id = " + actionId +
              " and supertree.child_id = " + pasteUnderId;
            getDatabase().execSQL(insertSubgraphIntoSubtree);
            getDatabase().setTransactionSuccessful();
            return true;
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * Sets parent_id to -1, which countOpenRootActions treats as a root, and removes only the
     * links to outside ancestors, so the subtree stays whole as its own tree; the result is always
     * true.
     */
    public boolean detachAction(long fromId) {
        getDatabase().beginTransaction();
        try {
            ContentValues args = new ContentValues();
            args.put("parent_id", -1);
            ActionQueries.updateAction(fromId, args, getDatabase());

            String removeSubgraphFromSupertree = "delete from actions_closure " +
              " where child_id in (select child_id from actions_closure where parent_id = " + fromId + " ) " +
              "and parent_id not in (select child_id from actions_closure where parent_id = " + fromId + " )";
            getDatabase().execSQL(removeSubgraphFromSupertree);
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
        return true;
    }

    private void collectChildIds(long parentId, List<Long> childIds) {
        // The closure table already lists every descendant, so one query is enough and no
        // recursion happens.
        String recurseSql = "select ac.child_id from actions_closure ac where ac.parent_id=" + parentId;
        Cursor cursor = getDatabase().rawQuery(recurseSql, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        do {
            int columnIndex = cursor.getColumnIndex("child_id");
            long id = cursor.getLong(columnIndex);
            childIds.add(id);
        } while (cursor.moveToNext());
        cursor.close();
    }

    /**
     * Removes every closure row in which the action is either child or parent, its self row
     * included.
     */
    private void deleteClosureRows(long actionId) {
        getDatabase().delete("actions_closure", "child_id=" + actionId, null);
        getDatabase().delete("actions_closure", "parent_id=" + actionId, null);
    }

    /**
     * The three subselect deletes read actions_closure, so they must run before the statement that
     * removes those closure rows; among descendants only actions with done = 1 are deleted.
     */
    private int deleteActionTree(long actionId) {
        getDatabase().execSQL("delete from done_recurrence where action_id in (" +
          "select ac.child_id from actions_closure ac where ac.parent_id = " + actionId + " and ac.path_length > 0)");

        getDatabase().execSQL("delete from recurrence where action_id in (" +
          "select ac.child_id from actions_closure ac where ac.parent_id = " + actionId + " and ac.path_length > 0)");

        getDatabase().execSQL("delete from action where done = 1 and _id in (" +
          "select ac.child_id from actions_closure ac where ac.parent_id = " + actionId + " and ac.path_length > 0)");

        getDatabase().execSQL("delete from actions_closure where parent_id = " + actionId + " and child_id != " + actionId);
        deleteClosureRows(actionId);
        deleteRecurrences(actionId);
        // Returns the number of rows deleted for this action alone, not for its descendants.
        return getDatabase().delete("action", "_id=" + actionId, null);
    }

    private void deleteRecurrences(long actionId) {
        getDatabase().delete("recurrence", "action_id=" + actionId, null);
        // Done recurrences are removed through RecurrenceDao rather than by a direct delete here.
        RecurrenceDao.deleteDoneRecurrences(getDatabase(), actionId);
    }

    private long insertGoal(long roleId, String name, int ordinal, long expectedTime) {
        return ActionQueries.insertGoal(getDatabase(), roleId, name, ordinal, expectedTime);
    }

    private void fixRolePositions() {
        // count(position) skips nulls, so only roles with a stored position of 0 or below trigger
        // renumbering.
        Cursor c = getDatabase().rawQuery("SELECT count(position) as count " +
          "FROM role WHERE position <= 0", null);
        if (c.moveToFirst()) {
            long count = c.getLong(0);
            if (count > 0) {
                RolePositions.renumberRoles(getDatabase());
            }
        }
        c.close();
    }

    private void repairRolePositions() {
        // When the duplicate check has already renumbered, the check for positions of 0 or below
        // is skipped.
        if (fixDuplicateRolePositions())
            return;

        fixRolePositions();
    }

    private boolean fixDuplicateRolePositions() {
        // Returns one row per position shared by two or more roles; the HAVING clause makes any
        // returned row's count at least 2, so positions 10, 10, 20 give one row of count 2 and
        // cause renumbering.
        String sql = "select count(position) as count from role" +
          " group by position having count(position) >= 2 ";
        Cursor cursor = getDatabase().rawQuery(sql, null);
        // No rows means no duplicated position, so nothing is changed.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        long count = cursor.getLong(0);
        if (count >= 2) {
            RolePositions.renumberRoles(getDatabase());
            cursor.close();
            return true;
        }

        cursor.close();
        return false;
    }

    public static class HabitsOpenHelper extends SQLiteOpenHelper {

        private Context context;

        public HabitsOpenHelper(Context context) {
            // Version 48 must stay one above the highest migration key and equal the loop bound in
            // onCreate.
            super(context, "7Habits.db", null, 48);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The base tables come first; later columns and tables come from the migration steps
            // run at the end.
            db.execSQL("create table mission(_id integer primary key , text text )");
            db.execSQL("create table role(_id integer primary key , name text )");
            db.execSQL("create table circle(_id integer primary key , name text , ctype integer )");
            // Seeds the two circle rows that concern.circle_type refers to, ctype 1 and ctype 2.
            ContentValues concernValues = new ContentValues();
            concernValues.put("name", "Circle of Concern");
            concernValues.put("ctype", 1);
            db.insert("circle", null, concernValues);
            concernValues = new ContentValues();
            concernValues.put("name", "Circle of Influence");
            concernValues.put("ctype", 2);
            db.insert("circle", null, concernValues);
            db.execSQL("create table concern(_id integer primary key , name text , circle_type integer , foreign key (circle_type) references circle(ctype))");
            db.execSQL("create table goal(_id integer primary key , name text , set_time integer , envision text , reached integer (1), reached_time integer , role_id integer , foreign key (role_id) references role(_id))");
            db.execSQL("create table action_type(_id integer primary key , name text )");
            db.execSQL("create table action(_id integer primary key , name text , details text , create_time integer , planned_time integer , done_time integer , done integer (1), square_id integer , goal_id integer , priority text , week_day integer , parent_id integer , type integer , foreign key (goal_id) references goal(_id), foreign key (parent_id) references action(_id))");

            // bring the base schema up to the current version
            for (int i = 7; i < 48; i++) {
                MigrationStep migration = MigrationRegistry.migrations.get(i);
                // SparseArray.get returns null for a key with no entry, such as 11, and that
                // version is passed over.
                if (migration != null) {
                    migration.migrate(db);
                }
            }
        }

        /**
         * The empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so an
         * older helper version leaves the schema as it is.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion >= newVersion) {
                return;
            }

            // The step keyed k upgrades version k to k + 1, so going from 45 to 48 runs keys 45,
            // 46 and 47 in that order.
            for (int upgradeTo = oldVersion; upgradeTo < newVersion; upgradeTo++) {
                MigrationStep migration = MigrationRegistry.migrations.get(upgradeTo);
                if (migration != null) {
                    migration.migrate(db);
                }
            }

        }

    }
}
