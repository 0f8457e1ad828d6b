package unnamed;

import com.dravinix.sevenhabits.R;

/** Drawable resources under the names ActionActivity reads; each points at R. */
public final class Drawables {
    public static final int divider = R.drawable.recycler_divider_h;
    public static final int more = R.drawable.menu_overflow_white;
    public static final int sortOff = R.drawable.ic_sort;
    public static final int sortOn = R.drawable.ic_sort_24;
}
