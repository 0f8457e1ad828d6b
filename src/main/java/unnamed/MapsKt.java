package unnamed;

/**
 * Feeds a map's entries to block in chunks of up to 999 through one reused temporary ArrayMap.
 * With copyValues false only the keys are copied, each mapped to null, and after each chunk the
 * temporary map is put back into the source, so the values it then holds overwrite the source
 * values.
 */
public abstract class MapsKt {
    public static final void forEachChunked(ArrayMap map, boolean copyValues, MapChunkAction block) {
        int chunkSize = 999;
        ArrayMap tempInstance = new ArrayMap(chunkSize);
        int end = map.size();
        int index = 0;
        int count = 0;
        while (index < end) {
            if (copyValues) {
                tempInstance.put(map.keyAt(index), map.valueAt(index));
            } else {
                tempInstance.put(map.keyAt(index), null);
            }
            index++;
            count++;
            if (count == chunkSize) {
                block.invoke(tempInstance);
                if (!copyValues) {
                    map.putAll(tempInstance);
                }
                tempInstance.clear();
                count = 0;
            }
        }
        // This handles the leftover chunk: 2000 entries give chunks of 999, 999 and 2.
        if (count > 0) {
            block.invoke(tempInstance);
            if (!copyValues) {
                map.putAll(tempInstance);
            }
        }
    }
}
