/*
 * Finds the frame clock in a coroutine context and suspends until its next frame. frameClockOf
 * calls ErrorUtils.fail when the context has none. withFrameClock wraps its callback in
 * WrappedFrameCallback, while withFrameClockContext passes it as is.
 */
package unnamed;

public abstract class FrameClockKt {
    public static final FrameClock frameClockOf(CoroutineContext coroutineContext) {
        FrameClock clock = (FrameClock) coroutineContext.get(FrameClock.KEY);
        if (clock == null) {
            ErrorUtils.fail("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        }

        return clock;
    }

    public static final Object withFrameClock(UnaryFunction frameClock, Continuation uCont) {
        return frameClockOf(uCont.getContext()).awaitFrame(new WrappedFrameCallback(frameClock), uCont);
    }

    public static final Object withFrameClockContext(UnaryFunction block, Continuation uCont) {
        return frameClockOf(uCont.getContext()).awaitFrame(block, uCont);
    }
}
