/*
 * Gives R view ids plain static names for callers in this package. Each field holds the same int
 * as the R.id field of the same name, so findViewById with either one finds the same view.
 */
package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class ViewIds {
    public static final int actionCountLabel = R.id.actionCountLabel;
    public static final int actionCountPanel = R.id.actionCountPanel;
    public static final int actionCountViewButton = R.id.actionCountViewButton;
    public static final int actionsProgress = R.id.actionsProgress;
    public static final int doTheNextButton = R.id.doTheNextButton;
    public static final int goalEdit = R.id.goalEdit;
    public static final int goalEnvisionEdit = R.id.goalEnvisionEdit;
    public static final int progressClick = R.id.progressClick;
    /**
     * The four square buttons stand for squares 1 to 4; the board tests store these as square_id
     * values.
     */
    public static final int square1Button = R.id.square1Button;
    public static final int square2Button = R.id.square2Button;
    public static final int square3Button = R.id.square3Button;
    public static final int square4Button = R.id.square4Button;
}
