/*
 * Keeps values and value-producing nf3 blocks under string keys in two kk5 maps. initialListeners
 * is built once by bm7.d from the constructor map, or left null when that map is null or empty;
 * listeners is created on the first call to b and filled with registered blocks. e merges both
 * into a new map, invoking every registered block and checking each non-null result with a, which
 * delegates to the validator. f hands out values from initialListeners one per call, and the
 * Registration returned by b removes its block again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ListenerRegistry2 implements yl7 {
    public kk5 listeners;
    /**
     * Decides which produced values e accepts; its result is cast to Boolean.
     */
    public final pf3 validator;
    public final kk5 initialListeners;

    public ListenerRegistry2(Map listeners, pf3 validator) {
        this.validator = validator;
        this.initialListeners = (listeners == null || listeners.isEmpty())
                ? null
                : bm7.d(listeners);
    }

    @Override
    public boolean a(Object listener) {
        return (Boolean) validator.invoke(listener);
    }

    @Override
    public yl7.a b(String key, nf3 listener) {
        // A key rejected by bm7.c is not registered, and the caller gets null instead of a
        // Registration.
        if (bm7.c(key)) {
            ft0.a("Registered key is empty or blank");
            return null;
        }
        kk5 listenersMap = listeners;
        if (listenersMap == null) {
            listenersMap = rq7.c();
            listeners = listenersMap;
        }
        // Blocks accumulate per key; registering the same block twice adds it twice, and each
        // Registration.a removes one occurrence.
        List list = (List) listenersMap.e(key);
        if (list == null) {
            list = new ArrayList();
            listenersMap.x(key, list);
        }
        list.add(listener);
        // The registration holds the map instance the block was added to.
        return new Registration(listenersMap, key, listener);
    }

    @Override
    public Map e() {
        if (initialListeners == null && listeners == null) {
            return e05.h();
        }
        int capacity = (initialListeners == null ? 0 : initialListeners.g())
                + (listeners == null ? 0 : listeners.g());
        kk5 merged = new kk5(capacity);
        if (initialListeners != null) {
            merged.s(initialListeners);
        }
        if (listeners != null) {
            Object[] keys;
            Object[] values;
            long[] metadata;
            int slots;
            long word;
            int bits;
            keys = listeners.b;
            values = listeners.c;
            metadata = listeners.a;
            // Scans metadata words 0 through length - 2, so the array's last word is not visited.
            slots = metadata.length - 2;
            // Walks the occupied slots of the table, eight control bytes per metadata word.
            if (slots >= 0) {
                for (int i = 0; i <= slots; i++) {
                    word = metadata[i];
                    if (((word & ~(word << 7) & 0x8080808080808080L) != 0x8080808080808080L)) {
                        // j is 8 for every word before the last and 7 for the last one, since i ==
                        // slots gives ~0 >>> 31 = 1.
                        int j = 8 - (~(i - slots) >>> 31);
                        for (int k = 0, mask = 0xff; k < j; k++, word >>= 8) {
                            if ((word & mask) < 128) {
                                // The slot index is the word index times eight plus the byte
                                // position, e.g. i = 2, k = 3 reads slot 19.
                                int slot = (i << 3) + k;
                                Object key = keys[slot];
                                Object list = values[slot];
                                String stringKey = (String) key;
                                List blocks = (List) list;
                                // A key with one block stores that block's single result and is
                                // left out when it returns null; a key with several blocks stores
                                // a list of all results, nulls included.
                                if (blocks.size() == 1) {
                                    Object value = ((nf3) blocks.get(0)).invoke();
                                    if (value != null) {
                                        // A non-null value that fails the validator stops the
                                        // merge with IllegalStateException.
                                        if (!a(value)) {
                                            String msg = q67.c(value);
                                            throw new IllegalStateException(msg.toString());
                                        }
                                        merged.x(stringKey, l61.e(value));
                                    }
                                } else {
                                    int count = blocks.size();
                                    ArrayList collected = new ArrayList(count);
                                    for (int index = 0; index < count; index++) {
                                        Object value = ((nf3) blocks.get(index)).invoke();
                                        if (value != null && !a(value)) {
                                            String msg = q67.c(value);
                                            throw new IllegalStateException(msg.toString());
                                        }
                                        collected.add(value);
                                    }
                                    merged.x(stringKey, collected);
                                }
                            }
                        }
                        // Stops the scan once the last word, where j is 7, has been read.
                        if ((bits = 8 - (~(i - slots) >>> 31)) != 8) {
                            break;
                        }
                    }
                    if (i == slots) {
                        break;
                    }
                }
            }
        }
        return new sq7(merged);
    }

    // Takes the first stored value for the key; any remaining values are kept for later calls.
    @Override
    public Object f(String key) {
        // Returns null when there is no initial map, the key is absent or its list is empty.
        List values = initialListeners != null ? (List) initialListeners.u(key) : null;
        if (values == null || values.isEmpty()) {
            return null;
        }
        if (values.size() > 1) {
            List rest = values.subList(1, values.size());
            if (initialListeners != null) {
                initialListeners.r(key, rest);
            }
        }
        return values.get(0);
    }

    public static final class Registration implements yl7.a {
        public final kk5 listeners;
        public final String key;
        public final nf3 block;

        public Registration(kk5 listeners, String key, nf3 block) {
            this.listeners = listeners;
            this.key = key;
            this.block = block;
        }

        // Removes the entry and puts it back only while other listeners remain.
        @Override
        public void a() {
            // Uses the map captured at registration, so the block is removed from the same map b
            // added it to.
            List list = (List) listeners.u(key);
            if (list != null) {
                list.remove(block);
                if (!list.isEmpty()) {
                    listeners.x(key, list);
                }
            }
        }
    }
}
