/*
 * Holds a single immutable long value.
 */
package unnamed;

public final class ValueWrapper {
   public final long value;

   public ValueWrapper(long value) {
      this.value = value;
   }
}
