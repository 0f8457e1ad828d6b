// Stand-in for the classic analytics event tracker (Firebase Analytics is not served): events go to the FirebaseAnalytics stand-in.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class LegacyEventTracker {
    public static final LegacyEventTracker INSTANCE = new LegacyEventTracker();

    private LegacyEventTracker() {
    }

    public void track(Context context, String eventName, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
