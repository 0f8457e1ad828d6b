package app.action.list;

/** Told when an action in a list was changed (marked done or undone) at the given list position. */
public interface ActionListListener {
    void onActionUpdated(long actionId, int position);
}
