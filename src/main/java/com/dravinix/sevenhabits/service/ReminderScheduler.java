/*
 * Computes the time of the next daily reminder registration and sets an alarm-clock alarm that
 * broadcasts to ReminderRegisterReceiver at that time. The receivers and the worker call
 * scheduleReminders, which returns the AlarmResult from AlarmHelper.
 */
package com.dravinix.sevenhabits.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dravinix.sevenhabits.MainWorkActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTime;

import unnamed.AlarmHelper;
import unnamed.AlarmResult;
import unnamed.AlarmType;
import unnamed.DateFormats;
import unnamed.FilterUtils;

public abstract class ReminderScheduler {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        // set reminder at the next day at 12:01 am
        public long nextReminderMillis() {
            // Starts from tomorrow's date whatever the current hour, so a call at 23:59 on Monday
            // and one at 00:00 on Monday both give Tuesday 00:01.
            return DateFormats.startOfDay(DateTime.now().plusDays(1))
                    .plusMinutes(1).getMillis();
        }

        public AlarmResult scheduleReminders(Context context) {
            context.getClass();
            // Request code 0 and the same receiver give an equal PendingIntent on every call, so
            // repeated scheduling keeps reusing one broadcast identity.
            PendingIntent pintent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, ReminderRegisterReceiver.class), FilterUtils.pendingIntentFlags());
            long atTime = nextReminderMillis();
            Log.i(MainWorkActivity.Companion.getAppTitle(), "**** Reminders scheduling at " + atTime);
            pintent.getClass();
            return AlarmHelper.Companion.setAlarm(context, atTime, pintent, AlarmType.AlarmClock);
        }

    }
}
