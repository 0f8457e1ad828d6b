/*
 * Strips inline placeholder spans from text ranges: applyRanges passes each range's item to
 * Tracking.requireValue, then clears every InlinePlaceholderSpan overlapping that range.
 */
package unnamed;

import android.text.Spannable;

import java.util.List;

public abstract class SpanUtils {
   public static final void applyRanges(Spannable spannable, List ranges, ScreenDensity density) {
      int size = ranges.size();

      for(int i = 0; i < size; ++i) {
         StyledText.Range rangeItem = (StyledText.Range)ranges.get(i);
         Tracking.requireValue(rangeItem.getItem());
         clearSpans(spannable, (TextPlaceholder)null, rangeItem.getStart(), rangeItem.getEnd(), density);
      }

   }

   /**
    * The placeholder and density arguments are not used; only the spans that getSpans finds
    * between start and end are removed.
    */
   public static final void clearSpans(Spannable spannable, TextPlaceholder placeholder, int start, int end, ScreenDensity density) {
      Object[] annotations = spannable.getSpans(start, end, InlinePlaceholderSpan.class);

      for (Object annotation : annotations) {
         spannable.removeSpan((InlinePlaceholderSpan) annotation);
      }
   }
}
