/*
 * Orders EntryPair entries by their Rect2 values, comparing top edges first and left edges to
 * break ties. Float.compare gives NaN and signed zeros a fixed order.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {

   public static final ScoreComparator INSTANCE = new ScoreComparator();

   public int comparing(EntryPair histogram, EntryPair histogram2) {
      int num = Float.compare(((Rect2)histogram.getValue()).getTop(), ((Rect2)histogram2.getValue()).getTop());
      if (num != 0) {
         return num;
      } else {
         return Float.compare(((Rect2)histogram.getValue()).getLeft(), ((Rect2)histogram2.getValue()).getLeft());
      }
   }

   @Override
   public int compare(Object first, Object second) {
      // Both arguments must be EntryPair instances with Rect2 values, or the casts throw.
      return comparing((EntryPair) first, (EntryPair) second);
   }


}
