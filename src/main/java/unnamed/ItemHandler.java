/*
 * Handler that pairs a capability check for a HandledItem with the handling itself.
 */
package unnamed;

public interface ItemHandler {
    void handleItem(HandledItem item);
    boolean canHandleItem(HandledItem item);
}
