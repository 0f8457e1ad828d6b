package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.service.AlarmReceiver;

/** Schedules one reminder alarm: AlarmReceiver gets the action's id, name and details. */
public final class AlarmScheduler {
    public static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public AlarmResult schedule(Context context, long triggerAt, long actionId, String name, String details) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("_id", actionId);
        intent.putExtra("name", name);
        intent.putExtra("details", details);
        // One pending alarm per action: a new time replaces the earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) actionId, intent,
                FilterUtils.pendingIntentFlags());
        return AlarmHelper.Companion.setAlarm(context, triggerAt, pendingIntent, AlarmType.Exact);
    }

    /** Cancels the action's pending reminder alarm, if one is set. */
    public void cancel(Context context, long actionId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) actionId, intent,
                FilterUtils.pendingIntentFlags());
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }
}
