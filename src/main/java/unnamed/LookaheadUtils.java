/*
 * Reports the sizes of a node's children for the measuring pass the node is in. It picks lookahead
 * sizes when the node, or for an idle node its nearest non-idle ancestor, is in a lookahead state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class LookaheadUtils {
  /** Returns each child's lookahead or regular measurement, depending on the current pass. */
  public static final List getChildMeasurements(LayoutInfo receiver) {
    LayoutNode layoutNode = ((LayoutNodeWrapper) receiver).getLayoutNode();
    boolean inLookahead = isInLookaheadPass(layoutNode);
    List children = layoutNode.getChildren();
    ArrayList result = new ArrayList<>(children.size());
    int count = children.size();

    for (int index = 0; index < count; index++) {
      LayoutNode child = (LayoutNode) children.get(index);
      result.add(inLookahead ? child.getLookaheadSize() : child.getMeasuredSize());
    }

    return result;
  }

  /**
   * Idle nodes defer to their parent recursively, and an idle root logs a message and answers
   * false. Measuring and LayingOut also answer false, and any unlisted state goes to
   * Unreachable.fail first.
   */
  public static final boolean isInLookaheadPass(LayoutNode node) {
    LayoutNode.LayoutState state = node.getLayoutState();
    switch (state) {
      case LookaheadMeasuring:
      case LookaheadLayingOut:
        return true;
      case Measuring:
      case LayingOut:
        break;
      case Idle:
        {
          // An idle node follows the state of its parent.
          LayoutNode parent = node.getParent();
          if (parent != null) {
            return isInLookaheadPass(parent);
          }
          DebugLog.log("no parent for idle node");
          return false;
        }
      default:
        Unreachable.fail();
        break;
    }
    return false;
  }
}
