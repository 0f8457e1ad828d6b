/*
 * Holds animation resource ids, not animations; each field name differs from the name of the
 * R.anim entry it holds.
 */
package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class AnimRes {
    /**
     * The pomo pairs mirror each other: opening enters by translate and exits by scale, and
     * closing enters by scale and exits by translate.
     */
    public static final int pomoOpenEnter = R.anim.activity_open_translate;
    public static final int pomoOpenExit = R.anim.activity_close_scale;
    public static final int pomoCloseEnter = R.anim.activity_open_scale;
    public static final int pomoCloseExit = R.anim.activity_close_translate;
    public static final int snooze_show = R.anim.slide_down_up_in;
    public static final int snooze_hide = R.anim.slide_down_up_out;
    public static final int animate_slide_in_left = R.anim.left_in;
    public static final int animate_slide_out_left = R.anim.left_out;
    public static final int animate_slide_in_right = R.anim.slide_right_in;
    public static final int animate_slide_out_right = R.anim.slide_left_in;
}
