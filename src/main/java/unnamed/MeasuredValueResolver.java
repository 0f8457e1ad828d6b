/*
 * Picks the largest or smallest value that counter reports across the measure items, or falls back
 * to f when there is none.
 */
package unnamed;

public abstract class MeasuredValueResolver {
    public static final float resolveValue(ItemCounter.Counter counter, boolean z, MeasureItem[] measureItemArr, float f) {
        return resolveExtremum(counter, z, measureItemArr, f);
    }

    public static final float resolveExtremum(ItemCounter.Counter counter, boolean z, MeasureItem[] measureItemArr, float f) {
        float item;
        float f2 = Float.NaN;
        for (MeasureItem measureItem : measureItemArr) {
            item = counter.valueFor(measureItem, Float.NaN);
            // z true keeps the maximum and z false the minimum: values 3, 7, 5 give 7 or 3, and an
            // empty array returns f.
            if (Float.isNaN(f2) || z == (item > f2)) {
                f2 = item;
            }
        }
        return Float.isNaN(f2) ? f : f2;
    }
}
