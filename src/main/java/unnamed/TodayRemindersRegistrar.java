/*
 * Schedules today's remaining reminders through AlarmScheduler and returns how many were scheduled
 * without failure. Recurring reminders, type 1, are placed at their hour and minute today and kept
 * only if their action is among today's actions. All other reminders use their own date and time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.action.data.ActionQueries;
import app.database.ReminderDao;
import app.model.Action;
import app.model2.Reminder;

import org.joda.time.DateTime;

import java.util.HashSet;
import java.util.Set;

/** Sets an alarm for each reminder still due today: one-off ones dated today, recurring ones at their time when their action is due today. */
public final class TodayRemindersRegistrar {
    public static final TodayRemindersRegistrar INSTANCE = new TodayRemindersRegistrar();

    public int registerTodayReminders(Context context) {
        SQLiteDatabase db = new DbAdapter(context.getApplicationContext()).open().getDatabase();
        DateTime now = DateTime.now();
        int registered = 0;
        Set<Long> dueToday = new HashSet<>();
        for (Action action : ActionQueries.getTodaysActions(db)) {
            dueToday.add(action.getId());
        }
        for (Object item : new ReminderDao(db).getAllReminders()) {
            Reminder reminder = (Reminder) item;
            DateTime time = reminder.getType() == 1
                    ? now.withTime(reminder.getHour(), reminder.getMinute(), 0, 0)
                    : reminder.toDateTime();
            // && binds before ||, so the due-today check applies only to type 1. At 14:00, a type
            // 1 reminder for 9:00 is skipped as past, and one for 18:00 is scheduled if its action
            // is due today. A one-off reminder dated tomorrow fails the date check.
            if (time == null || !time.toLocalDate().equals(now.toLocalDate()) || !time.isAfter(now)
                    || reminder.getType() == 1 && !dueToday.contains(reminder.getActionId())) {
                continue;
            }
            AlarmResult result = AlarmScheduler.INSTANCE.schedule(context, time.getMillis(), reminder.getActionId(),
                    reminder.getActionName(), reminder.getActionDetails());
            if (!result.isFailure()) {
                registered++;
            }
        }
        return registered;
    }
}
