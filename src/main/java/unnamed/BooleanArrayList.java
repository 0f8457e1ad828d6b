/*
 * Growable list of booleans: array holds the storage, size counts the used slots, and capacity
 * grows to at least double when needed.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanArrayList extends GrowableArrayBase {
   public boolean[] array;
   public int size;

   public BooleanArrayList(boolean[] array) {
      super();
      this.array = array;
      this.size = array.length;
      // A supplied array of length 10 or more is kept as is, while a shorter one, such as length
      // 3, is copied to length max(10, 6) = 10.
      this.ensureCapacity(10);
   }

   @Override
   public void ensureCapacity(int capacity) {
      boolean[] current = this.array;
      if (current.length < capacity) {
         this.array = Arrays.copyOf(current, RangesKt.coerceAtLeast(capacity, current.length * 2));
      }

   }

   @Override
   public int size() {
      return this.size;
   }

   public final void add(boolean value) {
      GrowableArrayBase.ensureCapacityDefault$default(this, 0, 1, null);
      boolean[] current = this.array;
      int index = this.size();
      this.size = index + 1;
      current[index] = value;
   }

   @Override
   public boolean[] toArray() {
      boolean[] current = this.array;
      return Arrays.copyOf(current, this.size());
   }
}
