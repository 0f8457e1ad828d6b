package unnamed;

public abstract class DayFilter {
    /**
     * Gives the same answer as isInDaySetsDirect for every input.
     */
    public static final boolean isInDaySets(int i) {
        return isInDaySetsDirect(i);
    }

    // True when the value equals one of the three companion constants
    public static final boolean isInDaySetsDirect(int iDayIndex) {
        rb9.a companion = rb9.a;
        return rb9.b(iDayIndex, companion.b()) || rb9.b(iDayIndex, companion.d()) || rb9.b(iDayIndex, companion.c());
    }
}
