/*
 * Shared stateless helper that asks an activity whether it is in multi-window mode.
 */
package unnamed;

import android.app.Activity;

public final class MultiWindowChecker {
   public static final MultiWindowChecker INSTANCE = new MultiWindowChecker();

   public final boolean isInMultiWindow(Activity activity) {
      return activity.isInMultiWindowMode();
   }
}
