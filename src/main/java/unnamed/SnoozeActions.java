package unnamed;

/** Intent action of the reminder notification's "dismiss" button: the snooze screen only closes the reminder. */
public final class SnoozeActions {
    public static final SnoozeActions INSTANCE = new SnoozeActions();

    public String getAction() {
        return "com.dravinix.sevenhabits.SNOOZE_DISMISS";
    }
}
