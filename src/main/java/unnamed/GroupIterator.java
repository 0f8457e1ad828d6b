/*
 * Walks the items of a GroupList in order. Each GroupInfo becomes a LeafGroup stamped with the
 * slot table version read at construction. Each nested GroupList becomes a NestedGroup carrying a
 * ScopeIndex of this scope and the item's position. Removal is not supported.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupIterator implements Iterator<GroupElement>, KMappedMarker {
    public int index;
    public final GroupList groups;
    public final int groupKey;
    public final GroupScope scope;
    public final int sourceVersion;
    public final SlotTable slotTable;
    
    public GroupIterator(final SlotTable slotTable, final int groupKey, final GroupList groups, final GroupScope scope) {
        this.slotTable = slotTable;
        this.groupKey = groupKey;
        this.groups = groups;
        this.scope = scope;
        this.sourceVersion = slotTable.getVersion();
    }
    
    @Override
    public boolean hasNext() {
        final ArrayList items = this.groups.getItems();
        // A null item list counts as empty.
        return items != null && this.index < items.size();
    }
    
    @Override
    public GroupElement next() {
        final ArrayList items = this.groups.getItems();
        Object item = null;
        if (items != null) {
            item = items.get(this.index++);
        }
        if (item instanceof final GroupInfo info) {
            return new LeafGroup(this.slotTable, info.getKey(), this.sourceVersion);
        }
        if (item instanceof final GroupList nested) {
            // index was already advanced, so index - 1 is this item's position.
            return new NestedGroup(this.slotTable, this.groupKey, nested, new ScopeIndex(this.scope, this.index - 1));
        }
        // Any other item type is reported as a compose error.
        ComposerKt.composeError("Unexpected group information structure");
        Unreachable.fail();
        return null;
    }
    
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
