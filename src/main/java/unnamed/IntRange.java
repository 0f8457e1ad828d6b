/*
 * Closed integer range with step 1, whose bounds come from IntProgression's first and last. It
 * counts as empty when first is greater than last.
 */
package unnamed;

public final class IntRange extends IntProgression implements ClosedRange {
   public static final IntRange.Companion Companion = new IntRange.Companion((DefaultConstructorMarker)null);
   public static final IntRange EMPTY = new IntRange(1, 0);

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   @Override
   public Integer getStart() {
      return this.getFirst();
   }

   @Override
   public Integer getEndInclusive() {
      return this.getLast();
   }

   @Override
   public boolean isEmpty() {
      return this.getFirst() > this.getLast();
   }

   @Override
   public boolean equals(Object other) {
      // Any two empty ranges are equal whatever their bounds, e.g. 5..3 equals EMPTY (1..0);
      // non-empty ranges need equal first and last.
      return other instanceof IntRange ? (this.isEmpty() && ((IntRange)other).isEmpty() || this.getFirst() == ((IntRange)other).getFirst() && this.getLast() == ((IntRange)other).getLast()) : false;
   }

   @Override
   public int hashCode() {
      // Every empty range hashes to -1, matching equals; 2..5 hashes to 31*2+5 = 67.
      return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
   }

   @Override
   public String toString() {
      // Empty ranges print their raw bounds, so EMPTY shows as 1..0.
      return this.getFirst() + ".." + this.getLast();
   }

   public static final IntRange getEMPTY() {
      return EMPTY;
   }

   public static final class Companion {
      public Companion() {
      }

      public final IntRange getEMPTY() {
         return IntRange.getEMPTY();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
