package unnamed;

/**
 * A timestamp paired with a flag; with no equals override, instances compare by identity.
 */
public final class TimedFlag {
    public final long timestamp;
    public final boolean enabled;

    public TimedFlag(final long timestamp, final boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
