/*
 * Cancellation callback that takes the causing throwable; UserSupplied passes each call on,
 * unchanged, to the pf3 handler it wraps.
 */
package unnamed;

public interface CancelHandler extends wx5 {
    void onCancel(Throwable th);

    public static final class UserSupplied implements CancelHandler {
        public final pf3 handler;

        public UserSupplied(pf3 handler) {
            this.handler = handler;
        }

        @Override
        public void onCancel(Throwable throwable) {
            this.handler.invoke(throwable);
        }

        @Override
        public String toString() {
            // Debug text that combines h92.a of the handler with h92.b of this instance.
            return "CancelHandler.UserSupplied[" + h92.a(this.handler) + "@" + h92.b(this) + "]";
        }
    }
}
