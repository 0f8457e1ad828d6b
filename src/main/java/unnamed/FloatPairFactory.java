package unnamed;

public abstract class FloatPairFactory {
    /**
     * Wraps value and scale in a ce2 without checking the range of either.
     */
    public static final yd2 create(float value, float scale) {
        return new ce2(value, scale);
    }

    // Uses a scale of 1 when bit 2 of the mask is set
    public static yd2 create$default(float value, float scale, int mask, Object marker) {
        return create(value, (mask & 2) != 0 ? 1.0F : scale);
    }
}
