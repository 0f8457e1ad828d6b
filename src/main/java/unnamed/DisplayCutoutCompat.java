package unnamed;

import android.graphics.Insets;
import android.graphics.Path;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.Collections;
import java.util.List;

/**
 * Helps interact with the display cutout on P devices and newer.
 */

public final class DisplayCutoutCompat {

        /**
         * Each group holds only calls from one API level, and the wrapper reaches it only after
         * checking SDK_INT.
         */
        public abstract static class DisplayCutoutApi28 {
                public static List getBoundingRects(DisplayCutout cutout) {
                        return cutout.getBoundingRects();
                }

                public static int getSafeInsetBottom(DisplayCutout cutout) {
                        return cutout.getSafeInsetBottom();
                }

                public static int getSafeInsetLeft(DisplayCutout cutout) {
                        return cutout.getSafeInsetLeft();
                }

                public static int getSafeInsetRight(DisplayCutout cutout) {
                        return cutout.getSafeInsetRight();
                }

                public static int getSafeInsetTop(DisplayCutout cutout) {
                        return cutout.getSafeInsetTop();
                }
        }

        public abstract static class DisplayCutoutApi30 {
                public static Insets getWaterfallInsets(DisplayCutout cutout) {
                        return cutout.getWaterfallInsets();
                }
        }

        public abstract static class DisplayCutoutApi31 {
                public static Path getCutoutPath(DisplayCutout cutout) {
                        return cutout.getCutoutPath();
                }
        }

    /**
     * The public constructor does not check for null; equals and hashCode handle a null cutout.
     */
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    public static DisplayCutoutCompat wrap(DisplayCutout cutout) {
        // Null in, null out, so callers need no null check of their own.
        return cutout == null ? null : new DisplayCutoutCompat(cutout);
    }

    /**
     * Return the safe inset from the left edge, in pixels, or 0 below API 28.
     */
    public int getSafeInsetLeft() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetLeft(cutout);
        }
        return 0;
    }

    /**
     * Return the safe inset from the top edge, in pixels, or 0 below API 28.
     */
    public int getSafeInsetTop() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetTop(cutout);
        }
        return 0;
    }

    /**
     * Return the safe inset from the right edge, in pixels, or 0 below API 28.
     */
    public int getSafeInsetRight() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetRight(cutout);
        }
        return 0;
    }

    /**
     * Return the safe inset from the bottom edge, in pixels, or 0 below API 28.
     */
    public int getSafeInsetBottom() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetBottom(cutout);
        }
        return 0;
    }

    /**
     * Returns the bounding rectangles of the cut out areas on the display; empty below API 28.
     */
    public List getBoundingRects() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getBoundingRects(cutout);
        }
        // Collections.emptyList() is immutable, so callers must not add to the returned list.
        return Collections.emptyList();
    }

    /**
     * Returns the waterfall insets of the display, or {@link EdgeInsets#ZERO} below API 30.
     */
    public EdgeInsets getWaterfallInsets() {
        if (Build.VERSION.SDK_INT >= 30) {
            // Converts the platform Insets into EdgeInsets so callers get the same type on every
            // level.
            return EdgeInsets.of(
                    DisplayCutoutApi30.getWaterfallInsets(cutout));
        }
        return EdgeInsets.ZERO;
    }

    /**
     * Returns a path representing the display cutout, or null below API 31.
     *
     * @see #getBoundingRects()
     */
    public Path getCutoutPath() {
        if (Build.VERSION.SDK_INT >= 31) {
            return DisplayCutoutApi31.getCutoutPath(cutout);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DisplayCutoutCompat that = (DisplayCutoutCompat) o;

        // Equality follows the wrapped cutout, so two wrappers of one cutout are equal.
        return ObjectsCompat.equals(cutout, that.cutout);
    }

    @Override
    public int hashCode() {
        // Same rule as equals: a null cutout hashes to 0.
        return cutout == null ? 0 : cutout.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{"
                + cutout
                + "}";
    }
}
