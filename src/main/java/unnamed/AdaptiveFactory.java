package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Creates {@link iga} instances from a context or an activity.
 */
public interface AdaptiveFactory {

    Companion COMPANION = Companion.INSTANCE;

    iga createForContext(Context context, zd2 options);

    iga createForActivity(Activity activity, zd2 options);

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * Returns the relevant factory for the current SDK version.
         */
        public final AdaptiveFactory forCurrentSdk() {
            // The checks run from highest to lowest: 34 and above, then 30 to 33, then everything
            // older.
            final int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 34) {
                return oga.b;
            } else if (sdkInt >= /* Build.VERSION_CODES.R */ 30) {
                return nga.b;
            } else {
                return pga.b;
            }
        }
    }
}
