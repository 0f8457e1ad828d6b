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
import androidx.viewpager.widget.ViewPager;

import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.ActionBuilder;
import unnamed.ActionQueries;
import unnamed.ActivityHost;
import unnamed.ColorRes;
import unnamed.DataChangeListener;
import unnamed.DayChangeListener;
import unnamed.DayItemAdapter;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.PagerAdapterBase;
import unnamed.ResourceIds;
import unnamed.WeekPlanListener;

public final class WeekPlanFragment extends Fragment implements DataChangeListener, DayChangeListener {

   public DbAdapter dbAdapter;
   public LocalDate selectedDate;
   public WeekPlanListener listener;
   public boolean shortView;
   public SparseArray dayViews = new SparseArray();
   public int dayOfWeek = -1;
   public View rootView;
   public int filter = WeekPlanActivity.FilterValues.INSTANCE.getFirstValue();
   public ViewPager viewPager;
   public final Handler handler = new Handler();

   public WeekPlanFragment() {
      this.selectedDate = LocalDate.now();
      this.dayOfWeek = this.selectedDate.getDayOfWeek();
   }

   private final void initViewPager(View v) {
      this.viewPager = (ViewPager)v.findViewById(ResourceIds.viewPager);
   }

   private final void setupViewPager() {
      // A limit of 7 beside the 8 pages keeps every page alive once built, so dayViews keeps an
      // adapter for each page and updateDayViews can refresh them all.
      this.viewPager.setOffscreenPageLimit(7);
      this.viewPager.setPageMargin(2);
      this.viewPager.setPageMarginDrawable(ColorRes.pageMargin);
      this.viewPager.c(new ViewPager.k() {
         @Override
         public void d(int position) {
            // Pages 1 to 7 move selectedDate to that weekday within the same week. Page 0 has no
            // weekday, so it leaves the date as it is and stores 0.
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
   public void onDataChanged(long id, int type) {
      // Widgets are refreshed along with the in-app day lists after each data change.
      this.updateWidgets();
      this.updateDayViews();
   }

   @Override
   public void setCurrentDay(int position) {
      this.viewPager.setCurrentItem(position);
   }

   private final void notifyListenerRefresh() {
      this.listener.onWeekChanged();
   }

   @Override
   public void m1() {
      super.m1();
      this.resetToToday();
      this.updateDayViews();
      // dayOfWeek can be 0 here after page 0 was chosen, and 0 is kept. Only a negative value is
      // replaced.
      if (this.dayOfWeek < 0) {
         this.dayOfWeek = this.selectedDate.getDayOfWeek();
      }

      this.viewPager.setCurrentItem(this.dayOfWeek);
      this.listener.onDaySelected(this.dayOfWeek);
   }

   @Override
   public void b1(boolean isVisibleToUser) {
      super.b1(isVisibleToUser);
      this.updateDayViews();
   }

   @Override
   public void R0(Bundle savedInstanceState) {
      super.R0(savedInstanceState);
      this.dbAdapter = DbAdapter.getInstance(this.A());
   }

   @Override
   public void O0(Context activity) {
      super.O0(activity);
      // The host must implement WeekPlanListener. DayPagerAdapter also casts it to ActivityHost,
      // so it must implement both.
      this.listener = (WeekPlanListener)activity;
   }

   @Override
   public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(LayoutRes.fragmentWeekPlan, container, false);
      Bundle arguments = this.y();
      this.filter = arguments.getInt("filter", WeekPlanActivity.FilterValues.INSTANCE.getFirstValue());
      arguments = this.y();
      this.shortView = arguments.getBoolean("shortView", false);
      arguments = this.y();
      long selectedDay = arguments.getLong("selectedDay", -1L);
      // A missing argument reads -1, and any value of 0 or below falls back to today.
      if (selectedDay > (long)0) {
         this.selectedDate = new LocalDate(selectedDay);
      } else {
         this.selectedDate = LocalDate.now();
      }

      this.dayOfWeek = this.selectedDate.getDayOfWeek();
      this.initViewPager(this.rootView);
      this.setupViewPager();
      return this.rootView;
   }

   public final List getDayItems(int dayOfWeek) {
      int dayOfMonth = 0;
      int day = 0;
      // Day 0 leaves dayOfMonth and day at 0, so no specific date is asked for.
      if (dayOfWeek > 0) {
         LocalDate date = this.selectedDate.withDayOfWeek(dayOfWeek);
         dayOfMonth = date.getDayOfMonth();
         day = date.getDayOfWeek();
      }

      // The reference time is the selected date at the current time of day.
      DateTime referenceDate = this.selectedDate.toDateTimeAtCurrentTime();
      return this.loadItems(referenceDate, dayOfWeek, dayOfMonth, day);
   }

   public final List loadItems(DateTime referenceDate, int weekday, int dom, int doc) {
      // Only a real weekday whose resolved date matches it counts as the selected day. For weekday
      // 3 the date falls on the Wednesday of that week and doc is 3, giving true. For weekday 0
      // both are 0, giving false.
      boolean selectedDay = doc > 0 && doc == weekday;
      List list = ActionQueries.loadActionsForDay(referenceDate, weekday, dom, selectedDay, 0, this.dbAdapter.getSortOrder());
      this.filterItems(list);
      // Sorting comes after filtering, so only the items left are ordered.
      Collections.sort(list, WeekPlanActivity.Companion.getActionComparator());
      return list;
   }

   public final void filterItems(List itemsToFilter) {
      // The first filter value keeps every item, and an empty list is left alone.
      if (!itemsToFilter.isEmpty() && this.filter != WeekPlanActivity.FilterValues.INSTANCE.getFirstValue()) {
         Iterator iterator = itemsToFilter.iterator();

         while(iterator.hasNext()) {
            ActionBuilder item = (ActionBuilder)iterator.next();
            if (this.filter == WeekPlanActivity.FilterValues.INSTANCE.getSecondValue()) {
               if (FilterUtils.isHiddenBySecondFilter(item.getCategory())) {
                  // Removing through the iterator avoids a ConcurrentModificationException while
                  // looping.
                  iterator.remove();
               }
            } else if (this.filter == WeekPlanActivity.FilterValues.INSTANCE.getThirdValue()) {
               if (FilterUtils.isHiddenByThirdFilter(item.getCategory())) {
                  iterator.remove();
               }
            }
         }
      }

   }

   public final void setFilter(int newFilter) {
      this.filter = newFilter;
      this.updateDayViews();
   }

   public final void setShortView(boolean shortView) {
      this.shortView = shortView;
      this.updateDayViews();
   }

   public final void selectDate(LocalDate selected) {
      // Picking the date already shown does nothing, unless page 0 is showing, where it still
      // moves to that day's page.
      if (!selected.isEqual(this.selectedDate) || this.dayOfWeek == 0) {
         // A date in another week needs the listener told of the week change. The 300 ms delay
         // lets the page switch start first. Within the same week only the page moves.
         if (selected.getWeekOfWeekyear() != this.selectedDate.getWeekOfWeekyear()) {
            this.selectedDate = selected;
            dayOfWeek = this.selectedDate.getDayOfWeek();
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
      this.selectedDate = new LocalDate();
   }

   private final void updateDayViews() {
      // Eight slots match the page count. Pages not built yet have no adapter and are skipped.
      for(int i = 0; i < 8; ++i) {
         DayItemAdapter adapter = (DayItemAdapter)this.dayViews.get(i);
         if (adapter != null) {
            int day = WeekPlanActivity.Companion.getDayOrder()[i];
            adapter.setItems(this.getDayItems(day));
            LocalDate date = this.selectedDate;
            if (i > 0) {
               date = date.withDayOfWeek(i);
            }

            adapter.setDate(date);
            adapter.setShortView(this.shortView);
            adapter.refresh();
         }
      }

   }

   public final void updateWidgets() {
      TodayActionsAppWidgetProvider.updateAll(this.A());
      FirstThingsFirstWidgetProvider.updateAll(this.A());
   }

   public final class DayPagerAdapter extends PagerAdapterBase {
      @Override
      public Object h(ViewGroup parent, int position) {
         View view = WeekPlanFragment.this.T().inflate(LayoutRes.weekPlanDay, parent, false);
         RecyclerView listView = (RecyclerView)view.findViewById(ResourceIds.actionList);
         Context context = WeekPlanFragment.this.A();
         listView.setLayoutManager(new LinearLayoutManager(context));
         int dayOfWeek = WeekPlanActivity.Companion.getDayOrder()[position];
         List dayItems = WeekPlanFragment.this.getDayItems(dayOfWeek);
         // Page 0 has no weekday and gets a null date.
         LocalDate localDate = dayOfWeek > 0 ? WeekPlanFragment.this.selectedDate.withDayOfWeek(dayOfWeek) : null;
         Context adapterContext = WeekPlanFragment.this.A();
         DbAdapter dbAdapter = WeekPlanFragment.this.dbAdapter;
         ActivityHost host = (ActivityHost)WeekPlanFragment.this.listener;
         boolean shortView = WeekPlanFragment.this.shortView;
         DayItemAdapter adapter = new DayItemAdapter(dayItems, adapterContext, dbAdapter, localDate, host, shortView);
         adapter.setDataChangeListener(WeekPlanFragment.this);
         listView.setAdapter(adapter);
         // Adapters are stored by page position, the same index updateDayViews reads.
         WeekPlanFragment.this.getDayViews().put(position, adapter);
         parent.addView(view);
         return view;
      }

      @Override
      public boolean i(View view, Object key) {
         // Each page's key is its own root view, so a page matches only its own view.
         return view == key;
      }

      @Override
      public int d() {
         return 8;
      }

      @Override
      public void a(ViewGroup container, int position, Object key) {
         View view = (View)key;
         container.removeView(view);
      }
   }
}
