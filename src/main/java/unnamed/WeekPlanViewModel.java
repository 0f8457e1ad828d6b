/*
 * Backs a week-planner screen. It builds a seven-day WeekState, Monday to Sunday, for the week
 * weekOffset weeks from the current one and publishes it through a state flow. Every rebuild goes
 * through loader. Rebuilds happen at construction, when the store reports changes to action,
 * done_recurrence or settings, and after addAction, refresh or setWeekOffset. buildWeek reads the
 * goal-to-role map once and then calls buildWeekActions for each day. loadWeekState turns any
 * failure into an error state. onCleared removes exactly the listeners the constructor registered.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.action.data.ActionQueries;
import app.model.Action;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import sorting.ActionComparator;

public final class WeekPlanViewModel extends ViewModel {
   public static final int DEFAULT_SIZE = 8;
   public final Context context;
   public final DbAdapter store;
   /**
    * This is volatile because listeners and UI calls may touch it. buildWeek reads it once, so the
    * week start and the reported offset always agree.
    */
   public volatile int weekOffset;
   public final MutableStateFlow<WeekState> weekState;
   /**
    * This is a read-only view of weekState for observers. Only loader writes new values.
    */
   public final StateFlow<WeekState> uiState;
   public final List subscriptions;
   public final Function0<Unit> loader;

   public WeekPlanViewModel(DbAdapter store, Context context) {
      super();
      this.store = store;
      this.context = context;
      this.subscriptions = new ArrayList<>();
      // store must be assigned before this line, because the first state is built synchronously
      // here, before any listener exists.
      this.weekState = StateFlowKt.MutableStateFlow(this.loadWeekState());
      this.uiState = FlowKt.asStateFlow(this.weekState);
      LoadStateFunction loadStateFunction = new LoadStateFunction(this);
      // The loader replaces the published state with a freshly loaded one. Listeners, refresh,
      // addAction and setWeekOffset all reach it through reloadState.
      this.loader = () -> {
         this.weekState.setValue(loadStateFunction.invoke());
         return Unit.INSTANCE;
      };

      // Reload the week whenever actions, recurrences or settings change
      Iterable<String> entityTypes = CollectionsKt.listOf("action", "done_recurrence", "settings");
      Iterator iterator = entityTypes.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();

         String entityType = (String)element;
         // Keeps the entity type with its listener so onCleared can remove exactly the listener that was
         // registered.
         Pair subscription = new Pair(entityType, this.store.registerListener(entityType, () -> refreshState(this)));
         this.subscriptions.add(subscription);
      }

   }

   /**
    * Static bridge used by the store-listener lambdas.
    */
   public static void refreshState(WeekPlanViewModel viewModel) {
      viewModel.reloadState();
   }

   /**
    * This is the entry point used by LoadStateFunction.
    */
   public static final WeekState loadState(WeekPlanViewModel viewModel) {
      return viewModel.loadWeekState();
   }

   /**
    * Maps each goal id to its role id. The cursor goes to closeFinally on both the failure and success
    * paths.
    */
   private final Map loadGoalRoles() {
      Cursor cursor = this.store.getDatabase().rawQuery("SELECT _id, role_id FROM goal", null);

      Map result;
      try {
         LinkedHashMap goalRoles = new LinkedHashMap();
         if (cursor.moveToFirst()) {
            do {
               long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
               long roleId = cursor.getLong(cursor.getColumnIndexOrThrow("role_id"));
               // Keys are boxed Long, matching buildWeekActions' lookup with goalId.longValue(),
               // so the lookup finds them.
               goalRoles.put(id, roleId);
            } while(cursor.moveToNext());
         }

         result = goalRoles;
      } catch (Throwable e) {
         try {
            // The exception is rethrown unchanged. closeFinally closes the cursor and attaches any
            // close failure to e as a suppressed exception.
            throw e;
         } finally {
            CloseableKt.closeFinally(cursor, e);
         }
      }

      // The success path closes the cursor with no cause.
      CloseableKt.closeFinally(cursor, null);
      return result;
   }

   private final void reloadState() {
      this.loader.invoke();
   }

   @Override
   public void onCleared() {
      // Each Pair holds the entity type and the listener object returned at registration, so
      // unregistering uses that same instance.
      Iterator iterator = this.subscriptions.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         Pair subscription = (Pair)element;
         String entityType = (String)subscription.getFirst();
         ChangeNotifier.ParamValue listener = (ChangeNotifier.ParamValue)subscription.getSecond();
         this.store.unregisterListener(entityType, listener);
      }

      super.onCleared();
   }

   /**
    * Returns false and schedules nothing when the text is blank or insertAction returns a
    * non-positive id.
    */
   public final boolean addAction(String text, long timeMillis) {
      if (StringsKt.isBlank(text)) {
         return false;
      }

      DateTime timeValue = new DateTime(timeMillis);
      // The trimmed text and the Joda day of week of timeMillis (1 = Monday … 7 = Sunday) are
      // passed in; all other arguments are fixed.
      long actionId = this.store.insertAction(
         2, -1L, StringsKt.trim((CharSequence) text).toString(), "", false, "", timeValue.getDayOfWeek(), 1
      );
      if (actionId <= 0L) {
         return false;
      } else {
         // The planned date is the calendar date of timeMillis in the default time zone.
         ActionQueries.setPlannedDate(actionId, timeValue.getYear(), timeValue.getMonthOfYear(), timeValue.getDayOfMonth(), this.store.getDatabase());
         // Both home-screen widgets are asked to update before the screen state is reloaded.
         TodayActionsAppWidgetProvider.requestUpdate(this.context);
         FirstThingsFirstWidgetProvider.requestUpdate(this.context);
         this.reloadState();
         return true;
      }
   }

   public final StateFlow<WeekState> getUiState() {
      return this.uiState;
   }

   public final List buildWeekActions(DateTime dayDate, DateTime today, Map goalRoles) {
      // The fourth argument tells the query whether dayDate falls on today's date.
      List<Action> actionMaps = ActionQueries.readTodaysActions(
         dayDate,
         dayDate.getDayOfWeek(),
         dayDate.getDayOfMonth(),
         Intrinsics.areEqual(dayDate.toLocalDate(), today.toLocalDate()),
         0,
         this.store.getDatabase()
      );
      // The result is copied into a mutable list because Collections.sort reorders in place.
      List actions = CollectionsKt.toMutableList(actionMaps);
      Collections.sort(actions, ActionComparator.byPriority().getComparator());
      ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
      Iterator iterator = actions.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         Action action = (Action)element;
         Number goalId = action.getGoalId();
         // roleId is null when the action has no goal or its goal is missing from goalRoles. For
         // example, goal 12 mapped to role 3 yields 3.
         Long roleId = goalId != null ? (Long)goalRoles.get(goalId.longValue()) : null;
         Object item = WeekActionMapper.toItem(action, roleId);
         items.add(item);
      }

      return items;
   }

   public final WeekState buildWeek() {
      // today is local midnight, so the plusDays and plusWeeks steps below stay at day starts.
      DateTime today = DateTime.now().withTimeAtStartOfDay();
      int currentOffset = this.weekOffset;
      // withDayOfWeek(1) moves to Monday of this ISO week. For example, a Wednesday with offset -1
      // gives Monday of the previous week.
      DateTime weekStart = today.withDayOfWeek(1).plusWeeks(currentOffset);
      Map goalRoles = this.loadGoalRoles();
      // IntRange is inclusive, so indexes 0..6 give exactly seven days.
      Iterable dayIndexes = new IntRange(0, 6);
      ArrayList days = new ArrayList(CollectionsKt.collectionSizeOrDefault(dayIndexes, 10));
      Iterator iterator = dayIndexes.iterator();

      while(iterator.hasNext()) {
         int dayIndex = (Integer)iterator.next();
         DateTime dayDate = weekStart.plusDays(dayIndex);
         List actions = this.buildWeekActions(dayDate, today, goalRoles);
         // Each day carries its start millis, a full and a short weekday name, a "MMM d" label, an
         // is-today flag and its sorted items.
         DayGroup day = new DayGroup(
            dayDate.getMillis(),
            Objects.requireNonNull(dayDate.toString("EEEE")),
            Objects.requireNonNull(dayDate.toString("EEE")),
            Objects.requireNonNull(dayDate.toString("MMM d")),
            Intrinsics.areEqual(dayDate.toLocalDate(), today.toLocalDate()),
            actions
         );
         days.add(day);
      }

      // A null error marks a successful build.
      return new WeekState(
         days,
         today.getMillis(),
         currentOffset,
         (String)null
      );
   }

   public final WeekState loadWeekState() {
      try {
         return this.buildWeek();
      } catch (Throwable e) {
         // On any failure the result has no days and today millis of 0. It keeps the current
         // offset and carries the error message.
         return new WeekState(CollectionsKt.emptyList(), 0L, this.weekOffset, "Couldn't load week.");
      }
   }

   public final void refresh() {
      this.reloadState();
   }

   public final void setWeekOffset(int offset) {
      // An unchanged offset skips the rebuild.
      if (offset == this.weekOffset) {
         return;
      }
      this.weekOffset = offset;
      this.reloadState();
   }

   /**
    * Builds a WeekPlanViewModel from the held store and context for every create call.
    */
   public static final class Factory implements ViewModelProvider.Factory {
      public static final int DEFAULT_SIZE = 8;
      public final DbAdapter store;
      public final Context context;

      public Factory(DbAdapter store, Context context) {
         super();
         this.store = store;
         this.context = context;
      }

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         return (T) new WeekPlanViewModel(this.store, this.context);
      }
   }
}
