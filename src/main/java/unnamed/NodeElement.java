/*
 * Carries a pf3 callback: a creates a yl2 holding it, and b passes it through applyTo to an
 * existing node's W2. Two elements are equal only when they share the same callback instance.
 */
package unnamed;

final class NodeElement extends ge5 {
    public final pf3 callback;

    public NodeElement(pf3 callback) {
        this.callback = callback;
    }

    @Override
    public void b(zd5.c node) {
        this.applyTo((yl2) node);
    }

    @Override
    public yl2 a() {
        return new yl2(callback);
    }

    public void applyTo(yl2 node) {
        node.W2(callback);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NodeElement)) return false;
        NodeElement that = (NodeElement) other;
        return callback == that.callback; // referential equality
    }

    @Override
    public int hashCode() {
        return callback.hashCode();
    }
}
