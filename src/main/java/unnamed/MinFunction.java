/*
 * Adapts Math.min to a two-argument FlowBlock: invoke unboxes both arguments through Number and
 * returns the smaller int boxed. The shared INSTANCE backs BinaryIntOps.MIN.
 */
package unnamed;

public final class MinFunction extends FunctionRef implements FlowBlock {
    public static final MinFunction INSTANCE = new MinFunction();

    public MinFunction() {
        super(2, MathFunctions.class, "min", "min(II)I", 1);
    }

    public final Integer min2(int first, int second) {
        return Math.min(first, second);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return this.min2(((Number) first).intValue(), ((Number) second).intValue());
    }
}
