package unnamed;

import android.content.Context;
import android.util.Log;

/** Notes that the user answered an action's reminder, and takes that reminder off the screen. */
public final class NotificationTracker {
    public static final NotificationTracker INSTANCE = new NotificationTracker();

    public void logAction(Context context, long actionId) {
        Log.i("NotificationTracker", "reminder handled for action " + actionId);
        ReminderNotifications.INSTANCE.cancel(context, actionId);
    }
}
