/*
 * Shows one note's title, body and update time, read from the intent extras "title", "body" and
 * "update_time". onCreate only stores the values and binds the views. showNote fills the views in
 * onResume, so the text is set again each time the screen resumes. Menu item 1 and the home button
 * both close the screen.
 */
package com.dravinix.sevenhabits.sync.gtasks.notes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.utils.AppUtils;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.Date;

public class NoteViewActivity extends Activity {
	
	private String title;
	private String body;
	/**
	 * Held boxed because the bundle yields it as a Long.
	 */
	private Long updateTime;
	
	private TextView titleView;
	private TextView bodyView;
	private TextView updateTimeView;
	
	private Vibrator vibrator;
	
	private void showNote() {
		titleView.setText(title);
		bodyView.setText(body);
		
		// Unboxed into the Date constructor, which reads it as milliseconds since the epoch.
		Date date = new Date(updateTime);
		
		updateTimeView.setText(AppUtils.dateFormat.format(date));
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.noteTitleView);
		bodyView = (TextView) findViewById(R.id.noteBodyView);
		updateTimeView = (TextView) findViewById(R.id.noteUpdateTime);
	}
	
	private void resetApplication() {
		MyApplication application = (MyApplication) getApplication();
		application.onUserInteraction();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.note_view);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, the three fields stay null.
		if (bundle != null) {
			title = (String) bundle.getSerializable("title");
			body = (String) bundle.getSerializable("body");
			updateTime = (Long) bundle.getSerializable("update_time");
		}
		
		// Has to run before onResume, where showNote writes into these views.
		bindViews();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Recorded before the id check, so any item counts as user interaction.
		resetApplication();
		
        int id = item.getItemId();
        
        switch (id) {
        	case 1 :
        	case android.R.id.home :
        		finish();
        		return true;
        }
		
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		showNote();
	}
	
}
