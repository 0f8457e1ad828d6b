package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class LayoutIds {
    public static final int four_squares_widget_layout = R.layout.four_squares_widget_layout;
    public static final int quick_actions_app_widget = R.layout.quick_actions_app_widget;
    public static final int today_actions_widget = R.layout.today_actions_widget;
}
