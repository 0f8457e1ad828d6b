/*
 * A growable list of primitive longs held in an array whose capacity can exceed the count of
 * stored elements.
 */
package unnamed;

import java.util.Arrays;

public final class LongList extends GrowableArrayBase {
    @Override
    public int size() {
        return this.size;
    }

    public final void append(long element) {
        // Makes room for one more element before writing at index size and then bumping the count.
        GrowableArrayBase.ensureCapacityWithDefaults(this, 0, 1, null);
        long[] values = this.values;
        int index = this.size();
        this.size = index + 1;
        values[index] = element;
    }

    @Override
    public long[] toArray() {
        // Copies only the first size entries, so spare capacity is left out.
        return Arrays.copyOf(this.values, this.size());
    }

    @Override
    public void ensureCapacity(int newSize) {
        long[] values = this.values;
        if (values.length < newSize) {
            // The new length comes from b27.e applied to the requested size and twice the old
            // length.
            this.values = Arrays.copyOf(values, b27.e(newSize, values.length << 1));
        }

    }

    public LongList(long[] values) {
        // Adopts the given array as storage and counts all of its elements as present, then
        // ensures a capacity of at least 10.
        this.values = values;
        this.size = values.length;
        this.ensureCapacity(10);
    }

    public long[] values;

    public int size;
}
