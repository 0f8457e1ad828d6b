package app.schedule;

/**
 * One row of the recurrence table, as RecurrenceDao.getRecurrence reads it.
 */
public class Recurrence {
    public int typeId;
    public int weekDay;
    public int monthDay;
    public int maxCount;
    /** The done day (yyyyMMddHHmmss) of the day viewed, when the action was done on it. */
    public String day;

    public Recurrence() {
    }
}
