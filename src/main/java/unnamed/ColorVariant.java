/*
 * Lists nine named color variants; declaration order fixes each ordinal.
 */
package unnamed;

public enum ColorVariant {
  MONOCHROME,
  NEUTRAL,
  TONAL_SPOT,
  VIBRANT,
  EXPRESSIVE,
  FIDELITY,
  CONTENT,
  RAINBOW,
  FRUIT_SALAD;
  
  ColorVariant(){}

}
