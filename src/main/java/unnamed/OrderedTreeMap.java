/*
 * Keeps a red-black tree whose nodes live in one flat long list, four words per node, with each
 * node's value in a parallel object list at the node's word offset divided by four. Nodes are
 * ordered by the level read from their packed word. Each node also carries a subtree aggregate,
 * the smallest level and largest size below it, which inserts, rotations and removals refresh
 * through updateAugmentUp. Slot 0 holds a black sentinel used for absent children and as the
 * root's parent. Unlinking (removeNode) and flagging a slot deleted (markDeleted) are separate
 * calls, and compact later squeezes flagged slots out and remaps every stored offset.
 */
package unnamed;

import static unnamed.Index.same;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.TreeValues.TreeValue;

public final class OrderedTreeMap {

    /**
     * Pairs serialize and deserialize into one transform; the serialize side casts its arguments,
     * so it expects a SerializeContext and an OrderedTreeMap.
     */
    public static final Transform SERIALIZER =
            IdentityTransform.create(
                    (ctx, map) -> serialize((SerializeContext) ctx, (OrderedTreeMap) map),
                    OrderedTreeMap::deserialize
            );

    /**
     * Singleton that hands out SERIALIZER through getSerializer.
     */
    public static final Companion Companion = new Companion();

    /** Node colors as returned by {@link #getColor}. */
    private static final int RED = 0;
    private static final int BLACK = 1;

    /**
     * Indexed by node data index / 4.
     */
    public final ObjectList values;

    /**
     * Each node occupies four longs: flags and parent index, left and right children,
     * the node's own packed bounds, and the bounds aggregated over its subtree.
     */
    public final MutableLongList nodes;

    /**
     * Node offset of the tree's root, equal to the sentinel when the tree is empty; rotations and
     * replaceChild move it when the root changes.
     */
    public int root;
    /**
     * Starts at 1 in a fresh map; this class only copies and serializes it.
     */
    public int sequence;
    /**
     * Slots flagged deleted but still stored; markDeleted raises it and compact resets it to zero,
     * so live nodes are getNodeCount() minus this.
     */
    public int deletedCount;
    /**
     * Always offset 0, the black slot appended by the no-arg constructor.
     */
    public final int sentinel;
    /**
     * Lazily created by getWorkBufferOrCreate and reused by compact as its old-to-new offset map,
     * cleared after each use; the copy constructor does not carry it over.
     */
    public IntList workBuffer;

    public OrderedTreeMap() {
        this(null);
    }

    /**
     * Copies the node words into a plain long array and runs each non-null value through the
     * TreeValue serializer, keeping null entries so value positions still line up with node slots.
     */
    public static Object serialize(SerializeContext ctx, OrderedTreeMap map) {
        long[] words = new long[map.nodes.size];
        for (int i = 0; i < words.length; i++) {
            words[i] = map.nodes.get(i);
        }

        ArrayList<Object> values = new ArrayList<>(map.values.size());
        for (int i = 0; i < map.values.size(); i++) {
            TreeValue value = (TreeValue) map.values.get(i);
            if (value != null) {
                values.add(TreeValue.Companion.getSerializer().transform(ctx, value));
            } else {
                values.add(null);
            }
        }

        // The order words, root, sequence, deletedCount, values is the positional layout
        // deserialize reads back.
        return ListFactory.listOf(new Serializable[]{words, map.getRoot(), map.sequence, map.deletedCount, values});
    }

    /**
     * Rebuilds a map from the five-element list written by serialize; the shape is cast without
     * checks, so other input fails with a cast or index exception.
     */
    public static OrderedTreeMap deserialize(Object arrayListAsObject) {
        List<?> objects = (List<?>) arrayListAsObject;
        long[] words = (long[]) objects.get(0);
        int root = (int) objects.get(1);
        int sequence = (int) objects.get(2);
        int deletedCount = (int) objects.get(3);
        List<?> values = (List<?>) objects.get(4);

        // One value slot per four-word node; getOrNull pads with null when the stored value list
        // is shorter than the node count.
        ObjectList objectList = new ObjectList(words.length / 4);
        for (int i = 0; i < words.length / 4; i++) {
            Object value = CollectionsSortKt.getOrNull(values, i);

            objectList.add(value != null
                    ? (TreeValue) TreeValue.Companion.getSerializer().identity(value)
                    : null
            );
        }

        MutableLongList list = new MutableLongList(words.length);
        list.insertArray(list.size, words);

        // Going through the wrapping constructor appends no second sentinel; slot 0 from the saved
        // words is reused.
        return new OrderedTreeMap(objectList, list, Index.of(root), sequence, deletedCount);
    }

    /**
     * With a source map, copies its node words and value list into new lists along with root,
     * sequence and deletedCount, so later edits to either map's lists leave the other's alone;
     * with null, builds an empty tree holding only the sentinel.
     */
    public OrderedTreeMap(OrderedTreeMap map) {
        ObjectList objectList;
        int sequence;
        int deletedCount;
        MutableLongList nodes;
        int root;

        if (map != null) {
            objectList = new ObjectList(map.values.size());
            objectList.addAll(map.values);

            nodes = new MutableLongList(map.nodes.size);
            nodes.insertList(nodes.size, map.nodes);

            root = map.getRoot();
            sequence = map.sequence;
            deletedCount = map.deletedCount;
        } else {
            // Lists with their default capacity
            objectList = new ObjectList(0, 1, null);
            nodes = new MutableLongList(0, 1, null);

            // An empty tree's root is the sentinel itself, so isEmpty holds at once.
            root = Index.of(0);
            sequence = 1;
            deletedCount = 0;
        }

        this.values = objectList;
        this.nodes = nodes;
        this.root = root;
        this.sequence = sequence;
        this.deletedCount = deletedCount;
        this.sentinel = Index.of(0);

        if (map == null) {
            // Both flags take their defaults (mask 12)
            long sentinelPayload = NodeAux.pack$default(
                    Integer.MAX_VALUE,
                    Integer.MIN_VALUE,
                    false,
                    false,
                    12,
                    null
            );

            // Appended first so it lands at offset 0, black, with parent 0 and a null value. Its
            // bounds put Integer.MAX_VALUE in the minimum slot and Integer.MIN_VALUE in the
            // maximum slot, so sentinel children never win the min and max taken in
            // updateAugmentUp.
            appendNode(null, sentinelPayload, 0, BLACK);
        }
    }

    /**
     * Uses the given lists as they are, with no copying and no sentinel appended, so offset 0 must
     * already hold one.
     */
    public OrderedTreeMap(ObjectList objects, MutableLongList nodes, int root, int sequence, int deletedCount) {
        this.values = objects;
        this.nodes = nodes;
        this.root = root;
        this.sequence = sequence;
        this.deletedCount = deletedCount;
        this.sentinel = Index.of(0);
    }

    /**
     * Offsets are multiples of four, so dividing by four gives the node's ordinal in the map built
     * by compact; offset 12 reads entry 3.
     */
    public static int remapIndex(IntList indexMap, int absoluteIndex) {
        return indexMap.get(absoluteIndex / 4);
    }

    public int getRoot() {
        return root;
    }

    public int getLevel(final int index) {
        return NodeAux.level(getPacked(index));
    }

    /**
     * Word 2 holds the node's own level and size.
     */
    public long getPacked(final int index) {
        return NodeAux.unpack(nodes.get(index + 2));
    }

    public IntList getWorkBufferOrCreate() {
        IntList buffer = workBuffer;

        if (buffer == null) {
            buffer = new IntList(0, 1, null);
            workBuffer = buffer;
        }

        return buffer;
    }

    public int getSentinel() {
        return sentinel;
    }

    public int getNodeCount() {
        return nodes.size / 4;
    }

    /**
     * Checks only the deleted flag in the meta word; a node unlinked by removeNode but never
     * passed to markDeleted still reports false.
     */
    public boolean isNil(int index) {
        long data = nodes.get(index);
        return NodeBits.isDeleted(data);
    }

    public boolean isEmpty() {
        return Index.same(root, sentinel);
    }

    /**
     * Follows left links to the leftmost node of the subtree, which holds the lowest level there
     * because insertNode sends levels less than or equal to a node's to its left.
     */
    public int findMinimum(int node) {
        while (!Index.same(getLeft(node), sentinel)) {
            node = getLeft(node);
        }

        return node;
    }

    /**
     * Red-black insert repair for a node already linked by insertNode. Each pass either recolors
     * parent, uncle and grandparent and moves up two levels, or rotates once or twice and ends;
     * the sentinel is black, so an absent uncle takes the rotation branch.
     */
    public void fixInsert(int node) {
        while (!same(node, root) && getColor(getParent(node)) == RED) {
            int grandparent = getParent(getParent(node));

            if (same(getParent(node), getLeft(grandparent))) {
                int uncle = getRight(grandparent);

                if (getColor(uncle) != RED) {
                    // An inner child is first rotated into the outer position so one rotation at
                    // the grandparent then finishes.
                    if (same(node, getRight(getParent(node)))) {
                        node = getParent(node);
                        rotateLeft(node);
                    }

                    setColor(getParent(node), BLACK);
                    setColor(grandparent, RED);
                    rotateRight(grandparent);
                } else {
                    setColor(uncle, BLACK);
                    setColor(getParent(node), BLACK);
                    setColor(grandparent, RED);
                    node = grandparent;
                }
            } else {
                int uncle = getLeft(grandparent);

                if (getColor(uncle) != RED) {
                    if (same(node, getLeft(getParent(node)))) {
                        node = getParent(node);
                        rotateRight(node);
                    }

                    setColor(getParent(node), BLACK);
                    setColor(grandparent, RED);
                    rotateLeft(grandparent);
                } else {
                    setColor(uncle, BLACK);
                    setColor(getParent(node), BLACK);
                    setColor(grandparent, RED);
                    node = grandparent;
                }
            }
        }

        // The recolor case can leave the root red, so it is forced black on exit.
        setColor(root, BLACK);
    }

    /**
     * Red-black delete repair. The parent comes in separately because node may be the sentinel,
     * whose parent field replaceChild never sets, so getParent(node) would not lead back into the
     * tree. Each pass handles one sibling case; the rotation case sets node to root to end the
     * loop.
     */
    public void fixDelete(int node, int parent) {
        while (!same(node, root) && getColor(node) == BLACK) {
            if (same(node, getLeft(parent))) {
                int sibling = getRight(parent);

                // A red sibling is rotated up so the new sibling is black, turning this into one
                // of the remaining cases.
                if (getColor(sibling) == RED) {
                    setColor(sibling, BLACK);
                    setColor(parent, RED);
                    rotateLeft(parent);
                    sibling = getRight(parent);
                }

                // With both nephews black the sibling turns red and the missing black moves up to
                // the parent.
                if (getColor(getLeft(sibling)) == BLACK && getColor(getRight(sibling)) == BLACK) {
                    setColor(sibling, RED);
                    node = parent;
                    parent = getParent(parent);
                } else {
                    if (getColor(getRight(sibling)) == BLACK) {
                        setColor(getLeft(sibling), BLACK);
                        setColor(sibling, RED);
                        rotateRight(sibling);
                        sibling = getRight(parent);
                    }

                    setColor(sibling, getColor(parent));
                    setColor(parent, BLACK);
                    setColor(getRight(sibling), BLACK);
                    rotateLeft(parent);
                    node = root;
                }
            } else {
                int sibling = getLeft(parent);

                if (getColor(sibling) == RED) {
                    setColor(sibling, BLACK);
                    setColor(parent, RED);
                    rotateRight(parent);
                    sibling = getLeft(parent);
                }

                if (getColor(getRight(sibling)) == BLACK && getColor(getLeft(sibling)) == BLACK) {
                    setColor(sibling, RED);
                    node = parent;
                    parent = getParent(parent);
                } else {
                    if (getColor(getLeft(sibling)) == BLACK) {
                        setColor(getRight(sibling), BLACK);
                        setColor(sibling, RED);
                        rotateLeft(sibling);
                        sibling = getLeft(parent);
                    }

                    setColor(sibling, getColor(parent));
                    setColor(parent, BLACK);
                    setColor(getLeft(sibling), BLACK);
                    rotateRight(parent);
                    node = root;
                }
            }
        }

        // Blackening node absorbs the extra black when the loop stopped at a red node.
        setColor(node, BLACK);
    }

    /**
     * Lifts node's right child into node's place and hands that child's left subtree to node; the
     * right child must be a real node, not the sentinel.
     */
    public void rotateLeft(int node) {
        int right = getRight(node);
        setRightChild(node, getLeft(right));

        if (!same(getLeft(right), sentinel)) {
            setParent(getLeft(right), node);
        }

        setParent(right, getParent(node));

        // A sentinel parent marks node as the root, so the root field moves to the lifted child.
        if (same(getParent(node), sentinel)) {
            root = right;
        } else if (same(node, getLeft(getParent(node)))) {
            setLeftChild(getParent(node), right);
        } else {
            setRightChild(getParent(node), right);
        }

        setLeftChild(right, node);
        setParent(node, right);
        // updateAugmentFrom also refreshes node's new parent directly, because updateAugmentUp
        // stops at node when its own bounds are unchanged even though the lifted child's children
        // changed.
        updateAugmentFrom(node);
    }

    /**
     * Mirror of rotateLeft, lifting the left child.
     */
    public void rotateRight(int node) {
        int left = getLeft(node);
        setLeftChild(node, getRight(left));

        if (!same(getRight(left), sentinel)) {
            setParent(getRight(left), node);
        }

        setParent(left, getParent(node));

        if (same(getParent(node), sentinel)) {
            root = left;
        } else if (same(getRight(getParent(node)), node)) {
            setRightChild(getParent(node), left);
        } else {
            setLeftChild(getParent(node), left);
        }

        setRightChild(left, node);
        setParent(node, left);
        updateAugmentFrom(node);
    }

    /**
     * Color is a bit in the meta word: a set red bit reads as RED, anything else as BLACK.
     */
    public int getColor(final int index) {
        long color = nodes.get(index);
        return !NodeBits.isRed(color) ? BLACK : RED;
    }

    public int getSize(final int index) {
        return NodeAux.size(getPacked(index));
    }

    /**
     * Any color other than RED clears the red bit.
     */
    public void setColor(final int index, int color) {
        nodes.set(index, NodeBits.withColor(nodes.get(index), color == RED));
    }

    /**
     * Offset 8 reads values entry 2.
     */
    public Object getValue(final int index) {
        return values.get(index / 4);
    }

    public void setDeletedFlag(int indexOffset, boolean deleted) {
        nodes.set(indexOffset, NodeBits.withDeleted(nodes.get(indexOffset), deleted));
    }

    /**
     * The left child is the signed high 32 bits of word 1; the right child is the low 32 bits.
     */
    public int getLeft(final int index) {
        long data = nodes.get(index + 1);
        return Index.of((int) (data >> 32));
    }

    /**
     * Word 3's aggregate reuses the packing's size field for the subtree maximum and its level
     * field for the minimum.
     */
    public int getAuxMax(int index) {
        long packed = getAux(index);
        return NodeAux.size(packed);
    }

    public int getAuxMin(int index) {
        long packed = getAux(index);
        return NodeAux.level(packed);
    }

    /**
     * Shifting left by 32 drops the cast's sign extension, and the mask stops a negative right
     * child from spilling into the high half.
     */
    public void setLeftChild(int indexOffset, int child) {
        long data = (long) child;
        int right = (int) nodes.get(indexOffset + 1);
        nodes.set(indexOffset + 1, (data << 32) | (right & 0xFFFFFFFFL));
    }

    /**
     * Word 3 holds the subtree aggregate; setAux writes it raw.
     */
    public long getAux(int index) {
        return NodeAux.unpack(nodes.get(index + 3));
    }

    public void setAux(int indexOffset, long aux) {
        nodes.set(indexOffset + 3, aux);
    }

    public int getParent(final int index) {
        long data = nodes.get(index);
        return Index.of(NodeBits.parentOf(data));
    }

    public void setParent(int indexOffset, int parent) {
        long packed = nodes.get(indexOffset);
        nodes.set(indexOffset, NodeBits.withParent(packed, parent));
    }

    public int getRight(final int index) {
        long data = nodes.get(index + 1);
        return Index.of((int) (data & 0xFFFFFFFFL));
    }

    /**
     * The child is masked to 32 bits so a negative offset cannot overwrite the left half.
     */
    public void setRightChild(int indexOffset, int child) {
        long data = nodes.get(indexOffset + 1);
        int left = (int) (data >> 32);
        nodes.set(indexOffset + 1, (((long) left) << 32) | ((long) child & 0xFFFFFFFFL));
    }

    public void setPackedValue(int indexOffset, long value) {
        nodes.set(indexOffset + 2, value);
    }

    /**
     * Hangs newChild where oldChild hung, or makes it the root; oldChild's own links stay
     * untouched, and newChild's parent is set only when it is a real node, so the sentinel's
     * parent field is never written here.
     */
    public void replaceChild(int oldChild, int newChild) {
        if (!same(oldChild, newChild)) {
            if (same(getParent(oldChild), sentinel)) {
                root = newChild;
            } else if (same(oldChild, getLeft(getParent(oldChild)))) {
                setLeftChild(getParent(oldChild), newChild);
            } else {
                setRightChild(getParent(oldChild), newChild);
            }

            if (!same(newChild, sentinel)) {
                setParent(newChild, getParent(oldChild));
            }
        }
    }

    /**
     * Walks from node toward the root, setting each aggregate to the min of its level and its
     * children's minimums and the max of its size and their maximums; level 5, size 9, left
     * aggregate (3, 7) and a sentinel right give (3, 9). It returns at the first node whose stored
     * aggregate already matches, assuming ancestors were consistent.
     */
    public void updateAugmentUp(int node) {
        while (!same(node, sentinel)) {
            long packed = getAux(node);
            int level = getLevel(node);
            int minValue = Math.min(level, Math.min(getAuxMin(getLeft(node)), getAuxMin(getRight(node))));
            int maxValue = Math.max(getSize(node), Math.max(getAuxMax(getLeft(node)), getAuxMax(getRight(node))));

            if (NodeAux.level(packed) == minValue && NodeAux.size(packed) == maxValue) {
                return;
            }

            packed = NodeAux.pack$default(minValue, maxValue, false, false, 12, null);
            setAux(node, packed);
            node = getParent(node);
        }
    }

    /**
     * Runs two upward refreshes in turn; passing the sentinel for either makes that call return at
     * once.
     */
    public void updateAugmentBoth(int firstNode, int secondNode) {
        updateAugmentUp(firstNode);
        updateAugmentUp(secondNode);
    }

    public void updateAugmentFrom(int node) {
        updateAugmentUp(node);
        updateAugmentUp(getParent(node));
    }

    /**
     * Appends an unlinked slot: meta word with color, parent and a clear deleted flag, both
     * children at offset 0, the packed word as both own bounds and leaf aggregate, and the value
     * at the matching ordinal. Returns the list size before the append, e.g. 4 on a map holding
     * only the sentinel; insertNode links it.
     */
    public int appendNode(Object value, long packed, int parent, int color) {
        int index = nodes.size;
        long meta = NodeBits.pack(color == RED, parent, false, 0);

        nodes.add(meta);
        nodes.add(0L);
        nodes.add(packed);
        nodes.add(packed);
        values.add(value);

        return Index.of(index);
    }

    /**
     * Equal when root aggregate words and live counts match and live nodes, paired in storage
     * order, have equal packed words and values; tree shape and colors are not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof OrderedTreeMap)) {
            return false;
        }

        long selfRootAux = nodes.get(root + 3);
        OrderedTreeMap otherTreeMap = (OrderedTreeMap) other;
        long otherRootAux = otherTreeMap.nodes.get(otherTreeMap.root + 3);

        if (selfRootAux != otherRootAux) {
            return false;
        }

        if (getNodeCount() - deletedCount != otherTreeMap.getNodeCount() - otherTreeMap.deletedCount) {
            return false;
        }

        // Both cursors start past the sentinel slot and skip deleted slots on their own, so maps
        // with deletions in different places still pair up their live nodes.
        for (int i = 4, j = 4; i < nodes.size && j < otherTreeMap.nodes.size; ) {
            if (NodeBits.isDeleted(nodes.get(i))) {
                i += 4;
                continue;
            }

            if (NodeBits.isDeleted(otherTreeMap.nodes.get(j))) {
                j += 4;
                continue;
            }

            if (nodes.get(i + 2) != otherTreeMap.nodes.get(j + 2)) {
                return false;
            }

            if (!Objects2.equal(values.get(i / 4), otherTreeMap.values.get(j / 4))) {
                return false;
            }

            i += 4;
            j += 4;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds level, size and value hash of each non-deleted slot after the sentinel, in storage
        // order, with multiplier 31.
        int h = 0;

        for (int i = 4; i < nodes.size; i += 4) {
            int index = Index.of(i);
            if (isNil(index)) {
                continue;
            }

            h *= 31;
            h += getLevel(index);
            h *= 31;
            h += getSize(index);
            h *= 31;
            Object value = getValue(index);
            h += value != null ? value.hashCode() : 0;
        }

        return h;
    }

    /**
     * Descends from the root, going left when the new level is less than or equal, links node as a
     * leaf there, refreshes aggregates from its parent upward, then rebalances; a level-4 node
     * under a level-4 root goes left. Node is expected to come from appendNode with sentinel
     * children.
     */
    public void insertNode(int node) {
        int parent = sentinel;
        int current = root;

        while (!same(current, sentinel)) {
            parent = current;
            int nodeLevel = getLevel(node);
            int currentLevel = getLevel(current);
            current = nodeLevel <= currentLevel ? getLeft(current) : getRight(current);
        }

        setParent(node, parent);

        if (same(parent, sentinel)) {
            root = node;
        } else {
            int nodeLevel = getLevel(node);
            int parentLevel = getLevel(parent);

            if (nodeLevel <= parentLevel) {
                setLeftChild(parent, node);
            } else {
                setRightChild(parent, node);
            }
        }

        // Aggregates are current before fixInsert runs, and its rotations refresh the nodes they
        // move.
        updateAugmentUp(parent);
        fixInsert(node);
    }

    /**
     * Removes deleted slots in one forward pass. The map gives each old ordinal its new offset,
     * counting deletions up to and including it: ordinals 0 to 3 with 2 deleted map to 0, 4, 4, 8,
     * so node 3 moves from 12 to 8.
     */
    public void compact() {
        if (deletedCount == 0) return;

        IntList indexMap = getWorkBufferOrCreate();
        indexMap.ensureCapacity(getNodeCount());

        int liveCount = getNodeCount();
        int removed = 0;

        for (int i = 0; i < liveCount; i++) {
            if (NodeBits.isDeleted(nodes.get(i << 2))) {
                removed += 1;
            }

            indexMap.add((i - removed) << 2);
        }

        // The root is remapped before nodes move, since the map is keyed by old offsets.
        root = Index.of(remapIndex(indexMap, root));

        // The sentinel stays at offset 0, so copying starts at the first real node.
        int write = 4;
        for (int read = 4; read < nodes.size; ) {
            long meta = nodes.get(read);

            if (NodeBits.isDeleted(meta)) {
                read += 4;
                continue;
            }

            // A node that moves has all four words and its value copied down; one that stays only
            // has its parent and child links rewritten.
            if (write != read) {
                int parent = NodeBits.parentOf(meta);
                nodes.set(write, NodeBits.withParent(meta, remapIndex(indexMap, parent)));

                long links = nodes.get(read + 1);
                int left = (int) (links >> 32);
                int right = (int) (links & 0xFFFFFFFFL);

                nodes.set(write + 1, ((long) remapIndex(indexMap, left)) << 32 | (remapIndex(indexMap, right) & 0xFFFFFFFFL));
                nodes.set(write + 2, nodes.get(read + 2));
                nodes.set(write + 3, nodes.get(read + 3));
                values.set(write / 4, values.get(read / 4));
            } else {
                int parent = NodeBits.parentOf(meta);
                nodes.set(write, NodeBits.withParent(meta, remapIndex(indexMap, parent)));

                long links = nodes.get(read + 1);
                int left = (int) (links >> 32);
                int right = (int) (links & 0xFFFFFFFFL);

                nodes.set(write + 1, ((long) remapIndex(indexMap, left)) << 32 | (remapIndex(indexMap, right) & 0xFFFFFFFFL));
            }

            read += 4;
            write += 4;
        }

        // write now marks the new end of the node words, and the last deletedCount value entries
        // are leftovers from moved nodes.
        nodes.removeRange(write, nodes.size);
        values.removeRange(values.size() - deletedCount, values.size());
        deletedCount = 0;
        indexMap.clear();
    }

    /**
     * Compacts only with more than 64 slots, sentinel included, and at least half deleted; 100
     * slots compact at 50 deleted but not at 49.
     */
    public void compactIfNeeded() {
        if (getNodeCount() <= 64) {
            return;
        }

        if (deletedCount >= getNodeCount() / 2) {
            compact();
        }
    }

    /**
     * Compacts this map in place first, so both it and the copy end up with no deleted slots.
     */
    public OrderedTreeMap copy() {
        compact();
        return new OrderedTreeMap(this);
    }

    /**
     * With at most one child, node is replaced by that child. Otherwise its successor, the minimum
     * of the right subtree, takes node's place, color and aggregate, and the successor's right
     * child takes the successor's old place. color is the color taken out of the tree, x the node
     * filling that spot, and parent x's parent, tracked because x may be the sentinel.
     */
    public void removeNode(int node) {
        int color;
        int x;
        int parent;

        if (same(getLeft(node), sentinel)) {
            color = getColor(node);
            x = getRight(node);
            parent = getParent(node);
            replaceChild(node, getRight(node));
            updateAugmentBoth(parent, sentinel);
        } else if (same(getRight(node), sentinel)) {
            color = getColor(node);
            x = getLeft(node);
            parent = getParent(node);
            replaceChild(node, getLeft(node));
            updateAugmentBoth(parent, sentinel);
        } else {
            int minimum = findMinimum(getRight(node));
            color = getColor(minimum);
            x = getRight(minimum);

            // When the successor is node's direct right child it keeps its right subtree, and x
            // hangs from the successor itself.
            if (same(getParent(minimum), node)) {
                parent = minimum;
            } else {
                parent = getParent(minimum);
                replaceChild(minimum, getRight(minimum));
                setRightChild(minimum, getRight(node));
                setParent(getRight(minimum), minimum);
            }

            setLeftChild(minimum, getLeft(node));
            setParent(getLeft(minimum), minimum);
            setColor(minimum, getColor(node));
            // The inherited aggregate is then recomputed by updateAugmentBoth from x's parent and
            // from the successor upward.
            setAux(minimum, getAux(node));
            replaceChild(node, minimum);
            updateAugmentBoth(parent, minimum);
        }

        // Taking out a red node keeps black heights, so repair runs only when a black one left.
        if (color == BLACK) {
            fixDelete(x, parent);
        }
    }

    /**
     * Flags the slot and counts it without unlinking it from the tree. With compact set,
     * compactIfNeeded may move nodes, leaving any offsets the caller still holds stale.
     */
    public void markDeleted(int node, boolean compact) {
        setDeletedFlag(node, true);
        deletedCount++;

        if (compact) {
            compactIfNeeded();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Transform getSerializer() {
            return SERIALIZER;
        }
    }
}
