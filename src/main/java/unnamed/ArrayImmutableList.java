/*
 * Backs an immutable list with a plain array where only the first size slots count as elements. It
 * exposes that array and its bounds so callers can copy or read it directly instead of going
 * through get.
 */
package unnamed;

import java.util.Objects;

public final class ArrayImmutableList extends FrozenList {
    public static final FrozenList EMPTY = new ArrayImmutableList(new Object[0], 0);
    public static final ReadOnlyListIterator EMPTY_ITERATOR = new FrozenList.IndexIterator(ArrayImmutableList.EMPTY, 0);
    public final transient Object[] elements;
    public final transient int size;

    /**
     * Stores the array reference as given, with no copy. Slots from size onward are ignored, so
     * the array may be longer than the list.
     */
    public ArrayImmutableList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public int copyIntoArray(Object[] array, int offset) {
        System.arraycopy(elements, 0, array, offset, size);
        // Returns the next free position in the target, so calls can be chained to fill one array.
        // For example, offset 2 with size 3 returns 5.
        return offset + size;
    }

    @Override
    public Object[] internalArray() {
        return elements;
    }

    @Override
    public int internalArrayEnd() {
        return size;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public Object get(int index) {
        Checks.checkElementIndex(index, size);
        Object element = elements[index];
        // A null slot within bounds throws NullPointerException instead of being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int size() {
        return size;
    }
}
