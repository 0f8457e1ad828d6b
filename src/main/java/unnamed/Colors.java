package unnamed;

import com.dravinix.sevenhabits.R;

/** Colour resources under the names ActionActivity reads; each points at R. */
public final class Colors {
    public static final int doneText = R.color.doneText;
    public static final int inactiveIcon = R.color.silver;
    public static final int noSquare = R.color.color_no;
    public static final int snackbarAction = R.color.yellow;
}
