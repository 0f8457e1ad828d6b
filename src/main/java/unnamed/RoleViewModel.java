/*
 * Loads one role from SQLite into a RoleLoadResult and publishes it through roleState, whose
 * read-only view is roleLiveData. The constructor does the first load and registers an observer on
 * five tables. Each notification, and each successful addGoal or updateRole, calls reloadRole to
 * rebuild the whole result. buildRole reads the role, queries per-goal action counts, splits goals
 * into open and reached, and sums this week's progress by feeding seven daily cursors through
 * accumulateProgress. onCleared unregisters every observer kept in savedStates.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Holds a role with its goal summaries and weekly progress, reloaded whenever one of the
 * observed tables changes.
 */
public final class RoleViewModel extends ViewModel {
    public final DbAdapter dbHelper;
    public final Context context;
    public final long roleId;
    public final NotesFlow roleLiveData;
    public final MutableStateFlow roleState;
    /**
     * Pairs of table name and the value registerObserver returned, kept so onCleared can
     * unregister each one.
     */
    public final List savedStates;

    public RoleViewModel(long roleId, DbAdapter dbHelper, Context context) {
        super();
        this.roleId = roleId;
        this.dbHelper = dbHelper;
        this.context = context;
        this.savedStates = new ArrayList();
        // The first load runs inside the constructor on the calling thread.
        MutableStateFlow initialState = StateFlowKt.MutableStateFlow(this.loadRoleResult());
        this.roleState = initialState;
        this.roleLiveData = FlowKt.asStateFlow(initialState);
        // Reload the role whenever one of these tables changes
        List roleTables = CollectionsKt.listOf(new String[]{"role", "goal", "action", "done_recurrence", "settings"});
        Iterator iterator = roleTables.iterator();
        while (iterator.hasNext()) {
            String table = (String) iterator.next();
            // The callback rebuilds the whole role no matter which table changed.
            ChangeNotifier.ParamValue value = this.dbHelper.registerObserver(table, () -> reloadRole());
            this.savedStates.add(TuplesKt.to(table, value));
        }
    }

    private final List queryGoalSummaries() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only top-level actions count: parent_id null or <= 0. The LEFT JOIN keeps goals with no
        // actions, so count gives 0 for them and coalesce turns their null sums into 0. An action
        // is completed when done > 0 and open when done is null or <= 0, so completed plus open
        // equals total.
        Cursor cursor = db.rawQuery("SELECT\n    g._id AS goalId,\n    g.name AS goalTitle,\n    g.reached AS goalReached,\n    count(a._id) AS totalActions,\n    coalesce(sum(case when a.done > 0 then 1 else 0 end), 0) AS completedActions,\n    coalesce(sum(case when a._id IS NOT NULL AND (a.done IS NULL OR a.done <= 0) then 1 else 0 end), 0) AS openActions\nFROM goal g\nLEFT JOIN action a\n    ON a.goal_id = g._id\n    AND (a.parent_id IS NULL OR a.parent_id <= 0)\nWHERE g.role_id = ?\nGROUP BY g._id, g.name, g.reached, g.position\nORDER BY g.position, g.name COLLATE NOCASE", new String[]{String.valueOf(this.roleId)});
        List goals;
        try {
            goals = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    long goalId = cursor.getLong(cursor.getColumnIndexOrThrow("goalId"));
                    String n = cursor.getString(cursor.getColumnIndexOrThrow("goalTitle"));
                    // A null title becomes an empty string.
                    String goalTitle = n == null ? "" : n;
                    boolean goalReached = cursor.getInt(cursor.getColumnIndexOrThrow("goalReached")) > 0;
                    int openActions = cursor.getInt(cursor.getColumnIndexOrThrow("openActions"));
                    int completedActions = cursor.getInt(cursor.getColumnIndexOrThrow("completedActions"));
                    int totalActions = cursor.getInt(cursor.getColumnIndexOrThrow("totalActions"));
                    GoalSummary goalSummary = new GoalSummary(goalId, goalTitle, goalReached, openActions, completedActions, totalActions);
                    goals.add(goalSummary);
                } while (cursor.moveToNext());
            }
        }
        catch (Throwable throwable) {
            try {
                throw throwable;
            }
            finally {
                CloseableKt.closeFinally(cursor, throwable);
            }
        }
        // Closes the cursor on the success path; the catch block closes it itself before
        // rethrowing.
        CloseableKt.closeFinally(cursor, null);
        return goals;
    }

    private final void reloadRole() {
        // roleLiveData views the same flow, so its collectors see the new value.
        this.roleState.setValue(this.loadRoleResult());
    }

    @Override
    public void onCleared() {
        // Each observer is removed with the same value registerObserver returned, before the
        // superclass clears.
        for (Object item : this.savedStates) {
            Pair pair = (Pair) item;
            String table = (String) pair.component1();
            ChangeNotifier.ParamValue value = (ChangeNotifier.ParamValue) pair.component2();
            this.dbHelper.unregisterObserver(table, value);
        }
        super.onCleared();
    }

    /**
     * Adds one to total for each row whose goalId is in goalIds, and one to done when that row
     * counts as done. Rows with a null or foreign goalId are skipped. If the goalId or done column
     * is missing, or the cursor is empty, progress comes back unchanged.
     */
    public final CountsDay accumulateProgress(Cursor cursor, Set goalIds, CountsDay progress) {
        int goalIdIndex = cursor.getColumnIndex("goalId");
        int doneIndex = cursor.getColumnIndex("done");
        int recTypeIndex = cursor.getColumnIndex("recTypeId");
        int doneDayIndex = cursor.getColumnIndex("doneDay");
        if (goalIdIndex >= 0 && doneIndex >= 0 && cursor.moveToFirst()) {
            do {
                if (!cursor.isNull(goalIdIndex) && goalIds.contains(cursor.getLong(goalIdIndex))) {
                    int recType;
                    // A null recurrence type is treated as NOT_SET.
                    if (cursor.isNull(recTypeIndex)) {
                        recType = RecurrenceType.NOT_SET.getId();
                    } else {
                        recType = cursor.getInt(recTypeIndex);
                    }
                    int done = 0;
                    // Recurring actions count as done when they have a done day set
                    if (recType > RecurrenceType.ONCE.getId() && recType != RecurrenceType.TODAY.getId()) {
                        if (doneDayIndex >= 0) {
                            String doneDay = cursor.getString(doneDayIndex);
                            if (doneDay != null && !StringsKt.isBlank(doneDay)) {
                                done = 1;
                            }
                        }
                    } else if (cursor.getInt(doneIndex) > 0) {
                        done = 1;
                    }
                    progress = progress.copy(progress.getDone() + done, progress.getTotal() + 1);
                }
            } while (cursor.moveToNext());
        }
        return progress;
    }

    public final long addGoal(String name) {
        // Whitespace is trimmed, and a blank name returns -1 without touching the database.
        String trimmed = StringsKt.trim(name).toString();
        if (StringsKt.isBlank(trimmed)) {
            return -1L;
        }
        GoalRepository goalRepository = GoalRepository.INSTANCE;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long result = goalRepository.insertGoal(db, this.roleId, trimmed);
        // Only a positive insert result triggers a reload; the result is returned either way.
        if (result > 0L) {
            this.reloadRole();
        }
        return result;
    }

    public final NotesFlow getRoleLiveData() {
        return this.roleLiveData;
    }

    public final RoleLoadResult loadRoleResult() {
        Object result;
        // Any throwable from buildRole, database errors included, is caught here rather than
        // escaping the constructor or an observer callback.
        try {
            result = Result.create(this.buildRole());
        }
        catch (Throwable throwable) {
            result = Result.create(ResultKt.createFailure(throwable));
        }
        // A failure becomes an error result with a fixed message, and the exception itself is
        // dropped.
        if (Result.exceptionOrNull(result) != null) {
            result = new RoleLoadResult(null, "Couldn't load role.", 1, null);
        }
        return (RoleLoadResult) result;
    }

    public final RoleLoadResult buildRole() {
        RoleDao roleDao = RoleDao.INSTANCE;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        RoleItem role = roleDao.getRole(this.roleId, db);
        String roleName = role.getName();
        // A null or blank role name is treated as a missing role.
        if (roleName == null || StringsKt.isBlank(roleName)) {
            return new RoleLoadResult(null, "Role not found.", 1, null);
        }
        List goals = this.queryGoalSummaries();
        // Goal ids are gathered into a set so that accumulateProgress can test each row's
        // membership.
        Collection goalIdList = new ArrayList(IterablesKt.collectionSizeOrDefault(goals, 10));
        for (Object item : goals) {
            GoalSummary goal = (GoalSummary) item;
            goalIdList.add(goal.getGoalId());
        }
        Set goalIds = CollectionUtils.toSet(goalIdList);
        CountsDay progress = this.computeWeekProgress(goalIds);
        long id = role.getId();
        String name = role.getName();
        if (name == null) {
            name = "";
        }
        String description = role.getDescription();
        int done = progress.getDone();
        int total = progress.getTotal();
        // Both lists keep the query order: goal position, then name without case.
        List openGoals = new ArrayList();
        Iterator iterator = goals.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            GoalSummary goal = (GoalSummary) element;
            if (goal.isReached()) continue;
            openGoals.add(element);
        }
        List reachedGoals = new ArrayList();
        iterator = goals.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            GoalSummary goal = (GoalSummary) element;
            if (!goal.isReached()) continue;
            reachedGoals.add(element);
        }
        RoleData roleData = new RoleData(id, name, description, done, total, openGoals, reachedGoals);
        return new RoleLoadResult(roleData, null, 2, null);
    }

    /** Counts done and total actions of the given goals over the seven days of the current week. */
    public final CountsDay computeWeekProgress(Set goalIds) {
        CountsDay progress = new CountsDay(0, 0, 3, null);
        DateTime now = DateTime.now();
        // WeekUtils derives the week start from now and dbHelper, and the seven days then run from
        // that start.
        DateTime weekStart = WeekUtils.INSTANCE.getWeekStart(now, this.dbHelper);
        LocalDate today = now.toLocalDate();
        for (int i = 0; i < 7; i++) {
            DateTime day = weekStart.plusDays(i);
            // The fifth argument is true only for today's date. Each day gets its own cursor,
            // while one running progress value threads through all seven.
            Cursor cursor = ActionQueries.queryDayActions(this.dbHelper.getWritableDatabase(), DateUtils.dayOfWeek(day), day.getDayOfMonth(), day, Intrinsics.areEqual(day.toLocalDate(), today), -1);
            try {
                progress = this.accumulateProgress(cursor, goalIds, progress);
            }
            catch (Throwable throwable) {
                try {
                    throw throwable;
                }
                finally {
                    CloseableKt.closeFinally(cursor, throwable);
                }
            }
            // Closes the cursor on the success path; the catch block closes it before rethrowing.
            CloseableKt.closeFinally(cursor, null);
        }
        return progress;
    }

    public final void refresh() {
        this.reloadRole();
    }

    /**
     * Returns false for a blank name or when no row changes, and reloads only after a successful
     * update.
     */
    public final boolean updateRole(String value) {
        String trimmed = StringsKt.trim(value).toString();
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        RoleDao roleDao = RoleDao.INSTANCE;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (roleDao.updateRole(db, this.roleId, trimmed) > 0) {
            this.reloadRole();
            return true;
        }
        return false;
    }

    /**
     * Builds RoleViewModel instances from the stored role id, database adapter and context.
     */
    public static final class RoleViewModelFactory
    implements androidx.lifecycle.x.c {
        public final DbAdapter dbHelper;
        public final Context context;
        public final long roleId;

        public RoleViewModelFactory(long roleId, DbAdapter dbHelper, Context context) {
            this.roleId = roleId;
            this.dbHelper = dbHelper;
            this.context = context;
        }

        @Override
        public ViewModel b(Class modelClass) {
            // modelClass is ignored; a RoleViewModel is returned for every request.
            return new RoleViewModel(this.roleId, this.dbHelper, this.context);
        }
    }
}
