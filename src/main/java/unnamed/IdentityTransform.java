/*
 * Builds Transform objects from two functions. IDENTITY is made from a pair of functions that each
 * return their input unchanged, and getIdentity returns that shared instance.
 */
package unnamed;

public abstract class IdentityTransform {
    public static final Transform IDENTITY = create((scope, value) -> IDENTITY$lambda$0((TransformScope) scope, value), IdentityTransform::IDENTITY$lambda$1);

    public static Object IDENTITY$lambda$0(TransformScope transformScope, Object value) {
        return value;
    }

    public static Object IDENTITY$lambda$1(Object value) {
        return value;
    }

    /**
     * The anonymous Transform forwards transform(scope, value) to flowBlock.invoke and
     * identity(value) to mapChunkAction.invoke, keeping no state of its own.
     */
    public static final Transform create(final FlowBlock flowBlock, final MapChunkAction mapChunkAction) {
        return new Transform() {
            @Override
            public Object transform(TransformScope transformScope, Object value) {
                return flowBlock.invoke(transformScope, value);
            }

            @Override
            public Object identity(Object value) {
                return mapChunkAction.invoke(value);
            }
        };
    }

    public static final Transform getIdentity() {
        Transform transform = IDENTITY;
        return transform;
    }
}
