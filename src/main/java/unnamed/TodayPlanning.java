/*
 * Immutable value holding today's plan: carried-over entries, suggestions, whether open actions
 * exist, and an optional next occurrence. Equality, hash code and toString are built from all four
 * fields, so two instances with equal contents count as equal.
 */
package unnamed;

import java.util.List;

public final class TodayPlanning {
   public static final int $stable = 8;
   public final List carriedOver;
   public final List suggestions;
   public final boolean hasOpenActions;
   /**
    * May be null; equals and hashCode handle that case.
    */
   public final PlanEntry nextOccurrence;

   public TodayPlanning(List carriedOver, List suggestions, boolean hasOpenActions, PlanEntry nextOccurrence) {
      // Both lists are required; a null list throws NullPointerException here, before any field is
      // set.
      carriedOver.getClass();
      suggestions.getClass();
      this.carriedOver = carriedOver;
      this.suggestions = suggestions;
      this.hasOpenActions = hasOpenActions;
      this.nextOccurrence = nextOccurrence;
   }

   public final List getCarriedOver() {
      return this.carriedOver;
   }

   public final List getSuggestions() {
      return this.suggestions;
   }

   public final boolean getHasOpenActions() {
      return this.hasOpenActions;
   }

   public final PlanEntry getNextOccurrence() {
      return this.nextOccurrence;
   }

   @Override
   public String toString() {
      return "TodayPlanning(carriedOver=" + this.carriedOver + ", suggestions=" + this.suggestions + ", hasOpenActions=" + this.hasOpenActions + ", nextOccurrence=" + this.nextOccurrence + ")";
   }

   @Override
   public int hashCode() {
      // Combines fields with the factor 31 in declaration order, so swapping the two lists changes
      // the hash.
      int result = this.carriedOver.hashCode();
      result = result * 31 + this.suggestions.hashCode();
      result = result * 31 + Boolean.hashCode(this.hasOpenActions);
      PlanEntry next = this.nextOccurrence;
      // A null next occurrence contributes 0.
      result = result * 31 + (next == null ? 0 : next.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TodayPlanning)) {
         return false;
      } else {
         TodayPlanning planning = (TodayPlanning) other;
         // areEqual compares with null-safe equality, so list contents, not identity, decide the
         // result.
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.carriedOver, planning.carriedOver)) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.suggestions, planning.suggestions)) {
            return false;
         } else if (this.hasOpenActions != planning.hasOpenActions) {
            return false;
         } else {
            // Two null next occurrences count as equal.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.nextOccurrence, planning.nextOccurrence);
         }
      }
   }
}
