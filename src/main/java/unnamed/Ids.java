/*
 * Maps the view-id names that ActionActivity reads onto R.id constants. Several of them differ
 * from the resource names, such as nextActionPanel for nextActionView.
 */
package unnamed;

import com.dravinix.sevenhabits.R;

/** View ids under the names ActionActivity reads; each points at R. */
public final class Ids {
    public static final int actionDetails = R.id.actionDetailsEdit;
    public static final int actionName = R.id.actionNameEdit;
    public static final int goalDialogView = R.id.goalDialogView;
    public static final int nextActionPanel = R.id.nextActionView;
    public static final int todayPriority = R.id.todayPriority;
    public static final int typeChecklist = R.id.typeChecklist;
    public static final int typeProject = R.id.typeProject;
    public static final int typeSimple = R.id.typeSimple;
    public static final int weekDays = R.id.weekDayView;
}
