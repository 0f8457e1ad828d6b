/*
 * Shows a week plan as an eight-page pager with one list of goals per page. Pages 1 to 7 follow
 * the Joda day-of-week numbers of the week around selectedDate. Each page's list is read through
 * ActionQueries for that day, trimmed by the label filter, sorted, then grouped into GoalItems by
 * goal id. The pager callback, selectDate and the lifecycle overrides all share selectedDate and
 * selectedDay. A change of week re-queries every page adapter kept in dayAdapters, while a move
 * within the week only changes the page. listener and dbAdapter must be set in O0 and R0 before
 * the pager reports a position or builds a page.
 */
package com.dravinix.sevenhabits.activity.weekplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravinix.sevenhabits.activity.goal.GoalActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.ActionItem;
import unnamed.ActionQueries;
import unnamed.ActivityHost;
import unnamed.AnimRes;
import unnamed.ColorRes;
import unnamed.DataChangeListener;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.GoalItem;
import unnamed.LayoutRes;
import unnamed.ResourceIds;
import unnamed.StringRes;
import unnamed.WeekPlanListener;
import unnamed.pw4;
import unnamed.y96;

public final class WeekPlanFragment2 extends Fragment implements DataChangeListener {

   /**
    * Adapter of each built page, keyed by page position 0 to 7; refreshAdapters walks these keys
    * and skips positions with no entry.
    */
   public SparseArray dayAdapters = new SparseArray();
   public View rootView;
   public WeekPlanListener listener;
   /**
    * selectedDate fixes the week that every page shows; selectedDay is used as the page index,
    * equal to the Joda day of week (1 Monday to 7 Sunday) on pages 1 to 7 and 0 when page 0 is
    * reported.
    */
   public DateTime selectedDate;
   public int selectedDay = -1;
   public DbAdapter dbAdapter;
   public ViewPager mViewPager;
   public int filter;
   /**
    * Posts the delayed listener notification from selectDate.
    */
   public final Handler handler = new Handler();

   public WeekPlanFragment2() {
      super();
      // These defaults hold only until V0 reads the y() bundle.
      this.filter = WeekPlanActivity.Filter.INSTANCE.getFirstValue();
      this.selectedDate = DateTime.now();
      this.selectedDay = this.selectedDate.getDayOfWeek();
   }

   private final void initViewPager(View view) {
      this.mViewPager = (ViewPager)view.findViewById(ResourceIds.weekPager);
   }

   private final void resetToToday() {
      this.selectedDate = new DateTime();
   }

   private final List queryDay(int position) {
      int dayOfWeek = WeekPlanActivity.Companion.getSevenDays()[position];
      int dayOfMonth;
      int dateDayOfWeek;
      // pages without a weekday query with zero day values
      if(dayOfWeek > 0) {
         // withDayOfWeek stays in the week of selectedDate: if selectedDate is a Wednesday and
         // dayOfWeek is 5, date is that week's Friday and dateDayOfWeek is 5.
         LocalDate date = this.selectedDate.withDayOfWeek(dayOfWeek).toLocalDate();
         dayOfMonth = date.getDayOfMonth();
         dateDayOfWeek = date.getDayOfWeek();
      } else {
         dayOfMonth = 0;
         dateDayOfWeek = 0;
      }

      // The query receives selectedDate itself together with the derived day values.
      return this.queryDayEntries(this.selectedDate, dayOfWeek, dayOfMonth, dateDayOfWeek);
   }

   private final List queryDayEntries(DateTime date, int dayOfWeek, int dayOfMonth, int dateDayOfWeek) {
      boolean matchesDay;
      // On a weekday page dateDayOfWeek always equals dayOfWeek, because withDayOfWeek set it, so
      // matchesDay is true; it is false only when both values are zero.
      if(dateDayOfWeek > 0 && dateDayOfWeek == dayOfWeek) {
         matchesDay = true;
      } else {
         matchesDay = false;
      }

      List actions = ActionQueries.readActionsForDay(date, dayOfWeek, dayOfMonth, matchesDay, 0, this.dbAdapter.getDb());
      // Filtering removes items from the returned list in place, so that list must allow removal.
      this.filterItems(actions);
      // Sorting before grouping decides the goal order, since groupGoals keeps goals in the order
      // they first appear.
      Collections.sort(actions, WeekPlanActivity.Companion.getGoalItemComparator());
      return actions;
   }

   private final void notifyListenerUpdate() {
      this.listener.onWeekChanged();
   }

   public final void setupViewPager() {
      ViewPager pager = this.mViewPager;
      // A limit of 7 on each side keeps all eight pages, and so all their adapters, built at once.
      pager.setOffscreenPageLimit(7);
      pager = this.mViewPager;
      pager.setPageMargin(2);
      pager = this.mViewPager;
      pager.setPageMarginDrawable(ColorRes.pageMargin);
      pager = this.mViewPager;
      // Above 0 the position moves selectedDate to that weekday of the same week; 0 leaves the
      // date and sets selectedDay to 0; the listener hears the position in both cases.
      pager.c(new ViewPager.k() {
         @Override
         public void d(int position) {
            if(position > 0) {
               WeekPlanFragment2.this.selectedDate = WeekPlanFragment2.this.selectedDate.withDayOfWeek(position);
               WeekPlanFragment2.this.selectedDay = WeekPlanFragment2.this.selectedDate.getDayOfWeek();
            } else {
               WeekPlanFragment2.this.selectedDay = position;
            }

            WeekPlanFragment2.this.listener.onDaySelected(position);
         }
      });
      DayPagerAdapter pagerAdapter = this.new DayPagerAdapter();
      pager = this.mViewPager;
      pager.setAdapter(pagerAdapter);
   }

   public final List getDayGoals(int position) {
      return this.groupGoals(this.queryDay(position));
   }

   public final void refreshAdapters() {
      // The bound 8 matches DayPagerAdapter.d; each built page gets a fresh query with the current
      // date and filter.
      for(int position = 0; position < 8; ++position) {
         DayGoalAdapter adapter = (DayGoalAdapter)this.dayAdapters.get(position);
         if(adapter != null) {
            adapter.replaceGoals(this.getDayGoals(position));
            adapter.X();
         }
      }
   }

   public final void selectDate(DateTime date) {
      // Nothing happens for the same day while a weekday page is current; the same day still
      // re-selects its weekday page when selectedDay is 0.
      if(!date.toLocalDate().isEqual(this.selectedDate.toLocalDate()) || this.selectedDay == 0) {
         // Pages show one week, so only a change of week re-queries the adapters. Within
         // the same week, switching the page is enough.
         if(date.getWeekOfWeekyear() != this.selectedDate.getWeekOfWeekyear() || date.getWeekyear() != this.selectedDate.getWeekyear()) {
            // Checking the week-year too keeps week 1 of one year from matching week 1 of the
            // next; on a new week all pages are re-queried.
            this.selectedDate = date;
            this.selectedDay = date.getDayOfWeek();
            this.setCurrentPage(this.selectedDay);
            this.refreshAdapters();
            // The listener hears of the new week 300 ms later, after the page has moved and the
            // adapters were refilled.
            this.handler.postDelayed(() -> this.notifyListenerUpdate(), 300L);
         } else {
            this.selectedDate = date;
            this.selectedDay = date.getDayOfWeek();
            this.setCurrentPage(this.selectedDay);
         }
      }
   }

   @Override
   public void O0(Context context) {
      super.O0(context);
      // The context must implement WeekPlanListener, or this cast throws ClassCastException.
      this.listener = (WeekPlanListener)context;
   }

   @Override
   public void R0(Bundle savedInstanceState) {
      super.R0(savedInstanceState);
      // Every page query reads through this adapter's database.
      this.dbAdapter = DbAdapter.getAdapter(this.A());
   }

   @Override
   public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(LayoutRes.fragmentWeekPlan, container, false);
      // The y() bundle gives the filter and, under the key "selectedDay", a time in milliseconds;
      // a missing or non-positive time falls back to now.
      this.filter = this.y().getInt("filter", WeekPlanActivity.Filter.INSTANCE.getFirstValue());
      long selectedMillis = this.y().getLong("selectedDay", -1L);
      DateTime date;
      if(selectedMillis > 0L) {
         date = new DateTime(selectedMillis);
         this.selectedDate = date;
      } else {
         date = DateTime.now();
         this.selectedDate = date;
      }

      this.selectedDay = date.getDayOfWeek();
      // initViewPager must run first, since setupViewPager uses mViewPager.
      this.initViewPager(this.rootView);
      this.setupViewPager();
      return this.rootView;
   }

   @Override
   public void setCurrentPage(int position) {
      // The position is used as given, so a Joda day of week lands on its matching page.
      this.mViewPager.setCurrentItem(position);
   }

   @Override
   public void b1(boolean hidden) {
      super.b1(hidden);
      // Re-queries every built page whenever b1 is called, whatever the flag.
      this.refreshAdapters();
   }

   @Override
   public void m1() {
      super.m1();
      // selectedDate always becomes now here, so a date read in V0 does not last; selectedDay
      // keeps its value.
      this.resetToToday();
      this.refreshAdapters();
      // selectedDay is taken from today's date only while it is still negative.
      if(this.selectedDay < 0) {
         this.selectedDay = this.selectedDate.getDayOfWeek();
      }

      this.mViewPager.setCurrentItem(this.selectedDay);
      // The listener is told the page even when it did not change.
      this.listener.onDaySelected(this.selectedDay);
   }

   public final void setFilter(int filter) {
      this.filter = filter;
      // filterItems runs inside each query, so every built page must be re-queried to apply the
      // new value.
      this.refreshAdapters();
   }

   // groups the actions by goal, in the order the goals first appear
   public final List groupGoals(List actions) {
      ArrayList goals = new ArrayList();
      pw4 goalsById = new pw4(0, 1, null);
      Iterator iterator = actions.iterator();

      while(true) {
         while(iterator.hasNext()) {
            ActionItem action = (ActionItem)iterator.next();
            Long goalId = action.getGoalId();
            // Each new goal is stored in goalsById through j under its id; a non-negative g result
            // for an action's goal id is read as a stored goal, which f returns.
            if(goalsById.g(goalId) >= 0) {
               goalId = action.getGoalId();
               GoalItem goal = (GoalItem)goalsById.f(goalId);
               goal.addAction(action);
               goal.appendDescription(action);
               if(action.isDone()) {
                  goal.incrementDoneCount();
               }
            } else {
               goalId = action.getGoalId();
               // A goal's first action supplies its title, active flag and label. With actions of
               // goal 3 (done), goal 5 and goal 3, the result is goal 3 (2 actions, 1 done) then
               // goal 5 (1 action).
               GoalItem goal = new GoalItem(goalId.longValue(), action.getGoalTitle(), action.isGoalActive());
               goal.setLabel(action.getGoalLabel());
               goal.appendDescription(action);
               goal.addAction(action);
               goalsById.j(goal.getGoalId(), goal);
               goals.add(goal);
               if(action.isDone()) {
                  goal.incrementDoneCount();
               }
            }
         }

         return goals;
      }
   }

   public final void filterItems(List actions) {
      if(!actions.isEmpty()) {
         // The first filter value keeps every action; withLabel drops actions whose label is
         // empty, withoutLabel drops labelled ones, and any other value keeps all.
         if(this.filter != WeekPlanActivity.Filter.INSTANCE.getFirstValue()) {
            Iterator iterator = actions.iterator();

            while(iterator.hasNext()) {
               ActionItem action = (ActionItem)iterator.next();
               if(this.filter == WeekPlanActivity.Filter.INSTANCE.getWithLabelValue()) {
                  if(FilterUtils.isEmpty(action.getLabel())) {
                     // Removing through the iterator lets the list shrink during the walk without
                     // ConcurrentModificationException.
                     iterator.remove();
                  }
               } else if(this.filter == WeekPlanActivity.Filter.INSTANCE.getWithoutLabelValue()) {
                  if(FilterUtils.isNotEmpty(action.getLabel())) {
                     iterator.remove();
                  }
               }
            }
         }
      }
   }

   /**
    * Binds one page's GoalItems to rows; the goals list given here is the one replaceGoals
    * refills.
    */
   public final class DayGoalAdapter extends RecyclerView.h {
      public final List goals;
      public final ActivityHost host;
      /**
       * Highest position animated so far; starting at -1 lets position 0 animate on its first
       * bind.
       */
      public int lastAnimatedPosition;
      public final Context context;

      public DayGoalAdapter(List goals, ActivityHost host) {
         super();
         this.goals = goals;
         this.host = host;
         this.lastAnimatedPosition = -1;
         Activity activity = host.getActivity();
         this.context = activity;
      }

      public void bindGoal(GoalViewHolder holder, int position) {
         GoalItem goal = (GoalItem)this.goals.get(position);
         holder.setGoalId(goal.getGoalId());
         holder.setDayViewFragment(this.host);
         int actionCount = goal.getActions().size();
         boolean completed;
         // Each goal from groupGoals holds at least one action, so completed means every action is
         // done.
         if(goal.getDoneCount() == actionCount) {
            completed = true;
         } else {
            completed = false;
         }

         holder.getTitleView().setText((CharSequence)goal.getTitle());
         StringBuilder description = new StringBuilder(goal.getDescription());
         // Above four actions a hidden-count line is appended: with 6 actions it adds "..." on a
         // new line, then the prefix string, 2 and the suffix string.
         if(actionCount > 4) {
            description.append("\n...");
            description.append(WeekPlanFragment2.this.l0(StringRes.hiddenCountPrefix));
            description.append(" ");
            description.append(actionCount - 4);
            description.append(" ");
            description.append(WeekPlanFragment2.this.l0(StringRes.hiddenCountSuffix));
         }

         holder.getDescriptionView().setText(description);
         if(FilterUtils.isNotEmpty(goal.getLabel())) {
            holder.getStatusView().setText((CharSequence)goal.getLabel());
         } else {
            // Shows "__" when the goal has no label.
            holder.getStatusView().setText((CharSequence)"__");
         }

         // Max is the action count, so 2 done of 5 fills two fifths of the bar and the count reads
         // "(2/5)".
         holder.getProgressBar().setMax(actionCount);
         holder.getProgressBar().setProgress(goal.getDoneCount());
         holder.getCountView().setText((CharSequence)("(" + goal.getDoneCount() + "/" + actionCount + ")"));
         // completed goals get a strike-through title
         if(completed) {
            holder.getTitleView().setTextColor(this.context.getResources().getColor(ColorRes.completedGoalTitle));
            // 16 is the paint strike-through bit, and -17 clears just that bit; both branches set
            // color and flags because a reused holder may carry them from an earlier completed
            // goal.
            holder.getTitleView().setPaintFlags(holder.getTitleView().getPaintFlags() | 16);
         } else {
            holder.getTitleView().setTextColor(holder.getDefaultTextColor());
            holder.getTitleView().setPaintFlags(holder.getTitleView().getPaintFlags() & -17);
         }

         this.animate(holder.getItemView(), position);
      }

      private final void animate(View itemView, int position) {
         // lastAnimatedPosition only grows, so each position animates once per adapter and
         // scrolling back replays nothing; replaceGoals does not reset it.
         if(position > this.lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(this.context, AnimRes.listItemEnter);
            animation.setInterpolator(new DecelerateInterpolator());
            itemView.startAnimation(animation);
            this.lastAnimatedPosition = position;
         }
      }

      @Override
      public int S() {
         return this.goals.size();
      }

      @Override
      public void i0(RecyclerView.e0 holder, int position) {
         this.bindGoal((GoalViewHolder)holder, position);
      }

      @Override
      public GoalViewHolder k0(ViewGroup parent, int viewType) {
         LayoutInflater inflater = WeekPlanFragment2.this.T();
         View itemView = inflater.inflate(LayoutRes.weekPlanGoalItem, parent, false);
         return new GoalViewHolder(itemView);
      }

      public final void replaceGoals(List goals) {
         // Refills the same list object; the rows update only after the caller's following X()
         // call, as in refreshAdapters.
         this.goals.clear();
         this.goals.addAll(goals);
      }
   }

   /**
    * Holds the views of one goal row and opens GoalActivity for the bound goal id on click.
    */
   public static final class GoalViewHolder extends RecyclerView.e0 implements View.OnClickListener {
      public long goalId;
      public ActivityHost dayViewFragment;
      public View itemView;
      public TextView titleView;
      public int defaultTextColor;
      public TextView descriptionView;
      public TextView statusView;
      public ProgressBar progressBar;
      public TextView countView;

      public GoalViewHolder(View itemView) {
         super(itemView);
         this.itemView = itemView;
         this.titleView = (TextView)itemView.findViewById(ResourceIds.goalTitle);
         // Read once, before bindGoal can recolor the title, so unfinished goals can get this
         // color back.
         this.defaultTextColor = this.titleView.getTextColors().getDefaultColor();
         this.descriptionView = (TextView)this.itemView.findViewById(ResourceIds.goalDescription);
         this.statusView = (TextView)this.itemView.findViewById(ResourceIds.goalStatus);
         this.progressBar = (ProgressBar)this.itemView.findViewById(ResourceIds.goalProgress);
         this.countView = (TextView)this.itemView.findViewById(ResourceIds.goalProgressCount);
         this.itemView.setOnClickListener(this);
      }

      public final ProgressBar getProgressBar() {
         return this.progressBar;
      }

      public final TextView getCountView() {
         return this.countView;
      }

      public final int getDefaultTextColor() {
         return this.defaultTextColor;
      }

      @Override
      public void onClick(View view) {
         // Negative ids are skipped; dayViewFragment comes from bindGoal, so a click relies on the
         // holder having been bound.
         if(this.goalId >= 0L) {
            Context context = this.dayViewFragment.getContext();
            Intent intent = new Intent(context, GoalActivity.class);
            // GoalActivity receives the goal id under the key "_id".
            intent.putExtra("_id", this.goalId);
            this.dayViewFragment.getActivity().startActivity(intent);
         }
      }

      public final TextView getDescriptionView() {
         return this.descriptionView;
      }

      public final TextView getTitleView() {
         return this.titleView;
      }

      public final TextView getStatusView() {
         return this.statusView;
      }

      public final View getItemView() {
         return this.itemView;
      }

      public final void setDayViewFragment(ActivityHost host) {
         this.dayViewFragment = host;
      }

      public final void setGoalId(long goalId) {
         this.goalId = goalId;
      }
   }

   /**
    * Builds each of the eight pages as a plain view holding its own goal list.
    */
   public final class DayPagerAdapter extends y96 {
      @Override
      public void a(ViewGroup container, int position, Object page) {
         // Only the view is removed; its dayAdapters entry stays until that position is built
         // again.
         container.removeView((View)page);
      }

      @Override
      public int d() {
         return 8;
      }

      @Override
      public Object h(ViewGroup container, int position) {
         View page = WeekPlanFragment2.this.T().inflate(LayoutRes.weekPlanDayPage, container, false);
         RecyclerView goalList = (RecyclerView)page.findViewById(ResourceIds.goalList);
         FragmentActivity activity = WeekPlanFragment2.this.t();
         goalList.setLayoutManager(new LinearLayoutManager(activity));
         List goals = WeekPlanFragment2.this.getDayGoals(position);
         WeekPlanFragment2 fragment = WeekPlanFragment2.this;
         FragmentActivity hostActivity = fragment.t();
         ActivityHost host = (ActivityHost)hostActivity;
         DayGoalAdapter adapter = fragment.new DayGoalAdapter(goals, host);
         goalList.setAdapter(adapter);
         // Registering here lets refreshAdapters and setFilter reach this page later; put replaces
         // an adapter from an earlier build of the same position.
         WeekPlanFragment2.this.dayAdapters.put(position, adapter);
         container.addView(page);
         return page;
      }

      @Override
      public boolean i(View view, Object page) {
         // h returns the page view itself as its key, so an identity check matches a view to its
         // page.
         return view == page;
      }
   }
}
