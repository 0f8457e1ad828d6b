/*
 * Backs an action detail screen by reading one action, with its goal, role, recurrence, reminder
 * and the open goals, into an ActionDetailUiState published through a state flow. The constructor
 * loads the first state synchronously and registers table listeners, and onCleared unregisters
 * them. Each mutating method writes through DbAdapter or a query helper, checks the affected count
 * or id, and on success refreshes the home-screen widgets and republishes by rerunning the full
 * load. Methods that need the current action read it from the last published state, so a failed
 * load makes them do nothing or fall back. The selected day in timeMillis drives the done check
 * for repeating actions and the fallback date.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.ViewModelProvider;

import com.dravinix.sevenhabits.data.NotDoneActionsExistException;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.base.BaseDateTime;

/** Loads, mutates, and publishes an action detail form. */
public final class ActionViewModel extends ViewModel {
    public static final int STABILITY = 8;

    /**
     * Row id of the single action this model reads and writes; every query is filtered by it.
     */
    public final long actionId;
    /**
     * Epoch millis of the selected day; it sets the day window in isDoneToday and is the fallback
     * date in getEffectiveDate.
     */
    public final long timeMillis;
    public final DbAdapter dbHelper;
    public final Context context;
    /**
     * Writable holder of the current state; only publishState and the constructor set it, and
     * stateFlow is its read-only view.
     */
    public final MutableStateFlow stateLiveData;
    public final NotesFlow stateFlow;
    /**
     * Pairs of table name and listener registration, kept so onCleared can hand each registration
     * back to the same table.
     */
    public final List observers = new ArrayList();

    public ActionViewModel(long actionId, long timeMillis, DbAdapter dbHelper, Context context) {
        this.actionId = actionId;
        this.timeMillis = timeMillis;
        this.dbHelper = dbHelper;
        this.context = context;
        // The first load runs here on the constructing thread, so the flow always holds a value,
        // either a loaded action or an error message.
        stateLiveData = MutableStateFactory.of(loadActionSafe());
        stateFlow = FlowConversionsKt.asStateFlow(stateLiveData);
        // Reload the state whenever one of the tables behind it changes.
        for (String tableName : CollectionsKt.listOf(
            "action", "done_recurrence", "recurrence", "reminder")) {
            // Each registration's listener reruns the full load, so a change to any of the four
            // tables rebuilds the whole state.
            observers.add(Pairs.of(
                tableName,
                dbHelper.registerListener(tableName, () -> publishState())
            ));
        }
    }

    public final NotesFlow getState() {
        return stateFlow;
    }

    @Override
    public void onCleared() {
        // Listeners must be removed here, or DbAdapter would keep calling publishState on a
        // cleared model.
        for (ValuePair observer : (List<ValuePair>) observers) {
            String tableName = (String) observer.first();
            TableObserver.Registration registration = (TableObserver.Registration) observer.second();
            dbHelper.unregisterListener(tableName, registration);
        }
        super.onCleared();
    }

    /**
     * Any exception thrown while loading, including a bad column or a missing reminder object,
     * becomes an error state with the message "Couldn't load action." instead of reaching the
     * caller.
     */
    public final ActionDetailUiState loadActionSafe() {
        Object result;
        try {
            KResult.KResultCompanion companion = KResult.Companion;
            result = KResult.constructor_impl(loadAction());
        } catch (Throwable e) {
            KResult.KResultCompanion companion2 = KResult.Companion;
            result = KResult.constructor_impl(ResultsKt.createFailure(e));
        }
        return KResult.exceptionOrNull(result) != null
            ? new ActionDetailUiState(null, null, "Couldn't load action.", 3, null)
            : (ActionDetailUiState) result;
    }

    public final ActionDetailUiState loadAction() {
        // LEFT JOINs keep the action row when it has no goal, or its goal has no role; goalName,
        // roleId and roleName then come back NULL.
        Cursor cursor = dbHelper.getDatabase().rawQuery(
            "SELECT\n" +
            "    a._id,\n" +
            "    a.name,\n" +
            "    a.details,\n" +
            "    a.done,\n" +
            "    a.priority,\n" +
            "    a.week_day,\n" +
            "    a.planned_time,\n" +
            "    a.goal_id,\n" +
            "    g.name AS goalName,\n" +
            "    r._id AS roleId,\n" +
            "    r.name AS roleName\n" +
            "FROM action a\n" +
            "LEFT JOIN goal g\n" +
            "    ON a.goal_id = g._id\n" +
            "LEFT JOIN role r\n" +
            "    ON g.role_id = r._id\n" +
            "WHERE a._id = ?",
            new String[]{String.valueOf(actionId)}
        );
        Cursor it = cursor;
        ActionDetailUiState uiState;
        try {
            if (it.moveToFirst()) {
                uiState = new ActionDetailUiState(readAction(it), loadGoals(), null, 4, null);
            } else {
                // No row for actionId, for example after the action is deleted, gives an error
                // state instead of an exception.
                uiState = new ActionDetailUiState(null, null, "Action not found.", 3, null);
            }
        } catch (Throwable e) {
            // The cursor is closed on both paths: here with the thrown error before it propagates,
            // and below with null after success.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return uiState;
    }

    /**
     * Builds the item from the current cursor row, which must come from loadAction's query, since
     * the goalName, roleId and roleName aliases exist only there.
     */
    public final ActionItem readAction(Cursor cursor) {
        int weekDay = cursor.getInt(cursor.getColumnIndexOrThrow("week_day"));
        String dueDate = cursor.getString(cursor.getColumnIndexOrThrow("planned_time"));
        // Recurrence lives in its own table and is looked up by action id; no row means NOT_SET.
        Recurrence recurrence = new RecurrenceDao(Objects.requireNonNull(dbHelper.getDatabase())).getRecurrence(actionId);
        int recurrenceType = recurrence != null ? recurrence.type : RecurrenceType.NOT_SET.getCode();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String details = cursor.getString(cursor.getColumnIndexOrThrow("details"));
        // The stored done column alone is not enough for repeating actions, so isDoneToday decides
        // per recurrence type.
        boolean done = isDoneToday(cursor.getInt(cursor.getColumnIndexOrThrow("done")) > 0, recurrenceType);
        String priority = cursor.getString(cursor.getColumnIndexOrThrow("priority"));
        return new ActionItem(
            id,
            name == null ? "" : name,
            details == null ? "" : details,
            done,
            priority != null && !StringsKt.isBlank(priority) ? priority : null,
            formatDueText(dueDate, weekDay),
            weekDay,
            dueDate,
            getOptionalLong(cursor, "goal_id"),
            cursor.getString(cursor.getColumnIndexOrThrow("goalName")),
            getOptionalLong(cursor, "roleId"),
            cursor.getString(cursor.getColumnIndexOrThrow("roleName")),
            reminderText(),
            recurrenceType,
            recurrenceLabel(recurrenceType)
        );
    }

    /**
     * Returns the stored flag for NOT_SET, ONCE, any code at or below ONCE, and TODAY. For other
     * types it counts done_recurrence rows whose day lies between the formatted start and end of
     * the selected day; one or more means done.
     */
    public final boolean isDoneToday(boolean doneFlag, int recurrenceType) {
        if (recurrenceType <= RecurrenceType.ONCE.getCode() || recurrenceType == RecurrenceType.TODAY.getCode()) {
            return doneFlag;
        }
        // Repeating actions count as done only if done within the selected day.
        DateTime selectedTime = new DateTime(timeMillis);
        Cursor cursor = dbHelper.getDatabase().rawQuery(
            "SELECT count(*)\n" +
            "FROM done_recurrence\n" +
            "WHERE action_id = ?\n" +
            "  AND day BETWEEN ? AND ?",
            new String[]{
                String.valueOf(actionId),
                DateFormats.formatDate(DateFormats.startOfDay(selectedTime)),
                DateFormats.formatDate(DateFormats.endOfDay(selectedTime))
            }
        );
        Cursor it = cursor;
        boolean doneInRange;
        try {
            doneInRange = it.moveToFirst() && it.getInt(0) > 0;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return doneInRange;
    }

    /**
     * Separates SQL NULL from zero, which Cursor.getLong alone would return for a NULL column.
     */
    public final Long getOptionalLong(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Lists goals not yet reached, with reached NULL or at most 0, for the goal picker. Goals
     * without a role sort last, then by role name and goal name ignoring case; no matching goals
     * gives an empty list.
     */
    public final List loadGoals() {
        Cursor cursor = dbHelper.getDatabase().rawQuery(
            "SELECT\n" +
            "    g._id AS goalId,\n" +
            "    g.name AS goalName,\n" +
            "    r.name AS roleName\n" +
            "FROM goal g\n" +
            "LEFT JOIN role r\n" +
            "    ON g.role_id = r._id\n" +
            "WHERE g.reached IS NULL OR g.reached <= 0\n" +
            "ORDER BY\n" +
            "    CASE WHEN r.name IS NULL THEN 1 ELSE 0 END,\n" +
            "    r.name COLLATE NOCASE,\n" +
            "    g.name COLLATE NOCASE",
            null
        );
        Cursor it = cursor;
        ArrayList list;
        try {
            list = new ArrayList();
            if (it.moveToFirst()) {
                do {
                    String goalName = it.getString(it.getColumnIndexOrThrow("goalName"));
                    list.add(new GoalOption(
                        it.getLong(it.getColumnIndexOrThrow("goalId")),
                        goalName == null ? "" : goalName,
                        it.getString(it.getColumnIndexOrThrow("roleName"))
                    ));
                } while (it.moveToNext());
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return list;
    }

    /**
     * Inserts a new action from this action's row and returns the new id, or -1 when the source
     * row is not found. Name gets the "Copy of: " prefix and done is reset to 0. goal_id, priority
     * and planned_time are put only when non-null, so NULLs are left out of the insert.
     */
    public final long copyAction() {
        Cursor cursor = dbHelper.getDatabase().query(
            "action",
            null,
            "_id = ?",
            new String[]{String.valueOf(actionId)},
            null,
            null,
            null
        );
        Cursor it = cursor;
        long repeat = -1L;
        Long goalId;
        try {
            if (it.moveToFirst()) {
                ContentValues values = new ContentValues();
                String name = it.getString(it.getColumnIndexOrThrow("name"));
                values.put("name", "Copy of: " + (name == null ? "" : name));
                String details = it.getString(it.getColumnIndexOrThrow("details"));
                values.put("details", details != null ? details : "");
                values.put("square_id", it.getInt(it.getColumnIndexOrThrow("square_id")));
                values.put("done", 0);
                values.put("type", it.getInt(it.getColumnIndexOrThrow("type")));
                values.put("week_day", it.getInt(it.getColumnIndexOrThrow("week_day")));
                goalId = getOptionalLong(it, "goal_id");
                if (goalId != null) {
                    values.put("goal_id", goalId);
                }
                String priority = it.getString(it.getColumnIndexOrThrow("priority"));
                if (priority != null) {
                    values.put("priority", priority);
                }
                String plannedTime = it.getString(it.getColumnIndexOrThrow("planned_time"));
                if (plannedTime != null) {
                    values.put("planned_time", plannedTime);
                }
                repeat = ActionQueries.insertActionValues(dbHelper.getDatabase(), values);
                // Widgets are refreshed only when the insert produced a positive id; the state is
                // not republished because this model still shows the source action.
                if (repeat > 0L) {
                    notifyWidgets();
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return repeat;
    }

    /**
     * Flips the done state of the action in the last published state; returns false when none is
     * loaded or no row changed.
     */
    public final boolean toggleSetting() {
        ActionDetailUiState state = (ActionDetailUiState) stateFlow.getValue();
        ActionItem item = state.getAction();
        if (item == null) {
            return false;
        }
        int changed = ActionQueries.setActionDone(actionId, !item.isDone(), timeMillis, dbHelper.getDatabase());
        if (changed <= 0) {
            return false;
        }
        // The context must be the MyApplication instance, or this cast throws.
        MyApplication app = (MyApplication) context;
        // The counter goes down when the action was done before the toggle and up when it was not.
        if (item.isDone()) {
            app.decrementCounts();
        } else {
            app.incrementCounts();
        }
        notifyWidgets();
        publishState();
        return true;
    }

    /**
     * Stores a new recurrence type anchored on getEffectiveDate. WEEKLY stores that date's weekday
     * index and MONTHLY its day of month; other types store -1 for both. For example, MONTHLY with
     * an effective date on the 15th stores monthDay 15.
     */
    public final boolean updateRecurrenceType(RecurrenceType type) {
        LocalDate localDate = getEffectiveDate();
        RecurrenceDao recurrenceDao = new RecurrenceDao(Objects.requireNonNull(dbHelper.getDatabase()));
        Recurrence recurrence = recurrenceDao.getRecurrence(actionId);
        int previousDateType = recurrence != null ? recurrence.type : RecurrenceType.NOT_SET.getCode();
        int weekday = -1;
        if (type == RecurrenceType.WEEKLY) {
            weekday = WeekdayLabelHelper.getDayOfWeekIndex(localDate.toDateTimeAtCurrentTime());
        }
        int monthDay = -1;
        if (type == RecurrenceType.MONTHLY) {
            monthDay = localDate.getDayOfMonth();
        }
        long set = RecurrenceQueries.setRecurrence(
            recurrenceDao,
            actionId,
            type,
            weekday,
            monthDay,
            false,
            null,
            0,
            112,
            null
        );
        // Analytics and the republish happen only when the recurrence write reports a positive
        // result.
        if (set > 0L) {
            RecurrenceAnalytics.trackRecurrenceChangeDefaults(
                RecurrenceAnalytics.INSTANCE,
                context,
                "v2",
                previousDateType,
                type,
                null,
                monthDay,
                0,
                80,
                null
            );
        }
        if (set > 0L) {
            publishState();
        }
        return set > 0L;
    }

    /**
     * Both home-screen widgets show action data, so every change that alters an action's text,
     * done state, goal or date calls this.
     */
    public final void notifyWidgets() {
        TodayActionsAppWidgetProvider.refresh(context);
        FirstThingsFirstWidgetProvider.refresh(context);
    }

    /**
     * A non-blank planned time is parsed and shown as weekday name, short month and day. If
     * parsing fails the result is null, with no fallback to weekDay. Without a planned time, a
     * weekDay above 0 gives its weekday label, and 0 or below gives null.
     */
    public final String formatDueText(String plannedTime, int weekDay) {
        if (plannedTime != null && !StringsKt.isBlank(plannedTime)) {
            Object result;
            try {
                KResult.KResultCompanion companion = KResult.Companion;
                result = KResult.constructor_impl(DateFormats.parseDate(plannedTime).toString("EEEE, MMM dd "));
            } catch (Throwable e) {
                KResult.KResultCompanion companion2 = KResult.Companion;
                result = KResult.constructor_impl(ResultsKt.createFailure(e));
            }
            return (String) (!KResult.isFailure(result) ? result : null);
        }
        if (weekDay > 0) {
            return new WeekdayLabelHelper(context).getWeekdayLabel(weekDay);
        }
        return null;
    }

    /**
     * On a positive delete count the scheduled alarm is cancelled and any shown notification
     * dismissed; the state is republished to show "No reminder".
     */
    public final boolean removeReminder() {
        SQLiteDatabase database = dbHelper.getDatabase();
        if (ReminderQueries.deleteReminder(new ReminderDao(database), 0L, actionId, 1, null) > 0) {
            ReminderScheduler.INSTANCE.cancel(context, actionId);
            ReminderNotifications.INSTANCE.dismiss(context, actionId);
            publishState();
            return true;
        }
        return false;
    }

    /**
     * DbAdapter throws NotDoneActionsExistException when open sub-actions block the delete, and
     * that maps to HasOpenSubActions. On success the reminder alarm and notification go too, and
     * widgets refresh.
     */
    public final DeleteResult deleteAction(boolean cascade) {
        try {
            if (dbHelper.deleteAction(actionId, cascade) > 0) {
                ReminderScheduler.INSTANCE.cancel(context, actionId);
                ReminderNotifications.INSTANCE.dismiss(context, actionId);
                notifyWidgets();
                return DeleteResult.Deleted;
            }
            return DeleteResult.Failed;
        } catch (NotDoneActionsExistException e) {
            return DeleteResult.HasOpenSubActions;
        }
    }

    /**
     * Replaces the action's goal; the republish reloads the goal and role names shown with it.
     */
    public final boolean setGoal(long goalId) {
        boolean updated = dbHelper.updateActionGoal(actionId, goalId, false) > 0;
        if (updated) {
            notifyWidgets();
            publishState();
        }
        return updated;
    }

    /**
     * Maps a stored recurrence code to its label; a code with no RecurrenceType gives "Not set".
     */
    public final String recurrenceLabel(int code) {
        RecurrenceType type = RecurrenceType.fromCode(code);
        if (type == null) {
            return "Not set";
        }
        switch (type) {
            case WEEKLY:
                return "Once a week";
            case MONTHLY:
                return "Once a month";
            case NOT_SET:
                return "Not set";
            case ONCE:
                return "Once";
            case DAILY:
                return "Once a day";
            case TODAY:
                return "Once until done";
            case WEEKDAY:
                return "Every weekday";
            case WEEKEND:
                return "Every weekend day";
            case SELECT_WEEKDAY:
                return "Selected weekdays";
            default:
                WhenBranches.fail();
                return null;
        }
    }

    /**
     * Reruns the full safe load and pushes it to the flow; every successful mutation and every
     * table listener ends here.
     */
    public final void publishState() {
        stateLiveData.setValue(loadActionSafe());
    }

    /**
     * getByActionId returns an object even without a reminder; an id of 0 or below means none.
     * Recurring reminders show only the time of day, one-off reminders the full date and time, and
     * a reminder without a time shows "Reminder set".
     */
    public final String reminderText() {
        Reminder reminder = new ReminderDao(Objects.requireNonNull(dbHelper.getDatabase())).getByActionId(actionId);
        AbstractDateTime time = reminder.getTime();
        if (reminder.getId() <= 0L) {
            return "No reminder";
        }
        if (reminder.isRecurring() && time != null) {
            return "On recurrence days at " + time.toString("HH:mm");
        }
        if (time != null) {
            return time.toString("MMM dd, yyyy, HH:mm");
        }
        return "Reminder set";
    }

    /**
     * Rejects a blank name with false. The name is trimmed before storing, and details are stored
     * exactly as passed.
     */
    public final boolean saveNameAndDetails(String name, String details) {
        if (StringsKt.isBlank(name)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("name", StringsKt.trim(name).toString());
        values.put("details", details);
        if (ActionQueries.updateActionValues(actionId, values, dbHelper.getDatabase()) > 0) {
            notifyWidgets();
            publishState();
            return true;
        }
        return false;
    }

    /**
     * Saves the reminder time, then schedules it. Recurring reminders are scheduled by action id
     * alone; one-off reminders need the loaded action's id, name and details. Returns null when
     * the write fails, or when no action is loaded for a one-off reminder, though the row is still
     * saved.
     */
    public final ScheduledReminder setReminderTime(LocalDate date, int hour, int minute, boolean recurring) {
        ReminderDao reminderDao = new ReminderDao(Objects.requireNonNull(dbHelper.getDatabase()));
        Reminder reminder = reminderDao.getByActionId(actionId);
        long reminderId = reminder.getId();
        ScheduledReminder scheduled = null;
        // Update the existing reminder, or insert one when the action has none yet.
        if (reminderId > 0L
                ? reminderDao.updateReminder(reminder.getId(), date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), hour, minute, recurring ? 1 : 0) > 0L
                : reminderDao.insertReminder(actionId, date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), hour, minute, recurring ? 1 : 0) > 0L) {
            if (recurring) {
                scheduled = RecurringReminderScheduler.INSTANCE.schedule(context, actionId);
            } else {
                // Only hour and minute replace the current time, so seconds and millis of the
                // moment of the call carry over; hour 9, minute 30 at 14:05:42 gives 09:30:42 on
                // the given date.
                BaseDateTime time = date.toDateTimeAtCurrentTime().withHourOfDay(hour).withMinuteOfHour(minute);
                ActionItem item = ((ActionDetailUiState) stateFlow.getValue()).getAction();
                if (item != null) {
                    scheduled = ReminderScheduler.INSTANCE.schedule(context, time.getMillis(), item.getId(), item.getName(), item.getDetails());
                }
            }
            publishState();
        }
        return scheduled;
    }

    /**
     * Gives the loaded action's planned date, or the selected day from timeMillis when no action
     * is loaded, the planned time is blank or it does not parse.
     */
    public final LocalDate getEffectiveDate() {
        ActionItem item = ((ActionDetailUiState) stateFlow.getValue()).getAction();
        String plannedTime;
        if (item != null) {
            plannedTime = item.getPlannedTime();
        } else {
            plannedTime = null;
        }
        if (plannedTime != null && !StringsKt.isBlank(plannedTime)) {
            Object parsed;
            try {
                KResult.KResultCompanion companion = KResult.Companion;
                parsed = KResult.constructor_impl(DateFormats.parseDate(plannedTime));
            } catch (Throwable e) {
                KResult.KResultCompanion companion2 = KResult.Companion;
                parsed = KResult.constructor_impl(ResultsKt.createFailure(e));
            }
            LocalDate fallback = new DateTime(timeMillis).toLocalDate();
            if (KResult.isFailure(parsed)) {
                parsed = fallback;
            }
            return (LocalDate) parsed;
        }
        return new DateTime(timeMillis).toLocalDate();
    }

    /**
     * A null date clears the planned date by passing -1 for year, month and day, and then resets
     * week_day to 0, so formatDueText shows no due text. A non-null date leaves week_day as it is.
     */
    public final boolean setPlannedDate(LocalDate date) {
        long actionId = this.actionId;
        int updated;
        if (date == null) {
            updated = ActionQueries.updatePlannedDate(actionId, -1, -1, -1, dbHelper.getDatabase());
        } else {
            updated = ActionQueries.updatePlannedDate(actionId, date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), dbHelper.getDatabase());
        }
        if (updated > 0) {
            if (date == null) {
                ActionQueries.updateWeekDay(this.actionId, 0, dbHelper.getDatabase());
            }
            notifyWidgets();
            publishState();
        }
        return updated > 0;
    }

    /**
     * Stores the priority as passed; readAction later shows a blank value as no priority.
     */
    public final boolean setPriority(String priority) {
        if (ActionQueries.updatePriority(actionId, priority, dbHelper.getDatabase()) > 0) {
            notifyWidgets();
            publishState();
            return true;
        }
        return false;
    }

    /**
     * Holds the constructor arguments so the lifecycle library can build the model when the screen
     * first asks for it.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        public static final int STABILITY = 8;

        public final long actionId;
        public final long timeMillis;
        public final DbAdapter dbHelper;
        public final Context context;

        public Factory(long actionId, long timeMillis, DbAdapter dbHelper, Context context) {
            this.actionId = actionId;
            this.timeMillis = timeMillis;
            this.dbHelper = dbHelper;
            this.context = context;
        }

        @Override
        public ViewModel create(KClass modelClass, CreationExtras extras) {
            return ViewModelProvider.Factory.super.create(modelClass, extras);
        }

        @Override
        public ViewModel create(Class modelClass) {
            return new ActionViewModel(actionId, timeMillis, dbHelper, context);
        }

        @Override
        public ViewModel create(Class modelClass, CreationExtras extras) {
            return ViewModelProvider.Factory.super.create(modelClass, extras);
        }
    }
}
