package unnamed;

/**
 * A work period id paired with a flag; with no equals override, instances compare by identity.
 */
public final class TimedFlag {
    public final long workPeriodId;
    public final boolean enabled;

    public TimedFlag(final long workPeriodId, final boolean enabled) {
        this.workPeriodId = workPeriodId;
        this.enabled = enabled;
    }

    public final long getWorkPeriodId() {
        return this.workPeriodId;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
