/*
 * ManagedHandle that forwards start, stop, isActive and flush to a Delegate, calling stop on it as
 * soon as it is wrapped.
 */
package unnamed;

public final class WrapperHandle implements ManagedHandle {
   public final Delegate delegate;
   public static final int $stable;

   public final void start() {
      this.delegate.start();
   }

   public final void stop() {
      this.delegate.stop();
   }

   public final boolean isActive() {
      return this.delegate.isActive();
   }

   public final void flush() {
      this.delegate.flush();
   }

   public WrapperHandle(Delegate delegate) {
      this.delegate = delegate;
      delegate.stop();
   }

   public WrapperHandle(Delegate delegate, int mask, DefaultConstructorMarker marker) {
      // When bit 0 of mask is set, a new Delegate replaces the argument.
      this((mask & 1) != 0 ? new Delegate() : delegate);
   }

   static {
      $stable = Delegate.$stable;
   }
}
