/*
 * A node shows only if it has an owner and either its parent is null, its parent has no owner, or
 * its info is visible.
 */
package unnamed;

public abstract class NodeUtils {
    public static final boolean shouldShowNode(final LayoutNode node) {
        if (node.getOwner() != null) {
            final LayoutNode parent = node.getParent();
            if ((parent != null ? parent.getOwner() : null) == null || node.getNodeInfo().isVisible()) {
                return true;
            }
        }

        return false;
    }
}
