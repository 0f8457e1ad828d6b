/*
 * Builder for an insertion-ordered persistent set that keeps its order as a doubly linked list
 * inside a hash map. Each element maps to Links naming its previous and next element, and firstKey
 * and lastKey mark the ends. Edits go to a builder of the source set's map. build reuses the
 * previous set when the map is unchanged, and otherwise wraps the new map. The result is kept for
 * the next build, and iteration follows the links through OrderedSetIterator.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentMapBuilder extends MutableSetBase implements PersistentElementSet.Builder {
    public OrderedPersistentSet map;
    public Object firstKey;
    public Object lastKey;
    public final HashMapBuilder backingMap;

    @Override
    public PersistentElementSet build() {
        ImmutableHashMap builtMap = this.backingMap.build();
        OrderedPersistentSet result;
        // Identity here means the map builder made no change, so both ends must still match the
        // previous set, which the verify calls check.
        if (builtMap == this.map.getHashMap()) {
            Checks.verify(this.firstKey == this.map.getFirstElement());
            Checks.verify(this.lastKey == this.map.getLastElement());
            result = this.map;
        } else {
            result = new OrderedPersistentSet(this.firstKey, this.lastKey, builtMap);
        }
        this.map = result;
        return result;
    }

    @Override
    public boolean add(Object element) {
        if (this.backingMap.containsKey(element)) {
            return false;
        } else if (this.isEmpty()) {
            this.firstKey = element;
            this.lastKey = element;
            this.backingMap.put(element, new Links());
            return true;
        } else {
            // Appends to the tail: for [a, b], adding c sets b's next to c, c's previous to b and
            // lastKey to c.
            Object lastValue = this.backingMap.get(this.lastKey);

            Links lastLinks = (Links) lastValue;
            this.backingMap.put(this.lastKey, lastLinks.withNext(element));
            this.backingMap.put(element, new Links(this.lastKey));
            this.lastKey = element;
            return true;
        }
    }

    @Override
    public void clear() {
        this.backingMap.clear();
        ChainEnd end = ChainEnd.INSTANCE;
        // ChainEnd marks both ends as absent once the set is empty.
        this.lastKey = end;
        this.firstKey = end;
    }

    @Override
    public boolean contains(Object element) {
        return this.backingMap.containsKey(element);
    }

    public final Object getFirstKey() {
        return this.firstKey;
    }

    public final HashMapBuilder getBackingMap() {
        return this.backingMap;
    }

    @Override
    public Iterator iterator() {
        return new OrderedSetIterator(this);
    }

    @Override
    public boolean remove(Object element) {
        Object removed = this.backingMap.remove(element);
        // A null result means the element was absent; stored values are always Links, so null
        // never means a present element.
        if (removed == null) {
            return false;
        }
        Links links = (Links) removed;
        // Unlinks the element by joining its neighbours: removing b from [a, b, c] sets a's next
        // to c and c's previous to a. Removing the first or last element moves firstKey or lastKey
        // to its neighbour instead.
        if (links.hasPrevious()) {
            Object previousValue = this.backingMap.get(links.getPrevious());

            Links previousLinks = (Links) previousValue;
            this.backingMap.put(links.getPrevious(), previousLinks.withNext(links.getNext()));
        } else {
            this.firstKey = links.getNext();
        }
        if (links.hasNext()) {
            Object nextValue = this.backingMap.get(links.getNext());
            Links nextLinks = (Links) nextValue;
            this.backingMap.put(links.getNext(), nextLinks.withPrevious(links.getPrevious()));
        } else {
            this.lastKey = links.getPrevious();
        }
        return true;
    }

    @Override
    public int getSize() {
        return this.backingMap.size();
    }

    public PersistentMapBuilder(OrderedPersistentSet map) {
        this.map = map;
        this.firstKey = map.getFirstElement();
        this.lastKey = this.map.getLastElement();
        this.backingMap = this.map.getHashMap().builder();
    }
}
