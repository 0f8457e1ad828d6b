/*
 * Runnable base that runs execute and hands any Exception to onException, which by default fails
 * the optional TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {
   private final TaskCompletionSource completionSource;

   public final TaskCompletionSource getCompletionSource() {
      return this.completionSource;
   }

   @Override
   public final void run() {
      try {
         this.execute();
      } catch (Exception e) {
         // Only Exception is caught; other Throwables such as Errors still escape run.
         this.onException(e);
      }

   }

   public void onException(Exception e) {
      TaskCompletionSource source = this.completionSource;
      if (source != null) {
         // trySetException does not throw on an already completed task, and with no source the
         // exception is dropped.
         source.trySetException(e);
      }

   }

   public abstract void execute();

   public TaskRunnable() {
      this.completionSource = null;
   }

   public TaskRunnable(TaskCompletionSource completionSource) {
      this.completionSource = completionSource;
   }
}
