/*
 * Sync screen for influences with three pager tabs, Local, Merged and Google, whose fragments are
 * cached in fields. Loading and uploading pass an AuthCallback to initServices that starts
 * LoadInfluencesTask or UploadInfluencesTask once an account is chosen. onRemoteLoaded fills the
 * Google tab. showLocalInfluences and mergeInfluences both go through showInfluences to fill the
 * merged tab with a category map. onInfluencesSaved pushes saved pairs back to the local tab and
 * refreshes the merged one.
 */
package com.dravinix.sevenhabits.sync.gtasks.influence;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.model.Category;
import com.dravinix.sevenhabits.model.Influence;
import com.dravinix.sevenhabits.sync.gtasks.AbstractGoogleFragmentActivity;
import com.dravinix.sevenhabits.utils.AppUtils;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleInfluenceSyncActivity extends AbstractGoogleFragmentActivity implements InfluenceSyncListener {

	private Vibrator vibrator;

	private p pagerAdapter;

	private ViewPager viewPager;

	private LocalInfluencesFragment localFragment;

	private GoogleInfluencesFragment googleFragment;

	private MergedInfluencesFragment mergedFragment;

	/**
	 * Titles in pager order; showInfluences switches to position 1, which is Merged.
	 */
	private static String[] tabTitles = { "Local", "Merged", "Google" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeUtils.applyTheme(this);
		setContentView(R.layout.sync_google_influence);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		prepareSync();

		pagerAdapter = new InfluencePagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.syncPager);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Matches by type, so the cache is right whatever order the pages attach in.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Pages restored by the pager after recreation skip getItem, so cache them here too.
		if (fragment instanceof LocalInfluencesFragment) {
			localFragment = (LocalInfluencesFragment) fragment;
		} else if (fragment instanceof MergedInfluencesFragment) {
			mergedFragment = (MergedInfluencesFragment) fragment;
		} else if (fragment instanceof GoogleInfluencesFragment) {
			googleFragment = (GoogleInfluencesFragment) fragment;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Registers a user action for every item; item 1 finishes and home starts
		// MainWorkActivity.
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

	private void prepareSync() {
	}

	/**
	 * The merged tab receives local, remote and categories in that order; this requires the Merged
	 * tab to exist.
	 */
	private void showInfluences(List<Influence> localInfluences, final Map<Long, Category> cMap,
			List<Influence> remoteInfluences) {
		mergedFragment.setInfluences(localInfluences, remoteInfluences, cMap);
		viewPager.setCurrentItem(1, true);
	}

	private void startMainWorkActivity() {
		Intent returnIntent = new Intent(GoogleInfluenceSyncActivity.this, MainWorkActivity.class);
		startActivity(returnIntent);
	}

	private void notifyAppSynced() {
		((MyApplication) getApplication()).registerUserAction();
	}

	private class InfluencePagerAdapter extends p {

		public InfluencePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns a cached fragment when onAttachFragment or an earlier call already set it;
			// positions past 2 return null.
			if (position == 0) {
				if (localFragment == null) {
					localFragment = new LocalInfluencesFragment();
				}
				return localFragment;
			} else if (position == 1) {
				if (mergedFragment == null) {
					mergedFragment = new MergedInfluencesFragment();
				}
				return mergedFragment;
			} else if (position == 2) {
				if (googleFragment == null) {
					googleFragment = new GoogleInfluencesFragment();
				}
				return googleFragment;
			}

			return null;

		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position within the three titles.
			return tabTitles[position % tabTitles.length];
		}
	}

	@Override
	public void onRemoteLoaded(List<Influence> roles) {
		// Null marks a failed load; an empty list is shown as a normal result.
		if (roles == null) {
			AppUtils.showMessage(this, "Couldn't load concerns");
			googleFragment.onLoadFailed();
			return;
		}

		googleFragment.setInfluences(roles);
		localFragment.refresh();
	}

	public void showLocalInfluences(List<Influence> locals, Map<Long, Category> categories) {
		// Uses an empty remote list until the Google tab exists, for example when the local data
		// arrives first.
		showInfluences(locals, categories, googleFragment != null ? googleFragment.getInfluences() : Collections.<Influence> emptyList());
	}

	public void startInfluenceSync(final List<InfluencePair> updateAllInfluences) {
		AuthCallback uploadCallback = new AuthCallback() {
			@Override
			public void run() {
				// The list is captured, and a new upload task is created each time the callback
				// runs.
				new UploadInfluencesTask(GoogleInfluenceSyncActivity.this, updateAllInfluences).execute();
			}
		};
		
		initServices(uploadCallback);
	}

	public void mergeInfluences(List<Influence> remoteRoles, Map<Long, Category> categories) {
		// The remote list comes from the caller and the local list from the Local tab, which must
		// exist.
		showInfluences(localFragment.getInfluences(), categories, remoteRoles);
	}

	public void onInfluencesSaved(List<InfluencePair> update) {
		// Updates the Local tab with the saved pairs, then refreshes the Merged tab; both tabs
		// must exist.
		localFragment.update(update);
		mergedFragment.refresh();
	}
	
	public void loadGoogleInfluences() {
		AuthCallback loadNotesCallback = new AuthCallback() {
			@Override
			public void run() {
				// A new load task is created each time the callback runs.
				new LoadInfluencesTask(GoogleInfluenceSyncActivity.this).execute();
			}
		};
		
		initServices(loadNotesCallback);
	}

}
