/*
 * Snooze screen for one action, whose id is read from the intent extra "_id". onCreate opens the
 * DbAdapter, fills the minute-keyed label and colour maps and binds the views. onResume reads the
 * id, logs it with NotificationTracker and loads the action's name and details. Those fields are
 * shared state that scheduleSnooze later passes to AlarmScheduler. A tapped option schedules an
 * alarm for now plus the chosen minutes, shows the matching label in its colour, then swaps the
 * option list for the confirmation layout.
 */
package com.dravinix.sevenhabits.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravinix.sevenhabits.MainWorkActivity;

import org.joda.time.DateTime;

import unnamed.AlarmResult;
import unnamed.AlarmScheduler;
import unnamed.AnimRes;
import unnamed.ColorRes;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.NotificationTracker;
import unnamed.ResourceIds;
import unnamed.SnoozeActions;
import unnamed.StringRes;

public class NotificationSnoozeActivity extends Activity {

    public TextView titleView;
    public LinearLayout snoozeOptions;
    public LinearLayout confirmLayout;
    public TextView snoozeTimeView;
    public final Handler handler = new Handler();
    public long actionId;
    public String actionName;
    public String actionDetails;
    /**
     * Keys are snooze lengths in minutes, with -1 meaning no snooze. showSnoozeLabel looks up both
     * maps with the same key.
     */
    public final SparseArray<String> timeLabels = new SparseArray<>();
    public final SparseIntArray timeColors = new SparseIntArray();
    public DbAdapter dbAdapter;

    public final void bindViews() {
        titleView = findViewById(ResourceIds.snooze_action_name);
        snoozeOptions = findViewById(ResourceIds.snooze_options);
        confirmLayout = findViewById(ResourceIds.snooze_confirm);
        snoozeTimeView = findViewById(ResourceIds.snooze_time);
    }

    public final void loadAction() {
        // Reads only the first row for this id. A missing row logs and finishes. The cursor is
        // closed in both cases.
        Cursor actionById = dbAdapter.getAction(actionId);
        if (actionById.moveToFirst()) {
            actionName = actionById.getString(actionById.getColumnIndex("name"));
            actionDetails = actionById.getString(actionById.getColumnIndex("details"));
            titleView.setText(actionName);

        } else {
            Log.d(MainWorkActivity.COMPANION.getTag(), "Error loading action: not found, already deleted? (id = " + actionId + ")");
            finish();
        }
        actionById.close();
    }

    public void chooseSnooze(View view) {
        // The alarm is scheduled and the label set before the animation, so the confirmation shows
        // the final text when it appears.
        onSnoozeClicked(view);

        Animation grow = AnimationUtils.loadAnimation(this, AnimRes.snooze_hide);
        snoozeOptions.startAnimation(grow);
        snoozeOptions.setVisibility(View.GONE);

        final Animation appear = AnimationUtils.loadAnimation(this, AnimRes.snooze_show);
        // The confirmation appears 400 ms after the options start hiding, so the two animations do
        // not run at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmLayout.startAnimation(appear);
                confirmLayout.setVisibility(View.VISIBLE);
            }
        }, 400);

    }

    public void close(View view) {
        finish();
    }

    public final void initSnoozeMaps() {
        timeLabels.put(1, getString(StringRes.snooze_label_1_min));
        timeLabels.put(5, getString(StringRes.snooze_label_5_min));
        timeLabels.put(15, getString(StringRes.snooze_label_15_min));
        timeLabels.put(30, getString(StringRes.snooze_label_30_min));
        timeLabels.put(60, getString(StringRes.snooze_label_1_hour));
        timeLabels.put(240, getString(StringRes.snooze_label_4_hours));
        timeLabels.put(480, getString(StringRes.snooze_label_8_hours));
        timeLabels.put(720, getString(StringRes.snooze_label_12_hours));
        // 24 * 60 = 1440 minutes, one day.
        timeLabels.put(24 * 60, getString(StringRes.snooze_label_1_day));
        timeLabels.put(-1, getString(StringRes.snooze_label_none));

        timeColors.put(1, ColorRes.snooze_color_1_min);
        timeColors.put(5, ColorRes.snooze_color_5_min);
        timeColors.put(15, ColorRes.snooze_color_15_min);
        timeColors.put(30, ColorRes.snooze_color_30_min);
        timeColors.put(60, ColorRes.snooze_color_1_hour);
        timeColors.put(240, ColorRes.snooze_color_4_hours);
        timeColors.put(480, ColorRes.snooze_color_8_hours);
        timeColors.put(720, ColorRes.snooze_color_12_hours);
        timeColors.put(24 * 60, ColorRes.snooze_color_1_day);
        timeColors.put(-1, ColorRes.snooze_color_none);
    }

    public final void scheduleSnooze(int minutes) {
        // The long literal makes the product a long. Example: 240 minutes gives 240 * 60000 =
        // 14,400,000 ms after now.
        long triggerAt = DateTime.now()
                .plus(minutes * 60_000L)
                .getMillis();

        AlarmResult result = AlarmScheduler.INSTANCE.schedule(
                this,
                triggerAt,
                actionId,
                actionName,
                actionDetails == null ? "" : actionDetails
        );

        // A denied permission gets its own message, and other failures get a general one. A
        // successful result shows nothing.
        if (result.isPermissionDenied()) {
            FilterUtils.showToast(this, "Snooze could not be scheduled. Enable Alarms and Reminders for this app.");
        } else if (result.isFailure()) {
            FilterUtils.showToast(this, "Snooze could not be scheduled.");
        }
    }

    /**
     * Used for every timed option. The "none" option skips scheduling and only shows its label.
     */
    public final void snoozeFor(int minutes) {
        scheduleSnooze(minutes);
        showSnoozeLabel(minutes);
    }

    public final void onSnoozeClicked(View v) {
        int viewId = v.getId();

        if (viewId == ResourceIds.snooze_1_min) {
            snoozeFor(1);
        } else if (viewId == ResourceIds.snooze_5_min) {
            snoozeFor(5);
        } else if (viewId == ResourceIds.snooze_15_min) {
            snoozeFor(15);
        } else if (viewId == ResourceIds.snooze_30_min) {
            snoozeFor(30);
        } else if (viewId == ResourceIds.snooze_1_hour) {
            snoozeFor(60);
        } else if (viewId == ResourceIds.snooze_4_hours) {
            snoozeFor(240);
        } else if (viewId == ResourceIds.snooze_8_hours) {
            snoozeFor(480);
        } else if (viewId == ResourceIds.snooze_12_hours) {
            snoozeFor(720);
        } else if (viewId == ResourceIds.snooze_1_day) {
            snoozeFor(24 * 60);
        } else if (viewId == ResourceIds.snooze_none) {
            showSnoozeLabel(-1);
        } else {
            // An unrecognised button logs the action and shows a dismissing message.
            NotificationTracker.INSTANCE.logAction(this, actionId);
            FilterUtils.showToast(this, "Unknown snooze time, dismissing");
        }
    }

    /**
     * minutes must be one of the keys put in initSnoozeMaps, because both the label and the colour
     * resource come from those maps.
     */
    public final void showSnoozeLabel(int minutes) {
        String label = timeLabels.get(minutes);
        snoozeTimeView.setText(label);

        int colorRes = timeColors.get(minutes);
        snoozeTimeView.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_notification_snooze);
        dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        initSnoozeMaps();
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle extras = getIntent().getExtras();
        // -1 stays as the id when there are no extras or no "_id" extra.
        actionId = -1;
        if (extras != null) {
            actionId = extras.getLong("_id", -1);
        } else {
            FilterUtils.showToast(this, "No id provided for snoozing");
            finish();
        }

        String action = getIntent().getAction();
        NotificationTracker.INSTANCE.logAction(this, actionId);

        // Finishes when the intent carries SnoozeActions' action. The action is logged first
        // either way.
        if (SnoozeActions.INSTANCE.getAction().equals(action)) {
            finish();
        }

        loadAction();
    }
}
