/*
 * Shows a local note and its Google counterpart as two pages, taken from the NotePair passed in
 * the intent extra "holder". onCreate fills the notes array after setting the adapter, and each
 * page's fragment is built from the note at its position plus that position. Menu item 1 and the
 * home button both finish the screen after recording user interaction.
 */
package com.dravinix.sevenhabits.sync.gtasks.notes;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.model.Note;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeUtils;

public class NoteMergeViewActivity extends AppCompatActivity {
	
	/**
	 * The order of the titles fixes the page order, with 0 local and 1 Google. tabCount, and
	 * through it the size of the notes array, follows from this array's length.
	 */
	public static String[] tabTitles = { "Local", "Google" };
	
	private ViewPager viewPager;
	private o pagerAdapter;
	
	private Vibrator vibrator;
	
	private Note localNote;
	private Note googleNote;
	
	/**
	 * Holds tabCount slots, indexed by page position; both stay null when the intent carries no
	 * extras.
	 */
	private Note[] notes = new Note[tabCount];
	
	private static final int tabCount = tabTitles.length;
	
	private void resetApplication() {
		MyApplication application = (MyApplication) getApplication();
		application.onUserInteraction();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ThemeUtils.applyTheme(this);
		
		setContentView(R.layout.note_merge_view);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		pagerAdapter = new MergeViewPagerAdapter(getSupportFragmentManager());
		
		viewPager = (ViewPager) findViewById(R.id.notesViewPager);
		viewPager.setAdapter(pagerAdapter);
		
		// Without extras, both slots stay null and each page is built with a null note.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			@SuppressWarnings("unchecked")
			NotePair<Note> holder = (NotePair<Note>) bundle.getSerializable("holder");
			localNote = holder.getLocal();
			googleNote = holder.getRemote();
			
			// The index order must match tabTitles so each tab shows its own side of the pair.
			notes[0] = localNote;
			notes[1] = googleNote;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		resetApplication();
		
        int id = item.getItemId();
        
        switch (id) {
        	case 1 :
        	case android.R.id.home :
        		finish();
        		return true;
        }
		
		return super.onOptionsItemSelected(item);
	}
	
	private class MergeViewPagerAdapter extends o {

		public MergeViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment a(int position) {
			// Creates a new fragment on each call from the note at this index, so the position
			// must be below tabCount.
			return NoteMergeFragment.newInstance(notes[position], position);
		}

		@Override
		public int b() {
			return tabCount;
		}
		
		@Override
		public CharSequence c(int position) {
			return tabTitles[position % tabTitles.length];
		}
		
	}

}
