package unnamed;

/** Intent actions that start ActionActivity for a new action. */
public final class ActionIntents {
    public static final ActionIntents INSTANCE = new ActionIntents();

    private ActionIntents() {
    }

    public String getAddNewAction() {
        return "com.dravinix.sevenhabits.action.ADD_NEW_ACTION";
    }

    public String getNewAction() {
        return "com.dravinix.sevenhabits.action.NEW_ACTION";
    }
}
