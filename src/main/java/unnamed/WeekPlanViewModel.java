package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity;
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

/**
 * Holds the plan for one week, selected by weekOffset relative to the current week, and rebuilds
 * it whenever the store reports a change.
 */
public final class WeekPlanViewModel extends c8a {
   public static final int DEFAULT_SIZE = 8;
   public final Context context;
   public final GoalDatabase store;
   /**
    * Volatile so that a reload sees the latest offset written by setWeekOffset.
    */
   public volatile int weekOffset;
   public final rk5 weekState;
   public final ql8 uiState;
   public final List subscriptions;
   public final nf3 loader;

   public WeekPlanViewModel(GoalDatabase store, Context context) {
      super();
      this.store = store;
      this.context = context;
      this.subscriptions = new ArrayList<>();
      // The first state is built right here, so store must be assigned before this line.
      this.weekState = sl8.a(this.loadWeekState());
      this.uiState = c73.b(this.weekState);
      // Needs weekState, so it must stay after that assignment.
      this.loader = ReloadHelper.createReloader(
         this,
         this.weekState,
         new LoadStateFunction(this)
      );

      // Reload the week whenever actions, recurrences or settings change
      Iterable<String> entityTypes = m61.o("action", "done_recurrence", "settings");
      Iterator iterator = entityTypes.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();

         String entityType = (String)element;
         // Keeps the entity type with its listener so d() can remove exactly the listener that was
         // registered.
         ma6 subscription = rq9.a(entityType, this.store.addChangeListener(entityType, () -> refreshState(this)));
         this.subscriptions.add(subscription);
      }

   }

   public static void refreshState(WeekPlanViewModel viewModel) {
      viewModel.reloadState();
   }

   public static final WeekState loadState(WeekPlanViewModel viewModel) {
      return viewModel.loadWeekState();
   }

   /**
    * Maps each goal id to its role id. The cursor goes to r51.a on both the failure and success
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
               goalRoles.put(id, roleId);
            } while(cursor.moveToNext());
         }

         result = goalRoles;
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            // The original error is rethrown after the cursor has been handed off.
            r51.a(cursor, e);
         }
      }

      r51.a(cursor, null);
      return result;
   }

   private final void reloadState() {
      this.loader.invoke();
   }

   @Override
   public void d() {
      Iterator iterator = this.subscriptions.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         ma6 subscription = (ma6)element;
         String entityType = (String)subscription.a();
         ChangeNotifier.ParamValue listener = (ChangeNotifier.ParamValue)subscription.b();
         this.store.removeChangeListener(entityType, listener);
      }

      super.d();
   }

   /**
    * Returns false and schedules nothing when bq8.m0 rejects the id or addAction returns a
    * non-positive id.
    */
   public final boolean markDone(String actionId, long timeMillis) {
      if (bq8.m0(actionId)) {
         return false;
      }

      DateTime timeValue = new DateTime(timeMillis);
      long recordId = this.store.addAction(
         2, bq8.Z0(actionId).toString(), -1L, WeekdayLabelHelper.dayOfWeek(timeValue)
      );
      if (recordId <= 0L) {
         return false;
      } else {
         // Schedules first, then asks the widgets to update, so they can read the new row.
         ActionQueries.scheduleOnDate(recordId, timeValue.getYear(), timeValue.getMonthOfYear(), timeValue.getDayOfMonth(), this.store.getDatabase());
         TodayActionsAppWidgetProvider.requestUpdate(this.context);
         FirstThingsFirstWidgetProvider.requestUpdate(this.context);
         this.reloadState();
         return true;
      }
   }

   public final ql8 getUiState() {
      return this.uiState;
   }

   public final List buildWeekActions(DateTime dayDate, DateTime today, Map goalRoles) {
      List<ActionBuilder> actionMaps = ActionQueries.findActionsForDay(
         dayDate,
         WeekdayLabelHelper.dayOfWeek(dayDate),
         dayDate.getDayOfMonth(),
         g84.c(dayDate.toLocalDate(), today.toLocalDate()),
         0,
         this.store.getDatabase()
      );
      List actions = u61.M0(actionMaps);
      // Sorting happens before mapping, so items keep the comparator's order.
      Collections.sort(actions, WeekPlanActivity.Companion.actionComparator());
      ArrayList items = new ArrayList(n61.v(actions, 10));
      Iterator iterator = actions.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         ActionBuilder action = (ActionBuilder)element;
         Number goalId = action.getGoalId();
         // An action with no goal, or with a goal missing from goalRoles, gets a null role.
         Long roleId = goalId != null ? (Long)goalRoles.get(goalId.longValue()) : null;
         Object item = WeekActionMapper.toItem(action, roleId);
         items.add(item);
      }

      return items;
   }

   public final WeekState buildWeek() {
      // Truncated to midnight, so day comparisons depend on the date only.
      DateTime today = DateTime.now().withTimeAtStartOfDay();
      int currentOffset = this.weekOffset;
      SettingsKey weekStartSetting = SettingsKey.WEEK_START;
      // An offset of -1 gives the previous week and 2 gives two weeks ahead.
      DateTime weekStart = weekStartSetting.startOfWeek(today, this.store).plusWeeks(currentOffset);
      // Loaded once and shared by every day, rather than queried per day.
      Map goalRoles = this.loadGoalRoles();
      Iterable dayIndexes = new a64(0, 6);
      ArrayList days = new ArrayList(n61.v(dayIndexes, 10));
      Iterator iterator = dayIndexes.iterator();

      while(iterator.hasNext()) {
         int dayIndex = ((m54)iterator).nextInt();
         // Index 0 is the first day of the week, as set by WEEK_START.
         DateTime dayDate = weekStart.plusDays(dayIndex);
         List actions = this.buildWeekActions(dayDate, today, goalRoles);
         DayGroup day = new DayGroup(
            dayDate.getMillis(),
            Objects.requireNonNull(dayDate.toString("EEEE")),
            Objects.requireNonNull(dayDate.toString("EEE")),
            Objects.requireNonNull(dayDate.toString("MMM d")),
            g84.c(dayDate.toLocalDate(), today.toLocalDate()),
            actions
         );
         days.add(day);
      }

      return new WeekState(
         days,
         today.getMillis(),
         currentOffset,
         (String)null,
         8,
         null
      );
   }

   /**
    * Never throws. Any failure in buildWeek becomes a state with no days, the error message and
    * the current offset.
    */
   public final WeekState loadWeekState() {
      Object result;
      try {
         q97.a companion = q97.b;
         result = q97.b(this.buildWeek());
      } catch (Throwable e) {
         q97.a companion = q97.b;
         result = q97.b(r97.a(e));
      }

      Object state = result;
      Throwable error = q97.e(result);
      if (error != null) {
         state = new WeekState((List)null, 0L, this.weekOffset, "Couldn't load week.", 3, null);
      }

      return (WeekState)state;
   }

   public final void refresh() {
      this.reloadState();
   }

   public final void setWeekOffset(int offset) {
      // An unchanged offset does not trigger a reload.
      if (offset == this.weekOffset) {
         return;
      }
      this.weekOffset = offset;
      this.reloadState();
   }

   public static final class Factory implements androidx.lifecycle.x.c {
      public static final int DEFAULT_SIZE = 8;
      public final GoalDatabase store;
      public final Context context;

      public Factory(GoalDatabase store, Context context) {
         super();
         this.store = store;
         this.context = context;
      }

      @Override
      public c8a a(fd4 modelClass, b42 extras) {
         return androidx.lifecycle.x.c.super.a(modelClass, extras);
      }

      @Override
      public c8a b(Class modelClass) {
         // Always builds a WeekPlanViewModel, whatever modelClass is requested.
         return new WeekPlanViewModel(this.store, this.context);
      }

      @Override
      public c8a c(Class modelClass, b42 extras) {
         return androidx.lifecycle.x.c.super.c(modelClass, extras);
      }
   }
}
