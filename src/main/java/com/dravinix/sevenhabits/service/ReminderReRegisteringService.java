/*
 * Reschedules reminders on the IntentService's worker thread when the service receives its own
 * setup action, then releases the wake lock that came with the intent. Callers start it with the
 * intent built by newIntent.
 */
package com.dravinix.sevenhabits.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dravinix.sevenhabits.domain.reminder.ReminderScheduler;

public class ReminderReRegisteringService extends IntentService {

    private static final String ACTION_SETUP_TODAY_REMINDERS = "com.dravinix.sevenhabits.service.action.ACTION_SETUP_TODAY_REMINDERS";

    /**
     * Builds an explicit intent carrying the only action onHandleIntent acts on.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ReminderReRegisteringService.class);
        intent.setAction(ACTION_SETUP_TODAY_REMINDERS);
        return intent;
    }

    public ReminderReRegisteringService() {
        super("ReminderReRegisteringService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent or one with any other action does nothing.
            if (ACTION_SETUP_TODAY_REMINDERS.equals(action)) {
                reRegisterReminders(intent);
            }
        }
    }

    /**
     * Handles the re-register action on the service's background thread.
     */
    private void reRegisterReminders(Intent intent) {
        ReminderScheduler.scheduleReminders(this);
        // This runs after scheduling so the device stays awake until reminders are registered.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

}
