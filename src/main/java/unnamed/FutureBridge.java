/*
 * Wraps an nf3 block in a ListenableFuture. createFuture gives uw0.a a lambda that calls
 * resolveWithCancel with the completer. resolveWithCancel first passes markCancelled to
 * completer.a with bh2.INSTANCE, then queues runUnlessCancelled on the executor. The AtomicBoolean
 * shared by both lambdas lets a cancellation recorded before the task starts skip the block.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FutureBridge {
   public static xu9 resolveWithCancel(Executor executor, nf3 block, final uw0.a completer) {
      final AtomicBoolean cancelled = new AtomicBoolean(false);
      completer.a(() -> {
         markCancelled(cancelled);
      }, bh2.INSTANCE);
      executor.execute(() -> {
         runUnlessCancelled(cancelled, completer, block);
      });
      return xu9.a;
   }

   public static final ListenableFuture launchFuture(Executor executor, nf3 block) {
      // Adds nothing to createFuture; it returns the same future unchanged.
      ListenableFuture future = createFuture(executor, block);
      return future;
   }

   public static final ListenableFuture createFuture(final Executor executor, final nf3 block) {
      return uw0.a(completer -> FutureBridge.resolveWithCancel(executor, block, completer));
   }

   public static final void markCancelled(AtomicBoolean cancelled) {
      cancelled.set(true);
   }

   // Runs the block on the executor unless the future was cancelled first.
   public static final void runUnlessCancelled(AtomicBoolean cancelled, uw0.a completer, nf3 block) {
      // The flag is read once, so a cancellation that arrives after this check does not stop a
      // block that is already running.
      if (!cancelled.get()) {
         try {
            // The block's return value goes to completer.c. Anything thrown, Errors included, goes
            // to completer.f instead of escaping into the executor.
            completer.c(block.invoke());
         } catch (Throwable e) {
            completer.f(e);
         }

      }
   }
}
