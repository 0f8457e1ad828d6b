/*
 * Immutable four-sided integer insets that can be built from a Rect or an android.graphics.Insets
 * and turned back into an Insets. Every creation path except the constructor goes through of,
 * which returns the shared EMPTY instance for all-zero values. equals and hashCode compare by
 * value, so EMPTY and a directly constructed zero instance are still equal.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    
    public EdgeInsets(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    /**
     * Takes the larger value on each side, e.g. (1,5,0,2) and (3,2,0,2) give (3,5,0,2); min takes
     * the smaller on each side in the same way.
     */
    public static EdgeInsets max(final EdgeInsets edgeInsets, final EdgeInsets edgeInsets2) {
        return of(Math.max(edgeInsets.left, edgeInsets2.left), Math.max(edgeInsets.top, edgeInsets2.top), Math.max(edgeInsets.right, edgeInsets2.right), Math.max(edgeInsets.bottom, edgeInsets2.bottom));
    }
    
    public static EdgeInsets min(final EdgeInsets edgeInsets, final EdgeInsets edgeInsets2) {
        return of(Math.min(edgeInsets.left, edgeInsets2.left), Math.min(edgeInsets.top, edgeInsets2.top), Math.min(edgeInsets.right, edgeInsets2.right), Math.min(edgeInsets.bottom, edgeInsets2.bottom));
    }
    
    public static EdgeInsets of(final int left, final int top, final int right, final int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EdgeInsets.EMPTY;
        }
        return new EdgeInsets(left, top, right, bottom);
    }
    
    /**
     * The Rect's right and bottom fields are used directly as the right and bottom insets, not
     * converted into widths or heights.
     */
    public static EdgeInsets of(final Rect rect) {
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }
    
    public static EdgeInsets of(final Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact EdgeInsets class, so no object of another type is ever equal.
        if (o == null || EdgeInsets.class != o.getClass()) {
            return false;
        }
        final EdgeInsets edgeInsets = (EdgeInsets)o;
        return this.bottom == edgeInsets.bottom && this.left == edgeInsets.left && this.right == edgeInsets.right && this.top == edgeInsets.top;
    }
    
    public Insets toInsets() {
        return InsetsHelper.of(this.left, this.top, this.right, this.bottom);
    }
    
    @Override
    public int hashCode() {
        // The hash of (1,2,3,4) is ((1*31+2)*31+3)*31+4 = 31810.
        return (((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom);
    }
    
    @Override
    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
    
    static {
        EMPTY = new EdgeInsets(0, 0, 0, 0);
    }
    
    public static abstract class InsetsHelper
    {
        public static Insets of(final int left, final int top, final int right, final int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
