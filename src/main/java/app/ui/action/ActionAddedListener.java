package app.ui.action;

/**
 * Called only after a quick-add save returns a positive id.
 */
public interface ActionAddedListener {

    /**
     * @param square to which square the action was added
     * @param actionId id of the new action
     */
    void onActionAdded(int square, long actionId);
}
