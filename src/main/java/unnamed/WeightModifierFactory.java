/*
 * Appends a WeightElement to the node after checking that the weight is positive.
 */
package unnamed;

/**
 * Modifier factory to apply weight.
 */
public final class WeightModifierFactory implements WeightScope {
    public static final WeightModifierFactory INSTANCE = new WeightModifierFactory();

    @Override
    public Node applyWeight(Node node, float f, boolean z) {
        // The negated test also rejects NaN, because NaN > 0 is false. Infinite weights are then
        // capped at Float.MAX_VALUE.
        if (!(f > 0.0d)) {
            WeightChecks.fail("invalid weight; must be greater than zero");
        }
        return node.then(new WeightElement(RangeUtils.coerceAtMost(f, Float.MAX_VALUE), z));
    }
}
