/*
 * Keeps one static listener list per table name for the whole process. Registering and removing
 * are synchronized, and notifyChange calls a snapshot of the list on the caller's thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the listeners registered for a table that its rows changed.
 */
public final class ChangeNotifier {

    /**
     * A listener, called after a change to the table it was registered for.
     */
    public interface ParamValue {
        void onChanged();
    }

    private static final Map<String, List<ParamValue>> listeners = new HashMap<>();

    private ChangeNotifier() {
    }

    public static synchronized ParamValue addListener(String tableName, ParamValue listener) {
        List<ParamValue> list = listeners.get(tableName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(tableName, list);
        }
        // Adding the same listener twice makes it run twice per change. The listener is returned
        // so the caller can keep it for removal.
        list.add(listener);
        return listener;
    }

    public static synchronized void removeListener(String tableName, ParamValue listener) {
        List<ParamValue> list = listeners.get(tableName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void notifyChange(String tableName) {
        List<ParamValue> copy;
        synchronized (ChangeNotifier.class) {
            List<ParamValue> list = listeners.get(tableName);
            if (list == null) {
                return;
            }
            // Listeners run on a copy outside the lock, so a listener may add or remove listeners
            // while it is notified without a ConcurrentModificationException.
            copy = new ArrayList<>(list);
        }
        for (ParamValue listener : copy) {
            listener.onChanged();
        }
    }

    public static void notifyChanged(String tableName) {
        notifyChange(tableName);
    }
}
