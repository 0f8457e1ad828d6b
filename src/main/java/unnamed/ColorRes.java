/*
 * Holds R.color resource ids, not colour values; resolve each one through a Context before drawing
 * with it. Every field has the same name as the R.color entry it holds, so renaming a resource
 * breaks compilation here until the field follows.
 */
package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class ColorRes {
    /**
     * The four square colours head the class in alphabetical order (Four, One, Three, Two);
     * squareThreeDone sits instead in the lower-case run below.
     */
    public static final int squareFour = R.color.squareFour;
    public static final int squareOne = R.color.squareOne;
    public static final int squareThree = R.color.squareThree;
    public static final int squareTwo = R.color.squareTwo;
    /**
     * Upper-case names come before the lower-case ones, as in a case-sensitive sort.
     */
    public static final int BREAK = R.color.BREAK;
    public static final int DEFAULT_ICON_RES = R.color.DEFAULT_ICON_RES;
    public static final int IDLE = R.color.IDLE;
    public static final int IDLE_TEXT = R.color.IDLE_TEXT;
    public static final int UPGRADE_TEXT = R.color.UPGRADE_TEXT;
    public static final int WORK = R.color.WORK;
    /**
     * From here on, the lower-case names run in alphabetical order, so a new field belongs at its
     * sorted place.
     */
    public static final int accent = R.color.accent;
    public static final int actionDone = R.color.actionDone;
    public static final int actionText = R.color.actionText;
    public static final int colorAccent = R.color.colorAccent;
    public static final int completedGoalTitle = R.color.completedGoalTitle;
    public static final int defaultConCenterColor = R.color.defaultConCenterColor;
    public static final int defaultConEdgeColor = R.color.defaultConEdgeColor;
    public static final int defaultInfCenterColor = R.color.defaultInfCenterColor;
    public static final int defaultInfEdgeColor = R.color.defaultInfEdgeColor;
    public static final int doneActionText = R.color.doneActionText;
    public static final int doneText = R.color.doneText;
    public static final int lineColor = R.color.lineColor;
    /**
     * md_grey_600 keeps the underscores and digits of its resource name, like the promo and snooze
     * entries.
     */
    public static final int md_grey_600 = R.color.md_grey_600;
    public static final int pageMargin = R.color.pageMargin;
    public static final int pomoBreak = R.color.pomoBreak;
    public static final int pomoPause = R.color.pomoPause;
    public static final int pomoPrimary = R.color.pomoPrimary;
    public static final int progressHigh = R.color.progressHigh;
    public static final int progressLow = R.color.progressLow;
    public static final int promo_background = R.color.promo_background;
    public static final int promo_text = R.color.promo_text;
    public static final int searchQuery = R.color.searchQuery;
    /**
     * The snooze colours sort as text, so 12_hours comes before 15_min and 1_day comes before
     * 1_hour; none comes last.
     */
    public static final int snooze_color_12_hours = R.color.snooze_color_12_hours;
    public static final int snooze_color_15_min = R.color.snooze_color_15_min;
    public static final int snooze_color_1_day = R.color.snooze_color_1_day;
    public static final int snooze_color_1_hour = R.color.snooze_color_1_hour;
    public static final int snooze_color_1_min = R.color.snooze_color_1_min;
    public static final int snooze_color_30_min = R.color.snooze_color_30_min;
    public static final int snooze_color_4_hours = R.color.snooze_color_4_hours;
    public static final int snooze_color_5_min = R.color.snooze_color_5_min;
    public static final int snooze_color_8_hours = R.color.snooze_color_8_hours;
    public static final int snooze_color_none = R.color.snooze_color_none;
    public static final int squareThreeDone = R.color.squareThreeDone;
    public static final int textLineColor = R.color.textLineColor;
}
