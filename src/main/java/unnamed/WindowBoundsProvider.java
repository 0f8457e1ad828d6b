/*
 * Defines how an activity's bounds are computed as a Rect. A companion singleton returns one of
 * four implementation singletons based on Build.VERSION.SDK_INT and exposes the interface's simple
 * name as TAG.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

public interface WindowBoundsProvider {
   Companion COMPANION = Companion.INSTANCE;

   Rect computeBounds(Activity activity);

   final class Companion {
      public static final Companion INSTANCE = new Companion();
      public static final String TAG = WindowBoundsProvider.class.getSimpleName();

      // Picks the implementation matching the running API level.
      public final WindowBoundsProvider selectImplementation() {
         int sdkInt = Build.VERSION.SDK_INT;
         // Checks run from the highest level down, so 31 gets the Api30 instance, 29 gets Api29,
         // 28 gets Api28, and anything below 28 gets the base instance.
         if (sdkInt >= 30) {
            return WindowBoundsProviderApi30.INSTANCE;
         }
         if (sdkInt >= 29) {
            return WindowBoundsProviderApi29.INSTANCE;
         }
         if (sdkInt >= 28) {
            return WindowBoundsProviderApi28.INSTANCE;
         }
         return WindowBoundsProviderBase.INSTANCE;
      }

      public final String getTAG() {
         return TAG;
      }
   }
}
