/*
 * Runs a callback at most once through runIfIdle, and only while activeCount is zero and the
 * scheduler is not disposed; firing it disposes the scheduler. The mutable state (disposed,
 * activeCount, scheduled and pending) is touched under one lock. Disposal runs each queued pending
 * action and then empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class CallbackScheduler {
  public final Executor executor;
  public final MapChunkAction callback;
  public final Object lock;
  public final List pending;
  public boolean disposed;
  public int activeCount;
  public boolean scheduled;
  public final Runnable runnable;

  public CallbackScheduler(Executor executor, MapChunkAction callback) {
    executor.getClass();
    callback.getClass();
    this.executor = executor;
    this.callback = callback;
    this.lock = new Object();
    this.pending = new ArrayList();
    this.runnable = () -> {
      CallbackScheduler.runIfIdle(this);
    };
  }

  public final boolean isDisposed() {
    synchronized(this.lock){
      return this.disposed;
    }
  }

  /**
   * Clears scheduled first, so another run can be requested even when the callback does not fire
   * now. The call to dispose re-enters the same monitor while it is held, which Java allows.
   */
  public static void runIfIdle(CallbackScheduler scheduler) {
    synchronized(scheduler.lock) {
      scheduler.scheduled = false;
      if (scheduler.activeCount == 0 && !scheduler.disposed) {
        scheduler.callback.invoke();
        scheduler.dispose();
      }
      Unit unit = Unit.INSTANCE;
    }
  }

  /**
   * Can run more than once; each call runs whatever is queued at that moment under the lock, then
   * clears it, so no action runs twice.
   */
  public final void dispose() {
    synchronized(this.lock){
      this.disposed = true;
      Iterator iterator = this.pending.iterator();

      while(iterator.hasNext()) {
        MapChunkAction it = (MapChunkAction) iterator.next();
        it.invoke();
      }
      this.pending.clear();
      Unit unit = Unit.INSTANCE;
    }
  }
}
