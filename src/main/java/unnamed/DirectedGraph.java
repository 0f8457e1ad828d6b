/*
 * Keeps a directed graph, keyed by node, in which each node maps to a list of nodes it points to,
 * and orders the nodes so that each one comes after every node it points to. Nodes must be added
 * before edges can join them. Edge lists are taken from and returned to a small pool of up to 10
 * lists, so clear hands them back for reuse. topologicalSort fills and returns a list owned by the
 * graph, and the same list is refilled on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DirectedGraph {
    /**
     * Pool of emptied edge lists that obtainList reuses before allocating new ones.
     */
    public final ObjectPool listPool;
    public final FlagHolder adjacency;
    /**
     * Result list of topologicalSort, shared between calls, so callers that keep it see it change
     * on the next sort.
     */
    public final ArrayList sortedNodes;
    public final HashSet visiting;

    public DirectedGraph() {
        this.listPool = new SimpleObjectPool(10);
        this.adjacency = new FlagHolder();
        this.sortedNodes = new ArrayList();
        this.visiting = new HashSet();
    }

    /**
     * Edges are directed from node to edge; visit places edge before node in the sorted order.
     */
    public void addEdge(Object node, Object edge) {
        if (adjacency.containsKey(node) && adjacency.containsKey(edge)) {
            ArrayList edges = (ArrayList) adjacency.get(node);
            // A node added through addNode has a null list until its first outgoing edge, so lists
            // are only allocated for nodes that have edges.
            if (edges == null) {
                edges = this.obtainList();
                adjacency.put(node, edges);
            }

            edges.add(edge);
        } else {
            // Edges naming an unknown node are not stored; the call only logs, and nothing is
            // thrown or returned.
            DebugLog.log("All nodes must be present in the graph before being added as an edge");
        }
    }

    public void addNode(Object node) {
        // Adding an existing node again keeps its current edge list rather than resetting it to
        // null.
        if (!this.adjacency.containsKey(node)) {
            this.adjacency.put(node, null);
        }
    }

    public void clear() {
        // Each non-null edge list is cleared and pooled before the map is emptied; lists beyond
        // what the pool holds are simply dropped.
        int size = this.adjacency.size();

        for (int index = 0; index < size; ++index) {
            ArrayList list = (ArrayList) this.adjacency.valueAt(index);
            if (list != null) {
                this.recycleList(list);
            }
        }

        this.adjacency.clear();
    }

    public boolean containsNode(Object node) {
        return this.adjacency.containsKey(node);
    }

    // Depth-first visit that appends nodes after their dependencies; a node met again while still being visited means a cycle.
    public final void visit(Object node, ArrayList sortedNodes, HashSet visiting) {
        // Nodes already placed are skipped, so shared dependencies appear once; A→C and B→C sort
        // as C, A, B.
        if (sortedNodes.contains(node)) {
            return;
        }
        // A node still in visiting is on the current path, so reaching it again means a cycle,
        // such as A→B→A.
        if (!visiting.contains(node)) {
            visiting.add(node);

            ArrayList list = (ArrayList) this.adjacency.get(node);
            if (list != null) {
                int size = list.size();

                for (int index = 0; index < size; ++index) {
                    this.visit(list.get(index), sortedNodes, visiting);
                }
            }

            // The node leaves the path only after all its targets are placed, which puts it after
            // them in sortedNodes.
            visiting.remove(node);
            sortedNodes.add(node);
            return;
        }
        // Reached only when the node is already on the current path.
        Checks.fail("This graph contains cyclic dependencies");
    }

    public final ArrayList obtainList() {
        ArrayList list = (ArrayList) listPool.acquire();
        // The pool returns null when empty, so a fresh list is made in that case.
        return list == null ? new ArrayList() : list;
    }

    public List getEdges(Object node) {
        // Returns the graph's own edge list, not a copy, and null for a node that has no edges
        // yet.
        return (List) this.adjacency.get(node);
    }

    public List getPredecessors(Object node) {
        // Scans every edge list, so the cost grows with the total number of edges.
        int size = this.adjacency.size();
        ArrayList predecessors = null;

        for (int index = 0; index < size; ++index) {
            ArrayList list = (ArrayList) this.adjacency.valueAt(index);
            if (list != null && list.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList();
                }
                predecessors.add(this.adjacency.keyAt(index));
            }
        }

        // Null, not an empty list, when no node points to the given one.
        return predecessors;
    }

    public ArrayList topologicalSort() {
        // Both working collections are reset so that state from an earlier sort or a failed cycle
        // check does not carry over.
        this.sortedNodes.clear();
        this.visiting.clear();

        int size = this.adjacency.size();
        for (int index = 0; index < size; ++index) {
            // Starting from every key also covers nodes no other node points to.
            this.visit(this.adjacency.keyAt(index), this.sortedNodes, this.visiting);
        }

        return this.sortedNodes;
    }

    /**
     * Returns true as soon as any edge list contains the node; unlike getPredecessors, it builds
     * no list.
     */
    public boolean hasIncomingEdge(Object node) {
        int size = this.adjacency.size();
        for (int index = 0; index < size; ++index) {
            ArrayList list = (ArrayList) this.adjacency.valueAt(index);
            if (list != null && list.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public final void recycleList(ArrayList list) {
        // The list is emptied before pooling, so obtainList always hands out an empty list.
        list.clear();
        this.listPool.release(list);
    }
}
