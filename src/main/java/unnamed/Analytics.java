package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs an app event, with a value and a count, through Firebase Analytics. */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    public void logEvent(Context context, String event, String value, long count) {
        Bundle params = new Bundle();
        params.putString("value", value);
        params.putLong("count", count);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
