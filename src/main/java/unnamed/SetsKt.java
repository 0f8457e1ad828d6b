/*
 * Builds new LinkedHashSets and leaves the input unchanged: the input's iteration order is kept,
 * added elements go last, and each result is presized with CapacityKt.capacity of the expected
 * element count.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetsKt extends SetsBase {
    public static Set plusCollection(Set set, Iterable elements) {
        int expectedSize;
        // The expected size is the sum when elements reports a size, otherwise twice the set size:
        // 3 plus a 4-element list gives 7, while 3 plus an iterable of unknown size gives 6.
        Number sizeOrNull = IterablesKt.collectionSizeOrNull(elements);
        if (sizeOrNull != null) {
            int elementsSize = sizeOrNull.intValue();
            expectedSize = set.size() + elementsSize;
        } else {
            expectedSize = set.size() << 1;
        }
        Set result = new LinkedHashSet(CapacityKt.capacity(expectedSize));
        result.addAll(set);
        MutableCollectionsKt.addAll(result, elements);
        return result;
    }

    public static Set minusElement(Set set, Object element) {
        Collection result = new LinkedHashSet(CapacityKt.capacity(set.size()));
        boolean removed = false;
        for (Object item : set) {
            boolean keep = true;
            // only the first matching element is dropped
            if (!removed && Intrinsics.areEqual(item, element)) {
                removed = true;
                keep = false;
            }
            if (keep) {
                result.add(item);
            }
        }
        return (Set) result;
    }

    public static Set plusElement(Set set, Object element) {
        Set result = new LinkedHashSet(CapacityKt.capacity(set.size() + 1));
        result.addAll(set);
        // If element is already present, the result is just a copy of set.
        result.add(element);
        return result;
    }
}
