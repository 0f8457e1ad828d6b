/*
 * Hosts the pomodoro screen: a tab strip over a four-page ViewPager with timer, break, today and
 * history fragments, and it wires two presenters to the timer and today pages. onCreate must run
 * initViews before it reads the adapter, because the adapter is created in setupViewPager and
 * reached only through pager.getAdapter(). The adapter's instantiateItem replaces its list entries
 * with the fragments the FragmentManager actually holds. After a recreation, getItem therefore
 * returns the live instance rather than the fresh one added in setupViewPager. The activity also
 * serves as the ActivityHost the presenters receive, answering for its context, activity and
 * application.
 */
package com.dravinix.sevenhabits.pomo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.pomodoro.ui.PomoHistoryFragment;
import app.pomodoro.ui.PomoTodayFragment;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHost;
import unnamed.AnimRes;
import unnamed.LayoutRes;
import unnamed.PomoBreakFragment;
import unnamed.PomoPresenter;
import unnamed.PomoTimerFragment;
import unnamed.PomodoroServiceController;
import unnamed.ResourceIds;
import unnamed.StringRes;

public class PomoActivity extends BaseDrawerActivity implements ActivityHost {

    /**
     * Set in onCreate to the service controller bound to the timer page, and null until then.
     */
    public PomoPresenter presenter;
    public ViewPager pager;

    /**
     * Must run after setContentView, since both views are looked up in the activity layout; the
     * pager gets its adapter before the tab layout is attached, so the tabs can be built from the
     * adapter's page titles.
     */
    private void initViews() {
        pager = findViewById(ResourceIds.pomoViewPager);
        setupViewPager();

        TabLayout tabLayout = findViewById(ResourceIds.pomoTabs);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * The order of the adds fixes the positions onCreate relies on: 0 is the timer and 2 is
     * today's summary. Each call builds a new adapter with new fragment objects.
     */
    public final void setupViewPager() {
        PomoPagerAdapter adapter = new PomoPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PomoTimerFragment(), getString(StringRes.pomoTimerTitle));
        adapter.addFragment(new PomoBreakFragment(), getString(StringRes.pomoBreakTitle));
        adapter.addFragment(new PomoTodayFragment(), getString(R.string.pomoTodayTitle));
        adapter.addFragment(new PomoHistoryFragment(), getString(R.string.pomoHistoryTitle));
        pager.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        // Refresh is handled by the application object, not by this activity.
        getMyApplication().refreshState();
    }

    @Override
    public MyApplication getMyApplication() {
        // The cast holds only while the manifest names MyApplication as the application class;
        // otherwise it throws ClassCastException.
        return (MyApplication) getApplication();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the opening animation for this screen; onPause sets the matching closing one.
        overridePendingTransition(AnimRes.pomoOpenEnter, AnimRes.pomoOpenExit);
        setContentView(LayoutRes.activityPomo);
        initViews();

        // Reads back the adapter set in initViews so its fragment list can be reconciled with the
        // manager.
        PomoPagerAdapter adapter = (PomoPagerAdapter) pager.getAdapter();
        // Resolves pages 0 and 2 to the fragments the manager holds, restored ones included.
        adapter.startUpdate(pager);
        adapter.instantiateItem(pager, 0);
        adapter.instantiateItem(pager, 2);
        adapter.finishUpdate(pager);
        // After the update pass, entry 0 holds the fragment the manager attached, so the presenter
        // is bound to that instance.
        PomoTimerFragment timerFragment = (PomoTimerFragment) adapter.getItem(0);

        // The controller is kept in presenter; the today presenter created below is not stored in
        // this class.
        presenter = new PomodoroServiceController(this, timerFragment);
        // The fragments were created above, before any presenter was attached, so their onCreate
        // started none. Registering twice on the bus is harmless.
        presenter.start();
        // Position 2 is today's summary, which has its own timer controls.
        new app.pomodoro.ui.PomoPresenter(this, (PomoTodayFragment) adapter.getItem(2)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The menu action is consumed with no effect; any other item goes to the drawer base
        // class.
        if (itemId == ResourceIds.pomoMenuAction) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The closing transition is set while the activity is leaving the foreground.
        overridePendingTransition(AnimRes.pomoCloseEnter, AnimRes.pomoCloseExit);
    }

    /**
     * Keeps its own page list instead of creating fragments lazily in getItem; getItem only
     * returns the stored entry at that position.
     */
    public static class PomoPagerAdapter extends FragmentPagerAdapter {

        /**
         * Index-aligned with titles, and both grow only through addFragment, so any position
         * passed to getItem or getPageTitle must be below getCount or get throws
         * IndexOutOfBoundsException.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public PomoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Call before the adapter is set on the pager, since getCount reads this list directly.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
