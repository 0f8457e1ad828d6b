/*
 * Measures a rect widened by a density-scaled inset on both horizontal sides.
 */
package unnamed;

public final class InsetMeasurePolicy implements MeasurePolicy {
  public static final InsetMeasurePolicy INSTANCE = new InsetMeasurePolicy();

  @Override
  public MeasureResult measure(long constraints, LayoutDirection layoutDirection, Density density) {
    // constraints packs width as float bits in its high 32 bits and height in its low 32 bits; a
    // width of 100 with an inset of 8 gives left -8 and right 108.
    float inset = density.toPx(Dimens.inset());
    return new MeasureResult.MeasureResultImpl(new Rect2(-inset,
        0.0F,
        Float.intBitsToFloat((int) (constraints >> 32)) + inset,
        Float.intBitsToFloat((int) (constraints & 4294967295L))));
  }
}
