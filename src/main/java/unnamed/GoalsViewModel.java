/*
 * Builds the goals screen state from a SQLite database reached through a DbAdapter and publishes
 * it as a StateFlow. computeState runs loadGoalRows, filters the rows by statusFilter, orders them
 * with sortGoals, groups them into role sections and adds the roles from loadRoles and counts
 * taken over all rows. Every change goes through updateState, which recomputes everything and
 * replaces the flow's value: a table listener firing, a new goal, a different filter, sort order
 * or grouping, or refresh. Listeners for the goal, role and action tables are registered in the
 * constructor and removed in onCleared. ViewModelFactory builds instances from a store and a
 * context.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.action.data.GoalDao;
import app.model.Role;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Loads the goals and shapes them into the list state. */
public final class GoalsViewModel extends ViewModel {
   /**
    * Shared source of the database and of the table change listeners; every query and listener
    * registration here goes through it.
    */
   public final DbAdapter store;
   public final Context context;
   /**
    * One (table name, listener) pair per registered observer, filled in the constructor and walked
    * by onCleared.
    */
   public final List<Pair> observers = new ArrayList<>();
   /**
    * Writable state, set only by the constructor and updateState; stateFlow exposes the same flow
    * read-only.
    */
   public final MutableStateFlow<GoalsUiState> uiState;
   public final StateFlow<GoalsUiState> stateFlow;
   /**
    * The view options are copied into every GoalsUiState so the UI can show which filter, order
    * and grouping produced it. Their initial values are in place before the constructor body runs
    * computeState.
    */
   public GoalFilter statusFilter = GoalFilter.All;
   public SortOrder sortOrder = SortOrder.Role;
   public GroupingMode grouping = GroupingMode.Grouped;

   public GoalsViewModel(DbAdapter store, Context context) {
      super();

      this.store = store;
      this.context = context;
      // Computes the first state synchronously during construction. A load failure here yields the
      // error state rather than throwing.
      this.uiState = StateFlowKt.MutableStateFlow(this.computeState());
      this.stateFlow = FlowKt.asStateFlow(this.uiState);

      // Each table gets its own observer, and the table name is kept paired with its listener so
      // onCleared can unregister exactly what was registered. Any change to goals, roles or actions
      // rebuilds the whole state.
      for(String table : (List<String>) CollectionsKt.listOf(new String[]{"goal", "role", "action"})) {
         // Registration comes after uiState is assigned, because a listener call runs updateState,
         // which writes uiState.
         this.observers.add(new Pair(table, this.store.registerListener(table, () -> reload(this))));
      }

   }

   /**
    * Static entry used by the listener lambdas; it rebuilds the state.
    */
   public static void reload(GoalsViewModel viewModel) {
      viewModel.updateState();
   }

   /**
    * getLong alone would not distinguish a NULL from 0, so isNull is checked first; a column
    * missing from the query throws.
    */
   private final Long getLongOrNull(Cursor cursor, String columnName) {
      int index = cursor.getColumnIndexOrThrow(columnName);
      return cursor.isNull(index) ? null : cursor.getLong(index);
   }

   /**
    * Recomputes the whole state, database queries included, on the calling thread and publishes
    * it.
    */
   private final void updateState() {
      this.uiState.setValue(this.computeState());
   }

   // Removes the table observers.
   @Override
   public void onCleared() {
      // Each pair records the table its listener was registered for, so every listener is removed
      // from that same table.
      for(Pair observer : this.observers) {
         String table = (String)observer.getFirst();
         ChangeNotifier.ParamValue listener = (ChangeNotifier.ParamValue)observer.getSecond();
         this.store.unregisterListener(table, listener);
      }

      super.onCleared();
   }

   /**
    * Trims the name and rejects blank input with -1 before touching the database, e.g. "  " gives
    * -1 while " Run " is stored as "Run". Otherwise it returns GoalDao.insertGoal's id and
    * rebuilds the state only when that id is positive.
    */
   public final long addGoal(long roleId, String name) {
      String trimmed = StringsKt.trim((CharSequence) name).toString();
      if (StringsKt.isBlank(trimmed)) {
         return -1L;
      } else {
                  SQLiteDatabase database = this.store.getDatabase();
         long goalId = GoalDao.insertGoal(database, roleId, trimmed);
         if (goalId > 0L) {
            this.updateState();
         }

         return goalId;
      }
   }

   /**
    * Moves to SortOrder.next() and rebuilds, so repeated calls step through the orders in the
    * sequence next() defines.
    */
   public final void cycleSortOrder() {
      this.sortOrder = this.sortOrder.next();
      this.updateState();
   }

   public final StateFlow<GoalsUiState> getStateFlow() {
      return this.stateFlow;
   }

   public final List<GoalRow> loadGoalRows() {
      // Builds one row per goal with its role and counts over top-level actions only (parent_id
      // NULL or not positive). totalActions counts joined actions, so a goal with none gets 0;
      // completedActions counts done > 0 and openActions the rest, so total = completed + open.
      // Goals without a role get NULL role columns and sort last here, though sortGoals reorders
      // the rows afterward.
      Cursor cursor = this.store.getDatabase().rawQuery("SELECT\n    g._id AS goalId,\n    g.name AS goalTitle,\n    g.reached AS goalReached,\n    g.due_time AS dueTime,\n    r._id AS roleId,\n    r.name AS roleName,\n    count(a._id) AS totalActions,\n    coalesce(sum(case when a.done > 0 then 1 else 0 end), 0) AS completedActions,\n    coalesce(sum(case when a._id IS NOT NULL AND (a.done IS NULL OR a.done <= 0) then 1 else 0 end), 0) AS openActions\nFROM goal g\nLEFT JOIN role r\n    ON g.role_id = r._id\nLEFT JOIN action a\n    ON a.goal_id = g._id\n    AND (a.parent_id IS NULL OR a.parent_id <= 0)\nGROUP BY\n    g._id,\n    g.name,\n    g.reached,\n    g.due_time,\n    r._id,\n    r.name\nORDER BY\n    CASE WHEN r.name IS NULL THEN 1 ELSE 0 END,\n    r.name COLLATE NOCASE,\n    g.name COLLATE NOCASE", null);
      // failure records any error so the finally block can pass it to closeFinally along with the cursor,
      // on both the success and the error path.
      Throwable failure = null;

      try {
         ArrayList<GoalRow> rows = new ArrayList<>();
         // An empty result skips the loop and returns an empty list.
         if (cursor.moveToFirst()) {
            do {
               long goalId = cursor.getLong(cursor.getColumnIndexOrThrow("goalId"));
               String goalTitle = cursor.getString(cursor.getColumnIndexOrThrow("goalTitle"));
               boolean isCompleted = cursor.getInt(cursor.getColumnIndexOrThrow("goalReached")) > 0;
               Long roleId = this.getLongOrNull(cursor, "roleId");
               String roleName = cursor.getString(cursor.getColumnIndexOrThrow("roleName"));
               Long dueTime = this.getLongOrNull(cursor, "dueTime");
               int openActions = cursor.getInt(cursor.getColumnIndexOrThrow("openActions"));
               int completedActions = cursor.getInt(cursor.getColumnIndexOrThrow("completedActions"));
               int totalActions = cursor.getInt(cursor.getColumnIndexOrThrow("totalActions"));
               // NULL titles and role names become empty strings, while roleId and dueTime stay
               // null; a goal with no role has roleId null and roleName "".
               rows.add(new GoalRow(goalId, goalTitle != null ? goalTitle : "", isCompleted, roleId, roleName != null ? roleName : "", dueTime, openActions, completedActions, totalActions));
            } while(cursor.moveToNext());
         }

         return rows;
      } catch (Throwable error) {
         failure = error;
         throw error;
      } finally {
         CloseableKt.closeFinally(cursor, failure);
      }
   }

   public final List<RoleItem> loadRoles() {
      RoleDao dao = RoleDao.INSTANCE;
      SQLiteDatabase database = this.store.getDatabase();
      // Converts every role from RoleDao into a RoleItem in RoleDao's order, mapping a null name
      // to "".
      ArrayList roles = dao.getAllRoles(database);
      ArrayList<RoleItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roles, 10));
      int size = roles.size();
      int index = 0;

      while(index < size) {
         Object item = roles.get(index);
         index++;
         Role role = (Role)item;
         String name = role.getName();
         items.add(new RoleItem(role.getId(), name == null ? "" : name));
      }

      return items;
   }

   public final GoalsUiState buildGoalState() {
      // All rows are loaded every time; filtering and sorting happen in memory, and the counts
      // below use allRows, not the filtered rows.
      List<GoalRow> allRows = this.loadGoalRows();
      List<GoalRow> statusRows;
      // Completed means goalReached > 0 in the row and Active keeps the rest, so Active and
      // Completed split All between them.
      switch (this.statusFilter) {
         case All:
            statusRows = allRows;
            break;
         case Active:
            statusRows = new ArrayList<>();

            for(GoalRow row : allRows) {
               if (!row.isCompleted()) {
                  statusRows.add(row);
               }
            }

            break;
         case Completed:
            statusRows = new ArrayList<>();

            for(GoalRow row : allRows) {
               if (row.isCompleted()) {
                  statusRows.add(row);
               }
            }

            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      List<GoalRow> filteredRows = this.sortGoals(statusRows);
      // LinkedHashMap keeps sections in the order their first goal appears in the sorted list.
      // Sorting by DueDate with role A due day 5, role B day 2 and role A day 9 gives section B
      // first, then A holding both A goals in date order.
      Map<Pair, List<GoalRow>> grouped = new LinkedHashMap<>();

      for(GoalRow row : filteredRows) {
         // The key is the (roleId, roleName) pair, so two rows land in different sections if
         // either part differs.
         Pair groupKey = new Pair(row.roleId(), row.roleName());
         List<GoalRow> group = grouped.get(groupKey);
         if (group == null) {
            group = new ArrayList<>();
            grouped.put(groupKey, group);
         }

         group.add(row);
      }

      ArrayList<GoalSection> finalSections = new ArrayList<>(grouped.size());

      for(Map.Entry<Pair, List<GoalRow>> entry : grouped.entrySet()) {
         Pair groupKey = entry.getKey();
         List<GoalRow> goals = entry.getValue();
         Long roleId = (Long)groupKey.getFirst();
         // Goals without a role get the key "none"; others use their id as text, e.g. role 7 gives
         // "7".
         String sectionKey = roleId != null ? String.valueOf(roleId.longValue()) : "none";
         Long sectionRoleId = (Long)groupKey.getFirst();
         CharSequence title = (CharSequence)groupKey.getSecond();
         // A blank name shows as "No role", also for a role that has an id but an empty name.
         if (StringsKt.isBlank(title)) {
            title = "No role";
         }

         finalSections.add(new GoalSection(sectionKey, sectionRoleId, (String)title, goals));
      }

      List<RoleItem> roles = this.loadRoles();
      // The three counts cover every goal whatever statusFilter is: 5 goals with 2 reached give 5,
      // 3 and 2 even when only the Active rows are listed.
      int totalGoals = allRows.size();
      int activeCount = 0;
      if (!allRows.isEmpty()) {
         for(GoalRow row : allRows) {
            // ++activeCount < 0 can hold only after the int wraps, so throwCountOverflow throws
            // instead of a negative count being reported.
            if (!row.isCompleted() && ++activeCount < 0) {
               CollectionsKt.throwCountOverflow();
            }
         }
      }

      int completedCount = 0;
      if (!allRows.isEmpty()) {
         for(GoalRow row : allRows) {
            if (row.isCompleted() && ++completedCount < 0) {
               CollectionsKt.throwCountOverflow();
            }
         }
      }

      // The last argument is the error message, null on success.
      return new GoalsUiState(finalSections, filteredRows, roles, totalGoals, activeCount, completedCount, this.statusFilter, this.sortOrder, this.grouping, null);
   }

   /**
    * Any failure while loading or shaping, from a database error to a missing column, yields an
    * empty state carrying "Couldn't load goals." and the current options, so callers never see the
    * exception.
    */
   public final GoalsUiState computeState() {
      try {
         return this.buildGoalState();
      } catch (Throwable error) {
         return new GoalsUiState(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0, 0, 0, this.statusFilter, this.sortOrder, this.grouping, "Couldn't load goals.");
      }
   }

   public final void refresh() {
      this.updateState();
   }

   public final void setStatusFilter(GoalFilter filter) {
      // Rebuilding only on an actual change skips a database reload when the same filter is chosen
      // again.
      if (this.statusFilter != filter) {
         this.statusFilter = filter;
         this.updateState();
      }

   }

   public final void setGrouping(GroupingMode mode) {
      // Same change guard as setStatusFilter.
      if (this.grouping != mode) {
         this.grouping = mode;
         this.updateState();
      }

   }

   /**
    * Returns a new sorted list and leaves the input unchanged. Each order wraps a primary
    * comparator in tie-breakers ending with the goal name compared case-insensitively. Because the
    * sort is stable, rows tying on every key keep the SQL order.
    */
   public final List<GoalRow> sortGoals(List<GoalRow> goals) {
      switch (this.sortOrder) {
         case Role: {
            RoleNameComparator byRole = new RoleNameComparator();
            return CollectionsKt.sortedWith(goals, new RoleThenGoalName(byRole));
         }
         case DueDate: {
            DueDateComparator byDueDate = new DueDateComparator();
            return CollectionsKt.sortedWith(goals, new DueDateThenGoalName(byDueDate));
         }
         // Progress order: GoalRow.progress() ascending, then more total actions first, then goal
         // name.
         case Progress: {
            ProgressComparator byProgress = new ProgressComparator();
            ProgressThenActionCount byProgressThenActions = new ProgressThenActionCount(byProgress);
            return CollectionsKt.sortedWith(goals, new ProgressThenGoalName(byProgressThenActions));
         }
         // Most active order: more total actions first, then more open actions first, then goal
         // name.
         case MostActive: {
            MostActiveComparator byActions = new MostActiveComparator();
            MostActiveThenDueDate byActionsThenOpen = new MostActiveThenDueDate(byActions);
            return CollectionsKt.sortedWith(goals, new MostActiveThenGoalName(byActionsThenOpen));
         }
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   public static final class RoleNameComparator implements Comparator<GoalRow> {
      // Blank role names are compared as "zzz", so they come after named roles.
      @Override
      public final int compare(GoalRow a, GoalRow b) {
         String aName = a.roleName();
         // Lowercasing with Locale.ROOT makes the order case-insensitive and independent of the
         // device locale; a role literally named "ZZZ" ties with blank ones.
         String aKey = (StringsKt.isBlank(aName) ? "zzz" : aName).toLowerCase(Locale.ROOT);
         String bName = b.roleName();
         String bKey = (!StringsKt.isBlank(bName) ? bName : "zzz").toLowerCase(Locale.ROOT);
         return ComparisonsKt.compareValues(aKey, bKey);
      }
   }

   public static final class DueDateComparator implements Comparator<GoalRow> {
      // Goals without a due date come last.
      @Override
      public final int compare(GoalRow a, GoalRow b) {
         // A missing due date is compared as Long.MAX_VALUE, so two undated goals tie and fall
         // through to the goal name.
         Long latest = Long.MAX_VALUE;
         Long aDue = a.dueTime();
         Long aKey = aDue == null ? latest : aDue;
         Long bDue = b.dueTime();
         return ComparisonsKt.compareValues(aKey, bDue != null ? bDue : latest);
      }
   }

   public static final class ProgressComparator implements Comparator<GoalRow> {
      @Override
      public final int compare(GoalRow a, GoalRow b) {
         // Ascending, so the least progressed goals come first.
         return ComparisonsKt.compareValues(a.progress(), b.progress());
      }
   }

   public static final class MostActiveComparator implements Comparator<GoalRow> {
      @Override
      public final int compare(GoalRow a, GoalRow b) {
         // The arguments are swapped to sort descending: a goal with 5 actions comes before one
         // with 2.
         return ComparisonsKt.compareValues(b.totalActions(), a.totalActions());
      }
   }

   /**
    * Same pattern as the other ...ThenGoalName classes: the delegate's result is used unless it is
    * 0, and only then are the lowercased goal names compared.
    */
   public static final class RoleThenGoalName implements Comparator<GoalRow> {
      public final Comparator<GoalRow> delegate;

      public RoleThenGoalName(Comparator<GoalRow> delegate) {
         this.delegate = delegate;
      }

      @Override
      public final int compare(GoalRow a, GoalRow b) {
         int rolePart = this.delegate.compare(a, b);
         if (rolePart != 0) {
            return rolePart;
         } else {
            String aName = a.goalName();
            Locale locale = Locale.ROOT;
            String aKey = aName.toLowerCase(locale);
            String bKey = b.goalName().toLowerCase(locale);
            return ComparisonsKt.compareValues(aKey, bKey);
         }
      }
   }

   public static final class DueDateThenGoalName implements Comparator<GoalRow> {
      public final Comparator<GoalRow> delegate;

      public DueDateThenGoalName(Comparator<GoalRow> delegate) {
         this.delegate = delegate;
      }

      @Override
      public final int compare(GoalRow a, GoalRow b) {
         int duePart = this.delegate.compare(a, b);
         if (duePart != 0) {
            return duePart;
         } else {
            String aName = a.goalName();
            Locale locale = Locale.ROOT;
            String aKey = aName.toLowerCase(locale);
            String bKey = b.goalName().toLowerCase(locale);
            return ComparisonsKt.compareValues(aKey, bKey);
         }
      }
   }

   public static final class ProgressThenGoalName implements Comparator<GoalRow> {
      public final Comparator<GoalRow> delegate;

      public ProgressThenGoalName(Comparator<GoalRow> delegate) {
         this.delegate = delegate;
      }

      @Override
      public final int compare(GoalRow a, GoalRow b) {
         int progressPart = this.delegate.compare(a, b);
         if (progressPart != 0) {
            return progressPart;
         } else {
            String aName = a.goalName();
            Locale locale = Locale.ROOT;
            String aKey = aName.toLowerCase(locale);
            String bKey = b.goalName().toLowerCase(locale);
            return ComparisonsKt.compareValues(aKey, bKey);
         }
      }
   }

   public static final class MostActiveThenGoalName implements Comparator<GoalRow> {
      public final Comparator<GoalRow> delegate;

      public MostActiveThenGoalName(Comparator<GoalRow> delegate) {
         this.delegate = delegate;
      }

      @Override
      public final int compare(GoalRow a, GoalRow b) {
         int activePart = this.delegate.compare(a, b);
         if (activePart != 0) {
            return activePart;
         } else {
            String aName = a.goalName();
            Locale locale = Locale.ROOT;
            String aKey = aName.toLowerCase(locale);
            String bKey = b.goalName().toLowerCase(locale);
            return ComparisonsKt.compareValues(aKey, bKey);
         }
      }
   }

   public static final class ProgressThenActionCount implements Comparator<GoalRow> {
      public final Comparator<GoalRow> delegate;

      public ProgressThenActionCount(Comparator<GoalRow> delegate) {
         this.delegate = delegate;
      }

      @Override
      public final int compare(GoalRow a, GoalRow b) {
         int progressPart = this.delegate.compare(a, b);
         // Ties in progress are broken by total actions, descending.
         return progressPart != 0 ? progressPart : ComparisonsKt.compareValues(b.totalActions(), a.totalActions());
      }
   }

   public static final class MostActiveThenDueDate implements Comparator<GoalRow> {
      public final Comparator<GoalRow> delegate;

      public MostActiveThenDueDate(Comparator<GoalRow> delegate) {
         this.delegate = delegate;
      }

      @Override
      public final int compare(GoalRow a, GoalRow b) {
         int comparison = this.delegate.compare(a, b);
         // Ties on total actions are broken by openActions, descending: with 4 actions each, a
         // goal with 3 open comes before one with 1.
         return comparison != 0 ? comparison : ComparisonsKt.compareValues(b.openActions(), a.openActions());
      }
   }

   public static final class ViewModelFactory implements ViewModelProvider.Factory {
      public final DbAdapter repository;
      public final Context context;

      public ViewModelFactory(DbAdapter database, Context appContext) {
         super();
         this.repository = database;
         this.context = appContext;
      }

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         // Returns a GoalsViewModel whatever modelClass asks for, built on this factory's store
         // and context.
         return (T) new GoalsViewModel(this.repository, this.context);
      }
   }
}
