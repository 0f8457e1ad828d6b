/*
 * Reads and writes action rows in SQLite, together with their recurrence, done_recurrence,
 * recurrence_days, goal, role and actions_closure rows. List queries build SQL text from a square
 * id and an ActionFilter, map the cursor rows to ActionBuilder objects, and then narrow the result
 * in Java by recurrence for one date. The per-day query does the opposite and puts every
 * recurrence rule into one SQL statement. Writes to the action table go through updateAction or
 * insertActionValues, which call ChangeNotifier afterwards. Each inserted action gets a self row
 * in actions_closure, and sub-actions and copies also get their ancestor rows from
 * insertClosureFromParents, which needs the parent's own closure rows to exist first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravinix.sevenhabits.MainWorkActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Holds only static helpers; the one piece of shared state is the dayOfWeekValues map, which is
 * filled once by the static block below.
 */
public abstract class ActionQueries {
    // Maps a week-day index (0 = not set) to the value passed to DateTime.withDayOfWeek
    public static final Map dayOfWeekValues = new HashMap(8);

    static {
        // Each key maps to itself, so shiftToWeekDay passes the index straight to Joda's
        // withDayOfWeek, which accepts 1 (Monday) to 7 (Sunday); the 0 entry is never looked up
        // there, because index 0 returns the date unchanged. Keys are boxed Integers, so lookups
        // must use an int or Integer and not a long.
        dayOfWeekValues.put(0, 0);
        dayOfWeekValues.put(1, 1);
        dayOfWeekValues.put(2, 2);
        dayOfWeekValues.put(3, 3);
        dayOfWeekValues.put(4, 4);
        dayOfWeekValues.put(5, 5);
        dayOfWeekValues.put(6, 6);
        dayOfWeekValues.put(7, 7);
    }

    /**
     * Returns the ids, boxed as Long, of actions that have a recurrence_days row for the date's
     * ISO weekday, for example 4 on a Thursday. When no row matches it returns the shared
     * immutable empty set, so callers must not add to the result.
     */
    public static Set getActionIdsForWeekDay(LocalDate date, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT a._id FROM action a " +
                "JOIN recurrence_days rec_days ON a._id=rec_days.action_id " +
                "WHERE rec_days.day = ?", new String[]{String.valueOf(date.getDayOfWeek())});
        // The cursor is closed on this early return too, because the method returns before the
        // loop that would otherwise reach the close below.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return Collections.EMPTY_SET;
        }
        // The set is sized to the row count; duplicate ids from several recurrence_days rows for
        // the same day collapse into one entry.
        Set set = new HashSet(cursor.getCount());
        do {
            long actionId = cursor.getLong(cursor.getColumnIndex("_id"));
            set.add(actionId);
        } while (cursor.moveToNext());
        cursor.close();

        return set;
    }

    /**
     * Builds the list query for one square and filter, runs it, maps the rows, and then applies
     * the Java recurrence filter for the filter's date. The result is unsorted; loadSortedActions
     * adds the ordering.
     */
    public static ArrayList loadFilteredActions(int squareId, ActionFilter actionFilter, SQLiteDatabase db) {
        StringBuilder query = buildActionQuery(squareId, actionFilter);
        DateTime filterDate = getFilterDate(actionFilter);

        // These two values bind, in this order, to the only two placeholders in the query: the
        // done_recurrence join in buildActionQuery. The filter helpers append literal text and add
        // no placeholders, so doneDay is set only when the action has a done row inside the filter
        // date's day.
        String[] params = {
                DateFormats.startOfDay(filterDate).toString("yyyyMMddHHmmss"),
                DateFormats.endOfDay(filterDate).toString("yyyyMMddHHmmss")};
        Cursor cursor = db.rawQuery(query.toString(), params);
        // readActionsForDate receives the current time, so each mapped action's planned date and
        // todaysWeekDay come from today; the later recurrence pass uses filterDate instead.
        long t = System.currentTimeMillis();
        ArrayList plannedActions = readActionsForDate(cursor, t);
        // The cursor belongs to this method, and it is closed here after mapping because
        // readActionsForDate does not close it.
        cursor.close();

        // Returns either the same list or a new filtered list, depending on the kind of filter.
        return filterByRecurrence(actionFilter, db, filterDate,
                plannedActions);
    }

    public static ArrayList loadSortedActions(int squareId, ActionFilter actionFilter, Comparator comp, SQLiteDatabase db) {
        ArrayList plannedActions = loadFilteredActions(squareId, actionFilter, db);
        // Sorts in place the fresh list from loadFilteredActions, so no other holder of the list
        // sees the reordering.
        Collections.sort(plannedActions, comp);

        return plannedActions;
    }

    /**
     * Runs queryActionsForDay and maps every row to an ActionBuilder. Column indexes are looked up
     * once, before the loop. All rows share one planned date: refDate moved to dayOfWeek within
     * its ISO week, or refDate itself when dayOfWeek is 0.
     */
    public static List readActionsForDay(DateTime refDate, int dayOfWeek, int monthDay, boolean isToday, int squareId, SQLiteDatabase db) {
        Cursor cursor = queryActionsForDay(db, dayOfWeek, monthDay, refDate, isToday, squareId);

        // This is the same shift queryActionsForDay applies internally, so the planned date
        // matches the day window the query used.
        DateTime shiftedDate = ActionQueries.shiftToWeekDay(refDate, dayOfWeek);
        List result = new ArrayList(cursor.getCount());

        if (cursor.moveToFirst()) {
            int _idColumn = cursor.getColumnIndex("_id");
            int actionColumn = cursor.getColumnIndex("action");
            int doneColumn = cursor.getColumnIndex("done");
            int priorityColumn = cursor.getColumnIndex("priority");
            int goalIdColumn = cursor.getColumnIndex("goalId");
            int goalNameColumn = cursor.getColumnIndex("goal");
            int goalReachedColumn = cursor.getColumnIndex("goalReached");
            int roleNameColumn = cursor.getColumnIndex("role");
            int squareIdColumn = cursor.getColumnIndex("square_id");
            int doneDayColumn = cursor.getColumnIndex("doneDay");
            int recTypeColumn = cursor.getColumnIndex("recTypeId");
            int recMaxCountColumn = cursor.getColumnIndex("recMaxCount");
            int doneCountColumn = cursor.getColumnIndex("doneRecCount");
            int weekDayColumn = cursor.getColumnIndex("weekDay");
            int todaysWeekDayColumn = cursor.getColumnIndex("todaysWeekDay");
            int plannedTimeColumn = cursor.getColumnIndex("planned_time");
            int typeColumn = cursor.getColumnIndex("type");

            do {
                long _id = cursor.getLong(_idColumn);
                String action = cursor.getString(actionColumn);
                // Done is stored as an integer, and any value above zero counts as done.
                boolean done = cursor.getInt(doneColumn) > 0;
                String priority = cursor.getString(priorityColumn);
                Long goal_id = cursor.getLong(goalIdColumn);
                String goal_name = cursor.getString(goalNameColumn);
                boolean goal_reached = cursor.getInt(goalReachedColumn) > 0;
                String role_name = cursor.getString(roleNameColumn);
                int square_id = cursor.getInt(squareIdColumn);
                String doneDay = cursor.getString(doneDayColumn);
                // recTypeId is NULL when the LEFT JOIN found no recurrence row; -1 keeps that case
                // apart from any real recurrence code.
                int rec_type_id = cursor.isNull(recTypeColumn) ? -1 : cursor.getInt(recTypeColumn);
                int rec_max_count = cursor.getInt(recMaxCountColumn);
                int doneRecCount = cursor.getInt(doneCountColumn);
                int weekDay = cursor.getInt(weekDayColumn);
                int todaysWeekDay = cursor.getInt(todaysWeekDayColumn);
                String plannedTime = cursor.getString(plannedTimeColumn);
                int type = cursor.getInt(typeColumn);

                result.add(ActionBuilder.builder()
                        .setId(_id)
                        .setName(action)
                        .setDone(done)
                        .setPriority(priority)
                        .setSquareId(square_id)
                        .setPlannedDate(shiftedDate.toLocalDate())
                        .setWeekDay(weekDay)
                        .setTodaysWeekDay(todaysWeekDay)
                        .setGoalId(goal_id)
                        .setGoalName(goal_name)
                        .setGoalReached(goal_reached)
                        .setRoleName(role_name)
                        .setDoneDay(doneDay)
                        .setRecurrenceTypeId(rec_type_id)
                        .setRecMaxCount(rec_max_count)
                        .setDoneRecCount(doneRecCount)
                        .setPlannedTime(plannedTime)
                        .setType(type)
                        .build());
            } while (cursor.moveToNext());
        }
        // Closed here because the cursor was opened by this method through queryActionsForDay.
        cursor.close();

        return result;
    }

    /**
     * Loads the actions due today across all squares. For example, on a Wednesday Joda gives 3; if
     * WeekdayLabelHelper also yields 3, the isToday flag is true, which enables TODAY-type
     * recurrences in the query. Passing square 0 makes the square condition read "(a.square_id = 0
     * OR 0 <= 0)", so every square passes.
     */
    public static List getTodaysActions(SQLiteDatabase db) {
        DateTime now = DateTime.now();
        LocalDate today = now.toLocalDate();
        int weekDay = (WeekdayLabelHelper.getDayOfWeekIndex(now));
        int dayOfMonth = today.getDayOfMonth();
        int currentDayOfWeek = today.getDayOfWeek();

        // The flag is true only when the helper's index is positive and equal to Joda's ISO
        // weekday, 1 to 7; an index of 0 always gives false.
        return readActionsForDay(now, weekDay, dayOfMonth, currentDayOfWeek>0 && currentDayOfWeek==weekDay, 0, db);
    }

    /**
     * Maps rows from a buildActionQuery cursor. The column names must match that query's aliases
     * (action, plannedTime, recTypeId, weekDay, monthDay, doneDay). Every row gets the same
     * planned date and todaysWeekDay, taken from selectedDate in the default time zone. The caller
     * owns the cursor and must close it.
     */
    public static ArrayList readActionsForDate(Cursor cursor, long selectedDate) {
        ArrayList result = new ArrayList(cursor.getCount());

        if (cursor.moveToFirst()) {
            // Only the calendar date is kept, so any millis value within the same local day gives
            // the same result.
            LocalDate date = new LocalDate(selectedDate);
            int todaysWeekDay = date.getDayOfWeek();
            int _idColumn = cursor.getColumnIndex("_id");
            int actionColumn = cursor.getColumnIndex("action");
            int doneColumn = cursor.getColumnIndex("done");
            int priorityColumn = cursor.getColumnIndex("priority");
            int squareIdColumn = cursor.getColumnIndex("square_id");
            int doneDayColumn = cursor.getColumnIndex("doneDay");
            int recTypeColumn = cursor.getColumnIndex("recTypeId");
            int weekDayColumn = cursor.getColumnIndex("weekDay");
            int monthDayColumn = cursor.getColumnIndex("monthDay");
            int plannedTimeColumn = cursor.getColumnIndex("plannedTime");

            do {
                long _id = cursor.getLong(_idColumn);
                String action = cursor.getString(actionColumn);
                boolean done = cursor.getInt(doneColumn) > 0;
                String priority = cursor.getString(priorityColumn);
                int square_id = cursor.getInt(squareIdColumn);
                String doneDay = cursor.getString(doneDayColumn);
                // Same -1 marker for a missing recurrence row, which filterByDate then hands to
                // RecurrenceType.fromCode.
                int rec_type_id = cursor.isNull(recTypeColumn) ? -1 : cursor.getInt(recTypeColumn);
                int monthDay = cursor.getInt(monthDayColumn);
                int weekDay = cursor.getInt(weekDayColumn);
                String plannedTime = cursor.getString(plannedTimeColumn);

                result.add(ActionBuilder.builder()
                        .setId(_id)
                        .setName(action)
                        .setDone(done)
                        .setPriority(priority)
                        .setSquareId(square_id)
                        .setPlannedDate(date)
                        .setWeekDay(weekDay)
                        .setMonthDay(monthDay)
                        .setTodaysWeekDay(todaysWeekDay)
                        .setDoneDay(doneDay)
                        .setRecurrenceTypeId(rec_type_id)
                        .setPlannedTime(plannedTime)
                        .build());
            } while (cursor.moveToNext());
        }

        return result;
    }

    /**
     * Only date filters with a positive millis value, or with the today, tomorrow or this-week
     * flag, get the Java pass; every other filter returns the list unchanged. For this-week,
     * getFilterDate falls back to now, so recurring items are tested against today only.
     */
    public static ArrayList filterByRecurrence(ActionFilter actionFilter, SQLiteDatabase db, DateTime filterDate, ArrayList plannedActions) {
        if (actionFilter.isByDate() && (actionFilter.getValue() > 0 ||
                actionFilter.isToday() || actionFilter.isTomorrow() || actionFilter.isThisWeek())) {
            plannedActions = filterByDate(plannedActions, filterDate.getMillis(), db);
        }
        return plannedActions;
    }

    /**
     * Updates one row by _id and returns the number of rows changed, 0 when the id does not exist.
     * The "action" change notice goes out even when nothing changed.
     */
    public static int updateAction(long id, ContentValues values, SQLiteDatabase db) {
        int updated = db.update("action", values, "_id=" + id, null);
        ChangeNotifier.notifyChanged("action");
        return updated;
    }

    /**
     * Returns 0 without touching the database when the id is not positive or the name is blank.
     * Details are overwritten only when non-null, a null priority is stored as an empty string,
     * done_time is set to now in milliseconds or cleared, and a null weekday is written as NULL.
     */
    public static int updateActionDetails(long id, String action, String actionDetails, boolean done, String priority, Integer weekday, SQLiteDatabase db) {
        if (id <= 0 || TextHelper.isBlank(action)) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("name", action);
        if (actionDetails != null) {
            values.put("details", actionDetails);
        }
        values.put("priority", priority == null ? "" : priority);
        values.put("done", done ? 1 : 0);
        if (done) {
            values.put("done_time", System.currentTimeMillis());
        } else {
            // The Integer cast picks the put overload that stores SQL NULL; a bare null would make
            // the overload ambiguous and fail to compile.
            values.put("done_time", (Integer) null);
        }
        values.put("week_day", weekday);

        return updateAction(id, values, db);
    }

    /**
     * Deletes every done_recurrence row for this action inside the calendar day of doneDay, then
     * adds one row with the exact timestamp when done is true. Because the delete comes first,
     * marking done twice on the same day leaves one row, and marking it undone leaves none. The
     * action's own done flag and done_time are then updated.
     */
    public static int setActionDone(long id, boolean done, long doneDay, SQLiteDatabase db) {
        DateTime dateTime = new DateTime(doneDay);
        String doneDayStr = DateFormats.toDbString(dateTime);
        // Start and end of the local day, in the same database string form as the stored day,
        // bound to the two placeholders of the delete.
        String[] params = {DateFormats.toDbString(DateFormats.startOfDay(dateTime)), DateFormats.toDbString(DateFormats.endOfDay(dateTime))};
        db.delete("done_recurrence", "action_id=" + id + " and "
                + "day" + " between ? and ? ", params);

        if (done) {
            ContentValues values = new ContentValues();
            values.put("action_id", id);
            values.put("day", doneDayStr);

            long inserted = db.insert("done_recurrence", null, values);
            // Logs the new row id; SQLiteDatabase.insert returns -1 when the row could not be
            // inserted.
            Log.d(MainWorkActivity.COMPANION.getTag(), "Done recurrence created: " + inserted);
        }

        ContentValues values = new ContentValues();
        values.put("done", done ? 1 : 0);
        if (done) {
            values.put("done_time", System.currentTimeMillis());
        } else {
            values.put("done_time", (Integer) null);
        }

        return updateAction(id, values, db);
    }

    /**
     * Unlike updateActionDetails, this does not check for blank names or a non-positive id.
     */
    public static int renameAction(long id, String actionName, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("name", actionName);

        return updateAction(id, values, db);
    }

    /**
     * A year of zero or less clears the planned time. Otherwise the stored value is the given date
     * at the current clock time, which still lies within that day's start and end bounds used by
     * the date filters. Month is 1-based, as in Joda's LocalDate, and an invalid day such as
     * February 30 makes the LocalDate constructor throw.
     */
    public static int setPlannedDate(long actionId, int year, int month, int day, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        if (year <= 0){
            values.put("planned_time", (Integer) null);
        } else {
            DateTime dateTime = new LocalDate(year, month, day).toDateTimeAtCurrentTime();
            values.put("planned_time", DateFormats.toDbString(dateTime));
        }
        return updateAction(actionId, values, db);
    }

    public static int setPriority(long actionId, String priority, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("priority", priority);

        return updateAction(actionId, values, db);
    }

    /**
     * Writes the action table's type column, not the recurrence table. It sends two notices:
     * "action" through updateAction, then "done_recurrence".
     */
    public static int setRecurrenceType(long actionId, int recurrenceType, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("type", recurrenceType);

        int updated = updateAction(actionId, values, db);
        ChangeNotifier.notifyChanged("done_recurrence");

        return updated;
    }

    public static int setWeekDay(long actionId, int weekDay, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("week_day", weekDay);

        return updateAction(actionId, values, db);
    }

    // Keeps only the actions that fall on the given day according to their recurrence or planned time
    public static ArrayList filterByDate(List plannedActions, long millis, SQLiteDatabase db) {
        // The millis are read in the default time zone, so the day compared below is the local
        // calendar day.
        LocalDate date = new LocalDate(millis);
        // Loaded once, before filtering, so the predicate checks set membership instead of
        // querying for each item.
        final Set weekDayRecurrenceActionIds = getActionIdsForWeekDay(date, db);

        return ListCollector.toArrayList(
                CollectionFilter.filter(plannedActions, item -> {
                    ActionBuilder action = (ActionBuilder) item;
                    RecurrenceType type = RecurrenceType.fromCode(action.getRecurrenceType());

                    // Daily and today-type actions pass for any date.
                    if (type == RecurrenceType.DAILY ||
                            type == RecurrenceType.TODAY) {
                        return true;
                    } else if (type == RecurrenceType.WEEKLY) {
                            // Compares the ISO weekday of the date, 1 = Monday to 7 = Sunday, with
                            // the recurrence's week_day; for example, a value of 4 passes only on
                            // Thursdays.
                            if (date.getDayOfWeek() == action.getWeekDay()) {
                                return true;
                            }
                    } else if (type == RecurrenceType.MONTHLY) {
                            // Compares the day of month, so a month_day of 31 matches only in
                            // months that have a 31st.
                            if (date.getDayOfMonth() == action.getMonthDay()) {
                                return true;
                            }
                    } else if (type == RecurrenceType.WEEKDAY) {
                        int dayOfWeek = date.getDayOfWeek();
                        // In Joda, days 1 to 5 are Monday to Friday.
                        if (dayOfWeek >= 1 && dayOfWeek <= 5) {
                            return true;
                        }
                    } else if (type == RecurrenceType.WEEKEND) {
                        int dayOfWeek = date.getDayOfWeek();
                        // Days 6 and 7 are Saturday and Sunday.
                        if (dayOfWeek >= 6 && dayOfWeek <= 7) {
                            return true;
                        }
                    } else if (type == RecurrenceType.SELECT_WEEKDAY) {
                        return weekDayRecurrenceActionIds.contains(action.getId());
                    } else if (action.getPlannedTime() != null) {
                        try {
                            LocalDate plannedDate = DateFormats.parseDate(action.getPlannedTime());
                            return plannedDate.equals(date);
                        } catch (IllegalArgumentException e) {
                            Log.e(MainWorkActivity.COMPANION.getTag(), "Error parsing action planned time: " + action.getPlannedTime(), e);
                            // An unparsable planned time keeps the item in the list after logging,
                            // so a bad stored value does not hide the action.
                            return true;
                        }
                    }
                    return false;
                }));
    }

    /**
     * Builds the column values for a new action and inserts them through insertActionValues.
     * goal_id is set only when positive, so zero or a negative value leaves the column to its
     * default. parent_id is written as given, including null, and done_time is set to now only for
     * an action created as done.
     */
    public static long insertAction(SQLiteDatabase db, int square_id, long goal_id, String name, String details,
                             boolean done, String priority, int weekDay, int type, Long parent_id) {
        ContentValues actionValues = new ContentValues();
        actionValues.put("name", name);
        actionValues.put("details", details);
        actionValues.put("type", type);
        actionValues.put("square_id", square_id);
        actionValues.put("done", done ? 1 : 0);
        if (goal_id > 0) {
            actionValues.put("goal_id", goal_id);
        }
        actionValues.put("priority", priority);
        actionValues.put("week_day", weekDay);
        if (done) {
            actionValues.put("done_time", System.currentTimeMillis());
        } else {
            actionValues.put("done_time", (Integer) null);
        }
        actionValues.put("parent_id", parent_id);

        return insertActionValues(db, actionValues);
    }

    /**
     * Adds create_time to the caller's ContentValues, so the caller's object is modified. It
     * inserts the row, writes the self closure row (id, id, 0), and then notifies. Later
     * insertClosureFromParents calls on children need that self row to link them to this action at
     * path length 1.
     */
    public static long insertActionValues(SQLiteDatabase db, ContentValues actionValues) {
        actionValues.put("create_time", System.currentTimeMillis());

        long _id = db.insert("action", null, actionValues);

        insertClosure(db, _id, _id, 0);

        ChangeNotifier.notifyChanged("action");

        return _id;
    }

    public static long insertSubAction(SQLiteDatabase db, long actionId, String actionName, int squareId, long goalId) {
        // An aggregate query always returns exactly one row, so moveToFirst succeeds even when the
        // action has no children yet.
        Cursor cursor = db.rawQuery("select max(position) from action where parent_id = " + actionId, null);
        cursor.moveToFirst();
        int maxPos = cursor.getInt(0);
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("name", actionName);
        values.put("type", 1);
        values.put("parent_id", actionId);
        values.put("square_id", squareId);
        // Unlike insertAction, goal_id is written even when it is zero.
        values.put("goal_id", goalId);
        // New sub-actions go ten past the highest sibling position; for example, siblings at 10
        // and 20 give 30, which leaves gaps for reordering between them.
        values.put("position", maxPos + 10);

        long subActionId = insertActionValues(db, values);

        // Copies each ancestor row of the parent with its length plus one. For example, parent P
        // with rows (P,P,0) and (P,G,1) gives the new child C the rows (C,P,1) and (C,G,2), next
        // to its self row (C,C,0).
        if (actionId > 0) {
            insertClosureFromParents(db, subActionId, actionId);
        }

        return subActionId;
    }

    /**
     * Appends one date condition to the WHERE clause, chosen by the filter value: -4 keeps actions
     * with neither a planned time nor a recurrence row, a positive value is a millis instant whose
     * local day must contain planned_time, -5 keeps actions that have a recurrence row, and
     * otherwise the ActionFilter's today, tomorrow and this-week flags decide. Any other value
     * appends nothing. The day bounds go into the SQL text directly, not as placeholders.
     */
    public static void appendDateFilter(StringBuilder query, final long filterBy) {
        // The filter is rebuilt from the value alone, so its today, tomorrow and this-week flags
        // are derived from filterBy.
        ActionFilter actionFilter = ActionFilter.of("FILTER_BY_DAYS", filterBy);
        if (filterBy == -4L) {
            query.append(" AND (a.planned_time IS NULL) " +
                    "AND (NOT EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) ");
        } else if (filterBy > 0) {
            DateTime dateTime = new DateTime(filterBy);

            String filterBetweenStartDate = DateFormats.toDbString(DateFormats.startOfDay(dateTime));
            String filterBetweenEndDate = DateFormats.toDbString(DateFormats.endOfDay(dateTime));

            query.append(" AND (a.planned_time BETWEEN ");
            query.append(filterBetweenStartDate);
            query.append(" AND ");
            query.append(filterBetweenEndDate);
            query.append(" )");
        } else if (filterBy == -5L) {
            query.append(" AND (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id))");
        } else if (actionFilter.isToday()) {
            DateTime today = new DateTime();
            String todayStart = DateFormats.toDbString(DateFormats.startOfDay(today));
            String todayEnd = DateFormats.toDbString(DateFormats.endOfDay(today));

            // Keeps actions planned today or having any recurrence row; recurring ones are
            // narrowed to the actual day later by filterByRecurrence.
            query.append(" AND ((a.planned_time BETWEEN ");
            query.append(todayStart);
            query.append(" AND ");
            query.append(todayEnd);
            query.append(" )");

            query.append(" OR (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) )");
        } else if (actionFilter.isTomorrow()) {
            // Same shape as the today branch, moved one day ahead from the current local time.
            DateTime tomorrow = new DateTime().plusDays(1);
            String tomorrowStart = DateFormats.toDbString(DateFormats.startOfDay(tomorrow));
            String tomorrowEnd = DateFormats.toDbString(DateFormats.endOfDay(tomorrow));

            query.append(" AND ((a.planned_time BETWEEN ");
            query.append(tomorrowStart);
            query.append(" AND ");
            query.append(tomorrowEnd);
            query.append(" )");

            query.append(" OR (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) )");
        } else if (actionFilter.isThisWeek()) {
            // The range runs from the start of Monday of the current ISO week to the end of Sunday
            // of the same week.
            DateTime.Property dayOfWeek = new DateTime().withTimeAtStartOfDay().dayOfWeek();
            // withMinimumValue moves the start-of-day time to Monday and keeps midnight; the end
            // is built from Sunday at midnight, stretched by endOfDay to the last moment of that
            // day.
            String weekStart = DateFormats.toDbString(dayOfWeek.withMinimumValue());
            String weekEnd = DateFormats.toDbString(DateFormats.endOfDay(dayOfWeek.withMaximumValue()));

            query.append(" AND ((a.planned_time BETWEEN ");
            query.append(weekStart);
            query.append(" AND ");
            query.append(weekEnd);
            query.append(" )");

            query.append(" OR (EXISTS (SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id)) )");
        }
    }

    /**
     * A positive goalId keeps that goal's actions, zero keeps actions with no goal (a goal_id of
     * zero or less, or NULL), and a negative value adds no condition.
     */
    public static void appendGoalFilter(StringBuilder query, long goalId) {
        if (goalId > 0) {
            query.append(" AND (a.goal_id=");
            query.append(goalId);
            query.append(")");
        } else if (goalId == 0) {
            query.append(" AND (a.goal_id <= 0 or a.goal_id IS null)");
        }
    }

    /**
     * Matches through the goal's role_id, so an action without a goal never matches a role filter;
     * a non-positive roleId adds no condition.
     */
    public static void appendRoleFilter(StringBuilder query, long roleId) {
        if (roleId > 0) {
            query.append(" AND (a.goal_id IN (SELECT _id FROM goal WHERE role_id=");
            query.append(roleId);
            query.append("))");
        }
    }

    /**
     * Builds the list query. The column aliases are the names readActionsForDate reads, and the
     * done_recurrence join holds the only two placeholders. The WHERE clause keeps top-level
     * actions of one square that do not sit under a parent of type 3. At most one filter family is
     * appended, checked in the order date, goal, role.
     */
    public static StringBuilder buildActionQuery(int squareId, ActionFilter actionFilter) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT a._id, a.name AS ");
        query.append("action");
        query.append(", a.done, a.square_id, a.priority, a.planned_time AS plannedTime, ");
        query.append("rec.rec_type_id AS recTypeId, rec.week_day AS weekDay, rec.month_day AS monthDay, dr.day AS doneDay  ");
        query.append(" FROM action a ");
        query.append(" LEFT JOIN recurrence rec ON rec.action_id = a._id ");
        query.append(" LEFT JOIN done_recurrence dr ON (dr.action_id = a._id AND dr.day BETWEEN ? AND ?)");
        query.append(" WHERE ");
        // Excludes rows whose parent row has type 3.
        query.append(" (NOT EXISTS (SELECT aa."); query.append("_id");
        query.append(" FROM "); query.append("action");
        query.append(" aa WHERE aa._id = a."); query.append("parent_id");
        query.append(" AND aa."); query.append("type");
        query.append(" == 3 ))");

        query.append(" AND (a.square_id=");
        query.append(squareId);
        // Keeps only top-level actions: a parent_id that is NULL or not positive.
        query.append(") AND (a.parent_id IS null OR a.parent_id <= 0 )");

        if (actionFilter.isByDate()) {
            appendDateFilter(query, actionFilter.getValue());
        } else if (actionFilter.isByGoal()) {
            appendGoalFilter(query, actionFilter.getValue());
        } else if (actionFilter.isByRole()) {
            appendRoleFilter(query, actionFilter.getValue());
        }

        return query;
    }

    /**
     * Picks the date for the done join and the recurrence pass: a positive value is taken as
     * millis, the today flag gives now, the tomorrow flag gives now plus one day, and everything
     * else, including this-week, -4 and -5, falls back to now. The result is never null.
     */
    public static DateTime getFilterDate(ActionFilter actionFilter) {
        DateTime filterDate = actionFilter.isByDate()
                && actionFilter.getValue() > 0
                ? new DateTime(actionFilter.getValue())
                : (actionFilter.isByDate() && actionFilter.isToday() ? DateTime.now()
                : (actionFilter.isByDate() && actionFilter.isTomorrow() ? DateTime.now().plusDays(1)
                : null));

        if (filterDate == null) {
            filterDate = DateTime.now();
        }
        return filterDate;
    }

    /**
     * Copies one action and its whole subtree inside a single transaction. The copy is renamed
     * with a "Copy of: " prefix, is not done, and keeps the same parent. When the source row is
     * missing it returns -1; the transaction then ends without being marked successful, so nothing
     * is kept. The finally block also ends the transaction if any step throws.
     */
    public static long copyAction(SQLiteDatabase db, long actionToCopyId) {
        db.beginTransaction();
        try {
            Cursor cursor = queryAction(db, actionToCopyId, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return -1;
            }

            String name = cursor.getString(cursor.getColumnIndex("name"));
            name = "Copy of: " + name;
            String details = cursor.getString(cursor.getColumnIndex("details"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            long goalId = cursor.getLong(cursor.getColumnIndex("goal_id"));
            long newActionId = ActionQueries.insertAction(db,
                    cursor.getInt(cursor.getColumnIndex("square_id")),
                    goalId,
                    name,
                    details,
                    false,
                    cursor.getString(cursor.getColumnIndex("priority")),
                    cursor.getInt(cursor.getColumnIndex("week_day")),
                    type,
                    cursor.getLong(cursor.getColumnIndex("parent_id")));
            long parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
            cursor.close();
            // Ancestor closure rows are added only when the copy has a positive parent;
            // insertAction has already written its self row.
            if (parentId > 0) {
                insertClosureFromParents(db, newActionId, parentId);
            }

            // A path length of 1 selects only the original's direct children; deeper levels are
            // reached by the recursion inside copyChildActions.
            copyChildActions(db, newActionId, actionToCopyId, 1);

            db.setTransactionSuccessful();

            return newActionId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Finds, through actions_closure, the actions at the given depth under the original, excluding
     * the original itself. Each one is copied under the new parent, not done, with its name
     * unchanged. The new child is linked to all the new parent's ancestors, and the method then
     * recurses into that child's own direct children. Recursion depth equals the depth of the
     * subtree.
     */
    public static void copyChildActions(SQLiteDatabase db,
                               long newParentActionId,
                               long actionToCopyId,
                               int pathLength) {
        Cursor cursor = db.query("actions_closure", null, "parent_id" + "=" + actionToCopyId
                + " and " + "child_id" + "!=" + actionToCopyId + " and " + "path_length" + "=" + pathLength, null, null, null, null);

        try {
            if (!cursor.moveToFirst()) return;

            do {
                long childActionId = cursor.getLong(cursor.getColumnIndex("child_id"));
                Cursor childCursor = queryAction(db, childActionId, null);
                if (childCursor.moveToFirst()) {
                    // This id equals childActionId; it is passed down so the recursion looks up
                    // the original child's children.
                    long realActionId = childCursor.getLong(childCursor.getColumnIndex("_id"));
                    String name = childCursor.getString(childCursor.getColumnIndex("name"));
                    String details = childCursor.getString(childCursor.getColumnIndex("details"));
                    int type = childCursor.getInt(childCursor.getColumnIndex("type"));
                    long goalId = childCursor.getLong(childCursor.getColumnIndex("goal_id"));
                    long newChildId = ActionQueries.insertAction(db,
                            childCursor.getInt(childCursor.getColumnIndex("square_id")),
                            goalId,
                            name,
                            details,
                            false,
                            childCursor.getString(childCursor.getColumnIndex("priority")),
                            childCursor.getInt(childCursor.getColumnIndex("week_day")),
                            type,
                            newParentActionId);

                    // Runs after insertAction has written the new child's self row and after the
                    // new parent's closure rows exist, so the child gets a row for every ancestor
                    // of the new parent.
                    insertClosureFromParents(db, newChildId, newParentActionId);

                    copyChildActions(db, newChildId, realActionId, 1);
                }

                // Closed whether or not the child row was found; a missing child is skipped
                // together with its subtree.
                childCursor.close();
            } while (cursor.moveToNext());
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns an ActionBuilder with only id, name, done, position and type set, or null when no
     * row has that id.
     */
    public static ActionBuilder getAction(SQLiteDatabase db, long actionId) {
        Cursor cursor = queryAction(db, actionId, null);
        try {
            if (cursor.moveToFirst()) {
                ActionBuilder action = ActionBuilder.builder()
                        .setId(cursor.getLong(cursor.getColumnIndex("_id")))
                        .setName(cursor.getString(cursor.getColumnIndex("name")))
                        .setDone(cursor.getInt(cursor.getColumnIndex("done")) > 0)
                        .setPosition(cursor.getInt(cursor.getColumnIndex("position")))
                        .setType(cursor.getInt(cursor.getColumnIndex("type")))
                        .build();

                return action;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * A null projection returns every column. The caller owns the returned cursor and must close
     * it.
     */
    public static Cursor queryAction(SQLiteDatabase db, long actionId, String[] projection) {
        return db.query("action", projection, "_id" + "=" + actionId, null, null, null, null);
    }

    /**
     * Lists the direct children of an action, ordered by position and then by id. The weekday
     * index is written into the SQL text both as todaysWeekDay and as a gate on the done join:
     * when it is 0, the condition "0 > 0" is false, so doneDay is always null. Otherwise doneDay
     * holds a done row within the planned date's day.
     */
    public static List getSubActions(long actionId, long plannedDate, SQLiteDatabase db) {
        ActionValidator.validateParent(actionId, db);

        DateTime dateTime = new DateTime(plannedDate);
        int weekDay = WeekdayLabelHelper.getDayOfWeekIndex(dateTime);
        // These two values bind, in order, to the two placeholders in the done_recurrence join.
        String[] params = {DateFormats.startOfDay(dateTime).toString("yyyyMMddHHmmss"),
                (DateFormats.endOfDay(dateTime).toString("yyyyMMddHHmmss"))};

        String getSubActionsSelect = "select a._id, a.name, "
                + "a.done, a.type, a.position, "
                + "dr.day as doneDay, "
                + " rec.rec_type_id as recTypeId, "
                + weekDay + " as todaysWeekDay "
                + " from action a "
                + " left join recurrence rec on rec.action_id = a._id"
                + " left outer join done_recurrence dr "
                + "on (dr.action_id = a._id and (" + weekDay + " > 0 and dr.day between ? and ? ))"
                + " where a.parent_id = " + actionId + " order by a.position, a._id";


        Cursor cursor = db.rawQuery(getSubActionsSelect, params);

        List list = new ArrayList(cursor.getCount());

        if (cursor.moveToFirst()) {
            do {
                long _id = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int done = cursor.getInt(cursor.getColumnIndex("done"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int position = cursor.getInt(cursor.getColumnIndex("position"));
                int todaysWeekDay = cursor.getInt(cursor.getColumnIndex("todaysWeekDay"));
                String doneDay = cursor.getString(cursor.getColumnIndex("doneDay"));
                // -1 again marks a child with no recurrence row.
                int rec_type_id = cursor.isNull(cursor.getColumnIndex("recTypeId")) ? -1
                        : cursor.getInt(cursor.getColumnIndex("recTypeId"));

                list.add(ActionBuilder.builder()
                        .setId(_id)
                        .setName(name)
                        .setDone(done > 0)
                        .setType(type)
                        .setPosition(position)
                        .setDoneDay(doneDay)
                        .setRecurrenceTypeId(rec_type_id)
                        .setTodaysWeekDay(todaysWeekDay)
                        .build());
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Moves the date to the requested weekday within the same ISO week, Monday to Sunday, and
     * keeps the time of day. For example, a Friday with weekDay 1 becomes the Monday four days
     * earlier. weekDay must be 0 to 7, because a key outside the map unboxes null and throws.
     */
    public static DateTime shiftToWeekDay(DateTime date, int weekDay) {
        return weekDay != 0
                ? date.withDayOfWeek((Integer) dayOfWeekValues.get(weekDay))
                : date;
    }

    /**
     * Writes one ancestor link and returns the values it used; the insert's row id is not checked.
     */
    public static ContentValues insertClosure(SQLiteDatabase db, long childId, long parentId, int pathLength) {
        ContentValues closureValues = new ContentValues();
        closureValues.put("child_id", childId);
        closureValues.put("parent_id", parentId);
        closureValues.put("path_length", pathLength);

        db.insert("actions_closure", null, closureValues);

        return closureValues;
    }

    /**
     * For every row that names parentId as a child, including the parent's self row at length 0,
     * this writes childId under the same ancestor at length plus one. The child's own self row is
     * not written here. If the parent has no closure rows, nothing is inserted.
     */
    public static void insertClosureFromParents(SQLiteDatabase db, long childId, long parentId) {
        Cursor cursor = db.query("actions_closure",
                new String[]{"parent_id", "path_length"},
                "child_id" + "=" + parentId, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {
                int pathLength = cursor.getInt(cursor.getColumnIndex("path_length"));
                long parent = cursor.getLong(cursor.getColumnIndex("parent_id"));
                insertClosure(db, childId, parent, pathLength + 1);
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    public static String getPlannedTime(long actionId, SQLiteDatabase db) {
        Cursor cursor = db.query("action", new String[]{"planned_time"},
                "_id" + " = " + actionId, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("planned_time"));
            }
        } finally {
            cursor.close();
        }
        // An empty string is returned only when no action has that id.
        return "";
    }

    /**
     * Appends the direct children of one action to the caller's list, ordered by position, without
     * recursion; a negative id adds nothing. Only id, name, done and position are set on each
     * item.
     */
    public static void collectChildActions(ArrayList list, long actionId, SQLiteDatabase db) {
        if (actionId < 0) {
            return;
        }

        Cursor cursor = db.query("action",
                new String[]{"_id", "name", "done", "position"},
                "parent_id" + "=" + actionId,
                null, null, null,
                "position");

        if (cursor.moveToFirst()) {
            do {
                long _id = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                boolean done = cursor.getInt(cursor.getColumnIndex("done")) > 0;
                int position = cursor.getInt(cursor.getColumnIndex("position"));

                list.add(ActionBuilder.builder()
                        .setId(_id)
                        .setName(name)
                        .setDone(done)
                        .setPosition(position)
                        .build());
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Builds the per-day query. day is a weekday index where 0 means not set, and the date is
     * first moved to that weekday. squareId of zero or less selects every square. A row passes if
     * it matches one of three cases: no recurrence, no planned time and a matching week_day; no
     * recurrence and planned inside the day; or a recurrence whose done row is not deleted and
     * whose type rule holds for the day.
     */
    public static Cursor queryActionsForDay(SQLiteDatabase db,
                                               int day, int monthDay, DateTime date, boolean planned, int squareId) {
        int onceCode = RecurrenceType.ONCE.getCode();
        int notSetCode = RecurrenceType.NOT_SET.getCode();
        int dailyCode = RecurrenceType.DAILY.getCode();
        int weeklyCode = RecurrenceType.WEEKLY.getCode();
        int monthlyCode = RecurrenceType.MONTHLY.getCode();
        int todayCode = RecurrenceType.TODAY.getCode();
        int weekDayCode = RecurrenceType.WEEKDAY.getCode();
        int weekEndCode = RecurrenceType.WEEKEND.getCode();
        int selectWeekDayCode = RecurrenceType.SELECT_WEEKDAY.getCode();

        // Shifting before taking the bounds makes every placeholder window cover the chosen
        // weekday, not refDate's own day.
        date = shiftToWeekDay(date, day);
        DateTime startOfDay = DateFormats.startOfDay(date);
        DateTime endOfDay = DateFormats.endOfDay(date);

        String startDate = DateFormats.toDbString(startOfDay);
        String endDate = DateFormats.toDbString(endOfDay);

        StringBuilder queryRecurrenceBuilder = new StringBuilder();
        queryRecurrenceBuilder.append("SELECT a._id, a.name AS action, "
                + " a.details AS actionDetails, "
                + "a.done AS done, "
                + "a.priority AS priority, "
                + "a.square_id AS square_id, "
                + "a.planned_time AS planned_time, "
                + "a.week_day AS weekDay, "
                + "a.type AS type, "
                + day + " AS todaysWeekDay, "
                + "g.name AS goal, "
                + "g._id AS goalId, "
                + "g.reached AS goalReached, "
                + "r.name AS role, "
                + " rec.rec_type_id AS recTypeId, "
                + " rec.max_count AS recMaxCount, "
                + " COALESCE(x.doneRecCount, 0) AS doneRecCount, "
                + " MAX(dr.day) AS doneDay ");

        queryRecurrenceBuilder.append(" FROM action a ");

        queryRecurrenceBuilder.append(" LEFT JOIN goal g ON a.goal_id = g._id ");
        queryRecurrenceBuilder.append("LEFT JOIN role r ON g.role_id = r._id "
                + "LEFT JOIN recurrence rec ON rec.action_id = a._id "
                + " LEFT JOIN done_recurrence dr ON (dr."
                + "action_id" + " = a._id and ("
                + day + " > 0 AND dr." + "day" + " BETWEEN ? and ? ))"
                + " LEFT OUTER JOIN (SELECT action_id, count(*) doneRecCount FROM done_recurrence GROUP BY action_id)"
                + " x ON a._id = x.action_id ");

        queryRecurrenceBuilder.append(" WHERE ");

        queryRecurrenceBuilder.append(" NOT EXISTS (SELECT aa." + "_id" +
                " FROM action aa WHERE aa._id = a." + "parent_id" +
                " AND aa." + "type" +
                " == 3 )");

        queryRecurrenceBuilder.append(" AND (a.square_id = ").append(squareId)
                .append(" OR ").append(squareId).append(" <= 0)");

        /// If there is no recurrence and planned time is not set and is today's week day
        queryRecurrenceBuilder.append(" AND ( ");
        // With day 0 this matches unrecurring, unplanned actions whose week_day is NULL; with day
        // 3 it matches those whose week_day is 3.
        queryRecurrenceBuilder.append("(rec._id IS NULL AND a.planned_time IS NULL AND " +
                "((a.week_day IS NULL and 0 = " + day + " ) OR (a.week_day IS NOT NULL AND a.week_day = " + day + " )))");

        /// If there is no recurrence and planned time is between selected date and is today's week day
        queryRecurrenceBuilder.append(" OR (rec._id IS NULL AND (a.planned_time between ? and ?) and 0 < "
                + day + ")");

        // A recurring row passes this gate when it has no joined done row, or when that row is not
        // marked deleted.
        queryRecurrenceBuilder.append(" OR (rec._id IS NOT NULL AND (dr.day IS NULL or dr.deleted IS NULL or dr.deleted <= 0)");

        queryRecurrenceBuilder.append("AND ( ");

        // Once and not-set recurrences follow the same rules as unrecurring actions: planned
        // inside the day, or unplanned with a matching or unset week_day.
        queryRecurrenceBuilder.append("((rec.rec_type_id = " + onceCode + " OR rec.rec_type_id = " + notSetCode + ") AND " +
                "(a.planned_time BETWEEN ? and ? OR (a.planned_time IS NULL AND (a.week_day = " + day + " OR (a.week_day IS NULL AND 0 = " + day + " )))))");


        // Daily recurrences match any chosen weekday but not day 0.
        queryRecurrenceBuilder.append(" OR (rec.rec_type_id = " + dailyCode + " and 0 < " + day + " )");

        queryRecurrenceBuilder.append(" OR (rec.rec_type_id = " + weeklyCode +
                " AND rec.week_day = " + day + " )");

        // Uses the monthDay argument as given; it is not derived from the shifted date.
        queryRecurrenceBuilder.append(" OR (rec.rec_type_id = " + monthlyCode +
                " AND rec.month_day = " + monthDay + " )");

        // AND binds tighter than OR, so this term matches either a today-type recurrence when
        // planned is true and the action has no done_recurrence row at all, or any row whose
        // joined done day falls within the day window.
        queryRecurrenceBuilder.append(" OR (" + (planned ? 1 : 0) +
                "  = 1 AND rec.rec_type_id = " + todayCode +
                " AND not exists (SELECT 1 from done_recurrence ddr where ddr.action_id=a._id) " +
                "OR dr.day between ? AND ? )");

        // Weekday recurrences need day 1 to 5, and weekend recurrences need 6 or 7, the same ISO
        // numbering filterByDate uses.
        queryRecurrenceBuilder.append(" OR (rec.rec_type_id = " + weekDayCode +
                " AND ( 1 <= " + day + " AND 5 >= " + day + ") )");

        queryRecurrenceBuilder.append(" OR (rec.rec_type_id = " + weekEndCode +
                " AND ( 6 <= " + day + " AND 7 >= " + day + ") )");

        // Select-weekday recurrences need a recurrence_days row for this exact day index.
        queryRecurrenceBuilder.append(" OR (rec.rec_type_id = " + selectWeekDayCode +
                " AND ( exists (SELECT 1 from recurrence_days rec_days" +
                " where rec_days.action_id = a._id AND rec_days.day = " + day + ")))");

        queryRecurrenceBuilder.append(")"); // end recurrent
        queryRecurrenceBuilder.append(" )"); // end no recurrent and planned for today
        queryRecurrenceBuilder.append("  ) "); // end no recurrent and no planned time, planned for today

        // Grouping by action collapses several joined done rows, and MAX(dr.day) keeps the latest
        // done time within the day.
        queryRecurrenceBuilder.append(" GROUP BY a._id");
        queryRecurrenceBuilder.append(" ORDER BY a.square_id, ");
        // Orders by square, then rows not done today before done ones, then the done flag with
        // NULL as 0.
        queryRecurrenceBuilder.append(" CASE WHEN MAX(dr.day) IS NULL THEN 0 ELSE 1 END, ");
        queryRecurrenceBuilder.append(" CASE WHEN a.done IS NULL THEN 0 ELSE a.done END, ");
        queryRecurrenceBuilder.append(" CASE ");
        // A missing or empty priority sorts as if it were 'H'; goal, name and id then break ties,
        // in that order.
        queryRecurrenceBuilder.append(" WHEN a.priority IS NULL THEN 'H' ");
        queryRecurrenceBuilder.append(" WHEN a.priority = '' THEN 'H' ");
        queryRecurrenceBuilder.append("  ELSE a.priority END ");
        queryRecurrenceBuilder.append(",").append(" a.goal_id, a.name, a._id");

        // Eight bind values fill, in text order, the four placeholder pairs: the done join, the
        // unrecurring planned window, the once or not-set planned window, and the today-type done
        // window. All four pairs are the same day bounds, but the count must stay at eight.
        Cursor cursor = db.rawQuery(queryRecurrenceBuilder.toString(), new String[]{startDate, endDate,
                startDate, endDate, startDate, endDate, startDate, endDate});

        return cursor;
    }

    /**
     * Each loadSortedActionsKindN wrapper fixes the square id to its number N and otherwise
     * delegates unchanged to loadSortedActions.
     */
    public static ArrayList loadSortedActionsKind2(ActionFilter actionFilter, Comparator comparator, SQLiteDatabase db) {
        return loadSortedActions(2, actionFilter, comparator, db);
    }

    public static ArrayList loadSortedActionsKind1(ActionFilter actionFilter, Comparator comparator, SQLiteDatabase db) {
        return loadSortedActions(1, actionFilter, comparator, db);
    }

    public static ArrayList loadSortedActionsKind4(ActionFilter actionFilter, Comparator comparator, SQLiteDatabase db) {
        return loadSortedActions(4, actionFilter, comparator, db);
    }

    public static ArrayList loadSortedActionsKind3(ActionFilter actionFilter, Comparator comparator, SQLiteDatabase db) {
        return loadSortedActions(3, actionFilter, comparator, db);
    }

    /**
     * Returns the planned times between two instants as java.util.Date values. The bounds are
     * formatted with the same fixed-width yyyyMMddHHmmss pattern as the stored text, so the text
     * BETWEEN comparison follows time order. Each stored value is parsed back in the default time
     * zone, and a value that does not fit the pattern makes DateTime.parse throw
     * IllegalArgumentException.
     */
    public static List getPlannedDatesBetween(SQLiteDatabase db, DateTime startDate, DateTime endDate) {
        Cursor plannedDates = db.rawQuery("SELECT a.planned_time FROM action a "
                + "WHERE a.planned_time BETWEEN ? AND ?",
                new String[]{startDate.toString("yyyyMMddHHmmss"),
                        endDate.toString("yyyyMMddHHmmss")});

        List result = new ArrayList();
        if (plannedDates.moveToFirst()) {
            int plannedTimeIdx = plannedDates.getColumnIndex("planned_time");
            // The formatter is built once, before the loop, instead of once for each row.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmss");
            do {
                String timeStr = plannedDates.getString(plannedTimeIdx);
                DateTime dateTime = DateTime.parse(timeStr, formatter);
                result.add(dateTime.toDate());
            } while (plannedDates.moveToNext());
        }
        plannedDates.close();

        return result;
    }
}
