/*
 * Holds a drag offset, packed as two 32-bit float bit patterns in one long, with an optional axis
 * lock, and computes how much of a movement goes past a threshold. For Horizontal the high word is
 * the main axis and the low word the cross axis; any other orientation, null included, reads the
 * two words the other way round. tryConsume subtracts a delta and measures the result along the
 * main axis, or as a full distance when no axis is set. Once that measure reaches the threshold,
 * it asks shiftMainAxis for an offset pulled back by the threshold. The mask-taking constructor
 * and static helpers fill in defaults for omitted arguments.
 */
package unnamed;

public final class OrientedOffset {

    /**
     * Null means no axis lock: measuring and shifting then act along the offset's own direction
     * through OffsetMath.
     */
    public ScrollAxis orientation;

    public long offset;

    /**
     * Mask bit 1 sets the orientation to null and bit 2 replaces the offset with
     * OffsetMath.Companion.zero(); other bits are ignored.
     */
    public OrientedOffset(ScrollAxis orientation, long offset, int mask, ConstructorMarker marker) {
        this(((mask & 1) != 0 ? null : orientation), ((mask & 2) != 0 ? OffsetMath.Companion.zero() : offset), null);
    }

    // Uses true for isNewGesture when bit 4 of the mask is set
    public static long tryConsumeDefault(OrientedOffset target, long delta, float threshold, boolean isNewGesture,
                                         int mask, Object marker) {
        return target.tryConsume(delta, threshold, ((mask & 4) != 0 ? true : isNewGesture));
    }

    // Uses a zero offset when bit 1 of the mask is set
    public static void setOffsetDefault(OrientedOffset target, long value, int mask, Object marker) {
        target.setOffset((mask & 1) != 0 ? OffsetMath.Companion.zero() : value);
    }

    // Takes mainAxisDelta off the stored offset, along its direction or along the locked axis
    public final long shiftMainAxis(float mainAxisDelta) {
        ScrollAxis axis = this.orientation;
        long origin = this.offset;
        // Without an axis, the offset is divided by its distance and scaled by mainAxisDelta
        // before being subtracted, so the step follows the offset's own direction.
        if (axis == null) {
            long logicalOffset = OffsetMath.times(OffsetMath.div(origin,
                    OffsetMath.getDistance(origin)), mainAxisDelta);
            return OffsetMath.minus(this.offset, logicalOffset);
        }
        // signum makes the step shrink the main-axis magnitude: main 10 with delta 3 gives 10 -
        // 1*3 = 7, and main -10 gives -10 - (-1)*3 = -7. A main value of 0 has signum 0 and stays
        // 0.
        float newMainAxis = mainAxisOf(origin) - Math.signum(mainAxisOf(this.offset)) * mainAxisDelta;
        float cross = crossAxisOf(this.offset);
        // Rebuilds the long with the main value in the high word for Horizontal and in the low
        // word otherwise, with the cross value filling the other word. Masking each value with
        // 0xFFFFFFFFL stops the sign of a negative float's bits from spreading into the high word.
        return (orientation == ScrollAxis.Horizontal)
                ? OffsetMath.pack(((Float.floatToRawIntBits(newMainAxis) & 0xFFFFFFFFL) << 32)
                        | (Float.floatToRawIntBits(cross) & 0xFFFFFFFFL))
                : OffsetMath.pack(((Float.floatToRawIntBits(cross) & 0xFFFFFFFFL) << 32) |
                        (Float.floatToRawIntBits(newMainAxis) & 0xFFFFFFFFL));
    }

    public final float crossAxisOf(long value) {
        // The cross axis is the word that mainAxisOf does not read; the (int) cast keeps just the
        // low 32 bits of either expression.
        final long bits = ((orientation == ScrollAxis.Horizontal) ?
                (value & 0xFFFFFFFFL)
                :
                (value >> 32));
        return Float.intBitsToFloat((int) bits);
    }

    public final long tryConsume(long delta, float overshootDistance, boolean isNewGesture) {
        // Only a new gesture stores the reduced offset. Otherwise this.offset is left as it was,
        // and shiftMainAxis below then starts from that stored value rather than from
        // offsetConsumed.
        long offsetConsumed = isNewGesture ? offset = OffsetMath.minus(this.offset, delta)
                :
                OffsetMath.minus(this.offset, delta);
        final float _mainAxisDelta = orientation == null ?
                OffsetMath.getDistance(offsetConsumed)
                :
                Math.abs(this.mainAxisOf(offsetConsumed));
        // Both tests are needed. With a threshold of 5, a main magnitude of 8 yields a shifted
        // offset and 3 yields unspecified. With a threshold of 0, a magnitude of 0 still yields
        // unspecified, because the magnitude must be strictly positive.
        return (_mainAxisDelta > 0F && _mainAxisDelta >= overshootDistance) ?
                shiftMainAxis(overshootDistance)
                :
                OffsetMath.Companion.unspecified();
    }

    public final float mainAxisOf(long value) {
        long bits;
        // Horizontal takes the high word; every other orientation, null included, takes the low
        // word.
        if (orientation == ScrollAxis.Horizontal) {
            bits = value >> 32;
        } else {
            bits = value & 0xFFFFFFFFL;
        }
        return Float.intBitsToFloat((int) bits);
    }

    public final void setOffset(long value) {
        this.offset = value;
    }

    public final void setOrientation(ScrollAxis value) {
        this.orientation = value;
    }

    public OrientedOffset(ScrollAxis orientation, long offset) {
        this.orientation = orientation;
        this.offset = offset;
    }

    public OrientedOffset(ScrollAxis orientation, long offset, ConstructorMarker marker) {
        this(orientation, offset);
    }
}
