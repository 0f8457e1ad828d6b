/*
 * Builds a two-way piecewise mapping from point pairs. Each pair's first number goes into forward
 * and its second into inverse, at the same index. map and inverseMap interpolate between the two
 * lists in opposite directions. Both lists are checked by Interpolation.validate once they are
 * filled.
 */
package unnamed;

public final class Curve {

  public static final CompanionType Companion = new CompanionType(null);
  public static final Curve DEFAULT = new Curve(Pairs.of(0f, 0f), Pairs.of(0.5f, 0.5f));

  public final FloatList forward;
  public final FloatList inverse;

  public Curve(EntryPair... pairs) {
    forward = new FloatList(pairs.length);
    inverse = new FloatList(pairs.length);
    int i = 0;
    int len = pairs.length;
    while (i < len) {
      Object o = pairs[i].getFirst();
      // The cast to Number means a pair holding a non-numeric value throws ClassCastException
      // here, before any validation runs.
      float f = ((Number)o).floatValue();
      forward.add(f);
      o = pairs[i].getSecond();
      f = ((Number)o).floatValue();
      inverse.add(f);
      i++;
    }
    Interpolation.validate(forward);
    Interpolation.validate(inverse);
  }

  public final float map(float value) {
      return Interpolation.interpolate(forward, inverse, value);
  }

  public final float inverseMap(float value) {
    // Swaps the list roles used by map, so a value on the inverse side is turned back into its
    // forward-side value.
    return Interpolation.interpolate(inverse, forward, value);
  }

  public static final class CompanionType {

    public CompanionType() {}

    public CompanionType(ConstructorMarker marker) {
      this();
    }
  }
}
