package unnamed;

/** Pomodoro bus event carrying the work period's id (its work_period row). */
public final class PauseStartedEvent {
    private final long periodId;

    public PauseStartedEvent(long periodId) {
        this.periodId = periodId;
    }

    public long getPeriodId() {
        return periodId;
    }
}
