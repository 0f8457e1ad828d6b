/*
 * Helpers around a list of pending entries, each of which returns early when its list is empty.
 * createPending is the only one that yields a value. Given an empty list, it returns rq9.a applied
 * to a new ag8 built from the read and write observers, with null as the second argument.
 */
package unnamed;

import java.util.Map;

public abstract class PendingUtilsKt {
    /**
     * Public and non-final. checkPending and verifyPending read this field and treat null as
     * empty, while handlePending and createPending use their parameter instead.
     */
    public static je6 pending;

    public static final je6 getPending() {
        return pending;
    }

    public static final void handlePending(je6 pending, sf8 readSnapshot, sf8 writeSnapshot, Map invalid) {
        if (pending.size() <= 0) {
            return;
        }
        p85.a(pending.get(0));
        ag8 entry = invalid != null ? (ag8) invalid.get(null) : null;
        throw null;
    }

    public static final void checkPending(sf8 readSnapshot, uq7 modified) {
        je6 pendingList = pending;
        // A null list and an empty list both return before modified is examined.
        if (pendingList == null || pendingList.isEmpty()) {
            return;
        }
        Object setValue = modified != null ? xq7.a(modified) : null;
        // c58.d() runs when modified is null or when xq7.a returns null.
        if (setValue == null) {
            c58.d();
        }
        if (pendingList.size() <= 0) {
            return;
        }
        p85.a(pendingList.get(0));
        throw null;
    }

    public static final void verifyPending(sf8 readSnapshot) {
        je6 pendingList = pending;
        if (pendingList == null || pendingList.size() <= 0) {
            return;
        }
        p85.a(pendingList.get(0));
        throw null;
    }

    public static final ma6 createPending(je6 pending, sf8 readSnapshot, boolean success, pf3 readObserver, pf3 writeObserver) {
        if (pending.size() <= 0) {
            return rq9.a(new ag8(readObserver, writeObserver), null);
        }
        p85.a(pending.get(0));
        throw null;
    }
}
