/*
 * Presents a SetSource as a java.util.Set view. Membership, size, emptiness, hashing and text all
 * delegate to the wrapped source, and array conversion runs through CollectionArrays on this view.
 * Iteration and mutation are not implemented here, so concrete subclasses must supply them.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public abstract class KeySetWrapper<E> implements Set<E>, MutableSetMarker {
    public final SetSource<E> map;

    public int getCount() {
        // Reads the source's size field directly; size() routes through this method, so overriding
        // it changes size() too.
        return this.map.size;
    }

    @Override // java.util.Set, java.util.Collection
    public boolean contains(Object obj) {
        return this.map.contains(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public boolean containsAll(Collection<?> collection) {
        // An empty collection yields true. The loop stops at the first element the source does not
        // contain.
        for (Object element : collection) {
            if (!this.map.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to a wrapper of the exact same runtime class whose sources compare equal, so
        // an ordinary Set with the same elements is never equal to this one.
        if (obj != null && getClass() == obj.getClass()) {
            return Equality.areEqual(this.map, ((KeySetWrapper) obj).map);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.map.hashCode();
    }

    @Override // java.util.Set, java.util.Collection
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return getCount();
    }

    @Override // java.util.Collection
    public <T> T[] toArray(T[] tArr) {
        return (T[]) CollectionArrays.toArray(this, tArr);
    }

    @Override
    public String toString() {
        return this.map.toString();
    }

    @Override // java.util.Collection
    public Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    public KeySetWrapper(SetSource<E> map) {
        this.map = map;
    }
}
