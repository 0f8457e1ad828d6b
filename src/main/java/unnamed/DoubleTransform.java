package unnamed;

/**
 * A function from double to double.
 */
public interface DoubleTransform {
    /**
     * Applies this transform to an input, returning the result.
     */
    double transform(double source);
}
