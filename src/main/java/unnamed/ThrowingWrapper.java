/*
 * Holds a throwable and throws it again on each invoke, ignoring the value and the continuation.
 */
package unnamed;

public final class ThrowingWrapper implements SuspendCallback {
    public final Throwable throwable;

    public ThrowingWrapper(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public Object invoke(Object value, yx1 continuation) {
        // sneakyThrow always throws, so this outer throw is never reached; it only lets the method
        // end without a return.
        throw ThrowingWrapper.<RuntimeException>sneakyThrow(this.throwable);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
