/*
 * Wraps the app's shared Firebase Analytics instance so screens and UI-version flows can log
 * events with string parameters. Event methods end in logNavEvent, reached through
 * logEventWithParams or trackScreenView, and each logged bundle gets a nav_version of "one_list"
 * before it is sent. The track, log and trackEvent variants are aliases that delegate to these
 * paths. trackSessionStarted also records the ui_cohort user property.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.dravinix.sevenhabits.utils.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AnalyticsTracker {

    public final FirebaseAnalytics analytics;

    public AnalyticsTracker(Context context) {
        super();
        final Context applicationContext = context.getApplicationContext();
        // The application context must be a MyApplication, or this cast throws ClassCastException;
        // the tracker keeps that instance's analytics object rather than creating one.
        this.analytics = ((MyApplication)applicationContext).getFirebaseAnalytics();
    }

    /**
     * Bit 0x2 of n marks the map as omitted, so an empty map is used instead; o is never read.
     * Example: n = 2 logs the event with no caller parameters.
     */
    public static void logEventWithParams$default(final AnalyticsTracker analyticsTracker,
                                                  final String s, Map map, final int n, final Object o) {
        if ((n & 0x2) != 0x0) {
            map = MapsKt.emptyMap();
        }
        analyticsTracker.logEventWithParams(s, map);
    }

    public final void logNavEvent(final String eventName, final Bundle bundle) {
        // Copying means the caller's bundle is never changed by the added nav_version key; a
        // caller value under that key is overwritten in the copy.
        final Bundle eventBundle = new Bundle(bundle);
        eventBundle.putString("nav_version", "one_list");
        this.analytics.logEvent(eventName, eventBundle);
    }

    public final void logEventWithParams(final String eventName, final Map<String, String> map) {
        final Bundle bundle = new Bundle();
        // Every value is stored as a string under its own key, so an empty map yields a bundle
        // holding only nav_version.
        for (Map.Entry<String, String> next : map.entrySet()) {
            bundle.putString(next.getKey(), next.getValue());
        }
        logNavEvent(eventName, bundle);
    }

    public final void trackScreenView(final String screenName) {
        final Bundle bundle = new Bundle();
        final StringBuilder sb = new StringBuilder();
        sb.append("v2_");
        sb.append(screenName);
        // A screen named "home" is logged as screen_name "v2_home".
        bundle.putString("screen_name", sb.toString());
        this.logNavEvent("screen_view", bundle);
        // Each screen view sends two events: screen_view with the prefixed name and v2_screen_view
        // with the raw name under "screen".
        this.logEventWithParams("v2_screen_view", MapsKt.mapOf(new Pair<>("screen", screenName)));
    }

    public final void trackSessionStarted(final String ui, final String entry) {
        // The cohort property is set before the event is logged, so it is already recorded when
        // ui_session_started is sent.
        this.setUiCohort(ui);
        this.logEventWithParams("ui_session_started", MapsKt.mapOf(new Pair<>("ui", ui), new Pair<>("entry", entry)));
    }

    /**
     * The switch, attempted and completed events share the same three parameters and differ only
     * in event name.
     */
    public final void trackVersionSwitch(final String fromUi, final String toUi, final String source) {
        this.logEventWithParams("ui_version_switch",
                                MapsKt.mapOf(new Pair<>("from_ui", fromUi), new Pair<>("to_ui", toUi),
                                               new Pair<>("source", source)));
    }

    public final void trackVersionSwitchAttempted(final String fromUi, final String toUi, final String source) {
        this.logEventWithParams("ui_version_switch_attempted",
                                MapsKt.mapOf(new Pair<>("from_ui", fromUi), new Pair<>("to_ui", toUi),
                                               new Pair<>("source", source)));
    }

    public final void trackVersionSwitchCompleted(final String fromUi, final String toUi, final String source) {
        this.logEventWithParams("ui_version_switch_completed",
                                MapsKt.mapOf(new Pair<>("from_ui", fromUi), new Pair<>("to_ui", toUi),
                                               new Pair<>("source", source)));
    }

    public final void trackEvent(final String eventName, final Map<String, String> map) {
        this.logEventWithParams(eventName, map);
    }

    public final void logEvent(final String eventName, final Map<String, String> map) {
        this.logEventWithParams(eventName, map);
    }

    public final void logEvent(final String eventName) {
        this.logEventWithParams(eventName, java.util.Collections.emptyMap());
    }

    public static void logEvent$default(final AnalyticsTracker analyticsTracker, final String s, final Map map, final int n, final Object o) {
        logEventWithParams$default(analyticsTracker, s, map, n, o);
    }

    public final void trackScreen(final String screenName) {
        this.trackScreenView(screenName);
    }

    public final void logScreen(final String screenName) {
        this.trackScreenView(screenName);
    }

    /**
     * Sets a user property only; no event is logged here.
     */
    public final void setUiCohort(final String cohort) {
        this.analytics.setUserProperty("ui_cohort", cohort);
    }
}
