/*
 * Re-arms reminders when a broadcast arrives. For the boot-completed action it registers today's
 * reminders. For every action it receives, it schedules the next daily registration alarm through
 * ReminderScheduler, and each result is logged through AlarmHelper.
 */
package com.dravinix.sevenhabits.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

import com.dravinix.sevenhabits.MainWorkActivity;

import unnamed.AlarmHelper;
import unnamed.TodayRemindersRegistrar;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        Log.d(MainWorkActivity.Companion.getAppTitle(), "habits: received boot");
        // Today's reminders are registered only for the boot-completed action.
        if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            Log.d(MainWorkActivity.Companion.getAppTitle(), "habits: setting reminders");
            AlarmHelper.Companion.logRemindersResult("boot_today_reminders", TodayRemindersRegistrar.INSTANCE.registerTodayReminders(context));
        }
        // Runs outside the check, so any broadcast this receiver gets re-arms the next-day
        // registration alarm.
        scheduleBootReminders(context);
    }

    public void scheduleBootReminders(Context context) {
        Log.i(MainWorkActivity.Companion.getAppTitle(), "***** boot: todays reminders *****");
        AlarmHelper.Companion.logAlarmResult("boot_daily_reminder_registration", ReminderScheduler.Companion.scheduleReminders(context));
    }
}
