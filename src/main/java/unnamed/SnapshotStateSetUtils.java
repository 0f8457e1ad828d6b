/*
 * Changes a snapshot-backed set's PersistentSet under optimistic concurrency. mutateSet reads the
 * current record's id and set under the shared lock, then runs the block on a builder without
 * holding any lock. If the set changed, tryCommit stores it only while the record id still equals
 * the id read, and bumps the id. A mismatch sends mutateSet back to the start.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateSet;

public abstract class SnapshotStateSetUtils {
    public static final Object lock = new Object();

    public static final Object getLock() {
        return lock;
    }

    /** Applies block to a builder of the current set and commits the result, retrying on conflicts. */
    public static final boolean mutateSet(final SnapshotStateSet set, final Function1 block) {
        while (true) {
            int id;
            PersistentSet original;
            // Reading the id and the set together under the lock keeps them consistent with each
            // other.
            synchronized (getLock()) {
                final SetRecord current = (SetRecord) SnapshotKt.readable((SetRecord) set.l(), set);
                id = current.getId();
                original = current.getSet();
            }
            if (original != null) {
                final PersistentSet.Builder builder = original.builder();
                if (builder != null) {
                    // The block runs unlocked, so another writer may commit meanwhile; the id
                    // check in tryCommit detects that.
                    final Object result = block.invoke(builder);
                    final PersistentSet modified = builder.build();
                    // An unchanged set skips the write entirely and just returns the block's
                    // result.
                    if (!Intrinsics.areEqual(modified, original)) {
                        final SetRecord first = (SetRecord) set.l();
                        final boolean committed;
                        final Snapshot snapshot;
                        synchronized (SnapshotKt.globalLock()) {
                            snapshot = Snapshot.Companion.getCurrent();
                            final SetRecord newSetRecord = (SetRecord) SnapshotKt.newWritable(first, set, snapshot);
                            committed = tryCommit(newSetRecord, id, modified);
                        }
                        // finishWrite runs whether or not the commit succeeded.
                        SnapshotKt.finishWrite(snapshot, set);
                        if (!committed) {
                            continue;
                        }
                    }
                    return (Boolean) result;
                }
            }
            // Reached when the record holds no set or builder() returns null.
            Logger.error("No set to mutate");
            return false;
        }
    }

    public static final SetRecord firstRecord(final SnapshotStateSet set) {
        final StateRecord record = set.l();
        return (SetRecord) SnapshotKt.firstReadable((SetRecord) record, set);
    }

    public static final StateRecord createRecord(final SnapshotStateSet stateSet, final PersistentSet set) {
        final StateRecord value = new SetRecord(SnapshotKt.currentSnapshot().getId(), set);
        if (Snapshot.Companion.isPending()) {
            value.addRecord(new SetRecord(SnapshotIdSet.single(1), set));
        }
        return value;
    }

    public static final boolean tryCommit(final SetRecord record, final int id, final PersistentSet set) {
        synchronized (lock) {
            final boolean committed;
            // Example: mutateSet read id 4. If the record is still at 4, the set is stored and the
            // id becomes 5, so a second writer that also read 4 fails and retries.
            if (record.getId() == id) {
                record.setSet(set);
                record.setId(record.getId() + 1);
                committed = true;
            } else {
                committed = false;
            }

            return committed;
        }
    }

    public static final int currentRecordId(final SnapshotStateSet set) {
        final StateRecord record = set.l();
        return ((SetRecord) SnapshotKt.readable((SetRecord) record, set)).getId();
    }
}
