/*
 * Adapts Math.max to a two-argument FlowBlock: invoke unboxes both arguments through Number and
 * returns the larger int boxed. The shared INSTANCE backs BinaryIntOps.MAX.
 */
package unnamed;

public final class MaxFunction extends FunctionRef implements FlowBlock {
    public static final MaxFunction INSTANCE = new MaxFunction();

    public MaxFunction() {
        super(2, MathFunctions.class, "max", "max(II)I", 1);
    }

    public final Integer max2(int first, int second) {
        return Math.max(first, second);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return this.max2(((Number) first).intValue(), ((Number) second).intValue());
    }
}
