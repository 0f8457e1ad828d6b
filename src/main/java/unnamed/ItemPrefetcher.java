/*
 * Declares prefetch scheduling by item index, with an optional MapChunkAction, and a static helper
 * that fills in a default argument.
 */
package unnamed;

public interface ItemPrefetcher {

    /**
     * If superCall is null and bit 2 of defaultsMask is set (for example, mask 2), mapChunkAction
     * is replaced with null before delegating. A non-null superCall is reported through ErrorLog
     * and yields null.
     */
    static LazyItemProvider.Item schedulePrefetch$default(ItemPrefetcher prefetcher, int index, MapChunkAction mapChunkAction, int defaultsMask, Object superCall) {
        if (superCall == null) {
            if ((defaultsMask & 2) != 0) {
                mapChunkAction = null;
            }
            return prefetcher.schedulePrefetch(index, mapChunkAction);
        }
        ErrorLog.report("Super calls with default arguments not supported in this target, function: schedulePrefetch");
        return null;
    }

    LazyItemProvider.Item schedulePrefetch(int index, MapChunkAction mapChunkAction);
}
