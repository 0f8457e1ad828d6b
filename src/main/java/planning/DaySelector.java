package planning;

/** A week-plan view whose pages are days: the host moves it to a day (0 = no day, 1..7 = Monday..Sunday). */
public interface DaySelector {
    void setCurrentDay(int day);
}
