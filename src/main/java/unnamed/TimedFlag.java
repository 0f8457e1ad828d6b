package unnamed;

/**
 * A work period id paired with whether the round was completed; with no equals override, instances compare by identity.
 */
public final class TimedFlag {
    public final long workPeriodId;
    public final boolean completed;

    public TimedFlag(final long workPeriodId, final boolean completed) {
        this.workPeriodId = workPeriodId;
        this.completed = completed;
    }

    public final long getWorkPeriodId() {
        return this.workPeriodId;
    }

    public final boolean isCompleted() {
        return this.completed;
    }
}
