/*
 * Lowers the running thread to background priority before calling execute; because run is final,
 * subclasses cannot skip that step.
 */
package unnamed;

import android.os.Process;

public abstract class BackgroundRunnable implements Runnable {
   @Override
   public final void run() {
      // 10 is the background thread priority
      Process.setThreadPriority(10);
      this.execute();
   }

   public abstract void execute();
}
