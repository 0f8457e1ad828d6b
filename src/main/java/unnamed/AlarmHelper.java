/*
 * setAlarm turns each outcome into an AlarmResult instead of throwing. The two log methods write
 * at info level under the tag AlarmHelper, with the caller's tag as prefix.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/** Sets exact alarms with AlarmManager and logs the outcome. */
public final class AlarmHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public AlarmResult setAlarm(Context context, long atTime, PendingIntent pendingIntent, AlarmType type) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // On Android 12 and later, the alarm is not attempted while the exact-alarm permission
            // is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                return AlarmResult.PERMISSION_DENIED;
            }
            try {
                if (type == AlarmType.AlarmClock) {
                    // AlarmClockInfo gets only the trigger time; no show intent is given.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(atTime, null), pendingIntent);
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pendingIntent);
                }
                return AlarmResult.SCHEDULED;
            } catch (SecurityException e) {
                return AlarmResult.PERMISSION_DENIED;
            } catch (RuntimeException e) {
                return AlarmResult.FAILED;
            }
        }

        public void logAlarmResult(String tag, AlarmResult result) {
            Log.i("AlarmHelper", tag + ": " + result);
        }

        public void logRemindersResult(String tag, int registered) {
            // For example, tag "Boot" and 3 log "Boot: 3 reminders registered".
            Log.i("AlarmHelper", tag + ": " + registered + " reminders registered");
        }
    }
}
