/*
 * Factory helpers that wrap a FlowBlock in a BufferedFlow, a ConflatedFlow or a CallbackFlow, the
 * first two with the same default mask 14, plus an Interceptor that emits one fixed value.
 */
package unnamed;

public abstract class FlowKt {
    public static final Interceptor buildFlow(FlowBlock block) {
        return new BufferedFlow(block, null, 0, null, 14, null);
    }

    public static final Interceptor buildChannelFlow(FlowBlock block) {
        return new ConflatedFlow(block, null, 0, null, 14, null);
    }

    public static final Interceptor buildTrackedFlow(FlowBlock block) {
        return new CallbackFlow(block);
    }

    public static final Interceptor flowOfValue(final Object value) {
        return new Interceptor() {
            @Override
            public Object intercept(SuspendCallback suspendCallback, Continuation continuation) {
                Object result = suspendCallback.emit(value, continuation);
                // Passes the suspension marker through when emit suspends; otherwise it reports
                // completion with Unit.
                return result == SuspendMarker.getCoroutineSuspended() ? result : Unit.INSTANCE;
            }
        };
    }
}
