package unnamed;

import com.dravinix.sevenhabits.R;

/** Icon ids under the names the callers read; each points at R. */
public final class IconRes {
    public static final int firstThingsShortcut = R.drawable.ic_first_things;
}
