/*
 * Each factory wraps one lambda, and callers sort with getComparator(). Null names and null
 * priorities are read as empty strings.
 */
package sorting;

import java.util.Comparator;

import app.model.Action;

/**
 * The sort orders of the action lists: by name, by priority (blank priorities last, then by
 * name) and by creation (ids grow with creation time).
 */
public final class ActionComparator {

    private final Comparator<Action> comparator;

    private ActionComparator(Comparator<Action> comparator) {
        this.comparator = comparator;
    }

    public Comparator<Action> getComparator() {
        return comparator;
    }

    public static ActionComparator byName() {
        return new ActionComparator((a, b) -> compareNames(a, b));
    }

    public static ActionComparator byPriority() {
        return new ActionComparator((a, b) -> {
            String p1 = a.getPriority() == null ? "" : a.getPriority();
            String p2 = b.getPriority() == null ? "" : b.getPriority();
            // When exactly one priority is blank, that action goes after the other, so "B" comes
            // before null or "".
            if (p1.isEmpty() != p2.isEmpty()) {
                return p1.isEmpty() ? 1 : -1;
            }
            // Priorities compare case-sensitively while names ignore case; two actions with
            // priority "A" fall back to name order.
            int result = p1.compareTo(p2);
            return result != 0 ? result : compareNames(a, b);
        });
    }

    public static ActionComparator byDate() {
        // Ascending ids put the oldest action first.
        return new ActionComparator((a, b) -> Long.compare(a.getId(), b.getId()));
    }

    private static int compareNames(Action a, Action b) {
        String n1 = a.getName() == null ? "" : a.getName();
        String n2 = b.getName() == null ? "" : b.getName();
        return n1.compareToIgnoreCase(n2);
    }
}
