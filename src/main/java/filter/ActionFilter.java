package filter;

import com.google.common.base.Optional;

/**
 * The filter of the action lists: a type (FILTER_BY_DAYS, FILTER_BY_GOALS, FILTER_BY_ROLES or
 * FILTER_NONE) and the filtered id (a day code or millis, a goal id, a role id). The static
 * of/none/fromType helpers build the optional type and value that the screens keep.
 */
public final class ActionFilter {

    private final String type;
    private final long filteredId;

    private ActionFilter(String type, long filteredId) {
        this.type = type;
        this.filteredId = filteredId;
    }

    public static ActionFilter of(String type, long filteredId) {
        return new ActionFilter(type, filteredId);
    }

    /**
     * An absent type means no filter; an absent value counts as -1.
     */
    public static ActionFilter of(Optional<String> type, Optional<Long> value) {
        return new ActionFilter(type.or("FILTER_NONE"), value.or(-1L));
    }

    public static ActionFilter create(String type, long filteredId) {
        return new ActionFilter(type, filteredId);
    }

    public static ActionFilter create(Optional<String> type, Optional<Long> value) {
        return of(type, value);
    }

    public static <T> Optional<T> of(T value) {
        return Optional.of(value);
    }

    public static <T> Optional<T> none() {
        return Optional.absent();
    }

    public static Optional<String> fromType(String type) {
        return Optional.fromNullable(type);
    }

    public boolean isDayFilter() {
        return "FILTER_BY_DAYS".equals(type);
    }

    public boolean isGoalFilter() {
        return "FILTER_BY_GOALS".equals(type);
    }

    public boolean isRoleFilter() {
        return "FILTER_BY_ROLES".equals(type);
    }

    public long getFilteredId() {
        return filteredId;
    }

    public boolean isToday() {
        return isDayFilter() && filteredId == -2L;
    }

    public boolean isTomorrow() {
        return isDayFilter() && filteredId == -3L;
    }

    public boolean isThisWeek() {
        return isDayFilter() && filteredId == -8L;
    }
}
