/*
 * Lets a node that can only measure also report intrinsic sizes. Each default method wraps this
 * node's measure in an IntrinsicLayouts.MeasureBlock. It hands that block, together with the
 * layout info, the item and the fixed other dimension, to the matching IntrinsicLayouts.INSTANCE
 * method. Implementers supply only measure, and the four sizes follow from what it returns.
 */
package unnamed;

/**
 * A layout node that measures its child; its intrinsic sizes are derived from {@link #measure}.
 */
public interface IntrinsicMeasurable extends BaseCache {
    /**
     * Measures the child with the given packed constraints and returns the result.
     */
    MeasureResult measure(IntrinsicMeasureScope scope, Constraints constraints, long packed);
    
    /**
     * The anonymous block forwards its three arguments to this interface's measure unchanged, so
     * overriding measure changes all four intrinsic results.
     */
    default int minIntrinsicWidth(LayoutInfo info, FlexItem item, int height) {
        return IntrinsicLayouts.INSTANCE.minWidth(new IntrinsicLayouts.MeasureBlock() {
            @Override
            public final MeasureResult measure(IntrinsicMeasureScope scope, Constraints constraints, long packed) {
                return IntrinsicMeasurable.this.measure(scope, constraints, packed);
            }
        }, info, item, height);
    }
    
    /**
     * Same forwarding as the method above, routed to maxWidth. Here height is the fixed dimension.
     */
    default int maxIntrinsicWidth(LayoutInfo info, FlexItem item, int height) {
        return IntrinsicLayouts.INSTANCE.maxWidth(new IntrinsicLayouts.MeasureBlock() {
            @Override
            public final MeasureResult measure(IntrinsicMeasureScope scope, Constraints constraints, long packed) {
                return IntrinsicMeasurable.this.measure(scope, constraints, packed);
            }
        }, info, item, height);
    }
    
    /**
     * Routes to minHeight. Here width is the fixed dimension.
     */
    default int minIntrinsicHeight(LayoutInfo info, FlexItem item, int width) {
        return IntrinsicLayouts.INSTANCE.minHeight(new IntrinsicLayouts.MeasureBlock() {
            @Override
            public final MeasureResult measure(IntrinsicMeasureScope scope, Constraints constraints, long packed) {
                return IntrinsicMeasurable.this.measure(scope, constraints, packed);
            }
        }, info, item, width);
    }
    
    /**
     * Routes to maxHeight with the given width.
     */
    default int maxIntrinsicHeight(LayoutInfo info, FlexItem item, int width) {
        return IntrinsicLayouts.INSTANCE.maxHeight(new IntrinsicLayouts.MeasureBlock() {
            @Override
            public final MeasureResult measure(IntrinsicMeasureScope scope, Constraints constraints, long packed) {
                return IntrinsicMeasurable.this.measure(scope, constraints, packed);
            }
        }, info, item, width);
    }
}
