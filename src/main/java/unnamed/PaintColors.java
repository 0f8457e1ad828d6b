/*
 * Adapts android.graphics.Paint to long color values and int blend-mode codes. Reading converts
 * the paint's color long to sRGB through ColorValues.convert, writing packs a long color into an
 * ARGB int, and blend modes are mapped through BlendModeMapper.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintColors {
    public static final PaintColors INSTANCE = new PaintColors();

    public final long getColorValue(Paint paint) {
        return ColorValues.convert(KnownColorSpaces.SRGB, paint.getColorLong());
    }

    public final void setBlendMode(Paint paint, int blendMode) {
        paint.setBlendMode(BlendModeMapper.toBlendMode(blendMode));
    }

    public final void setColor(Paint paint, long color) {
        paint.setColor(ColorValues.toArgb(color));
    }
}
