package unnamed;

import android.os.Build;
import android.os.Trace;

/**
 * Callers can use setCounter on any API level; below 29 it does nothing.
 */
public abstract class TraceCounters {
    public static final void setCounter(String name, long value) {
        // Trace counters are only available from API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.setCounter(name, value);
        }
    }
}
