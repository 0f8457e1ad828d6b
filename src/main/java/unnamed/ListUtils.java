/*
 * Concatenates two nullable lists, avoiding a new list when one side is null or empty.
 */
package unnamed;

import java.util.List;

public abstract class ListUtils {

    public static final List mergeLists(List first, List second) {
        return concatLists(first, second);
    }

    /**
     * Returns null when both are null or empty, and the non-empty input itself when only one has
     * elements. A newly built list, first's elements followed by second's, is made only when both
     * are non-empty.
     */
    public static final List concatLists(List first, List second) {
        if (first != null && !first.isEmpty() || second != null && !second.isEmpty()) {
            if (first != null && !first.isEmpty()) {
                if (second != null && !second.isEmpty()) {
                    List combined = ListBuilders.create();
                    combined.addAll(first);
                    combined.addAll(second);
                    first = ListBuilders.build(combined);
                }
                return first;
            }
            return second;
        }
        return null;
    }
}
