/*
 * Iterates over a SnapshotStateList through a list taken from list.p(), reading that list again
 * after each change the iterator itself makes. Each call to next, previous, add, remove or set
 * first compares the list's modification count with the count recorded at the last refresh, and
 * calls ModificationGuard.throwConcurrentModification when they differ. index is the position of
 * the element just before the cursor. lastReturned is the position that remove and set act on, and
 * is reset to -1 after add or remove.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.ListIterator;

public final class SnapshotStateListIterator<T> implements ListIterator<T>, ListIteratorMarker {
    public List<T> snapshot;
    public final SnapshotStateList<T> list;
    public int index;
    public int lastReturned;
    public int modCount;

    public SnapshotStateListIterator(SnapshotStateList<T> list, int index) {
        this.list = list;
        // Stored one below the start, so a start of 0 gives -1: hasPrevious is false and next
        // returns element 0.
        this.index = index - 1;
        this.lastReturned = -1;
        this.snapshot = list.p();
        this.modCount = SnapshotUtils.modCountOf(list);
    }

    public final void checkForComodification() {
        if (SnapshotUtils.modCountOf(list) != modCount) {
            ModificationGuard.throwConcurrentModification();
        }
    }

    @Override
    public void add(T element) {
        checkForComodification();
        // Inserts at the cursor and steps past the new element; refreshing the snapshot and count
        // afterwards keeps the iterator's own edit from tripping the check.
        list.add(index + 1, element);
        lastReturned = -1;
        index++;
        snapshot = list.p();
        modCount = SnapshotUtils.modCountOf(list);
    }

    @Override
    public boolean hasNext() {
        // Measured against the snapshot; with size 3, an index of 2 means the end has been
        // reached.
        return index < snapshot.size() - 1;
    }

    @Override
    public boolean hasPrevious() {
        return index >= 0;
    }

    @Override
    public T next() {
        checkForComodification();
        int next = index + 1;
        lastReturned = next;
        // Checks against the snapshot size, not the live list; lastReturned is already set when
        // the check runs.
        SnapshotUtils.checkIndex(next, snapshot.size());
        T element = snapshot.get(next);
        this.index = next;
        return element;
    }

    @Override
    public int nextIndex() {
        return index + 1;
    }

    @Override
    public T previous() {
        checkForComodification();
        SnapshotUtils.checkIndex(index, snapshot.size());
        // The element before the cursor is returned and becomes the target of remove or set; index
        // then steps back by one.
        int prev = lastReturned = index;
        T element = snapshot.get(prev);
        index--;
        return element;
    }

    @Override
    public int previousIndex() {
        return index;
    }

    @Override
    public void remove() {
        checkForComodification();
        list.remove(lastReturned);
        // Puts the cursor just before the removed slot. After next returned 2 (index 2), removal
        // leaves index 1, so the following next returns the element that moved into slot 2; after
        // previous returned 2 (index 1), index stays 1.
        index = lastReturned - 1;
        lastReturned = -1;
        snapshot = list.p();
        modCount = SnapshotUtils.modCountOf(list);
    }

    @Override
    public void set(T element) {
        checkForComodification();
        // lastReturned is kept after a successful set, so set may be repeated, but it is -1 after
        // add or remove until next or previous is called again.
        if (lastReturned >= 0) {
            list.set(lastReturned, element);
            snapshot = list.p();
            modCount = SnapshotUtils.modCountOf(list);
        } else {
            SnapshotUtils.checkSetState();
            Crash.fail();
        }
    }
}
