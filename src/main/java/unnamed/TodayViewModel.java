/*
 * Supplies the today screen's state. The constructor loads a WeekUiState, exposes it as a
 * read-only StateFlow, then reloads whenever one of seven watched tables changes. Loading combines
 * per-role completion counts for the Monday-to-Sunday week, today's priority-sorted actions, a
 * planning summary, role options and a quote chosen by a per-instance seed. addAction inserts
 * through the database helper, refreshes two widgets and reloads. The listener pairs registered by
 * the constructor are unregistered in onCleared.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.action.data.ActionQueries;
import app.action.data.GoalDao;
import app.database.MissionDao;
import app.database.PurchaseDao;
import app.model.Action;
import app.model.Goal;
import app.model.RecurrenceType;
import app.model.Role;
import app.model.Tag;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import sorting.ActionComparator;

public final class TodayViewModel extends ViewModel {
   public final DbAdapter dbHelper;
   public final Context context;
   /**
    * Table name paired with the listener registered for it, so onCleared can unregister exactly
    * what the constructor added.
    */
   public final List subscriptions;
   /**
    * Drawn once per instance from [0, Integer.MAX_VALUE), so pickQuote keeps choosing the same
    * line across reloads while the quote text is unchanged.
    */
   public final int randomSeed;
   public final MutableStateFlow<WeekUiState> loadState;
   public final StateFlow<WeekUiState> uiState;
   public final Function0<Unit> reloader;
   public static final int $stable = 8;

   public TodayViewModel(DbAdapter dbHelper, Context context) {
      super();
      this.dbHelper = dbHelper;
      this.context = context;
      this.subscriptions = new ArrayList();
      // Must be assigned before loadState below, because the initial load calls pickQuote, which
      // reads randomSeed.
      this.randomSeed = Random.Default.nextInt(Integer.MAX_VALUE);
      // The first state loads synchronously on the constructing thread; loadStateSafely catches
      // every Throwable, so a failing database does not make construction fail.
      this.loadState = StateFlowKt.MutableStateFlow(this.loadStateSafely());
      this.uiState = FlowKt.asStateFlow(this.loadState);
      LoadStateReference loadStateReference = new LoadStateReference(this);
      // Reloads on whatever thread calls it and replaces the flow value seen by uiState
      // collectors.
      this.reloader = () -> {
         this.loadState.setValue(loadStateReference.invoke());
         return Unit.INSTANCE;
      };
      // Reload whenever one of these tables changes
      for (String table : (List<String>) CollectionsKt.listOf(new String[]{"mission", "role", "goal", "action", "done_recurrence", "recurrence", "settings"})) {
         // The listener returned by registerListener is stored with its table for unregistration;
         // it reloads through onTableChanged.
         this.subscriptions.add(TuplesKt.to(table, this.dbHelper.registerListener(table, () -> onTableChanged(this))));
      }
   }

   public static void onTableChanged(TodayViewModel viewModel) {
      viewModel.reload();
   }

   public static final WeekUiState callLoadStateSafely(TodayViewModel viewModel) {
      return viewModel.loadStateSafely();
   }

   /**
    * Adds one to a role's total for each matching row, and one to completed when the row counts as
    * done. Nothing is added if the goalId or done column is missing or the cursor is empty; rows
    * with a null goalId, or whose goal is absent from goalToRole, are skipped.
    */
   private final void accumulateDoneCounts(Cursor cursor, Map goalToRole, Map counts) {
      int goalIdx = cursor.getColumnIndex("goalId");
      int doneIdx = cursor.getColumnIndex("done");
      int recIdx = cursor.getColumnIndex("recTypeId");
      int dayIdx = cursor.getColumnIndex("doneDay");
      if (goalIdx >= 0 && doneIdx >= 0 && cursor.moveToFirst()) {
         do {
            if (!cursor.isNull(goalIdx)) {
               Long goalId = cursor.getLong(goalIdx);
               Long roleId = (Long)goalToRole.get(goalId);
               if (roleId != null) {
                  int recValue;
                  if (cursor.isNull(recIdx)) {
                     recValue = RecurrenceType.NOT_SET.getValue();
                  } else {
                     recValue = cursor.getInt(recIdx);
                  }

                  // Recurring actions count as done when a done day is recorded
                  boolean done;
                  // Values above ONCE other than TODAY take the doneDay branch; ONCE, TODAY and
                  // lower values use the done flag, where any positive number counts.
                  if (recValue > RecurrenceType.ONCE.getValue() && recValue != RecurrenceType.TODAY.getValue()) {
                     String doneDay = cursor.getString(dayIdx);
                     done = doneDay != null && !StringsKt.isBlank(doneDay);
                  } else {
                     done = cursor.getInt(doneIdx) > 0;
                  }

                  RoleWeekCounts current = (RoleWeekCounts)counts.get(roleId);
                  if (current == null) {
                     current = new RoleWeekCounts(0, 0);
                  }

                  // Example: 2 completed out of 3 plus a done row becomes 3 out of 4; a not-done
                  // row makes it 2 out of 4.
                  RoleWeekCounts updated = current.copy(current.getCompleted() + (done ? 1 : 0), current.getTotal() + 1);
                  counts.put(roleId, updated);
               }
            }
         } while(cursor.moveToNext());
      }
   }

   /**
    * Maps each goal's _id to its role_id, so goal ids can be turned into role ids by the counting
    * and plan code.
    */
   private final Map queryGoalRoles() {
      Cursor cursor = this.dbHelper.getDatabase().rawQuery("SELECT _id, role_id FROM goal", null);
      Throwable error = null;

      Map result;
      try {
         result = new LinkedHashMap();
         if (cursor.moveToFirst()) {
            do {
               result.put(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), cursor.getLong(cursor.getColumnIndexOrThrow("role_id")));
            } while(cursor.moveToNext());
         }
      } catch (Throwable t) {
         error = t;
         throw t;
      } finally {
         // Closes the cursor on both paths; if a read error is in flight, a failure in close is
         // added to it instead of replacing it.
         CloseableKt.closeFinally(cursor, error);
      }

      return result;
   }

   /**
    * One RoleOption per goal from getAllGoalsWithRole; a goal with a null name throws here, which
    * loadStateSafely turns into the error state.
    */
   private final List loadRoles() {
      SQLiteDatabase database = this.dbHelper.getDatabase();
      List goals = GoalDao.getAllGoalsWithRole(database);
      ArrayList options = new ArrayList(CollectionsKt.collectionSizeOrDefault(goals, 10));
      for (Object item : goals) {
         Goal goal = (Goal)item;
         options.add(new RoleOption(goal.getId(), Objects.requireNonNull(goal.getName()), goal.getRoleName()));
      }

      return options;
   }

   @Override
   public void onCleared() {
      for (Pair subscription : (List<Pair>)this.subscriptions) {
         String table = (String)subscription.component1();
         ChangeNotifier.ParamValue listener = (ChangeNotifier.ParamValue)subscription.component2();
         this.dbHelper.unregisterListener(table, listener);
      }

      super.onCleared();
   }

   /**
    * Returns false without writing for blank text or when the insert reports an id of zero or
    * less; only a successful insert refreshes widgets and reloads.
    */
   public final boolean addAction(String text, Long goalId, DayOfWeek dayTarget, String priority) {
      if (StringsKt.isBlank(text)) {
         return false;
      }

      DateTime targetDate;
      // Only Today and Tomorrow are handled; any other value throws before anything is written.
      switch (dayTarget) {
         case Today:
            targetDate = DateTime.now();
            break;
         case Tomorrow:
            targetDate = DateTime.now().plusDays(1);
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      // A null goalId is stored as -1, the text is trimmed, and the target's Joda weekday (1 for
      // Monday to 7 for Sunday) is passed.
      if (this.dbHelper.insertAction(2, goalId != null ? goalId.longValue() : -1L, StringsKt.trim((CharSequence) text).toString(), "", false, priority, targetDate.getDayOfWeek(), 1) <= 0L) {
         return false;
      }

      TodayActionsAppWidgetProvider.requestUpdate(this.context);
      FirstThingsFirstWidgetProvider.requestUpdate(this.context);
      this.reload();
      return true;
   }

   public final StateFlow<WeekUiState> getUiState() {
      return this.uiState;
   }

   public final boolean isDatabaseEmpty() {
      return (new PurchaseDao(Objects.requireNonNull(this.dbHelper.getDatabase()))).getActivePurchases().isEmpty();
   }

   public final String pickQuote() {
      Tag quote = (new MissionDao(Objects.requireNonNull(this.dbHelper.getDatabase()))).getMission(null);
      String text;
      if (quote != null) {
         text = quote.getName();
      } else {
         text = null;
      }

      // Splits the mission name into trimmed, non-empty lines; no mission or a null name gives an
      // empty list and a null result.
      List lines = SequencesKt.toList(SequencesKt.filter(SequencesKt.map(StringsKt.lineSequence(text == null ? "" : text), line -> StringsKt.trim((CharSequence) line).toString()), line -> line.length() > 0));
      if (lines.isEmpty()) {
         return null;
      } else {
         // Example: seed 10 with three lines picks index 1, the second line.
         int index = this.randomSeed % lines.size();
         return (String)lines.get(index);
      }
   }

   public final WeekUiState loadTodayState() {
      List roles = RoleDao.INSTANCE.getAllRoles(this.dbHelper.getDatabase());
      Map goalToRole = this.queryGoalRoles();
      // now is midnight today and weekStart that week's Monday; on a Thursday, weekStart is three
      // days earlier.
      DateTime now = DateTime.now().withTimeAtStartOfDay();
      DateTime weekStart = now.withDayOfWeek(1);
      Map weekCounts = this.computeWeekCounts(goalToRole, now, weekStart);
      List progress = new ArrayList();
      for (Object item : roles) {
         Role role = (Role)item;
         RoleWeekCounts counts = (RoleWeekCounts)weekCounts.get(role.getId());
         RoleProgress roleProgress;
         // Roles with no counted actions this week get no progress entry, rather than zero of
         // zero.
         if (counts == null) {
            roleProgress = null;
         } else {
            roleProgress = new RoleProgress(role.getId(), Objects.requireNonNull(role.getName()), counts.getCompleted(), counts.getTotal());
         }

         if (roleProgress != null) {
            progress.add(roleProgress);
         }
      }

      List weekPlan = this.buildWeekPlanItems(goalToRole);
      // Whether today already has plan items is passed to the planner along with the goal-to-role
      // map.
      TodayPlanning planning = WeekPlanBuilder.buildWeekPlan(this.dbHelper.getDatabase(), now, weekStart, !weekPlan.isEmpty(), goalToRole);
      return new WeekUiState(this.pickQuote(), progress, this.loadRoles(), weekPlan, planning.getCarriedOver(), planning.getSuggestions(), planning.getHasOpenActions(), planning.getNextOccurrence(), null);
   }

   public final WeekUiState loadStateSafely() {
      try {
         return this.loadTodayState();
      } catch (Throwable t) {
         return new WeekUiState(null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, null, "Couldn't load today.");
      }
   }

   /**
    * Sorts a mutable copy of today's actions by priority; actions without a goal, or whose goal is
    * missing from goalToRole, get a null role id.
    */
   public final List buildWeekPlanItems(Map goalToRole) {
      List actions = ActionQueries.getTodaysActions(this.dbHelper.getDatabase());
      List mutable = CollectionsKt.toMutableList(actions);
      Collections.sort(mutable, ActionComparator.byPriority().getComparator());
      ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(mutable, 10));
      for (Action action : (List<Action>)mutable) {
         Number goalId = action.getGoalId();
         items.add(TodayActionMapper.toItem(action, goalId != null ? (Long)goalToRole.get(Long.valueOf(goalId.longValue())) : null));
      }

      return items;
   }

   /**
    * Queries each of the seven days from weekStart and accumulates into one map, so an action
    * returned on several days counts once per day; the day equal to now is flagged as today.
    */
   public final Map computeWeekCounts(Map goalToRole, DateTime now, DateTime weekStart) {
      Map counts = new LinkedHashMap();
      LocalDate today = now.toLocalDate();

      for(int i = 0; i < 7; ++i) {
         DateTime day = weekStart.plusDays(i);
         int dow = day.getDayOfWeek();
         int dayOfMonth = day.getDayOfMonth();
         LocalDate dayDate = day.toLocalDate();
         boolean isToday = Intrinsics.areEqual(dayDate, today);
         Cursor cursor = ActionQueries.queryTodaysCursor(this.dbHelper.getDatabase(), dow, dayOfMonth, day, isToday, -1);
         Throwable error = null;

         try {
            this.accumulateDoneCounts(cursor, goalToRole, counts);
         } catch (Throwable t) {
            error = t;
            throw t;
         } finally {
            CloseableKt.closeFinally(cursor, error);
         }
      }

      return counts;
   }

   public final int addSelectedActions(List actionIds) {
      SQLiteDatabase database = this.dbHelper.getDatabase();
      // Plans the given actions at the current time and returns the helper's count; this method
      // does not call reload itself.
      return ActionDbUtilsKt.updateActionsPlannedTime(database, this.context, actionIds, DateTime.now(), true);
   }

   /** Plans the actions with these ids for today; returns how many moved. */
   public final int moveToToday(List ids) {
      return this.addSelectedActions(ids);
   }

   public final boolean addStructured(String text, Long goalId, DayOfWeek day, String priority) {
      return this.addAction(text, goalId, day, priority);
   }

   public final void reload() {
      this.reloader.invoke();
   }

   public final void refresh() {
      this.reload();
   }

   /**
    * Builds a TodayViewModel for any requested class, passing on the factory's helper and context.
    */
   public static final class Factory implements ViewModelProvider.Factory {
      public final DbAdapter dbHelper;
      public final Context context;
      public static final int $stable = 8;

      public Factory(DbAdapter dbHelper, Context context) {
         super();
         this.dbHelper = dbHelper;
         this.context = context;
      }

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         return (T) new TodayViewModel(this.dbHelper, this.context);
      }
   }
}
