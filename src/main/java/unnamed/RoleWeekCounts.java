/*
 * Immutable pair of completed and total counts with value equality. The four-argument constructor
 * zeroes completed when mask bit 1 is set and total when bit 2 is set, so mask 3 gives 0 and 0,
 * and (5, 7, 2, null) gives 5 and 0.
 */
package unnamed;

public final class RoleWeekCounts {
   public final int completed;
   public final int total;

   public RoleWeekCounts(int completed, int total, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : completed, (mask & 2) != 0 ? 0 : total);
   }

   public RoleWeekCounts(int completed, int total) {
      super();
      this.completed = completed;
      this.total = total;
   }

   public final RoleWeekCounts copy(int completed, int total) {
      return new RoleWeekCounts(completed, total);
   }

   public final int getCompleted() {
      return this.completed;
   }

   public final int getTotal() {
      return this.total;
   }
   

   @Override
   public boolean equals (Object other)  {
      if (this == other)  {
         return true;
      } else if (!(other instanceof RoleWeekCounts)) {
         return false;
      } else {
         RoleWeekCounts counts = (RoleWeekCounts)other;
         if (this.completed != counts.completed) {
            return false;
         } else {
            return this.total == counts.total;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the fields as 31 times completed plus total, so 2 of 3 hashes to 65.
      return Integer.hashCode(this.completed) * 31 + Integer.hashCode(this.total);
   }

   @Override
   public String toString() {
      return "RoleWeekCounts(completed=" + this.completed + ", total=" + this.total + ")";
   }
}
