package unnamed;

public final class PackedIntSize extends ItemCounter
{
    /**
     * The mask stops a negative height from sign-extending over the width bits.
     */
    public PackedIntSize(final int width, final int height) {
        // Packs the width into the high and the height into the low 32 bits.
        this.setPackedValue(SizeKt.IntSize((long) width << 32 | height & 0xffffffffL));
    }
    
    @Override
    public int getAlignmentLine(final AlignmentLine alignmentLine) {
        return Integer.MIN_VALUE;
    }
    
    @Override
    public void paint(final long position, final float zIndex, final Callback callback) {
    }
}
