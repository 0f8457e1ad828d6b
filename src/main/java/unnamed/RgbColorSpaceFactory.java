/*
 * Builds an android.graphics.ColorSpace.Rgb from a name, its primaries and its transfer
 * parameters.
 */
package unnamed;

import android.graphics.ColorSpace;

public abstract class RgbColorSpaceFactory {
    public static ColorSpace.Rgb createRgb(String name, float[] primaries, ColorSpace.Rgb.TransferParameters transferParameters) {
        return new ColorSpace.Rgb(name, primaries, transferParameters);
    }
}
