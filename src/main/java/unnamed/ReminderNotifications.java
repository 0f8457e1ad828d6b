/*
 * Builds one high-priority notification per action on the reminder channel and posts it under the
 * REMINDER tag with the action id as its id. cancel and dismiss remove it with the same tag and id
 * pair, and NotificationTracker also calls cancel once the reminder is handled. The notification's
 * content opens the given activity. Its two buttons open NotificationSnoozeActivity, and the
 * dismiss button is marked with SnoozeActions' action.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.NotificationSnoozeActivity;

/** Posts and removes an action's reminder notification; the action id is the notification id. */
public final class ReminderNotifications {
    public static final ReminderNotifications INSTANCE = new ReminderNotifications();

    public void showReminder(Context context, Class<?> actionActivity, long actionId, String title, String name, String details) {
        Intent open = new Intent(context, actionActivity);
        open.putExtra("_id", actionId);
        open.putExtra("source", "notification");
        Intent snooze = new Intent(context, NotificationSnoozeActivity.class);
        snooze.putExtra("_id", actionId);
        Intent dismiss = new Intent(context, NotificationSnoozeActivity.class);
        dismiss.setAction(SnoozeActions.INSTANCE.getAction());
        dismiss.putExtra("_id", actionId);
        // The cast keeps the low 32 bits of the id, so two ids that differ only above those bits
        // share one notification slot and one request code. The three PendingIntents share this
        // request code but stay distinct: open targets another activity, and dismiss carries an
        // action that snooze lacks.
        int requestCode = (int) actionId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, app.core.NotificationChannelType.REMINDER.getChannelId())
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(details)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(context, requestCode, open, FilterUtils.pendingIntentFlags()))
                .addAction(0, context.getString(R.string.reminder_snooze),
                        PendingIntent.getActivity(context, requestCode, snooze, FilterUtils.pendingIntentFlags()))
                .addAction(0, context.getString(R.string.reminder_dismiss),
                        PendingIntent.getActivity(context, requestCode, dismiss, FilterUtils.pendingIntentFlags()));
        manager(context).notify(NotificationTags.REMINDER.getTag(), requestCode, builder.build());
    }

    public void cancel(Context context, long actionId) {
        // The tag and id must match the pair used in showReminder, or nothing is removed.
        manager(context).cancel(NotificationTags.REMINDER.getTag(), (int) actionId);
    }

    public void dismiss(Context context, long actionId) {
        cancel(context, actionId);
    }

    private NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
