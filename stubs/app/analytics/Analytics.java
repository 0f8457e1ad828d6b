// Stand-in for the analytics event wrapper (Firebase/Google Analytics are not served): events are logged to logcat only.
package app.analytics;

import android.content.Context;
import android.util.Log;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public void logEvent(Context context, String category, String action, long value) {
        Log.d("Analytics", category + "/" + action + "/" + value);
    }
}
