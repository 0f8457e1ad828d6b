package unnamed;

/** Names of the action types: 1 simple, 2 project, 3 checklist. */
public final class ActionTypes {
    public static final ActionTypes INSTANCE = new ActionTypes();

    public String getName(int type) {
        switch (type) {
            case 1: return "simple";
            case 2: return "project";
            case 3: return "checklist";
            default: return "unknown";
        }
    }
}
