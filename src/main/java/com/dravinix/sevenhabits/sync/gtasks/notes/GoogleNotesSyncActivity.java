/*
 * Runs a three-page notes sync screen: local notes, a merge page and notes fetched from Google.
 * The inner adapter builds each fragment lazily and keeps it in a field. startSync runs a fetch
 * task through initServices, and onNotesLoaded gives the result to the Google page and refreshes
 * the local page, or reports failure when the result is null. mergeNotes and mergeRemote pair one
 * side's given notes with the other page's current list and a snapshot map. They feed these to the
 * merge page and switch the pager to it. applyMerged sends the merged pairs back to the local page
 * and clears the merge page. pushNotes uploads pairs through the same deferred callback path.
 */
package com.dravinix.sevenhabits.sync.gtasks.notes;

import android.content.Context;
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
import com.dravinix.sevenhabits.model.Note;
import com.dravinix.sevenhabits.model.NoteSnapshot;
import com.dravinix.sevenhabits.sync.gtasks.AbstractGoogleFragmentActivity;
import com.dravinix.sevenhabits.utils.AppUtils;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GoogleNotesSyncActivity extends AbstractGoogleFragmentActivity implements NotesSyncListener {
	
	// Newest first
	public static Comparator<Note> noteComparator = new Comparator<Note>() {
		@Override
		public int compare(Note lhs, Note rhs) {
			// Comparing the update times, rather than subtracting them, avoids overflow when
			// converting long to int. For example, times 5 and 9 give 1 for (5, 9), so 9 sorts
			// first.
			return rhs.getUpdateTime() > lhs.getUpdateTime() ? 1 
					: lhs.getUpdateTime() > rhs.getUpdateTime() ? -1 : 0;
		}
	};
	
	// Newest first
	public static Comparator<NotePair<Note>> pairComparator = new Comparator<NotePair<Note>>() {
		@Override
		public int compare(NotePair<Note> lhs, NotePair<Note> rhs) {
			// Applies the same newest-first ordering to each pair's note; pairs whose notes have
			// equal times compare as 0.
			return rhs.getNote().getUpdateTime() > lhs.getNote().getUpdateTime() ? 1 
					: lhs.getNote().getUpdateTime() > rhs.getNote().getUpdateTime() ? -1 : 0;
		}
	};
	
	private p pagerAdapter;
	private ViewPager viewPager;
	
	private LocalNotesFragment localNotesFragment;
	private GoogleNotesFragment googleNotesFragment;
	private ConflictNotesFragment conflictFragment;
	
	private Vibrator vibrator;
	
	private boolean loaded = false;
	
	/**
	 * Stored so cancelFetch can reach the running fetch; each startSync replaces it.
	 */
	private NotesFetchTask notesFetchTask;
	
	private void initViews() {
	}
	
	private void openMainWork() {
		Intent intent = new Intent(this, MainWorkActivity.class);
		startActivity(intent);
	}
	
	private void resetApplication() {
		MyApplication application = (MyApplication) getApplication();
		application.onUserInteraction();
	}
	
	@Override
	public void onNotesLoaded(List<Note> notes) {
		// A null list means the load failed: show a toast and tell the Google page if it exists.
		// Otherwise the Google page takes the list and the local page refreshes.
		if (notes == null) {
			AppUtils.showToast(this, "Couldn't load notes");
			if (googleNotesFragment != null) {
				googleNotesFragment.onLoadFailed();
			}
		} else {
			if (googleNotesFragment != null) {
				googleNotesFragment.setNotes(notes);
			}
			localNotesFragment.refresh();
		}
	}
	
	public void mergeNotes(List<Note> localNotes, Map<Long, NoteSnapshot> snapshotMap) {
		// If the Google page was never built, the merge runs against an empty list rather than
		// null.
		List<Note> remoteCopy = googleNotesFragment == null ? 
				Collections.<Note>emptyList() : googleNotesFragment.getNotes();
				
		conflictFragment.merge(localNotes, remoteCopy, snapshotMap);
		// Page 1 is the merge page; the true argument animates the switch.
		viewPager.setCurrentItem(1, true);
	}

	public void pushNotes(final List<NotePair<Note>> pairs) {
		initServices(new AuthCallback() {
			@Override
			public void run() {
				new NotesPushTask(GoogleNotesSyncActivity.this, pairs).execute();
			}			
		});
	}

	public void mergeRemote(List<Note> remoteNotes, Map<Long, NoteSnapshot> snapshotMap) {
		// Mirrors mergeNotes: here the given notes are the remote side and the local page's
		// current list is the local side.
		List<Note> localCopy = localNotesFragment.getNotes();
		conflictFragment.merge(localCopy, remoteNotes, snapshotMap);
		viewPager.setCurrentItem(1, true);
	}

	public void applyMerged(List<NotePair<Note>> merged) {
		localNotesFragment.showMerged(merged);
		// The merge page is cleared only after its pairs have reached the local page.
		conflictFragment.clear();
	}
	
	public void startSync() {
		initServices(new AuthCallback() {
			@Override
			public void run() {
				// Assigned before execute so cancelFetch can cancel this task.
				notesFetchTask = new NotesFetchTask(GoogleNotesSyncActivity.this);
				notesFetchTask.execute();
			}
		});
	}

	public void cancelFetch() {
		if (notesFetchTask != null) {
			// Does nothing until startSync's callback has run at least once.
			notesFetchTask.cancel(true);
		}
	}
	
	/**
	 * Titles by page position, matching the adapter: 0 local, 1 merge, 2 Google.
	 */
	private static String[] tabTitles = { "Local", "Merged", "Google" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ThemeUtils.applyTheme(this);
		
		setContentView(R.layout.sync_google_notes);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		initViews();
		
		pagerAdapter = new NotesPagerAdapter(getSupportFragmentManager());
		
		viewPager = (ViewPager) findViewById(R.id.syncPager);
		viewPager.setAdapter(pagerAdapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Runs before the id check, so every menu selection counts as user interaction.
		resetApplication();
		
		int id = item.getItemId();
		
		switch (id) {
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
	
	/**
	 * Each page's fragment is built at most once and kept in the activity's field, so later calls
	 * return the same instance. Positions outside 0 to 2 give null.
	 */
	private class NotesPagerAdapter extends p {

		private int pageCount = 3;
		
		public NotesPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment a(int position) {
			if (position == 0) {
				if (localNotesFragment == null) {
					localNotesFragment = new LocalNotesFragment();
				}

				return localNotesFragment;
			} else if (position == 1) {
				if (conflictFragment == null) {
					conflictFragment = new ConflictNotesFragment();
				}

				return conflictFragment;
			} else if (position == 2) {
				if (googleNotesFragment == null) {
					googleNotesFragment = new GoogleNotesFragment();
				}

				return googleNotesFragment;
			}

			return null;
		}

		@Override
		public int b() {
			return pageCount;
		}

		@Override
		public CharSequence c(int position) {
			// The modulo keeps the index within the three titles.
			return tabTitles[position % tabTitles.length];
		}
	}
	
}
