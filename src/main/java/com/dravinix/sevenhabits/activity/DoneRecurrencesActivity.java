/*
 * Shows one recurrence's name, icon, count and maximum count. onCreate reads the id, name and
 * square id from the intent extras, opens the database and binds the views. It also sets up a
 * toolbar with a home button that closes the screen. Each onResume refills the name and icon and
 * re-reads the maximum count from the database, so a change made elsewhere shows on return. The
 * count is only shown when some caller passes it to showCount; nothing in this file calls it.
 */
package com.dravinix.sevenhabits.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravinix.sevenhabits.activity.action.AbstractActionsActivity;

import unnamed.ColorRes;
import unnamed.DbAdapter;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import app.action.data.RecurrenceDao;
import app.schedule.Recurrence;
import unnamed.ResourceIds;
import unnamed.StringRes;

public class DoneRecurrencesActivity extends AppCompatActivity {

	public final Handler handler = new Handler();

    public String recurrenceName;

    public long recurrenceId;

    public DbAdapter database;

	/**
	 * Key into the square color map; a value of 0 or less selects the default icon.
	 */
	public int squareId;

    public TextView nameView;

    public TextView countView;

    public TextView maxCountView;

	public ImageView iconView;

    private void bindViews() {
        nameView = findViewById(ResourceIds.name_text);
        countView = findViewById(ResourceIds.count_text);
        maxCountView = findViewById(ResourceIds.max_count_text);
		iconView = findViewById(ResourceIds.icon_image);
    }

    public final void showMaxCount() {
        // Only the first row is read; typeId is filled in, but only maxCount is shown.
        Cursor cursor = RecurrenceDao.queryRecurrence(database.getDatabase(), recurrenceId);
        Recurrence recurrenceInfo = null;
        if (cursor.moveToFirst()) {
            recurrenceInfo = new Recurrence();
            recurrenceInfo.typeId = cursor.getInt(cursor.getColumnIndex("rec_type_id"));
            recurrenceInfo.maxCount = cursor.getInt(cursor.getColumnIndex("max_count"));
        }
        cursor.close();
		// With no row, or a maximum of 0 or less, the no_limit text is shown; a maximum of 5 shows
		// "5", while 0 shows the no-limit text.
		maxCountView.setText(recurrenceInfo != null && recurrenceInfo.maxCount > 0 ? String.valueOf(recurrenceInfo.maxCount)
				: getString(StringRes.no_limit));
    }

    public void showCount(final int count) {
		countView.setText(String.valueOf(count));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this);
        setContentView(LayoutRes.done_recurrences);

        // Get data from intent
        Bundle extras = getIntent().getExtras();
        // Without extras the id stays 0, the name null and squareId 0, which leads to the default
        // icon.
        if (extras != null) {
            recurrenceId = extras.getLong("_id");
            recurrenceName = extras.getString("name");
			squareId = extras.getInt("square_id");
        }

        // Open database
        database = new DbAdapter(this);
        database.open();

        // Toolbar
        bindViews();
        setSupportActionBar(findViewById(ResourceIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The done item is reported as handled, and nothing else happens in this activity.
        if (itemId == ResourceIds.menu_done) {
            return true;
        }
        if (itemId == android.R.id.home) {
            // Home closes this screen but does not return true, so the item still reaches the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        nameView.setText(recurrenceName);
        if (squareId > 0) {
			// The map value for the square id is used directly as a drawable resource id.
			int iconId = AbstractActionsActivity.Companion.getSquareColors().get(squareId);
			iconView.setImageDrawable(getResources().getDrawable(iconId));
		}
		else {
			iconView.setImageDrawable(getResources().getDrawable(ColorRes.DEFAULT_ICON_RES));
		}
        showMaxCount();
    }

    public long getRecurrenceId() {
        return recurrenceId;
    }

}
