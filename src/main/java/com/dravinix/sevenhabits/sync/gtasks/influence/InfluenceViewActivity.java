/*
 * Shows the name, description and circle type of one influence passed in intent extras. onCreate
 * reads the extras and looks up the views. onResume writes the values into them, so the text is
 * set again each time the activity comes to the front.
 */
package com.dravinix.sevenhabits.sync.gtasks.influence;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.utils.MyApplication;

public class InfluenceViewActivity extends Activity {

	private Vibrator vibrator;

	private TextView nameView;

	private TextView descriptionView;

	private TextView circleTypeView;

	private String name;

	private String description;

	/**
	 * Unboxed in showInfluence to pick the Concern or Influence label.
	 */
	private Integer circleType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.influence_view);
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Values are read with getSerializable and cast, under the keys name, description and
		// circle_type.
		Bundle extras = getIntent().getExtras();
		if ( extras != null ) {
			name = (String) extras.getSerializable("name");
			description = (String) extras.getSerializable("description");
			circleType = (Integer) extras.getSerializable("circle_type");
		}

		// Must run in onCreate because showInfluence, called from onResume, writes to these view
		// fields.
		bindViews();
	}

	private void bindViews() {
		nameView = (TextView) findViewById(R.id.influenceNameView);
		descriptionView = (TextView) findViewById(R.id.influenceDescriptionView);
		circleTypeView = (TextView) findViewById(R.id.mCircleTypeView);
	}

	private void showInfluence() {
		nameView.setText(name);
		descriptionView.setText(description);

		// circle type 1 is a concern, anything else an influence
		if (1 == circleType.intValue()) {
			circleTypeView.setBackgroundColor(getResources().getColor(R.color.concern_center));
			circleTypeView.setText("Concern");
		} else {
			circleTypeView.setBackgroundColor(getResources().getColor(R.color.influence_center));
			circleTypeView.setText("Influence");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Registers a user action for every item; item 1 and home both finish.
		markDataChanged();

		switch (item.getItemId()) {
		case 1:
			finish();
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	private void markDataChanged() {
		((MyApplication) getApplication()).registerUserAction();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showInfluence();
	}
}
