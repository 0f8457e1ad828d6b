/*
 * Shows both sides of one InfluencePair as two pager tabs, Local and Google. onCreate reads the
 * pair from the holder extra into the influences array, with local at index 0 and Google at index
 * 1. The pager adapter builds each page from the entry at its position. Any options item registers
 * a user action, and item 1 and home both finish.
 */
package com.dravinix.sevenhabits.sync.gtasks.influence;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.model.Influence;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeUtils;

public class InfluenceMergeViewActivity extends AppCompatActivity {

	private Vibrator vibrator;

	private o pagerAdapter;

	private ViewPager viewPager;

	private Influence localInfluence;

	private Influence googleInfluence;

	public static String[] tabTitles = new String[] { "Local", "Google" };

	/**
	 * tabCount is static, so class initialization has already set it to tabTitles.length, which is
	 * 2, before any instance exists; the array gets one slot per tab even though it is declared
	 * above tabCount.
	 */
	private Influence[] influences = new Influence[tabCount];

	private static final int tabCount = tabTitles.length;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeUtils.applyTheme(this);
		setContentView(R.layout.concern_merge_view);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		pagerAdapter = new MergePagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.concernsViewPager);
		viewPager.setAdapter(pagerAdapter);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			InfluencePair holder = (InfluencePair) bundle.getSerializable("holder");
			localInfluence = holder.getLocal();
			googleInfluence = holder.getGoogle();
			influences[0] = localInfluence;
			influences[1] = googleInfluence;
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		markDataChanged();
		int id = item.getItemId();
		if (id == 1) {
			finish();
			return true;
		} else if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void markDataChanged() {
		((MyApplication) getApplication()).registerUserAction();
	}

	private class MergePagerAdapter extends o {

		public MergePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Passes the tab position along with the entry; without extras both entries stay null
			// and are passed on as null.
			return InfluenceFragment.newInstance(influences[position], position);
		}

		@Override
		public int getCount() {
			return tabCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within the two titles.
			return tabTitles[position % tabTitles.length];
		}
	}

}
