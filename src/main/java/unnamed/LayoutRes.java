/*
 * Maps the layout names that callers read onto R.layout constants. Three of them use names that
 * differ from the resource, such as POMO_TIMER for frg_pomo_timer; the others repeat the resource
 * name.
 */
package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class LayoutRes {
    public static final int activityPomo = R.layout.activity_pomo;
    public static final int PRIORITY_DIALOG = R.layout.dlg_choose_priority;
    public static final int POMO_TIMER = R.layout.frg_pomo_timer;
    public static final int activity_notification_snooze = R.layout.activity_notification_snooze;
    public static final int activity_password = R.layout.activity_password;
    public static final int activity_release_notes = R.layout.activity_release_notes;
    public static final int help = R.layout.help;
    public static final int move_action_list = R.layout.move_action_list;
    public static final int action_parent_item = R.layout.action_parent_item;
    public static final int done_recurrences = R.layout.done_recurrences;
    public static final int activity_choose_day = R.layout.activity_choose_day;
    public static final int row_day = R.layout.row_day;
}
