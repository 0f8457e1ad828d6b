/*
 * Declares an abstract controller that is also a Composer and leaves every behavior to subclasses:
 * reading node state and layout, a pause, resume and dispose lifecycle, and creating, attaching,
 * updating and removing child nodes. Only the constant maxDepth, fixed at 8, has a value here, and
 * this class enforces no call order.
 */
package unnamed;

import java.util.List;

public abstract class LayoutController implements Composer {

    public static final int maxDepth = 8;

    public abstract ControllerState getState();

    public abstract NodeModifiers getModifiers();

    public abstract NodeBounds getBounds();

    public abstract boolean isVisible();

    public abstract boolean isEnabled();

    public abstract List getChildren();

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract boolean isReady();

    public abstract void setListener(ComposableFunction listener);

    public abstract boolean handleEvent(ChildNode node, NodeAction action);

    public abstract void attach(ChildNode node, FlowBlock flow, NodeAction action);

    public abstract void detach();

    public abstract NodeHandle createNode(Object node);

    public abstract boolean update(ControllerState state, Object action);

    public abstract void remove(ChildNode node);

    public abstract void reset();
}
