/*
 * Gives the app one access point to its SQLite data. Every query goes through getDatabase(), which
 * reopens the shared static connection from HabitsDatabase when it is missing or closed, so an
 * adapter stays usable after close(). Actions form a tree that is stored twice: as parent_id on
 * each action row, and as ancestor/descendant pairs with a path length in actions_closure. The
 * move, detach and delete methods rewrite both. Multi-step edits run inside a transaction, and
 * many writes report the changed table name to ChangeNotifier so listeners added through
 * registerListener can refresh.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.action.data.ActionQueries;
import app.action.data.ConcernDao;
import app.action.data.GoalDao;
import app.action.data.RecurrenceDao;
import app.action.data.SquareDao;
import app.habits.db.HabitsDatabase;
import app.model.Action;
import app.model.Plan;
import app.model.SquareInfo;
import app.position.ActionPositions;
import app.position.RolePositions;

import com.dravinix.sevenhabits.data.NotDoneActionsExistException;

import filter.ActionFilter;

import sorting.ActionComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public class DbAdapter {

	/**
	 * Static, so every DbAdapter instance shares one helper and one connection. close() on any
	 * instance closes them for all. The helper is HabitsDatabase's, the one open helper of the
	 * database file.
	 */
	public static HabitsDatabase.HabitsOpenHelper helper;
	// Database fields
	public static SQLiteDatabase database;
	/**
	 * Read only by openDatabase, which hands it to HabitsDatabase; every other method works
	 * through the static connection.
	 */
	public Context context;

	public DbAdapter(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Returns a new adapter each call, already opened; getInstance is the same call, and all
	 * instances end up on the same static connection.
	 */
	public static DbAdapter create(Context currentCtx) {
		DbAdapter adapter = new DbAdapter(currentCtx);
		adapter.openDatabase();
		return adapter;
	}

	/**
	 * Reopens when the field is null (after close()) or the connection was closed elsewhere;
	 * getDb, getWritableDatabase and open all end here.
	 */
	public SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			openDatabase();
		}
		return database;
	}
	
	public HabitsDatabase.HabitsOpenHelper getHelper() {
		return helper;
	}

	public static DbAdapter getInstance(Context currentCtx) {
		return create(currentCtx);
	}

	public DbAdapter open() {
		return openDatabase();
	}

	public SQLiteDatabase getDb() {
		return getDatabase();
	}

	public SQLiteDatabase getWritableDatabase() {
		return getDatabase();
	}

	/**
	 * The today and this week done counters.
	 */
	public SquareInfo loadTodayCount() {
		return getCircleOfInfluence();
	}

	public SquareInfo loadWeekCount() {
		return getCircleOfConcern();
	}

	/**
	 * Hands the value on to deleteCircle and so to SquareDao.resetSquare as its circle argument.
	 */
	public void saveTodayCount(int count) {
		deleteCircle(count);
	}

	public void saveWeekCount(int count) {
		resetCircle(count);
	}
	
	
	public SquareInfo getCircleOfInfluence() {
		SQLiteDatabase db = getDatabase();
		return SquareDao.getSquareState(db);
	}

	public SquareInfo getCircleOfConcern() {
		SQLiteDatabase db = getDatabase();
		return SquareDao.getSquareStateAlt(db);
	}
	
	/**
	 * Writes a type 1 action. goal_id is sent only when goalId > 0 and week_day only when day >=
	 * 0, so the insert omits those columns otherwise; for example goalId 0 and day -1 insert just
	 * name, square_id and type.
	 */
	public long insertSimpleAction(int square, String name, long goalId,
			int day) {
		ContentValues values = new ContentValues();
		
		values.put("name", name);
		values.put("square_id", square);
		values.put("type", 1);
		if (goalId > 0) {
			values.put("goal_id", goalId);
		}
		if (day >= 0) {
			values.put("week_day", day);
		}
		return insertActionValues(values);
	}
	
	public final long insertActionValues(ContentValues values) {
		return ActionQueries.insertActionValues(getDatabase(), values);
	}
	
	public final long insertSubAction(long actionId, String name, int goalId,
			long subActionId) {
		return ActionQueries.addSubAction(getDatabase(), actionId,
				name, goalId, subActionId);
	}

	/**
	 * Same as addChildAction: both forward unchanged to insertSubAction.
	 */
	public long addSubAction(long actionId, String name, int goalId,
			long subActionId) {
		return insertSubAction(actionId, name, goalId, subActionId);
	}

	public long addChildAction(long actionId, String name, int goalId,
			long subActionId) {
		return insertSubAction(actionId, name, goalId, subActionId);
	}
	
	public long insertAction(int square, long goalId, String name,
			String details, boolean isSubAction, String priority, int weekDay,
			int type) {
		return ActionQueries.insertAction(getDatabase(), square, goalId,
				name, details, isSubAction, priority, weekDay, type, null);
	}
	
	/**
	 * Sets goal_id on the action and every descendant: path_length >= 0 includes the action's own
	 * closure row. With detach, detachFromParent first cuts the old ancestor links; its own
	 * transaction nests inside this one and commits only with it. Listeners hear "action" only
	 * when rows changed, and the updated row count is returned.
	 */
	public int moveActionsToGoal(long actionId, long goalId, boolean detach) {
		getDatabase().beginTransaction();

		ContentValues values = new ContentValues();
		values.put("goal_id", goalId);

		int rowsUpdated;

		try {
			if (detach) {
				detachFromParent(actionId);
			}
			rowsUpdated = getDatabase()
					.update(
							"action",
							values,
							"_id in ("
									+ "select a._id from Action a join actions_closure ac on a._id = ac.child_id where ac.parent_id = "
									+ actionId + " and ac.path_length >= 0)",
							null);
			getDatabase().setTransactionSuccessful();
			if (rowsUpdated > 0) {
				ChangeNotifier.notifyChange("action");
			}
		} finally {
			getDatabase().endTransaction();
		}
		return rowsUpdated;
	}

	/**
	 * Places the new role after all others with a gap of 10; for example, a highest position of 30
	 * gives 40, which leaves room to slot roles in between. "role" is notified after every insert.
	 */
	public long insertRole(String name) {
		Cursor maxPosCursor = getDatabase().rawQuery(
				"select max(position) from role", null);
		maxPosCursor.moveToFirst();
		int maxPos = maxPosCursor.getInt(0);
		int newPos = maxPos + 10;
		maxPosCursor.close();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("position", newPos);
		long result = getDatabase().insert("role", null, values);
		ChangeNotifier.notifyChange("role");
		return result;
	}

	
	/**
	 * day is compared as text in the fixed-width yyyyMMddHHmmss form, where string order equals
	 * time order; both ends are inclusive because of between. The caller closes the cursor.
	 */
	public Cursor getDoneRecurrences(long actionId, DateTime rangeStart,
			DateTime rangeEnd) {
		return getDatabase().query("done_recurrence",
				null,
				"action_id=" + actionId + " and day between ? and ?",
				new String[] { rangeStart.toString("yyyyMMddHHmmss"),
						rangeEnd.toString("yyyyMMddHHmmss") }, null, null,
				null);
	}

	/**
	 * Inner joins, so an action without a goal, or a goal without a role, yields an empty cursor
	 * rather than null columns.
	 */
	public Cursor getRoleGoalForAction(long actionId) {
		return getDatabase()
				.rawQuery(
						"select r._id as roleId, r.name as roleName, "
								+ "g._id as goalId, g.name as goalName from action a join goal g on a.goal_id = g._id "
								+ "join role r on g.role_id = r._id where a._id = "
								+ actionId, null);
	}

	/**
	 * Returns the id of the first not-done sub-action in the order getSubActions gives, or -1 when
	 * there is none.
	 */
	public long findFirstUndoneSubAction(long actionId, long goalId) {
		List<Action> subActions = ActionQueries.getSubActions(actionId,
				goalId, getDatabase());
		if (subActions.size() > 0) {
			for (Action action : subActions) {
				if (!action.isDone()) {
					return action.getId();
				}
			}
		}
		return -1;
	}

	/**
	 * Counts top-level actions, meaning parent_id null or <= 0 (detachFromParent writes -1), that
	 * are not done, meaning done null or <= 0.
	 */
	public int countUndoneTopLevelActions() {
		Cursor cursor = getDatabase().rawQuery(
				"select count(_id) as count from action where (action.parent_id is null or action.parent_id <= 0) and (action.done is null or action.done <= 0)",
				null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(cursor.getColumnIndex("count"));
		} finally {
			cursor.close();
		}
	}

	
	public void deleteCircle(int circleType) {
		SquareDao.resetSquare(getDatabase(), circleType);
	}
	
	public void resetCircle(int circleType) {
		SquareDao.archiveSquare(getDatabase(), circleType);
	}
	
	/**
	 * Tries the types 1, 2, 3, 4 in that order, each list sorted by name, and returns the first
	 * not-done action of the first type that has one; -1 when all are done or empty.
	 */
	public long findFirstActionInGoal(long projectId, long subActionId) {
		int[] actionTypes = new int[] { 1, 2, 3, 4 };
		long actionId = -1;
		ActionFilter actionFilter = ActionFilter.create(
				"FILTER_BY_GOALS", projectId);

		for (int type : actionTypes) {
			List<Action> sortedActions = ActionQueries
					.loadSortedActions(type, actionFilter,
							ActionComparator.byName().getComparator(), getDatabase());
			if (!sortedActions.isEmpty()) {
				for (Action action : sortedActions) {
					if (!action.isDone()) {
						actionId = action.getId();
						break;
					}
				}
				if (actionId > 0) {
					return actionId;
				}
			}
		}
		return actionId;
	}
	
	public Cursor getActionDetails(long id) {
		String[] columns = new String[] { "_id", "name", "details", "parent_id" };
		return ActionQueries.queryActionById(getDatabase(), id, columns);
	}
	
	/**
	 * A null column list reads every column, whereas getActionDetails limits the result to four.
	 */
	public Cursor getAction(long id) {
		return ActionQueries.queryActionById(getDatabase(), id, null);
	}

	/**
	 * Lists every ancestor except the node itself, farthest first: for root → A → B,
	 * getAncestors(B) gives root (length 2), then A (length 1).
	 */
	public Cursor getAncestors(long id) {
		Cursor cursor = getDatabase()
				.rawQuery(
						"select a._id, a.name, a.parent_id, ac.path_length  from action a "
								+ "inner join actions_closure ac on a._id = ac.parent_id where ac.child_id = "
								+ id
								+ " and a._id != "
								+ id
								+ " order by ac.path_length desc", null);
		return cursor;
	}
	
	/**
	 * Type 3 reads the direct children through queryChildren; other types use getSubActions. With
	 * nothing to order it returns false inside the try, so the transaction ends without being
	 * marked successful.
	 */
	public boolean reorderChildren(long actionId, int actionType, long goalId) {
		getDatabase().beginTransaction();
		int step = 10;
		int position = 10;
		List<Action> actions = new ArrayList<Action>();
		try {
			if (actionType == 3) {
				Cursor children = queryChildren(actionId);
				if (children.moveToFirst()) {
					do {
						long id = children.getLong(children
								.getColumnIndex("_id"));
						String name = children.getString(children
								.getColumnIndex("name"));
						boolean done = children.getInt(children
								.getColumnIndex("done")) > 0;
						int storedPosition = children.getInt(children
								.getColumnIndex("position"));
						actions.add(Action.builder().id(id).name(name)
								.done(done).position(storedPosition).build());
					} while (children.moveToNext());
				} else {
					children.close();
					return false;
				}
				children.close();
			} else {
				actions = ActionQueries.getSubActions(actionId, goalId,
						getDatabase());
				if (actions.size() <= 0) {
					return false;
				}
			}

			// Undone actions come before done ones, and each group keeps its stored position
			// order.
			Collections.sort(actions, new Comparator<Action>() {
				@Override
				public int compare(Action a, Action b) {
					if (a.isDone() && b.isDone() || !a.isDone()
							&& !b.isDone()) {
						return a.getPosition() - b.getPosition();
					}
					if (a.isDone()) {
						return 1;
					}
					return -1;
				}
			});

			// Rewrites positions as 10, 20, 30… in sorted order. For example, undone at 30, done
			// at 10 and undone at 20 become undone 20→10, undone 30→20 and done 10→30. The one
			// ContentValues is reused because each put replaces "position".
			ContentValues values = new ContentValues();
			for (Action a : actions) {
				values.put("position", position);
				position += step;
				getDatabase().update("action", values,
						"_id = " + a.getId(), null);
			}
			getDatabase().setTransactionSuccessful();
		} finally {
			getDatabase().endTransaction();
		}
		return true;
	}

	
	public boolean moveActionUnder(long actionId, long destinationId) {
		return moveAction(actionId, destinationId, true);
	}

	public long copyAction(long actionId) {
		return ActionQueries.copyAction(getDatabase(), actionId);
	}
	
	/**
	 * With clearRecurrence, the destination is first set to type 2. The return value is true
	 * unless something throws, and no listeners are notified.
	 */
	public boolean moveAction(long actionId, long destinationId,
			boolean clearRecurrence) {
		getDatabase().beginTransaction();
		try {
			if (clearRecurrence) {
				ActionQueries.setType(destinationId,
						2, getDatabase());
			}
			ContentValues actionValues = new ContentValues();
			actionValues.put("parent_id", destinationId);
			ActionQueries.updateAction(actionId, actionValues, getDatabase());
			// Drops every link from a node of the moved subtree to an ancestor outside it, while
			// links inside the subtree stay.
			String deleteQuery = "delete from "
					+ "actions_closure "
					+ " where child_id in "
					+ "(select child_id from actions_closure where parent_id = "
					+ actionId
					+ " ) "
					+ "and parent_id not in "
					+ "(select child_id from actions_closure where parent_id = "
					+ actionId + " )";
			getDatabase().execSQL(deleteQuery);
			// Pairs each ancestor of the destination with each node of the moved subtree,
			// including both end nodes through their length-0 self rows. Example: with R → D (1)
			// and A → C (1), moving A under D inserts D→A 1, D→C 2, R→A 2 and R→C 3.
			String insertQuery = "insert into actions_closure (parent_id, child_id, path_length) "
					+ " select supertree.parent_id, subtree.child_id, supertree.path_length + subtree.path_length + 1 "
					+ " from actions_closure as supertree join actions_closure as subtree "
					+ " where subtree.parent_id = "
					+ actionId
					+ " and supertree.child_id = " + destinationId;
			getDatabase().execSQL(insertQuery);
			getDatabase().setTransactionSuccessful();
		} finally {
			getDatabase().endTransaction();
		}
		return true;
	}


	/**
	 * Makes the action top-level (parent_id -1) and removes only its links to former ancestors, so
	 * its subtree stays intact beneath it. No listeners are notified.
	 */
	public boolean detachFromParent(long actionId) {
		getDatabase().beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("parent_id", -1);
			ActionQueries.updateAction(actionId, values, getDatabase());
			// Delete relations between old ancestors and passed node.
			String query = "delete from "
					+ "actions_closure "
					+ " where child_id in "
					+ "(select child_id from actions_closure where parent_id = "
					+ actionId
					+ " ) "
					+ "and parent_id not in "
					+ "(select child_id from actions_closure where parent_id = "
					+ actionId + " )";
			getDatabase().execSQL(query);
			getDatabase().setTransactionSuccessful();
		} finally {
			getDatabase().endTransaction();
		}
		return true;
	}
	
	
	/**
	 * Rejects actionId <= 0 or a square outside 1..4 with -1 before touching the database;
	 * otherwise returns the rows updated.
	 */
	public int setSquare(long actionId, int square) {
		if (actionId <= 0 || square <= 0 || square > 4) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("square_id", square);
		return ActionQueries.updateAction(actionId, values, getDatabase());
	}	
	
	public int updateConcernCircle(long id, int circle) {
		int result = ConcernDao.updateConcernCircleType(getDatabase(), id, circle);
		if (result > 0) {
			ChangeNotifier.notifyChange("concern");
		}
		return result;
	}
	
	
	/**
	 * Positions are repaired before reading so the order by position is meaningful. The left outer
	 * join keeps roles without goals in the list, with _count 0.
	 */
	public Cursor getRolesWithGoalCount() {
		repairRolePositions();
		return getDatabase().rawQuery(
				"select r._id as _id, r.name as name, "
						+ "r.image as image, r.position as position, count(g._id) as _count "
						+ "from role r left outer join goal g " + " on r._id = g.role_id "
						+ "group by r._id order by r.position", null);
	}

	/**
	 * At most one renumbering runs: hasDuplicatePositions renumbers by itself when it finds
	 * duplicates, so the zero check runs only when none were found.
	 */
	public final void repairRolePositions() {
		if (!hasDuplicatePositions()) {
			repairZeroPositions();
		}
	}

	/**
	 * Does more than check, because it renumbers when it finds a clash. Each result row is a
	 * position held by two or more roles, so any first row already counts >= 2. For example,
	 * positions 10, 10, 20 give one row with count 2, which renumbers the roles and returns true.
	 */
	public final boolean hasDuplicatePositions() {
		boolean falsePositions = false;
		Cursor c = getDatabase()
				.rawQuery(
						"select count(position) as count from role group by position having count(position) >= 2 ",
						null);
		if (c.moveToFirst()) {
			long count = c.getLong(0);
			if (count >= 2) {
				RolePositions.renumberRoles(getDatabase());
				falsePositions = true;
			}
		}
		c.close();
		return falsePositions;
	}

	/**
	 * count(position) skips NULL positions, so only roles at zero or below trigger a renumbering.
	 */
	public final void repairZeroPositions() {
		Cursor c = getDatabase().rawQuery(
				"SELECT count(position) as count FROM role WHERE position <= 0",
				null);
		if (c.moveToFirst()) {
			long count = c.getLong(0);
			if (count > 0) {
				RolePositions.renumberRoles(getDatabase());
			}
		}
		c.close();
	}
	
	/**
	 * reached is always written. reached_time changes only on a state change: it is set to now on
	 * false→true and cleared on true→false, so saving again keeps the original time.
	 */
	public int setGoalReached(long goalId, boolean reached, boolean wasReached) {
		ContentValues values = new ContentValues();
		values.put("reached", reached ? 1 : 0);
		if (reached != wasReached) {
			if (reached) {
				values.put("reached_time", System.currentTimeMillis());
			} else {
				values.put("reached_time", (Integer) null);
			}
		}
		// Reaching a goal marks all of its actions done with the current time; un-reaching it
		// leaves them done.
		if (reached) {
			ContentValues actionValues = new ContentValues();
			actionValues.put("done", reached);
			actionValues.put("done_time", System.currentTimeMillis());
			getDatabase().update("action", actionValues,
					"goal_id=" + goalId, null);
		}

		// Returns the goal rows updated; no listeners are notified.
		return getDatabase().update("goal", values, "_id=" + goalId,
				null);
	}

	/**
	 * Removes every closure row that touches the id on either side, including its self row.
	 */
	public final void deleteClosureByChild(long actionId) {
		getDatabase().delete("actions_closure",
				"child_id=" + actionId, null);
		getDatabase().delete("actions_closure",
				"parent_id=" + actionId, null);
	}


	public void fixSiblingPositions(long actionId) {
		ActionPositions.resetIfDuplicated(actionId, getDatabase());
	}

	public void fixSubtreePositions(long actionId) {
		ActionPositions.INSTANCE.renumberPositions(getDatabase(), actionId);
	}

	public int countGoals() {
		Cursor cursor = getDatabase().rawQuery(
				"select count(_id) as count from goal",
				null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(cursor.getColumnIndex("count"));
		} finally {
			cursor.close();
		}
	}

	public int countChildren(long actionId, boolean countAll) {
		return CountDao.countChildren(getDatabase(), actionId, countAll);
	}

	public Cursor queryConcernsOfInfluence() {
		return queryConcernsInCircle(2);
	}

	/**
	 * The cursor holds one row with the count of concerns whose circle_type matches, not the
	 * concern rows; queryAllConcerns works the same way for all concerns.
	 */
	public Cursor queryConcernsInCircle(int circle) {
		return getDatabase().rawQuery(
				"select count(*) from concern c where c.circle_type=" + circle, null);
	}

	/**
	 * Lists actions of the same goal, or of no goal when goalId is null. Appending a null Long
	 * writes "null is null", which is true; a value such as 5 writes "5 is null", which is false.
	 * The filter action and all its descendants are left out, as are children of type 3 actions.
	 * Each action is joined to its closure ancestors, so it can appear once per ancestor row,
	 * ordered by path length and then name.
	 */
	public Cursor queryGoalActionsExcluding(long filterActionId,
			Long goalId) {
		List<Long> childIds = new ArrayList<Long>();
		collectChildIds(filterActionId, childIds);
		StringBuilder query = new StringBuilder(
				"select a._id as _id, a.name as name, aa._id as parentId, aa.name as parentName, ac.path_length as pathLength ");
		query.append("from action a "
				+ " join actions_closure ac on (a._id = ac.child_id and a._id !=  ")
				.append(filterActionId).append(" ) ");
		query.append(" join action aa on ac.parent_id = aa._id ");
		query.append(" where ((a.goal_id = ").append(goalId)
				.append(") or (").append(goalId)
				.append(" is null and a.goal_id is null))");
		if (!childIds.isEmpty()) {
			query.append(" and a._id not in (");
			for (Long id : childIds) {
				query.append(id).append(", ");
			}
			// Cuts the trailing ", " so ids 4 and 7 give "not in (4, 7)".
			int len = query.length();
			query.delete(len - 2, len);
			query.append(")");
		}
		query.append(" and not exists (select aa._id from action aa where aa._id = a.parent_id and aa.type == 3 )");
		query.append(" order by pathLength, name ");
		return getDatabase().rawQuery(query.toString(), null);
	}


	/**
	 * Appends to the caller's list and returns that same list. It collects every closure
	 * descendant, not just direct children, and an empty result leaves the list unchanged.
	 */
	public final List<Long> collectChildIds(long actionId, List<Long> childIds) {
		String query = "select ac.child_id from actions_closure ac where ac.parent_id="
				+ actionId;
		Cursor cursor = getDatabase().rawQuery(query, null);
		try {
			if (!cursor.moveToFirst()) {
				return childIds;
			}
			do {
				childIds.add((long) (cursor.getLong(cursor
						.getColumnIndex("child_id"))));
			} while (cursor.moveToNext());
			return childIds;
		} finally {
			cursor.close();
		}
	}

	public int countConcernsInCircle(int concerCircleType, long id) {
		return CountDao.countConcernsInCircle(getDatabase(), concerCircleType,
				id);
	}

	/**
	 * Fills a Plan with the given id and passes it to ConcernDao.updateConcern, so it writes an
	 * existing row by id. "concern" is notified only when that count is positive.
	 */
	public int insertConcern(long id, String name, String details,
			int circle) {
		Plan concern = new Plan();
		concern.setId(id);
		concern.setName(name);
		concern.setDescription(details);
		concern.setType(circle);
		int result = ConcernDao.updateConcern(concern, getDatabase());
		if (result > 0) {
			ChangeNotifier.notifyChange("concern");
		}
		return result;
	}

	public int deleteConcern(long rowId) {
		int result = getDatabase().delete("concern",
				"_id=" + rowId, null);
		if (result > 0) {
			ChangeNotifier.notifyChange("concern");
		}
		return result;
	}

	/**
	 * Unlike deleteConcern, this notifies no listener.
	 */
	public int deleteAchievement(long rowId) {
		return getDatabase().delete("achievements", "_id="
				+ rowId, null);
	}

	/**
	 * "role" is notified even when no row matched.
	 */
	public int setRoleImage(long rowId, String image) {
		ContentValues values = new ContentValues();
		values.put("image", image);
		int rowCount = getDatabase().update("role", values,
				"_id=" + rowId, null);
		ChangeNotifier.notifyChange("role");
		return rowCount;
	}

	/**
	 * Direct children only, via parent_id. Duplicated positions are reset first, so reading this
	 * cursor can write. Ties in position are ordered by _id.
	 */
	public Cursor queryChildren(long actionId) {
		ActionPositions.resetIfDuplicated(actionId, getDatabase());
		return getDatabase().query(
				"action",
				new String[] { "_id", "name", "done", "type", "position",
						"week_day" },
				"parent_id=" + actionId, null, null, null,
				"position, _id");
	}

	public Cursor queryRecurrence(long actionId) {
		return RecurrenceDao.queryRecurrence(getDatabase(), actionId);
	}

	/**
	 * GoalDao first handles the goal's actions according to keepActions; only then is the goal row
	 * removed. The count returned is for goal rows only.
	 */
	public int deleteGoal(long goalId, boolean keepActions) {
		GoalDao.deleteGoal(getDatabase(), goalId, keepActions);
		return getDatabase().delete("goal",
				"_id=" + goalId, null);
	}

	public final void deleteReminders(long actionId) {
		getDatabase().delete("reminder",
				"action_id=" + actionId, null);
	}

	public final void deleteRecurrences(long actionId) {
		getDatabase().delete("recurrence",
				"action_id=" + actionId, null);
		RecurrenceDao.deleteDoneRecurrences(getDatabase(), actionId);
	}

	/**
	 * Has no transaction of its own; deleteAction supplies one. The descendant deletes must run
	 * first, because they find descendants through actions_closure rows that the later steps
	 * remove. Returns 0 or 1, for the action row itself.
	 */
	public final int deleteActionTree(long actionId) {
		getDatabase().execSQL(
				"delete from done_recurrence where action_id in (select ac.child_id from actions_closure ac where ac.parent_id = "
						+ actionId + " and ac.path_length > 0)");
		getDatabase().execSQL(
				"delete from recurrence where action_id in (select ac.child_id from actions_closure ac where ac.parent_id = "
						+ actionId + " and ac.path_length > 0)");
		// Only finished descendants are removed; the rest stay in the table.
		getDatabase().execSQL(
				"delete from action where done = 1 and _id in (select ac.child_id from actions_closure ac where ac.parent_id = "
						+ actionId + " and ac.path_length > 0)");
		getDatabase().execSQL("delete from actions_closure where parent_id = "
				+ actionId + " and child_id != " + actionId);
		deleteClosureByChild(actionId);
		deleteReminders(actionId);
		deleteRecurrences(actionId);
		return getDatabase().delete("action", "_id=" + actionId, null);
	}

	/**
	 * Without deleteDescendants, any not-done strict descendant raises
	 * NotDoneActionsExistException. It leaves through the finally, which ends the transaction
	 * without success, and nothing has been written by then.
	 */
	public int deleteAction(long actionId, boolean deleteDescendants) {
		int count;
		getDatabase().beginTransaction();
		try {
			if (!deleteDescendants) {
				Cursor unfinishedDescendants = getDatabase()
						.rawQuery("select count(a._id) from action a where (a.done <= 0 or a.done is null) "
								+ " and a._id in (select aa.child_id from actions_closure aa where aa.parent_id = ? and aa.child_id != ?)",
										new String[] { String.valueOf(actionId),
										String.valueOf(actionId) });
				if (unfinishedDescendants != null) {
					if (unfinishedDescendants.moveToFirst()) {
						int unfinishedCount = unfinishedDescendants.getInt(0);
						if (unfinishedCount > 0) {
							unfinishedDescendants.close();
							throw new NotDoneActionsExistException(
									"Actions not done exist for role, actionId = "
											+ actionId);
						}
					}
					unfinishedDescendants.close();
				}
			} else {
				// Each descendant is cleared through deleteActionTree before the action itself.
				Cursor allDescendats = getDatabase()
						.rawQuery("select a._id from action a where "
								+ " a._id in (select aa.child_id from actions_closure aa where aa.parent_id = ? and aa.child_id != ?)",
										new String[] { String.valueOf(actionId),
										String.valueOf(actionId) });

				try {
					if (allDescendats != null && allDescendats.moveToFirst()) {
						do {
							long childId = allDescendats.getLong(allDescendats
									.getColumnIndex("_id"));

							deleteActionTree(childId);
						} while (allDescendats.moveToNext());
					}
				} finally {
					if (allDescendats != null) {
						allDescendats.close();
					}
				}
			}
			count = deleteActionTree(actionId);
			getDatabase().setTransactionSuccessful();
			// The four tables are announced only when the action row was actually deleted.
			if (count > 0) {
				ChangeNotifier.notifyChange("action");
				ChangeNotifier.notifyChange("recurrence");
				ChangeNotifier.notifyChange("done_recurrence");
				ChangeNotifier.notifyChange("reminder");
			}
		} finally {
			getDatabase().endTransaction();
		}
		return count;
	}

	public int countRoles() {
		Cursor cursor = getDatabase().rawQuery(
				"select count(_id) as count from role",
				null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(cursor.getColumnIndex("count"));
		} finally {
			cursor.close();
		}
	}

	public Cursor queryAllConcerns() {
		return getDatabase().rawQuery(
				"select count(*) from concern", null);
	}

	public ChangeNotifier.ParamValue registerListener(String tableName,
			ChangeNotifier.ParamValue paramValue) {
		// Returns whatever ChangeNotifier.addListener gives back; keep it to pass to
		// unregisterListener.
		return ChangeNotifier.addListener(tableName, paramValue);
	}

	public void unregisterListener(String tableName, ChangeNotifier.ParamValue paramValue) {
		ChangeNotifier.removeListener(tableName, paramValue);
	}

	/**
	 * Shares HabitsDatabase's helper and connection, made on the application context, so the
	 * helper does not hold on to an Activity. Reopens the connection after close().
	 */
	public DbAdapter openDatabase() {
		HabitsDatabase habitsDatabase = new HabitsDatabase(this.context).openDatabase();
		// Overwrites the static fields, so every instance switches to the connection opened last.
		helper = habitsDatabase.getHelper();
		database = habitsDatabase.getDatabase();
		return this;
	}

	/**
	 * Nulling both fields makes the next getDatabase call on any instance reopen the connection.
	 */
	public void close() {
		if (helper != null) {
			helper.close();
		}

		helper = null;
		database = null;
	}
}
