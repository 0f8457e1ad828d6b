package unnamed;

/** State of the pomodoro timer, carried by the tick events. */
public enum PomoState {
    INITIAL, WORK, WORK_AFTER_PAUSE, BREAK, PAUSE;

    public boolean isWorking() {
        return this == WORK || this == WORK_AFTER_PAUSE;
    }

    public boolean isWork() {
        return isWorking();
    }

    public boolean isBreak() {
        return this == BREAK;
    }

    public boolean isOnBreak() {
        return isBreak();
    }

    public boolean isPaused() {
        return this == PAUSE;
    }

    /** A running work period, which the home card's toggle interrupts with a pause. */
    public boolean isResumable() {
        return isWorking();
    }
}
