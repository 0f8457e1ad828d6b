/*
 * Receives measurement SDK events and passes on only those whose first argument is non-null and
 * whose name NameValidator allows. It sends them to the dispatcher's listener as a bundle with
 * name, timestamp and original parameters, tagged with code 3.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Objects;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {

    public final EventDispatcher dispatcher;

    public EventForwarder(final EventDispatcher eventDispatcher) {
        Objects.requireNonNull(eventDispatcher);
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void onEvent(final String param, final String s, final Bundle bundle, final long timestampInMillis) {
        if (param == null || !NameValidator.isAllowed(s)) {
            return;
        }
        final Bundle event = new Bundle();
        event.putString("name", s);
        event.putLong("timestampInMillis", timestampInMillis);
        // The incoming parameter bundle is nested as given, not copied.
        event.putBundle("params", bundle);
        this.dispatcher.getListener().dispatch(3, event);
    }
}
