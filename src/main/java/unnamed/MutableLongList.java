/*
 * A growable list of primitive longs held in the content array inherited from LongListBase, where
 * size counts the live slots at the front. Insertions call ensureCapacity first and then shift the
 * tail right to open a gap. Removals shift the tail left and shrink size, and clear only resets
 * size without touching the array.
 */
package unnamed;

import java.util.Arrays;

public final class MutableLongList extends LongListBase {

    // Default-argument constructor: bit 0 of defaultsMask selects the default capacity of 16
    public MutableLongList(int capacity, int defaultsMask, DefaultConstructorMarker marker) {
        // When bit 0 of defaultsMask is set, capacity is ignored and 16 is used. For example, a
        // mask of 1 with capacity 4 gives 16.
        this((defaultsMask & 1) != 0 ? 16 : capacity);
    }

    public final boolean add(long value) {
        // Growth happens before the write, so the slot at index size always exists.
        ensureCapacity(this.size + 1);
        this.content[this.size] = value;
        ++this.size;
        return true;
    }

    public final boolean insertList(int index, LongListBase elements) {
        if(index < 0 || index > this.size) {
            IndexChecks.throwIndexOutOfBounds("");
        }

        // An empty source returns false before any growth or shift, and an index equal to size
        // appends.
        if(elements.size == 0) {
            return false;
        } else {
            this.ensureCapacity(this.size + elements.size);
            long[] target = this.content;
            int oldSize = this.size;
            if(index != oldSize) {
                // Moves slots index to oldSize-1 up by elements.size. For example, with size 5,
                // index 1 and two new values, slots 1..4 move to 3..6, the new values fill 1..2
                // and size becomes 7.
                ArrayUtils.copyInto(target, target, index + elements.size, index, oldSize);
            }

            ArrayUtils.copyInto(elements.content, target, index, 0, elements.size);
            this.size += elements.size;
            return true;
        }
    }

    public final boolean insertArray(int index, long[] elements) {
        if(index < 0 || index > this.size) {
            IndexChecks.throwIndexOutOfBounds("");
        }

        if(elements.length == 0) {
            return false;
        } else {
            this.ensureCapacity(this.size + elements.length);
            long[] target = this.content;
            int oldSize = this.size;
            if(index != oldSize) {
                ArrayUtils.copyInto(target, target, index + elements.length, index, oldSize);
            }

            ArrayUtils.copyIntoWithDefaults(elements, target, index, 0, 0, 12, (Object) null);
            this.size += elements.length;
            return true;
        }
    }

    public final void clear() {
        this.size = 0;
    }

    public final void ensureCapacity(int capacity) {
        long[] current = this.content;
        if(current.length < capacity) {
            // Grows by at least half. A length of 16 that needs 17 becomes max(17, 24) = 24, while
            // a zero-length array grows to exactly capacity.
            this.content = Arrays.copyOf(current, Math.max(capacity, current.length * 3 / 2));
        }

    }

    public final long removeAt(int index) {
        if(index < 0 || index >= this.size) {
            IndexChecks.throwIndexOutOfBounds("Index must be between 0 and size");
        }

        long[] target = this.content;
        long removed = target[index];
        int oldSize = this.size;
        if(index != oldSize - 1) {
            // Shifts later elements down by one slot. Removing the last element needs no copy.
            ArrayUtils.copyInto(target, target, index, index + 1, oldSize);
        }

        --this.size;
        return removed;
    }

    public final void removeRange(int fromIndex, int toIndex) {
        if(fromIndex >= 0) {
            int currentSize = this.size;
            if(fromIndex > currentSize || toIndex < 0 || toIndex > currentSize) {
                IndexChecks.throwIndexOutOfBounds("Index must be between 0 and size");
            }
        } else {
            IndexChecks.throwIndexOutOfBounds("Index must be between 0 and size");
        }

        if(toIndex < fromIndex) {
            IndexChecks.throwIllegalArgument("The end index must be < start index");
        }

        // Equal indices remove nothing. For example, with size 6, removing 1 to 3 moves slots 3..5
        // to 1..3 and leaves size at 4.
        if(toIndex != fromIndex) {
            int currentSize = this.size;
            if(toIndex < currentSize) {
                long[] target = this.content;
                ArrayUtils.copyInto(target, target, fromIndex, toIndex, currentSize);
            }

            this.size -= toIndex - fromIndex;
        }
    }

    public final long set(int index, long value) {
        if(index < 0 || index >= this.size) {
            IndexChecks.throwIndexOutOfBounds("Index must be between 0 and size");
        }

        long[] target = this.content;
        long old = target[index];
        target[index] = value;
        return old;
    }

    public MutableLongList(int capacity) {
        super(capacity, null);
    }
}
