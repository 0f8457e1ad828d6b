/*
 * Holds the constant tag string Morph and a static getter for it.
 */
package unnamed;

public abstract class MorphTag {
   public static final String morph = "Morph";

   public static final String getMorph() {
      return morph;
   }
}
