/*
 * Holds one shared Density created from the pair (1.0, 1.0).
 */
package unnamed;

public abstract class ScaleDefaults {

   public static final Density unitScale = FloatPairFactory.create(1.0F, 1.0F);

   public static final Density getUnitScale() {
      return unitScale;
   }
}
