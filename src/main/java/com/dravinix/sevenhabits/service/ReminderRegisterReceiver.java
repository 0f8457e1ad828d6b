/*
 * Target of the daily registration alarm that ReminderScheduler sets. Each delivery registers
 * today's reminders and then schedules the same alarm again for the next day, and both results are
 * logged through AlarmHelper.
 */
package com.dravinix.sevenhabits.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dravinix.sevenhabits.MainWorkActivity;

import unnamed.AlarmHelper;
import unnamed.TodayRemindersRegistrar;

public final class ReminderRegisterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        System.currentTimeMillis();
        Log.i(MainWorkActivity.Companion.getAppTitle(), "**** Received reminders broadcast");
        AlarmHelper.Companion.logRemindersResult("daily_today_reminders", TodayRemindersRegistrar.INSTANCE.registerTodayReminders(context));
        // The next alarm is set here, after today's registration, at the time computed by
        // nextReminderMillis.
        AlarmHelper.Companion.logAlarmResult("daily_reminder_registration", ReminderScheduler.Companion.scheduleReminders(context));
    }
}
