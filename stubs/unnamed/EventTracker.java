// Stand-in for the v2 analytics event tracker (Firebase Analytics is not served): events go to the FirebaseAnalytics stand-in.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class EventTracker {
    private final Context context;

    public EventTracker(Context context) {
        this.context = context;
    }

    public void track(String eventName, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
