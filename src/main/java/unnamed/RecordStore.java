/*
 * Contract for saving, linking, looking up and flushing stored sync records.
 */
package unnamed;

public interface RecordStore {
    void flushRecords();

    void linkRecords(long childId, long parentId);

    long lookupId(long id);

    void saveRecord(SyncRecord record, long id);
}
