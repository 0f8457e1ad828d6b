package unnamed;

/** How AlarmHelper sets an alarm: as an alarm clock, or as an exact alarm that fires while idle. */
public enum AlarmType {
    AlarmClock, Exact
}
