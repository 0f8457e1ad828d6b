/*
 * Shows a two-page pager for the personal mission statement: a pending page and a synced page. The
 * inner adapter creates each fragment lazily and stores it in an activity field, so the public and
 * protected display methods can push text straight into those fragments. Fetching and pushing go
 * through initServices with a callback, so the fetch or push task starts only when that callback's
 * run is called. A SyncHelper is opened in onCreate and closed in onDestroy. Each menu selection
 * first records user interaction with the application.
 */
package com.dravinix.sevenhabits.sync.gtasks.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.data.SyncHelper;
import com.dravinix.sevenhabits.sync.gtasks.AbstractGoogleFragmentActivity;
import com.dravinix.sevenhabits.utils.AppUtils;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeUtils;

public class GoogleMissionSyncActivity extends AbstractGoogleFragmentActivity {
	
	private o pagerAdapter;
	private ViewPager viewPager;
	
	private PendingMissionFragment pendingFragment;
	private SyncedMissionFragment syncedFragment;
	
	private Vibrator vibrator;
	
	/**
	 * Shared callback used by startSync; when run it starts a fetch task, so fetching waits on
	 * whatever initServices does before calling it.
	 */
	private AuthCallback syncCallback = new AuthCallback() {
		@Override
		public void run() {
			fetchMission();
		}
	};
	
	private void pushMission(String mission) {
		new MissionPushTask(this, mission).execute();
	}
	
	private SyncHelper syncHelper;

	private void initViews() {
		
	}
	
	private void fetchMission() {
		new MissionFetchTask(this).execute();
	}
	
	private void openMainWork() {
		Intent intent = new Intent(this, MainWorkActivity.class);
		startActivity(intent);
	}
	
	private void resetApplication() {
		MyApplication application = (MyApplication) getApplication();
		application.onUserInteraction();
	}
	
	/**
	 * Uses the same path as displaySynced, so the given text simply replaces what the synced page
	 * shows. It relies on syncedFragment having already been built by the adapter for page 1.
	 */
	protected void refreshSynced(String error) {
		syncedFragment.showMission(error);
	}
	
	/**
	 * Toasts first, then hands the new text to the synced page.
	 */
	protected void onMissionUpdated(String mission) {
		AppUtils.showToast(this, "Looks like updated My Mission :). Check the Google");
		
		syncedFragment.showUpdatedMission(mission);
	}
	
	protected void runSync(AuthCallback callback) {
		initServices(callback);
	}
	
	/**
	 * The mission is captured by the anonymous callback, so the push task starts only when
	 * initServices runs it.
	 */
	public void pushMissionDeferred(final String mission) {
		initServices(new AuthCallback() {
			@Override
			public void run() {
				pushMission(mission);
			}			
		});
	}

	public void displaySynced(String mission) {
		syncedFragment.showMission(mission);
	}

	public void showPending(String pendingMission) {
		pendingFragment.showMission(pendingMission);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Goes through runSync with the shared fetch callback rather than a new one, so each sync uses
	 * the same fetch path.
	 */
	protected void startSync() {
		runSync(syncCallback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ThemeUtils.applyTheme(this);
		
		setContentView(R.layout.sync_google_mission);
		
		// Opened here and closed in onDestroy, which closes it only when it was set.
		syncHelper = new SyncHelper(this);
		syncHelper.open();
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		initViews();
		
		// The adapter fills pendingFragment and syncedFragment, which the display methods depend
		// on.
		pagerAdapter = new MissionPagerAdapter(getSupportFragmentManager());
		
		viewPager = (ViewPager) findViewById(R.id.syncPager);
		viewPager.setAdapter(pagerAdapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Runs before the id check, so any menu selection counts as user interaction.
		resetApplication();
		
		int id = item.getItemId();
		
		switch (id) {
			// Item id 1 finishes this screen, while the home button opens the main work screen
			// instead.
			case 1 :
				finish();
				return true;
			case android.R.id.home :
				openMainWork();
				return true;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (syncHelper != null) {
			syncHelper.close();
		}
		super.onDestroy();
	}
	
	/**
	 * Position 0 yields the pending fragment and 1 the synced fragment; each is created once and
	 * then reused, and any other position yields null.
	 */
	private class MissionPagerAdapter extends o {
		
		public MissionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment a(int position) {
			if (position == 0) {
				if (pendingFragment == null) {
					pendingFragment = new PendingMissionFragment();
				}
				
				return pendingFragment;
			} else if (position == 1) {
				if (syncedFragment == null) {
					syncedFragment = new SyncedMissionFragment();
				}
				
				return syncedFragment;
			}
			
			return null;
		}

		@Override
		public int b() {
			return 2;
		}
		
		@Override
		public CharSequence c(int position) {
			// The modulo keeps the index inside the array for any non-negative position.
			return sourceNames[position % sourceNames.length];
		}
		
	}
	
}
