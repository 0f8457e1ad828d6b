package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class DrawableRes {
    public static final int ic_menu = R.drawable.ic_menu;
    public static final int PROGRESS_WORK = R.drawable.pomo_progress_circular_work;
    public static final int PROGRESS_BREAK = R.drawable.pomo_progress_circular_break;
    public static final int PROGRESS_PAUSE = R.drawable.pomo_progress_circular_pause;
    public static final int pomoNotificationIcon = R.drawable.ic_pomodoro;
    public static final int pomoStopIcon = R.drawable.ic_notification_cancel;
}
