/*
 * Static color helpers: the three default getters forward to their defaults singletons, EMPTY_LIST
 * holds one shared empty list, and the color checks work on packed long colors read through
 * ColorKt or on ColorSpec values.
 */
package unnamed;

import java.util.List;

public abstract class ColorsKt {
    public static final List EMPTY_LIST = CollectionsKt.emptyList();
    public static final int getDefaultRadius() {
        return RadiusDefaults.INSTANCE.getDefault();
    }

    public static final int getDefaultDuration() {
        return DurationDefaults.INSTANCE.getDefault();
    }

    public static final int getDefaultAlignment() {
        return AlignmentDefaults.INSTANCE.getDefault();
    }

    public static final List getEmptyList() {
        return EMPTY_LIST;
    }

    /**
     * Compares only red, green and blue, so two colors that differ just in alpha still count as
     * the same.
     */
    public static final boolean isSameColor(long a, long b) {
        return ColorKt.getRed(a) == ColorKt.getRed(b) && ColorKt.getGreen(a) == ColorKt.getGreen(b) && ColorKt.getBlue(a) == ColorKt.getBlue(b);
    }

    /**
     * A ColorInt passes when ColorSpaces.isInSpace places its argb in the sRGB or the Oklab space;
     * null also passes, and any other ColorSpec fails.
     */
    public static final boolean isBlackOrNull(ColorSpec x) {
        if (x instanceof ColorInt) {
            ColorInt colorInt = (ColorInt) x;
            int argb = colorInt.getArgb();
            ColorSpaces.Companion companion = ColorSpaces.Companion;
            return ColorSpaces.isInSpace(argb, companion.getSrgb()) || ColorSpaces.isInSpace(colorInt.getArgb(), companion.getOklab());
        }
        return x == null;
    }

    public static final long withFullAlpha(long color) {
        // only the alpha component is replaced, the other components keep their defaults
        return ColorKt.getAlpha(color) == 1.0f ? color : ColorKt.copy$default(color, 1.0f, 0.0f, 0.0f, 0.0f, 14, null);
    }
}
