package planning;

/** The week-plan screen, as its day views see it. */
public interface WeekPlanHost {
    void updateDayLabels();

    void onDaySelected(int weekDay);

    int getFilter();
}
