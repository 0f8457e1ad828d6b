/*
 * Handles a fired reminder alarm. It reads the action id, name and details from the intent extras
 * and opens the database to confirm that a reminder still exists for that action. Only then does
 * it ask ReminderNotifications to show the notification, which targets ActionActivity.
 */
package com.dravinix.sevenhabits.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.util.Log;

import app.database.ReminderDao;

import com.dravinix.sevenhabits.activity.action.ActionActivity;

import unnamed.DbAdapter;
import unnamed.ReminderNotifications;

public final class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getClass();
        BaseBundle bundle = intent != null ? intent.getExtras() : null;
        String name = null, details = null;
        if (bundle != null) {
            name = bundle.getString("name");
            details = bundle.getString("details");
        }
        // Throws when the intent had no extras, so an alarm without a bundle never reaches the
        // lookup below.
        bundle.getClass();
        long reminderId = bundle.getLong("_id");
        Log.i("AlarmReceiver", "***** received reminder: " + reminderId + ", " + name + ", " + details);

        // Ignore stale alarms for actions that are no longer found
        Context appContext = context.getApplicationContext();
        SQLiteDatabase db = new DbAdapter(appContext).open().getDatabase();
        db.getClass();
        // A returned reminder with an id of zero or less counts as missing, and the alarm ends
        // here without a notification.
        if (new ReminderDao(db).getReminderByAction(reminderId).getId() <= 0) {
            Log.i("AlarmReceiver", "Ignoring stale reminder alarm for action: " + reminderId);
            return;
        }

        ReminderNotifications.INSTANCE.showReminder(context, ActionActivity.class, reminderId, name, name, details);
    }
}
