/*
 * Creates BoundNode instances from one Source and refreshes existing ones by giving them this
 * factory's source. Equality compares sources through g84.c and the hash uses only the source, so
 * the node field affects neither.
 */
package unnamed;

final class NodeFactory extends NodeFactoryBase {
    public final Source source;
    public final MapChunkAction node;

    @Override
    public void update(NodeModifier.NodeState node) {
        // Refreshes an existing node in place by handing it this factory's source, rather than
        // building a new node.
        this.bindNode((BoundNode) node);
    }

    @Override
    public BoundNode createNode() {
        return new BoundNode(this.source);
    }

    public void bindNode(BoundNode node) {
        node.updateSource(this.source);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NodeFactory)) {
            return false;
        } else {
            return g84.c(((NodeFactory) other).source, this.source);
        }
    }

    @Override
    public int hashCode() {
        return this.source.hashCode();
    }

    public NodeFactory(Source source, MapChunkAction node) {
        this.source = source;
        this.node = node;
    }
}
