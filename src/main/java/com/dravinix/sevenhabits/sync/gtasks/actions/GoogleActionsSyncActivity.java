/*
 * Sync screen for actions with three pager tabs, Local, Merged and Google, whose fragments are
 * cached in fields. Loading and uploading pass an AuthCallback to initServices that starts
 * LoadActionsTask or UploadActionsTask, so a task only runs once an account is chosen. Results
 * come back through the listener methods. onRemoteLoaded fills the Google tab and refreshes the
 * local one, while mergeActions and showActions hand local, Google and remote lists to the merged
 * tab and switch to it. The cached fields are set both when getItem creates pages and when the
 * pager restores them.
 */
package com.dravinix.sevenhabits.sync.gtasks.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.model.Action;
import com.dravinix.sevenhabits.sync.gtasks.AbstractGoogleFragmentActivity;
import com.dravinix.sevenhabits.sync.gtasks.notes.NotePair;
import com.dravinix.sevenhabits.utils.AppUtils;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeUtils;
import com.google.api.services.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class GoogleActionsSyncActivity extends AbstractGoogleFragmentActivity implements GoogleSyncListener<Action> {

	private boolean syncing = false;

	private Vibrator vibrator;

	private p pagerAdapter;

	private ViewPager viewPager;

	private LocalActionsFragment localFragment;

	private GoogleActionsFragment googleFragment;

	private MergedActionsFragment mergedFragment;

	private LoadActionsTask syncTask;

	/**
	 * Titles in pager order; position 1 is Merged, which is why the merge methods call
	 * setCurrentItem(1, true).
	 */
	private static String[] tabTitles = { "Local", "Merged", "Google" };

	private void readRemoveClickCount() {
		SharedPreferences sp = getSharedPreferences("REMOVE_IMPORTANT_COUNT_PREF", 0);
		int clickCount = sp.getInt("remove_clicked_count", 0);
	}

	private void startMainWorkActivity() {
		Intent returnIntent = new Intent(GoogleActionsSyncActivity.this, MainWorkActivity.class);
		startActivity(returnIntent);
	}

	private void notifyAppSynced() {
		((MyApplication) getApplication()).registerUserAction();
	}

	/**
	 * The callback captures the list and builds a new task each time it runs, which may be after
	 * the account picker returns.
	 */
	public void uploadActions(final List<NotePair<Action>> actions) {

		AuthCallback uploadCallback = new AuthCallback() {
			@Override
			public void run() {
				new UploadActionsTask(GoogleActionsSyncActivity.this, actions).execute();
			}
		};

		initServices(uploadCallback);
	}

	public void showActions(List<Action> localActions, List<RemoteAction> remoteActions) {
		// Falls back to an empty Google list when the Google tab has not been created yet, so the
		// merged tab still gets the local and remote lists.
		List<Action> googleActions = googleFragment != null ? googleFragment.getActions() : Collections.<Action> emptyList();
		mergedFragment.setActions(localActions, googleActions, remoteActions);
		viewPager.setCurrentItem(1, true);
	}

	public void onNotesSaved(List<NotePair<Action>> actions) {
	}

	public void mergeActions(List<Action> googleActions, List<RemoteAction> remoteActions) {
		// Needs the Local tab to exist; here the Google list comes from the caller instead of the
		// Google tab.
		List<Action> localActions = localFragment.getActions();
		mergedFragment.setActions(localActions, googleActions, remoteActions);
		viewPager.setCurrentItem(1, true);
	}

	@Override
	public void onRemoteLoaded(List<Action> remoteActions) {
		// Null marks a failed load; an empty list is still shown as a successful result.
		if (remoteActions == null) {
			AppUtils.showMessage(this, "Couldn't load actions");
			googleFragment.onLoadFailed();
			return;
		}

		googleFragment.setActions(remoteActions);
		localFragment.refresh();
	}

	public void addPendingActions(List<NotePair<Action>> pendingUpdateActions) {
		localFragment.showPending(pendingUpdateActions);
	}

	public void loadGoogleActions() {
		AuthCallback loadNotesCallback = new AuthCallback() {
			@Override
			public void run() {
				// Each run of the callback creates a new task and stores it in syncTask.
				syncTask = new LoadActionsTask(GoogleActionsSyncActivity.this);
				syncTask.execute();
			}
		};

		initServices(loadNotesCallback);
	}

	/**
	 * Returns the client built in initServices, or null before the first initServices call.
	 */
	@Override
	public Tasks getTasksClient() {
		return tasksService;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeUtils.applyTheme(this);
		setContentView(R.layout.sync_google_roles);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		pagerAdapter = new ActionsPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.syncPager);
		viewPager.setAdapter(pagerAdapter);

		readRemoveClickCount();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Registers a user action for every item, including ones passed to the superclass; item 1
		// finishes, while home starts MainWorkActivity instead.
		notifyAppSynced();
		switch (item.getItemId()) {
			case 1:
				finish();
				return true;
			case android.R.id.home:
				startMainWorkActivity();
				return true;
			default:
				return super.onMenuItemSelected(featureId, item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private class ActionsPagerAdapter extends p {

		/**
		 * Matches the three titles and the three positions getItem handles.
		 */
		private int pageCount = 3;

		public ActionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored fragments bypass getItem, so the cached fields are refreshed here.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				localFragment = (LocalActionsFragment) fragment;
			} else if (position == 1) {
				mergedFragment = (MergedActionsFragment) fragment;
			} else if (position == 2) {
				googleFragment = (GoogleActionsFragment) fragment;
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// Reuses a cached fragment if one exists; a position outside 0 to 2 returns null,
			// which getCount keeps from being requested.
			if (position == 0) {
				if (localFragment == null) {
					localFragment = new LocalActionsFragment();
				}
				return localFragment;
			} else if (position == 1) {
				if (mergedFragment == null) {
					mergedFragment = new MergedActionsFragment();
				}
				return mergedFragment;
			} else if (position == 2) {
				if (googleFragment == null) {
					googleFragment = new GoogleActionsFragment();
				}
				return googleFragment;
			}

			return null;

		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; for example, position 3 would give 3 % 3 = 0,
			// which is Local.
			return tabTitles[position % tabTitles.length];
		}
	}

}
