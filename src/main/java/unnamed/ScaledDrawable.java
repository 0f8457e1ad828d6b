/*
 * Adds f2 times (1 - SQRT_HALF) to a coordinate when z is true.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ScaledDrawable extends Drawable {

    public static float applyOffset(float f, float f2, boolean z) {
        return z ? (float) (f + (f2 * (1.0d - SQRT_HALF))) : f;
    }

    public static float applyScaledOffset(float f, float f2, boolean z) {
        // Scales f by 1.5 before the optional offset. For example, f=10, f2=4 and z true give 15 +
        // 4*0.2929 ≈ 16.17.
        float f3 = f * 1.5f;
        return z ? (float) (f3 + (f2 * (1.0d - SQRT_HALF))) : f3;
    }

    /** 1 / sqrt(2), i.e. cos(45 degrees). */
    public static final double SQRT_HALF = 0.7071067811865476d;
}
