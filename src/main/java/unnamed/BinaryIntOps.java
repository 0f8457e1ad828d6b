/*
 * Holds shared min and max IntOperation instances, and applies a holder's two-argument function to
 * two ints by unboxing the result through Number.
 */
package unnamed;

public abstract class BinaryIntOps {

    public static final IntOperation MIN = new IntOperation(MinFunction.INSTANCE);
    public static final IntOperation MAX = new IntOperation(MaxFunction.INSTANCE);

    public static final IntOperation getMin() {
        return MIN;
    }

    public static final IntOperation getMax() {
        return MAX;
    }

    public static final int apply(IntOperationHolder holder, int a, int b) {
        return ((Number) holder.getFunction().invoke(a, b)).intValue();
    }
}
