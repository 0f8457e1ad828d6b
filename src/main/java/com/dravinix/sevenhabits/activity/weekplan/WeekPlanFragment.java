/*
 * Shows a week of planned actions as an eight-page ViewPager, one RecyclerView per page, each
 * backed by a TodayActionsAdapter kept in dayViews by page position. onCreateView reads the
 * filter, short-view flag and starting day from the arguments. Each page loads its list through
 * getDayItems, loadItems and filterItems, which query the database opened in onCreate, drop items
 * by filter and sort them. Page changes, selectDate and onResume keep selectedDate, dayOfWeek and
 * the host's selected day in step, and any change to the filter, view mode or an action re-runs
 * updateDayViews, which reloads every created page in place.
 */
package com.dravinix.sevenhabits.activity.weekplan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import app.action.data.ActionQueries;
import app.action.list.ActionListListener;
import app.core.AppUtils;
import app.habits.db.HabitsDatabase;
import app.model.Action;
import app.ui.action.ActionHost;
import app.ui.action.TodayActionsAdapter;
import com.dravinix.sevenhabits.R;
import planning.DaySelector;
import planning.WeekPlanHost;

public final class WeekPlanFragment extends Fragment implements ActionListListener, DaySelector {

   /**
    * Opened in onCreate, which runs before onCreateView builds the pages, so every page load can
    * read it.
    */
   public HabitsDatabase dbAdapter;
   public LocalDate selectedDate;
   public WeekPlanHost listener;
   public boolean shortView;
   /**
    * Maps page position (0 to 7) to that page's TodayActionsAdapter; filled by
    * DayPagerAdapter.instantiateItem and read by updateDayViews.
    */
   public SparseArray dayViews = new SparseArray();
   /**
    * Day shown by the pager: 0 for page 0, otherwise a Joda weekday from 1 (Monday) to 7 (Sunday);
    * a negative value is replaced in onResume.
    */
   public int dayOfWeek = -1;
   public View rootView;
   public int filter = WeekPlanActivity.FilterType.INSTANCE.getFilterAll();
   public ViewPager viewPager;
   public final Handler handler = new Handler();

   public WeekPlanFragment() {
      this.selectedDate = LocalDate.now();
      this.dayOfWeek = this.selectedDate.getDayOfWeek();
   }

   private final void initViewPager(View v) {
      this.viewPager = (ViewPager)v.findViewById(R.id.viewPager);
   }

   private final void setupViewPager() {
      // Seven offscreen pages plus the current one covers all eight, so every page stays created
      // and updateDayViews can refresh each of them.
      this.viewPager.setOffscreenPageLimit(7);
      this.viewPager.setPageMargin(2);
      this.viewPager.setPageMarginDrawable(R.color.pageMargin);
      this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            // Positions 1 to 7 move selectedDate within its own week, e.g. position 5 while a
            // Tuesday is selected gives that week's Friday; page 0 leaves selectedDate alone and
            // only sets dayOfWeek to 0.
            if (position > 0) {
               selectedDate = selectedDate.withDayOfWeek(position);
               dayOfWeek = selectedDate.getDayOfWeek();
            } else {
               dayOfWeek = position;
            }

            listener.onDaySelected(position);
         }
      });
      DayPagerAdapter adapter = new WeekPlanFragment.DayPagerAdapter();
      this.viewPager.setAdapter(adapter);
   }

   public final SparseArray getDayViews() {
      return this.dayViews;
   }

   @Override
   public void onActionUpdated(long id, int type) {
      this.updateWidgets();
      this.updateDayViews();
   }

   @Override
   public void setCurrentDay(int position) {
      this.viewPager.setCurrentItem(position);
   }

   private final void notifyListenerRefresh() {
      this.listener.updateDayLabels();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Keeps the date picked earlier or passed in the arguments, matching the host's day labels.
      this.updateDayViews();
      if (this.dayOfWeek < 0) {
         this.dayOfWeek = this.selectedDate.getDayOfWeek();
      }

      // The host is told explicitly because setCurrentItem fires onPageSelected only when the page
      // actually changes.
      this.viewPager.setCurrentItem(this.dayOfWeek);
      this.listener.onDaySelected(this.dayOfWeek);
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      // Before any page exists dayViews is empty, so this call then does nothing.
      this.updateDayViews();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.dbAdapter = HabitsDatabase.open(this.requireContext());
   }

   @Override
   public void onAttach(Context activity) {
      super.onAttach(activity);
      // The host must implement WeekPlanHost. DayPagerAdapter also casts it to ActionHost,
      // so it must implement both.
      this.listener = (WeekPlanHost)activity;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.frg_week_plan, container, false);
      Bundle arguments = this.requireArguments();
      this.filter = arguments.getInt("filter", WeekPlanActivity.FilterType.INSTANCE.getFilterAll());
      arguments = this.requireArguments();
      this.shortView = arguments.getBoolean("shortView", false);
      arguments = this.requireArguments();
      // A positive millisecond value picks the starting date; the default -1 and 0 both fall back
      // to today.
      long selectedDay = arguments.getLong("selectedDay", -1L);
      if (selectedDay > (long)0) {
         this.selectedDate = new LocalDate(selectedDay);
      } else {
         this.selectedDate = LocalDate.now();
      }

      // Overrides the value set in the constructor so the first page shown matches the argument
      // date.
      this.dayOfWeek = this.selectedDate.getDayOfWeek();
      this.initViewPager(this.rootView);
      this.setupViewPager();
      return this.rootView;
   }

   /**
    * For 1 to 7 the query uses that weekday of selectedDate's week, e.g. 3 gives that Wednesday,
    * its day of month and weekday 3; for 0 both stay 0. Joda's withDayOfWeek throws for values
    * outside 1 to 7.
    */
   public final List getDayItems(int dayOfWeek) {
      int dayOfMonth = 0;
      int day = 0;
      if (dayOfWeek > 0) {
         LocalDate date = this.selectedDate.withDayOfWeek(dayOfWeek);
         dayOfMonth = date.getDayOfMonth();
         day = date.getDayOfWeek();
      }

      // The reference time is selectedDate at the current time of day, whichever page asks.
      DateTime referenceDate = this.selectedDate.toDateTimeAtCurrentTime();
      return this.loadItems(referenceDate, dayOfWeek, dayOfMonth, day);
   }

   public final List loadItems(DateTime referenceDate, int weekday, int dom, int doc) {
      // Called from getDayItems, doc equals weekday for 1 to 7, so this is true on day pages and
      // false for index 0.
      boolean selectedDay = doc > 0 && doc == weekday;
      List list = ActionQueries.readTodaysActions(referenceDate, weekday, dom, selectedDay, 0, this.dbAdapter.getDatabase());
      this.filterItems(list);
      Collections.sort(list, WeekPlanActivity.getComparator());
      return list;
   }

   public final void filterItems(List itemsToFilter) {
      // With FilterAll or an empty list the list is untouched; otherwise items are removed through
      // the iterator, changing the caller's list in place.
      if (!itemsToFilter.isEmpty() && this.filter != WeekPlanActivity.FilterType.INSTANCE.getFilterAll()) {
         Iterator iterator = itemsToFilter.iterator();

         while(iterator.hasNext()) {
            Action item = (Action)iterator.next();
            // Active keeps only items whose label is not blank; Done keeps only items whose label
            // is blank.
            if (this.filter == WeekPlanActivity.FilterType.INSTANCE.getFilterActive()) {
               if (AppUtils.isBlank(item.getLabel())) {
                  iterator.remove();
               }
            } else if (this.filter == WeekPlanActivity.FilterType.INSTANCE.getFilterDone()) {
               if (AppUtils.isNotBlank(item.getLabel())) {
                  iterator.remove();
               }
            }
         }
      }

   }

   /**
    * Both setters refresh the pages at once, so the change shows without recreating the fragment.
    */
   public final void setFilter(int newFilter) {
      this.filter = newFilter;
      this.updateDayViews();
   }

   public final void setShortView(boolean shortView) {
      this.shortView = shortView;
      this.updateDayViews();
   }

   public final void selectDate(LocalDate selected) {
      // Picking the already selected date does nothing, unless page 0 is showing, so the pager
      // still moves to that day's page.
      if (!selected.isEqual(this.selectedDate) || this.dayOfWeek == 0) {
         // Crossing into another week (week number or week-based year differs) also makes the host
         // rebuild its day labels, 300 ms later on the main-thread handler.
         if (selected.getWeekOfWeekyear() != this.selectedDate.getWeekOfWeekyear() || selected.getWeekyear() != this.selectedDate.getWeekyear()) {
            this.selectedDate = selected;
            dayOfWeek = this.selectedDate.getDayOfWeek();
            // selectedDate is set first, so onPageSelected, which rebuilds it from the page
            // position within the same week, lands on the same date.
            this.setCurrentDay(this.dayOfWeek);
            this.handler.postDelayed(new Runnable() {
               public final void run() {
                  WeekPlanFragment.this.notifyListenerRefresh();
               }
            }, 300L);
         } else {
            this.selectedDate = selected;
            dayOfWeek = this.selectedDate.getDayOfWeek();
            this.setCurrentDay(this.dayOfWeek);
         }

      }
   }

   public final void resetToToday() {
      // Only the field changes; the pager and pages keep their content until the next refresh or
      // page change.
      this.selectedDate = new LocalDate();
   }

   private final void updateDayViews() {
      // Eight matches getCount; pages whose adapter was never created are skipped, and each
      // refresh re-queries the database for its page.
      for(int i = 0; i < 8; ++i) {
         TodayActionsAdapter adapter = (TodayActionsAdapter)this.dayViews.get(i);
         if (adapter != null) {
            int day = WeekPlanActivity.getDayIndices()[i];
            adapter.setActions(this.getDayItems(day));
            LocalDate date = this.selectedDate;
            // Pages 1 to 7 take the weekday equal to the position i in selectedDate's week; page 0
            // keeps selectedDate itself.
            if (i > 0) {
               date = date.withDayOfWeek(i);
            }

            adapter.setDate(date);
            adapter.setShortMode(this.shortView);
            adapter.notifyDataSetChanged();
         }
      }

   }

   public final void updateWidgets() {
      // requireContext throws if the fragment is not attached.
      TodayActionsAppWidgetProvider.requestUpdate(this.requireContext());
      FirstThingsFirstWidgetProvider.requestUpdate(this.requireContext());
   }

   public final class DayPagerAdapter extends PagerAdapter {
      @Override
      public Object instantiateItem(ViewGroup parent, int position) {
         // Each page gets its own list and adapter; the adapter is stored by position so later
         // refreshes reach it, and reports edits back through onActionUpdated.
         View view = WeekPlanFragment.this.getLayoutInflater().inflate(R.layout.week_plan_day, parent, false);
         RecyclerView listView = (RecyclerView)view.findViewById(R.id.actionList);
         Context context = WeekPlanFragment.this.requireContext();
         listView.setLayoutManager(new LinearLayoutManager(context));
         int dayOfWeek = WeekPlanActivity.getDayIndices()[position];
         List dayItems = WeekPlanFragment.this.getDayItems(dayOfWeek);
         // Day pages get that weekday's date in selectedDate's week; index 0 passes null.
         LocalDate localDate = dayOfWeek > 0 ? WeekPlanFragment.this.selectedDate.withDayOfWeek(dayOfWeek) : null;
         Context adapterContext = WeekPlanFragment.this.requireContext();
         HabitsDatabase dbAdapter = WeekPlanFragment.this.dbAdapter;
         // This cast fails unless the host also implements ActionHost.
         ActionHost host = (ActionHost)WeekPlanFragment.this.listener;
         boolean shortView = WeekPlanFragment.this.shortView;
         TodayActionsAdapter adapter = new TodayActionsAdapter(dayItems, adapterContext, dbAdapter, localDate, host, shortView);
         adapter.setActionUpdater(WeekPlanFragment.this);
         listView.setAdapter(adapter);
         WeekPlanFragment.this.getDayViews().put(position, adapter);
         parent.addView(view);
         return view;
      }

      @Override
      public boolean isViewFromObject(View view, Object key) {
         // instantiateItem returns the page view itself as its key, so an identity check is
         // enough.
         return view == key;
      }

      @Override
      public int getCount() {
         return 8;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object key) {
         // Only the view is removed; its adapter stays in dayViews.
         View view = (View)key;
         container.removeView(view);
      }
   }
}
