/*
 * Stores and reads action rows in SQLite: inserting, editing and copying actions, keeping the
 * actions_closure table of ancestor and descendant pairs, and building the action lists shown for
 * a square or for one day. Every insert goes through insertActionValues, which adds the action's
 * own closure row at path length 0; callers that place an action under a parent then call
 * copyClosureParents to add one row for each ancestor, and this order is required. List loading
 * runs buildBaseQuery, then rawQuery, then readActions, then applyDayFilter with matchesDate, and
 * sorts last. Day matching in SQL compares timestamp strings with BETWEEN against the start and
 * end of a day.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.core.AppUtils;
import app.core.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.model.RecurrenceType;

import app.position.ActionPositions;

import app.model.Action;

import app.ui.action.WeekdayNames;

import filter.ActionFilter;

public abstract class ActionQueries {

    /**
     * Selects every planned_time string that falls inside the two bounds, both inclusive. The
     * bounds are fixed-width yyyyMMddHHmmss digits, so string order matches time order. Each row
     * is parsed back into a Date. Rows with a NULL planned_time never satisfy BETWEEN. No match
     * gives an empty list. A stored value in another layout makes DateTime.parse throw
     * IllegalArgumentException.
     */
    public static List<Date> getPlannedTimes(SQLiteDatabase db, DateTime from, DateTime to) {
        // The stored strings are parsed with this formatter, so it must use the same pattern as
        // the bind arguments built below.
        final DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        Cursor c = db.rawQuery("SELECT a.planned_time FROM action a WHERE a.planned_time BETWEEN ? AND ?",
            new String[]{from.toString("yyyyMMddHHmmss"), to.toString("yyyyMMddHHmmss")});
        List<Date> plannedTimes = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                String plannedTimeStr = c.getString(c.getColumnIndex("planned_time"));
                DateTime dt = DateTime.parse(plannedTimeStr, dtf);
                Date d = dt.toDate();
                plannedTimes.add(d);
            } while (c.moveToNext());
        }
        c.close();
        return plannedTimes;
    }

    /**
     * Raw map from each integer 0 through 7 to the same integer. withWeekDay looks its day number
     * up here and unboxes the result.
     */
    public static final Map weekDayMap = new HashMap(8);

    static {
        weekDayMap.put(0, 0);
        weekDayMap.put(1, 1);
        weekDayMap.put(2, 2);
        weekDayMap.put(3, 3);
        weekDayMap.put(4, 4);
        weekDayMap.put(5, 5);
        weekDayMap.put(6, 6);
        weekDayMap.put(7, 7);
    }

    /**
     * A weekDay of 0 returns dt untouched. Values 1 to 7 move dt to that ISO weekday (1 is Monday)
     * inside the same Monday-to-Sunday week and keep the time of day. Example: a Wednesday with
     * weekDay 1 gives the Monday two days earlier. Any other value finds no map entry, and
     * unboxing the null throws NullPointerException.
     */
    private static DateTime withWeekDay(DateTime dt, int weekDay) {
        if (weekDay == 0) return dt;
        return dt.withDayOfWeek((Integer) weekDayMap.get(weekDay));
    }

    /**
     * Writes only the columns present in cv to the row with that _id. It returns the number of
     * rows changed, which is 0 when no row has the id. Every single-field setter below goes
     * through this method.
     */
    public static int updateAction(long id, ContentValues cv, final SQLiteDatabase db) {
        return db.update("action", cv, "_id=" + id, null);
    }

    public static int updateActionDetails(long id, String text, String detail, boolean done, String priority, Integer weekday, SQLiteDatabase db) {
        // Returns 0 without touching the database when the id is not positive or AppUtils.isBlank
        // rejects the name.
        if (id <= 0 || AppUtils.isBlank(text)) return 0;
        final ContentValues cv = new ContentValues();
        cv.put("name", text);
        // A null detail leaves the stored details as they are instead of clearing them.
        if (detail != null)
            cv.put("details", detail);
        // A null priority is stored as an empty string. The ORDER BY in queryTodaysCursor sorts
        // that the same as 'H'.
        cv.put("priority", priority != null ? priority : "");
        cv.put("done", done ? 1 : 0);
        // Marking an action done stamps the current epoch millis. Marking it undone nulls
        // done_time, so no stale completion time is left behind.
        if (done)
            cv.put("done_time", System.currentTimeMillis());
        else {
            cv.putNull("done_time");
        }
        // A null weekday is stored as SQL NULL, which queryTodaysCursor reads as "no weekday" and
        // matches only when asked for week day 0.
        cv.put("week_day", weekday);
        return updateAction(id, cv, db);
    }

    /**
     * Records or clears completion of a repeating action for the calendar day that contains
     * realDay. The delete runs before the optional insert in both cases. Unchecking therefore
     * removes that day's records, and checking replaces them with exactly one new row.
     */
    public static int setRecurrenceDone(long id, boolean checked, long realDay, SQLiteDatabase db) {
        DateTime day = new DateTime(realDay);
        // The stored day is the exact instant realDay, not its start of day. Lookups, including
        // this delete, therefore use a start-to-end range rather than equality.
        String sDay = DateUtils.formatCompact(day);
        DateTime start = DateUtils.startOfDay(day);
        DateTime end = DateUtils.endOfDay(day);
        String sStart = DateUtils.formatCompact(start);
        String sEnd = DateUtils.formatCompact(end);
        // The range covers the whole day, so a record written at any hour of that day is removed.
        db.delete("done_recurrence", "action_id=" + id + " and day between ? and ? ", new String[]{sStart, sEnd});
        if (checked) {
            ContentValues cv = new ContentValues();
            cv.put("action_id", id);
            cv.put("day", sDay);
            long rowId = db.insert("done_recurrence", null, cv);

            Log.d("MainWorkActivity", "Done recurrence created: " + rowId);
        }
        // The action's own done flag and done_time are also updated, as in updateActionDetails.
        // The returned count refers to the action row, not to done_recurrence.
        ContentValues cv = new ContentValues();
        cv.put("done", checked ? 1 : 0);
        if (checked)
            cv.put("done_time", System.currentTimeMillis());
        else {
            cv.putNull("done_time");
        }
        return updateAction(id, cv, db);
    }

    /**
     * Changes only the name. Unlike updateActionDetails it has no id or blank-name guard.
     */
    public static int renameAction(final long id, String text, final SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("name", text);
        return updateAction(id, cv, db);
    }

    /**
     * A year of zero or less clears the planned date. Otherwise month and day follow Joda's
     * numbering: month 1 is January, and an out-of-range value throws IllegalFieldValueException.
     */
    public static int setPlannedDate(long id, final int year, final int monthOfYear, final int dayOfMonth, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        if (year <= 0) {
            cv.putNull("planned_time");
        } else {
            // The current time of day is attached to the chosen date. The stored value still falls
            // inside that day's start-to-end range used by every date query here.
            cv.put("planned_time", DateUtils.formatCompact(new LocalDate(year, monthOfYear, dayOfMonth).toDateTimeAtCurrentTime()));
        }
        return updateAction(id, cv, db);
    }

    /**
     * Stores the priority unchanged, null included. Only updateActionDetails converts null to an
     * empty string.
     */
    public static int setPriority(long id, final String priority, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("priority", priority);
        return updateAction(id, cv, db);
    }

    /**
     * The type number matters elsewhere: children of a parent whose type is 3 are left out of the
     * list queries below.
     */
    public static int setType(long id, int type, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        return updateAction(id, cv, db);
    }

    /**
     * Unlike updateActionDetails, an int is stored here, so this setter cannot clear week_day to
     * NULL.
     */
    public static int setWeekDay(long id, int weekDay, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("week_day", weekDay);
        return updateAction(id, cv, db);
    }

    /**
     * Builds a complete new row and hands it to insertActionValues. A goal of zero or less leaves
     * goal_id out of the row. A null parentId stores NULL, which the list queries treat as top
     * level, just like a parent of zero or less. Only the self closure row is written here.
     * Callers with a parent, such as copyAction and copyChildren, must call copyClosureParents
     * themselves.
     */
    public static long insertAction(SQLiteDatabase db, int square, long goal, String sName, String sDetails, boolean done, String priority, final int week_day, int type, Long parentId) {
        ContentValues cv = new ContentValues();
        cv.put("name", sName);
        cv.put("details", sDetails);
        cv.put("type", type);
        cv.put("square_id", square);
        cv.put("done", done ? 1 : 0);
        if (goal > 0)
            cv.put("goal_id", goal);
        cv.put("priority", priority);
        cv.put("week_day", week_day);
        if (done) cv.put("done_time", System.currentTimeMillis());
        else cv.putNull("done_time");
        cv.put("parent_id", parentId);
        return insertActionValues(db, cv);
    }

    /**
     * Adds create_time to the caller's ContentValues, which mutates it, then inserts the row.
     * Every action created this way gets the closure pair (id, id, 0). copyClosureParents later
     * relies on that row to give each new child a path of length 1 to this action.
     */
    public static long insertActionValues(SQLiteDatabase db, ContentValues cv) {
        cv.put("create_time", System.currentTimeMillis());
        long newId = db.insert("action", null, cv);
        insertClosure(db, newId, newId, 0);
        return newId;
    }

    /**
     * Places the new child after its siblings. Example: children at positions 10 and 20 give
     * position 30.
     */
    public static long addSubAction(final SQLiteDatabase db, long parentId, final String name, int square, long goal) {
        // get the next position
        Cursor cursor = db.rawQuery("select max(position) from action where parent_id = " + parentId, null);
        // max() over no rows still returns one row holding NULL. getInt reads that as 0, so the
        // first child of a parent gets position 10.
        cursor.moveToFirst();
        final int position = cursor.getInt(0) + 10;
        cursor.close();

        // Sub-actions are always created with type 1. goal_id is stored even when it is zero,
        // unlike in insertAction.
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("type", 1);
        cv.put("parent_id", parentId);
        cv.put("square_id", square);
        cv.put("goal_id", goal);
        cv.put("position", position);
        final long rowId = insertActionValues(db, cv);
        // Ancestor rows are copied only for a positive parent. A call with parent 0 leaves the new
        // action with just its self row.
        if (parentId > 0) {
            copyClosureParents(db, rowId, parentId);
        }
        return rowId;
    }

    /**
     * Each branch adds a clause beginning with AND to the WHERE built by buildBaseQuery. A
     * positive filteredDay is read as epoch millis of the chosen day. The special negative values
     * are tested before the filter's today, tomorrow and this-week checks. A value that reaches no
     * branch adds nothing, so the list is not restricted by date.
     */
    private static void appendDateFilter(final StringBuilder query, final long filteredDay) {
        ActionFilter actionFilter = ActionFilter.of("FILTER_BY_DAYS", filteredDay);
        if (filteredDay == -4L) {
            // actions without a planned time and without recurrence
            query.append(" AND (a.planned_time IS NULL) AND " + "(NOT EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) ");
        } else if (filteredDay > 0) {
            DateTime dt = new DateTime(filteredDay);
            String sStartDay = DateUtils.formatCompact(DateUtils.startOfDay(dt));
            String sEndDay = DateUtils.formatCompact(DateUtils.endOfDay(dt));
            // The bounds are start and end of the chosen day, so any time planned on that day
            // matches.
            query.append(" AND (a.planned_time BETWEEN ").append(sStartDay).append(" AND ").append(sEndDay).append(" )");
        } else if (filteredDay == -5L) {
            // all repeating actions
            query.append(" AND (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id))");
        } else if (actionFilter.isToday()) {
            DateTime date = new DateTime();
            String sStart = DateUtils.formatCompact(DateUtils.startOfDay(date));
            String sEnd = DateUtils.formatCompact(DateUtils.endOfDay(date));
            // Today, tomorrow and this week also let through every action that has a recurrence
            // row, whatever its date. applyDayFilter later narrows those in Java with matchesDate.
            query.append(" AND ((a.planned_time BETWEEN ").append(sStart).append(" AND ").append(sEnd).append(" )");
            query.append(" OR (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) )");
        } else if (actionFilter.isTomorrow()) {
            DateTime date = new DateTime().plusDays(1);
            String sStart = DateUtils.formatCompact(DateUtils.startOfDay(date));
            String sEnd = DateUtils.formatCompact(DateUtils.endOfDay(date));
            query.append(" AND ((a.planned_time BETWEEN ").append(sStart).append(" AND ").append(sEnd).append(" )");
            query.append(" OR (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) )");
        } else if (actionFilter.isThisWeek()) {
            // withMinimumValue and withMaximumValue give Monday and Sunday of the current week,
            // both at start of day. The range appended below runs from Monday's start to Sunday's end.
            DateTime.Property property = new DateTime().withTimeAtStartOfDay().dayOfWeek();
            String sStart = DateUtils.formatCompact(property.withMinimumValue());
            // endOfDay is applied to Sunday so that items planned late on Sunday stay inside the
            // range.
            String sEnd = DateUtils.formatCompact(DateUtils.endOfDay(property.withMaximumValue()));
            query.append(" AND ((a.planned_time BETWEEN ").append(sStart).append(" AND ").append(sEnd).append(" )");
            query.append(" OR (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) )");
        }
    }

    /**
     * A positive id keeps actions of that goal. Zero keeps actions with no goal, whether goal_id
     * is NULL or not positive. A negative id adds no clause, so every goal is shown.
     */
    private static void appendGoalFilter(final StringBuilder query, final long filteredId) {
        if (filteredId > 0L) {
            query.append(" AND (a.goal_id=")
                    .append(filteredId)
                    .append(")");
        } else if (filteredId == 0L) {
            query.append(" AND (a.goal_id <= 0 or a.goal_id IS null)");
        }
    }

    /**
     * A positive id keeps actions whose goal belongs to that role, found through a subquery on
     * goal. Actions without a goal never match. Zero or a negative id adds nothing.
     */
    private static void appendRoleFilter(final StringBuilder query, final long filteredId) {
        if (filteredId > 0L) {
            query.append(" AND (a.goal_id IN (")
                    .append("SELECT _id FROM goal WHERE role_id=")
                    .append(filteredId)
                    .append("))");
        }
    }

    /**
     * Builds the shared list query for one square. Its two ? placeholders sit in the
     * done_recurrence join, and loadFilteredActions binds them to the start and end of the filter
     * day. As a result doneDay is non-null only for actions checked on that day. At most one of
     * the day, goal or role filters is added, tested in that order.
     */
    private static StringBuilder buildBaseQuery(final int square, final ActionFilter actionFilter) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT a._id, a.name AS action, a.done, a.square_id, a.priority, a.planned_time AS plannedTime, rec.rec_type_id AS recTypeId, rec.week_day AS weekDay, rec.month_day AS monthDay, dr.day AS doneDay  ");
        query.append(" FROM action a ");
        query.append(" LEFT JOIN recurrence rec ON rec.action_id = a._id ");
        query.append(" LEFT JOIN done_recurrence dr ON (dr.action_id = a._id AND dr.day BETWEEN ? AND ?)");
        query.append(" WHERE ");

        // exclude sub actions of actions
        query.append(" (NOT EXISTS (SELECT aa._id FROM action aa WHERE aa._id = a.parent_id AND aa.type == ");
        query.append(3);
        query.append(" ))");
        query.append(" AND (a.square_id=");
        query.append(square);
        query.append(")");
        query.append(" AND (a.parent_id IS null OR a.parent_id <= 0 )"); // never show sub-actions on the top level

        if (actionFilter.isDayFilter()) {
            appendDateFilter(query, actionFilter.getFilteredId());
        } else if (actionFilter.isGoalFilter()) {
            appendGoalFilter(query, actionFilter.getFilteredId());
        } else if (actionFilter.isRoleFilter()) {
            appendRoleFilter(query, actionFilter.getFilteredId());
        }

        return query;
    }

    /**
     * Returns the DateTime for a particular ActionFilter.
     *
     * @param actionFilter the filter for which the DateTime has to be extracted
     * @return a DateTime
     */
    private static DateTime getFilterTime(ActionFilter actionFilter) {
        DateTime dt = null;
        if (actionFilter.isDayFilter()) {
            long filteredValue = actionFilter.getFilteredId();
            if (filteredValue > 0)
                dt = new DateTime(filteredValue);

            // If no day was selected then just use the "current" date
            else if (actionFilter.isToday())
                dt = DateTime.now();
            else if (actionFilter.isTomorrow())
                dt = DateTime.now().plusDays(1);
        }
        // Goal and role filters, and any day filter that is neither a positive day nor today or
        // tomorrow, fall back to the current moment here, so the method never returns null.
        if (dt == null) {
            dt = DateTime.now();
        }
        return dt;

    }

    /**
     * Copies an action and its whole subtree inside one transaction. If any step throws,
     * endTransaction runs without setTransactionSuccessful and nothing is kept. Only name,
     * details, square, type, goal, priority, week_day and parent are carried over. The copy always
     * starts not done.
     */
    public static long copyAction(final SQLiteDatabase db, long id) {
        db.beginTransaction();
        long newId;
        try {
            Cursor c = queryActionById(db, id, null);
            if (!c.moveToFirst()) {
                c.close();
                // The early return still passes through finally, and no write has happened yet.
                // The caller gets -1 for a missing source.
                return -1;
            }

            String text = c.getString(c.getColumnIndex("name"));
            text = "Copy of: " + text;
            String details = c.getString(c.getColumnIndex("details"));
            int square = c.getInt(c.getColumnIndex("square_id"));
            int type = c.getInt(c.getColumnIndex("type"));
            // A NULL goal_id reads as 0, which insertAction then leaves out of the row.
            long goal = c.getLong(c.getColumnIndex("goal_id"));
            String priority = c.getString(c.getColumnIndex("priority"));
            int week_day = c.getInt(c.getColumnIndex("week_day"));
            // A NULL parent_id reads as 0. The copy is then stored with parent 0, which the list
            // queries treat as top level just like NULL.
            long oldParent = c.getLong(c.getColumnIndex("parent_id"));
            c.close();

            newId = insertAction(db, square, goal, text, details, false, priority, week_day, type, oldParent);
            if (oldParent > 0) {
                copyClosureParents(db, newId, oldParent);
            }
            // Length 1 fetches only the direct children. copyChildren recurses for the deeper
            // levels.
            copyChildren(db, newId, id, 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return newId;
    }

    /**
     * Walks the closure rows at the given path_length below oldParent, which are the direct
     * children when length is 1. Each child is copied under newParent, copyClosureParents gives it
     * all of newParent's ancestors, and then its own children are copied depth-first. Recursion
     * depth equals the height of the subtree. Positions are not copied, and sibling order follows
     * the closure query, which has no ORDER BY.
     */
    private static void copyChildren(final SQLiteDatabase db, long newParent, long oldParent, int length) {
        // The child_id != oldParent test skips the self row. That row can only match when length
        // is 0.
        Cursor c = db.query("actions_closure", null, "parent_id=" + oldParent + " and child_id!=" + oldParent + " and path_length=" + length, null, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return;
            }
            do {
                int childIndex = c.getColumnIndex("child_id");
                long childId = c.getLong(childIndex);
                Cursor cc = queryActionById(db, childId, null);
                if (cc.moveToFirst()) {
                    long oldChildId = cc.getLong(cc.getColumnIndex("_id"));
                    String text = cc.getString(cc.getColumnIndex("name"));
                    String details = cc.getString(cc.getColumnIndex("details"));
                    int square = cc.getInt(cc.getColumnIndex("square_id"));
                    int type = cc.getInt(cc.getColumnIndex("type"));
                    long goal = cc.getLong(cc.getColumnIndex("goal_id"));
                    String priority = cc.getString(cc.getColumnIndex("priority"));
                    int week_day = cc.getInt(cc.getColumnIndex("week_day"));

                    long newChildId = insertAction(db, square, goal, text, details, false, priority, week_day, type, newParent);
                    // Must run before the recursive call. The grandchildren's copyClosureParents
                    // reads newChildId's closure rows, so those rows have to exist first.
                    copyClosureParents(db, newChildId, newParent);
                    copyChildren(db, newChildId, oldChildId, 1);
                }
                cc.close();
            } while (c.moveToNext());
        } finally {
            c.close();
        }
    }

    /**
     * Shortcut for loadSortedActions with square 3. The next three methods differ only in the
     * square number, 4, 1 and 2.
     */
    public static ArrayList<Action> loadSquare3Actions(final ActionFilter prevActionFilter, final Comparator comparator, final SQLiteDatabase db) {
        return loadSortedActions(3, prevActionFilter, comparator, db);
    }

    public static ArrayList<Action> loadSquare4Actions(final ActionFilter prevActionFilter, final Comparator comparator, final SQLiteDatabase db) {
        return loadSortedActions(4, prevActionFilter, comparator, db);
    }

    public static ArrayList<Action> loadSquare1Actions(final ActionFilter prevActionFilter, final Comparator comparator, final SQLiteDatabase db) {
        return loadSortedActions(1, prevActionFilter, comparator, db);
    }

    public static ArrayList<Action> loadSquare2Actions(final ActionFilter prevActionFilter, final Comparator comparator, final SQLiteDatabase db) {
        return loadSortedActions(2, prevActionFilter, comparator, db);
    }


    /**
     * The SQL has no ORDER BY, so the comparator alone decides the final order. The list is sorted
     * in place.
     */
    public static ArrayList<Action> loadSortedActions(int square, final ActionFilter prevActionFilter, final Comparator comparator, SQLiteDatabase db) {
        ArrayList actions = loadFilteredActions(square, prevActionFilter, db);
        Collections.sort(actions, comparator);
        return actions;
    }

    /**
     * This method is intended to load all actions of a square
     * and should be followed by sorting the result.
     */
    private static ArrayList loadFilteredActions(final int square, final ActionFilter actionFilter, final SQLiteDatabase dataBaseDatabase) {
        final StringBuilder query = buildBaseQuery(square, actionFilter);

        // dt decides which day's done_recurrence rows are joined, and which date applyDayFilter
        // matches repeating actions against.
        DateTime dt = getFilterTime(actionFilter);

        // The bounds are passed in the order of the two placeholders in the done_recurrence join.
        String sStartDay = DateUtils.startOfDay(dt).toString("yyyyMMddHHmmss");
        String sEndDay = DateUtils.endOfDay(dt).toString("yyyyMMddHHmmss");

        Cursor c = dataBaseDatabase.rawQuery(query.toString(), new String[]{sStartDay, sEndDay});

        // atDate is the real current time, not dt. Every Action's day and todaysWeekDay therefore
        // describe today even when the filter selects another day.
        long atDate = System.currentTimeMillis();
        ArrayList<Action> actions = readActions(c, atDate);
        c.close();
        // The result is either this same list, unchanged, or a new filtered list.
        return applyDayFilter(actionFilter, dataBaseDatabase, dt, actions);
    }

    /**
     * Column indexes are looked up once using the aliases from buildBaseQuery. Every action gets
     * the same day and todaysWeekDay, taken from atDate as an ISO weekday (1 Monday to 7 Sunday).
     * An empty cursor gives an empty list. The caller still owns and closes the cursor.
     */
    public static ArrayList readActions(final Cursor c, long atDate) {
        ArrayList<Action> actions = new ArrayList<>(c.getCount());
        if (!c.moveToFirst()) {
            return actions;
        }
        final LocalDate day = new LocalDate(atDate);
        final int weekDay = day.getDayOfWeek();
        final int nameIdx = c.getColumnIndex("action");
        final int idIdx = c.getColumnIndex("_id");
        final int doneIdx = c.getColumnIndex("done");
        final int squareIdIdx = c.getColumnIndex("square_id");
        final int doneDayIdx = c.getColumnIndex("doneDay");
        final int priorityIdx = c.getColumnIndex("priority");
        final int repeatTypeIdx = c.getColumnIndex("recTypeId");
        final int recWeekDayIdx = c.getColumnIndex("weekDay");
        final int monthDayIdx = c.getColumnIndex("monthDay");
        final int plannedTimeIdx = c.getColumnIndex("plannedTime");

        do {
            final Action action = Action.builder()
                    .id(c.getLong(idIdx))
                    .name(c.getString(nameIdx))
                    .done(c.getInt(doneIdx) > 0)
                    .priority(c.getString(priorityIdx))
                    .squareId(c.getInt(squareIdIdx))
                    .day(day)
                    .weekDay(c.getInt(recWeekDayIdx))
                    .monthDay(c.getInt(monthDayIdx))
                    .todaysWeekDay(weekDay)
                    .doneDay(c.getString(doneDayIdx))
                    .repeatType(c.isNull(repeatTypeIdx) ? -1 : c.getInt(repeatTypeIdx))
                    .plannedTime(c.getString(plannedTimeIdx))
                    .build();

            actions.add(action);
        } while (c.moveToNext());
        return actions;
    }

    /**
     * Only a specific day, today, tomorrow or this week filters the rows in Java. The -4 and -5
     * day values, and every goal or role filter, return the SQL result unchanged.
     */
    private static ArrayList applyDayFilter(final ActionFilter actionFilter, final SQLiteDatabase dataBaseDatabase, final DateTime dt, final ArrayList actions) {
        // Filter out repeating actions not matching the day only if a day filter has been selected
        ArrayList filteredActions = actions;
        if (actionFilter.isDayFilter()) {
            boolean isSpecificFilterSelected = actionFilter.getFilteredId() > 0L || actionFilter.isToday() || actionFilter.isTomorrow() || actionFilter.isThisWeek();
            if (isSpecificFilterSelected) {
                filteredActions = filterForDate(actions, dt.getMillis(), dataBaseDatabase);
            }
        }
        return filteredActions;
    }


    /**
     * Loads the selected-weekday ids once for the date, then keeps each action that matchesDate
     * accepts. The input order is preserved.
     */
    private static ArrayList filterForDate(List<Action> actions, long dateTime, SQLiteDatabase dataBaseDatabase) {
        final LocalDate localDate = new LocalDate(dateTime);
        final Set<Long> actionIdsForWeekDay = getActionIdsForWeekDay(localDate, dataBaseDatabase);

        final ArrayList<Action> aList = new ArrayList<>();
        for (Action action : actions) {
            if (matchesDate(localDate, actionIdsForWeekDay, action)) {
                aList.add(action);
            }
        }

        return aList;
    }

    /**
     * Collects ids of actions with a recurrence_days row for the date's ISO weekday. Example: a
     * Saturday queries day "6". With no rows the result is an immutable empty set, which callers
     * only read.
     */
    private static Set<Long> getActionIdsForWeekDay(LocalDate localDate, SQLiteDatabase dataBaseDatabase) {
        final Cursor cursor = dataBaseDatabase.rawQuery(
                "SELECT a._id FROM action a JOIN recurrence_days rec_days ON a._id=rec_days.action_id WHERE rec_days.day = ?",
                new String[]{String.valueOf(localDate.getDayOfWeek())});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return Collections.emptySet();
        }
        Set<Long> ids = new HashSet<>(cursor.getCount());
        do {
            ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
        } while (cursor.moveToNext());
        cursor.close();

        return ids;
    }

    /**
     * Null columns returns every column. The caller must close the returned cursor.
     */
    public static Cursor queryActionById(SQLiteDatabase db, long id, String[] columns) {
        return db.query("action", columns, "_id=" + id, null, null, null, null);
    }

    /**
     * Fills only id, name, done, position and type. A missing row returns null. The cursor is
     * closed in finally even when the method returns from inside try.
     */
    public static Action getAction(SQLiteDatabase db, long id) {
        Cursor c = queryActionById(db, id, null);
        try {
            if (c.moveToFirst()) {
                return Action.builder().id(c.getLong(c.getColumnIndex("_id")))
                        .name(c.getString(c.getColumnIndex("name")))
                        .done(c.getInt(c.getColumnIndex("done")) > 0)
                        .position(c.getInt(c.getColumnIndex("position")))
                        .type(c.getInt(c.getColumnIndex("type")))
                        .build();
            }
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Returns all sub-actions of a parent action.
     *
     * @param parentId The id of the parent action.
     * @param forDate  The date we are getting the actions for (repeating actions).
     * @param db       The database holding the action data. Must be organized as expected.
     * @return The list of sub-actions.
     */
    public static List<Action> getSubActions(long parentId, long forDate, SQLiteDatabase db) {
        ActionPositions.resetIfDuplicated(parentId, db);

        final DateTime dt = new DateTime(forDate);

        // The done_recurrence join below matches only when this index is positive. An index of 0
        // leaves doneDay null for every sub-action.
        int weekDay = WeekdayNames.getIndexOf(dt); // this is the weekday of the viewed action
        DateTime start = DateUtils.startOfDay(dt);
        DateTime end = DateUtils.endOfDay(dt);
        String sStart = start.toString("yyyyMMddHHmmss");
        String sEnd = end.toString("yyyyMMddHHmmss");
        // Ordering by position and then _id keeps the order stable when positions are equal. The
        // weekday index is returned as a constant column so that each row carries it.
        Cursor c = db.rawQuery(
                "select a._id, a.name, a.done, a.type, a.position, dr.day as doneDay, " +
                        " rec.rec_type_id as recTypeId,  " + weekDay + " as todaysWeekDay  from action a " +
                        " left join recurrence rec on rec.action_id = a._id " +
                        " left outer join done_recurrence dr on (dr.action_id = a._id and (" + weekDay + " > 0 and dr.day between ? and ? )) " +
                        " where a.parent_id = " + parentId + " order by a.position, a._id",
                new String[]{sStart, sEnd});
        List<Action> subActions = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                long id = c.getLong(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                int done = c.getInt(c.getColumnIndex("done"));
                int type = c.getInt(c.getColumnIndex("type"));
                int position = c.getInt(c.getColumnIndex("position"));
                int weekDayIdx = c.getColumnIndex("todaysWeekDay");
                int todaysWeekDay = c.getInt(weekDayIdx);

                int doneDayIdx = c.getColumnIndex("doneDay");
                String doneDay = c.getString(doneDayIdx);

                int recTypeIdIdx = c.getColumnIndex("recTypeId");
                // -1 marks a sub-action without a recurrence row, as in readActions.
                int recTypeId = c.isNull(recTypeIdIdx) ? -1 : c.getInt(recTypeIdIdx);
                Action sub = Action.builder().id(id).name(name).done(done > 0).type(type).position(position)
                        .doneDay(doneDay).repeatType(recTypeId).todaysWeekDay(todaysWeekDay)
                        .build();
                subActions.add(sub);
            } while (c.moveToNext());
        }
        c.close();
        return subActions;
    }


    /**
     * Inserts one ancestor and descendant pair: (x, x, 0) for an action itself, or (child,
     * ancestor, depth) for an ancestor. The insert's row id is ignored, and the values are
     * returned to the caller.
     */
    public static ContentValues insertClosure(final SQLiteDatabase db, long child, long parent, int pathLength) {
        ContentValues cv = new ContentValues();
        cv.put("child_id", child);
        cv.put("parent_id", parent);
        cv.put("path_length", pathLength);
        db.insert("actions_closure", null, cv);
        return cv;
    }

    /**
     * Decides whether a row read for the list matches the given day, based on its recurrence type.
     * Example: a Saturday has ISO weekday 6, so WEEKEND matches and WEEKDAY does not. WEEKLY
     * compares against the recurrence week_day read into the action. SELECT_WEEKDAY is answered
     * from the id set that filterForDate prepared.
     */
    private static boolean matchesDate(LocalDate day, Set<Long> actionIds, Action action) {
        final RecurrenceType type = RecurrenceType.fromId(action.getRepeatType());
        if (type == RecurrenceType.DAILY || type == RecurrenceType.TODAY)
            return true;
        else if (type == RecurrenceType.WEEKLY)
            return day.getDayOfWeek() == action.getWeekDay();
        else if (type == RecurrenceType.MONTHLY)
            return day.getDayOfMonth() == action.getOrder();
        else if (type == RecurrenceType.WEEKDAY)
            return day.getDayOfWeek() >= DateTimeConstants.MONDAY && day.getDayOfWeek() <= DateTimeConstants.FRIDAY;
        else if (type == RecurrenceType.WEEKEND)
            return day.getDayOfWeek() >= DateTimeConstants.SATURDAY && day.getDayOfWeek() <= DateTimeConstants.SUNDAY;
        else if (type == RecurrenceType.SELECT_WEEKDAY) {
            return actionIds.contains(action.getId());
        } else if (action.getLabel() != null) {
            // Otherwise match the day of the planned time
            try {
                LocalDate actionDay = DateUtils.parseDate(action.getLabel());
                return actionDay.equals(day);
            } catch (IllegalArgumentException e) {
                Log.e("MainWorkActivity", "Error parsing action planned time: " + action.getLabel(), e);
                return true;
            }
        }

        // No matching recurrence type and no label means the action is dropped from the filtered
        // list.
        return false;
    }

    /**
     * Copies each ancestor of parent to child with one more step of path length. The parent's self
     * row at length 0 becomes the direct link at length 1. Example: P under root R has rows
     * (P,P,0) and (P,R,1), so the new child C gets (C,P,1) and (C,R,2). A parent without closure
     * rows adds nothing.
     */
    private static void copyClosureParents(final SQLiteDatabase db, long child, long parent) {
        Cursor c = db.query("actions_closure", new String[]{"parent_id", "path_length"}, "child_id=" + parent, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                int pathIdx = c.getColumnIndex("path_length");
                int pathLength = c.getInt(pathIdx);

                int pIdx = c.getColumnIndex("parent_id");
                long parentId = c.getLong(pIdx);

                insertClosure(db, child, parentId, pathLength + 1);
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Returns "" when no row has the id, and null when the row exists but planned_time is NULL.
     * Callers must handle both.
     */
    public static String getPlannedTime(long id, SQLiteDatabase db) {
        Cursor c = db.query("action", new String[]{"planned_time"}, "_id = " + id, null, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return "";
            }
            return c.getString(c.getColumnIndex("planned_time"));
        } finally {
            c.close();
        }
    }

    /**
     * Appends direct children of parentId, ordered by position, to the caller's list without
     * clearing it first. A negative parentId does nothing. Parent 0 selects rows stored with
     * parent_id 0.
     */
    public static void loadChildren(ArrayList actions, long parentId, SQLiteDatabase db) {
        if (parentId < 0) {
            return;
        }
        Cursor c = db.query("action", new String[]{"_id", "name", "done", "position"}, "parent_id=" + parentId, null, null, null, "position");
        if (!c.moveToFirst()) {
            c.close();
            return;
        }
        do {
            int idIdx = c.getColumnIndex("_id");
            long id = c.getLong(idIdx);
            int nameIdx = c.getColumnIndex("name");
            String name = c.getString(nameIdx);
            int doneIdx = c.getColumnIndex("done");
            boolean done = c.getInt(doneIdx) > 0;
            int posIdx = c.getColumnIndex("position");
            int pos = c.getInt(posIdx);
            Action action = Action.builder()
                    .id(id)
                    .name(name)
                    .done(done)
                    .position(pos)
                    .build();
            actions.add(action);
        } while (c.moveToNext());
        c.close();
    }

    /**
     * Builds one query for the actions due on a given day, restricted to a square or across all
     * squares. Planned actions without a recurrence go through condUndated, and recurring actions
     * go through the per-type clauses. Recurring actions whose done record for the day has a
     * positive deleted flag are left out. The cursor is returned open, and the caller closes it.
     */
    public static Cursor queryTodaysCursor(final SQLiteDatabase db, final int weekDay, final int monthDay, final DateTime date, final boolean lastWeekDayIsToday, final int square) {
        final int once = RecurrenceType.ONCE.getId();
        final int daily = RecurrenceType.DAILY.getId();
        final int weekly = RecurrenceType.WEEKLY.getId();
        final int monthly = RecurrenceType.MONTHLY.getId();
        final int notSet = RecurrenceType.NOT_SET.getId();
        final int today = RecurrenceType.TODAY.getId();
        final int weekday = RecurrenceType.WEEKDAY.getId();
        final int weekend = RecurrenceType.WEEKEND.getId();
        final int selectWeekday = RecurrenceType.SELECT_WEEKDAY.getId();

        // If week day is "everyday" then we use the requested date instead
        DateTime dt = withWeekDay(date, weekDay);
        DateTime start = DateUtils.startOfDay(dt);
        DateTime end = DateUtils.endOfDay(dt);
        String sStart = DateUtils.formatCompact(start);
        String sEnd = DateUtils.formatCompact(end);

        // square is inlined as a number. Passing 0 makes "0 <= 0" true, so every square is
        // included.
        String condAll = "(a.square_id = " + square + " OR " + square + " <= 0)";

        // Example: weekDay 0 keeps only undated actions whose week_day is NULL. weekDay 3 keeps
        // undated actions with week_day 3 and also actions planned inside that day's range.
        String condUndated = "(rec._id IS NULL AND a.planned_time IS NULL " +
                "AND ((a.week_day IS NULL and 0 = " + weekDay + " ) " +
                "OR (a.week_day IS NOT NULL AND a.week_day = " + weekDay + " ))) " +
                "OR (rec._id IS NULL AND (a.planned_time between ? and ?) " +
                "and 0 < " + weekDay + ")";

        // lastWeekDayIsToday is inlined as 1 or 0. TODAY-type recurrences pass only when it is 1
        // and the action has no done_recurrence row on any day. doneRecCount counts done rows over
        // all days, and COALESCE turns a missing count into 0. Results sort by square, then not
        // yet checked for the day, then not done, then priority with NULL and empty treated as
        // 'H', then goal, name and id.
        String sQuery = "SELECT a._id, a.name AS action, " +
                " a.details AS actionDetails, done AS done, a.priority AS priority, " +
                "square_id AS square_id, " +
                "planned_time AS planned_time, a.week_day AS weekDay, a.type AS type, " +
                weekDay + " AS todaysWeekDay, g.name AS goal, g._id AS goalId," +
                " g.reached AS goalReached, r.name AS role, " +
                " rec.rec_type_id AS recTypeId, " +
                " rec.max_count AS recMaxCount, " +
                " COALESCE(x.doneRecCount, 0) AS doneRecCount, " +
                " dr.day AS doneDay " +
                " FROM action a " +
                " LEFT JOIN goal g ON a.goal_id = g._id" +
                " LEFT JOIN role r ON g.role_id = r._id" +
                " LEFT JOIN recurrence rec ON rec.action_id = a._id " +
                " LEFT JOIN done_recurrence dr ON (dr.action_id = a._id and (" + weekDay + " > 0 AND dr.day BETWEEN ? and ? )) " +
                " LEFT OUTER JOIN (SELECT action_id, count(*) doneRecCount FROM done_recurrence " +
                " GROUP BY action_id) x ON a._id = x.action_id " +
                " WHERE  " +
                " NOT EXISTS (SELECT aa._id FROM action aa WHERE aa._id = a.parent_id AND aa.type == " + 3 + " ) AND" +
                " " + condAll + " AND " +
                "(" + condUndated + " OR " +
                "(rec._id IS NOT NULL AND (dr.day IS NULL or dr.deleted IS NULL or dr.deleted <= 0)AND ( " +
                "((rec.rec_type_id = " + once + " OR rec.rec_type_id = " + notSet + ") " +
                "AND (a.planned_time BETWEEN ? and ? OR (a.week_day = " + weekDay +
                " OR (a.week_day IS NULL AND 0 = " + weekDay + " )))) " +
                "OR (rec.rec_type_id = " + daily + " and 0 < " + weekDay + " ) " +
                "OR (rec.rec_type_id = " + weekly + " AND rec.week_day = " + weekDay + " ) " +
                "OR (rec.rec_type_id = " + monthly + " AND rec.month_day = " + monthDay + " ) " +
                "OR (" + (lastWeekDayIsToday ? 1 : 0) + "  = 1 AND rec.rec_type_id = " + today +
                " AND not exists (SELECT 1 from done_recurrence ddr where ddr.action_id=a._id) " +
                "OR dr.day between ? AND ? ) " +
                "OR (rec.rec_type_id = " + weekday + " AND ( 1 <= " + weekDay + " AND " +
                "5 >= " + weekDay + ") ) " +
                "OR (rec.rec_type_id = " + weekend + " AND ( 6 <= " + weekDay + " AND " +
                "7 >= " + weekDay + ") ) " +
                "OR (rec.rec_type_id = " + selectWeekday + " AND ( " +
                "exists (SELECT 1 from recurrence_days rec_days where rec_days.action_id = a._id AND rec_days.day = " + weekDay + ")))" +
                ") )" +
                "  ) " +
                " ORDER BY square_id, " +
                " CASE WHEN dr.action_id IS NULL THEN 0 ELSE 1 END, " +
                " CASE WHEN a.done IS NULL THEN 0 ELSE a.done END, " +
                " CASE " +
                " WHEN a.priority IS NULL THEN 'H' " +
                " WHEN a.priority = '' THEN 'H'" +
                "  ELSE a.priority END " +
                ", a.goal_id, a.name, a._id";

        // There are eight placeholders, in text order: the done join, condUndated, the once or
        // not-set range and the TODAY range. All pairs take the same bounds, so only the count has
        // to match.
        Cursor cursor = db.rawQuery(sQuery, new String[]{sStart, sEnd, sStart, sEnd, sStart, sEnd, sStart, sEnd});
        return cursor;
    }

    /**
     * dt is shifted with the same withWeekDay call used by the query. Each action's day is
     * therefore the day the rows were selected for.
     */
    public static List<Action> readTodaysActions(DateTime now, int weekDay, int monthDay, boolean lastWeekDayIsToday, int square, SQLiteDatabase db) {
        Cursor c = queryTodaysCursor(db, weekDay, monthDay, now, lastWeekDayIsToday, square);
        DateTime dt = withWeekDay(now, weekDay);
        List<Action> actions = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                int idIdx = c.getColumnIndex("_id");
                long id = c.getLong(idIdx);
                int nameIdx = c.getColumnIndex("action");
                String text = c.getString(nameIdx);
                int doneIdx = c.getColumnIndex("done");
                boolean done = c.getInt(doneIdx) > 0;
                int priorityIdx = c.getColumnIndex("priority");
                String priority = c.getString(priorityIdx);
                int goalIdIdx = c.getColumnIndex("goalId");
                // A NULL goalId reads as 0 and is boxed to 0L, not null. Likewise recMaxCount and
                // recWeekDay read 0 when no recurrence row joined.
                Long goalId = c.getLong(goalIdIdx);
                int goalNameIdx = c.getColumnIndex("goal");
                String goalName = c.getString(goalNameIdx);
                int goalReachedIdx = c.getColumnIndex("goalReached");
                boolean goalReached = c.getInt(goalReachedIdx) > 0;
                int roleNameIdx = c.getColumnIndex("role");
                String role = c.getString(roleNameIdx);
                int squareIdIdx = c.getColumnIndex("square_id");
                int squareId = c.getInt(squareIdIdx);
                int doneDayIdx = c.getColumnIndex("doneDay");
                String doneDay = c.getString(doneDayIdx);

                int repeatTypeIdx = c.getColumnIndex("recTypeId");
                int repeatType = c.isNull(repeatTypeIdx) ? -1 : c.getInt(repeatTypeIdx);
                int recMaxCountIdx = c.getColumnIndex("recMaxCount");
                int recMaxCount = c.getInt(recMaxCountIdx);
                int recDoneCountIdx = c.getColumnIndex("doneRecCount");
                int recDoneCount = c.getInt(recDoneCountIdx);

                int recWeekDayIdx = c.getColumnIndex("weekDay");
                int recWeekDay = c.getInt(recWeekDayIdx);

                int todaysWeekDayIdx = c.getColumnIndex("todaysWeekDay");
                int todaysWeekDay = c.getInt(todaysWeekDayIdx);

                int plannedTimeIdx = c.getColumnIndex("planned_time");
                String plannedTime = c.getString(plannedTimeIdx);

                int typeIdx = c.getColumnIndex("type");
                int type = c.getInt(typeIdx);
                Action action = Action.builder()
                        .id(id)
                        .name(text)
                        .done(done)
                        .priority(priority)
                        .squareId(squareId)
                        .day(dt.toLocalDate())
                        .weekDay(recWeekDay)
                        .plannedTime(plannedTime)
                        .goalId(goalId)
                        .goalName(goalName)
                        .goalReached(goalReached)
                        .roleName(role)
                        .doneDay(doneDay)
                        .type(type)
                        .repeatType(repeatType)
                        .todaysWeekDay(todaysWeekDay)
                        .recMaxCount(recMaxCount)
                        .recDoneCount(recDoneCount)
                        .build();
                actions.add(action);
            } while (c.moveToNext());
        }
        c.close();
        return actions;
    }

    /**
     * Square 0 asks queryTodaysCursor for every square.
     */
    public static List<Action> getTodaysActions(final SQLiteDatabase db) {
        DateTime now = DateTime.now();
        LocalDate date = now.toLocalDate();
        int weekDay = WeekdayNames.getIndexOf(now);
        int monthDay = date.getDayOfMonth();
        int dayOfWeek = date.getDayOfWeek();
        // The flag is true only when the WeekdayNames index equals Joda's weekday for today. Only
        // this flag lets TODAY-type recurrences through the query.
        boolean sameDay = dayOfWeek > 0 && dayOfWeek == weekDay;
        return readTodaysActions(now, weekDay, monthDay, sameDay, 0, db);
    }

    /**
     * The depth of the action in its tree: 0 for a root, 1 for a direct child and so on.
     */
    public static long getActionPathLength(SQLiteDatabase db, long id) {
        Cursor c = db.rawQuery("select max(path_length) from actions_closure where child_id = ?",
                new String[]{String.valueOf(id)});
        try {
            // The self row has length 0 and each ancestor row stores its distance, so the maximum
            // is the depth. An unknown id makes max() return NULL, which reads as 0, the same as a
            // root.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Inserts a goal of the role at the given position, expected to be reached by expectedTime.
     */
    public static long insertGoal(SQLiteDatabase db, long roleId, String name, int ordinal, long expectedTime) {
        ContentValues cv = new ContentValues();
        cv.put("role_id", roleId);
        cv.put("name", name);
        // set_time and due_time are epoch millis. SQLiteDatabase.insert returns the new row id, or
        // -1 when the insert fails.
        cv.put("set_time", System.currentTimeMillis());
        cv.put("position", ordinal);
        cv.put("due_time", expectedTime);
        return db.insert("goal", null, cv);
    }
}
