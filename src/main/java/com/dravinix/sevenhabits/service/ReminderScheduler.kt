/*
 * Schedules one broadcast to ReminderRegisterReceiver for one minute past the start of the next
 * day, choosing the AlarmManager call by API level. Each call sets a single alarm and nothing here
 * repeats it.
 */
package com.dravinix.sevenhabits.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import app.core.AppUtils
import app.core.DateUtils
import com.dravinix.sevenhabits.MainWorkActivity
import org.joda.time.DateTime

abstract class ReminderScheduler {

    companion object {

        // One minute past the start of the next day
        private fun nextReminderTime(): Long {
            // Called at 15:30 on any day, this gives the following day's start plus one minute, so
            // 00:01.
            return DateUtils.startOfDay(DateTime.now().plusDays(1)).plusMinutes(1).millis
        }

        fun scheduleReminders(ctx: Context) {
            val i = ReminderRegisterReceiver::class.java
            val intent = Intent(ctx, i)
            // A repeat call builds an equal PendingIntent, so the new alarm replaces the earlier
            // one instead of adding another.
            val pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, AppUtils.getMutablePendingFlags())
            val miliseconds = nextReminderTime()
            Log.i( MainWorkActivity.TAG(),"**** Reminders scheduling at $miliseconds")
            val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // API 24 to 30 use setExactAndAllowWhileIdle, and API 23 and below use set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= 31) {
                    // Without exact-alarm permission, no alarm is scheduled at all.
                    if (alarmManager.canScheduleExactAlarms()){
                        val alarmClockInfo = AlarmManager.AlarmClockInfo(miliseconds, null)
                        alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, miliseconds, pendingIntent)
                }
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, miliseconds, pendingIntent)
            }
        }
    }

}
