/*
 * Line limits for a text field: SingleLine is a single shared instance, while MultiLine holds a
 * minimum and maximum line count that is checked on construction. Companion.DEFAULT is a MultiLine
 * built through the mask constructor, which turns its placeholder zeros into 1 and
 * Integer.MAX_VALUE.
 */
package unnamed;

public interface TextFieldLimits {
    public static final Companion COMPANION = Companion.INSTANCE;
    
    public static final class Companion
    {
        public static final Companion INSTANCE = new Companion();
        /**
         * Mask 3 sets both default bits, so the zeros are ignored and DEFAULT allows 1 to
         * Integer.MAX_VALUE lines.
         */
        public static final TextFieldLimits DEFAULT = new MultiLine(0, 0, 3, (DefaultConstructorMarker)null);
        
        public final TextFieldLimits getDefault() {
            return Companion.DEFAULT;
        }
    }
    
    public static final class MultiLine implements TextFieldLimits
    {
        public final int minHeightInLines;
        public final int maxHeightInLines;
        
        public MultiLine(final int minHeightInLines, final int maxHeightInLines) {
            this.minHeightInLines = minHeightInLines;
            this.maxHeightInLines = maxHeightInLines;
            // Requires 1 <= min <= max: (1,1) and (2,5) pass, while (0,3) or (3,2) reach
            // Requirements.fail, by which point the fields are already assigned.
            if (1 <= minHeightInLines && minHeightInLines <= maxHeightInLines) {
                return;
            }
            Requirements.fail("Expected 1 \u2264 minHeightInLines \u2264 maxHeightInLines, were " + minHeightInLines + ", " + maxHeightInLines);
        }
        
        public final int getMinHeightInLines() {
            return this.minHeightInLines;
        }
        
        public final int getMaxHeightInLines() {
            return this.maxHeightInLines;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || o.getClass() != MultiLine.class) {
                return false;
            }
            final MultiLine other = (MultiLine) o;
            return this.minHeightInLines == other.minHeightInLines && this.maxHeightInLines == other.maxHeightInLines;
        }
        
        @Override
        public int hashCode() {
            // MultiLine(1,3) hashes to 1*31+3 = 34.
            return this.minHeightInLines * 31 + this.maxHeightInLines;
        }
        
        @Override
        public String toString() {
            return "MultiLine(minHeightInLines=" + this.minHeightInLines + ", maxHeightInLines=" + this.maxHeightInLines + ')';
        }
        
        public MultiLine(final int minHeightInLines, final int maxHeightInLines, final int mask, final DefaultConstructorMarker marker) {
            // Bit 1 of mask replaces the minimum with 1 and bit 2 replaces the maximum with
            // Integer.MAX_VALUE, before the range check runs.
            this((mask & 1) != 0 ? 1 : minHeightInLines, (mask & 2) != 0 ? Integer.MAX_VALUE : maxHeightInLines);
        }
    }
    
    /**
     * Has no fields and keeps Object's identity equality; INSTANCE is the shared value.
     */
    public static final class SingleLine implements TextFieldLimits
    {
        public static final SingleLine INSTANCE;
        
        @Override
        public String toString() {
            return "TextFieldLineLimits.SingleLine";
        }
        
        static {
            INSTANCE = new SingleLine();
        }
    }
}
