package unnamed;

/** Pomodoro bus event without data. */
public final class StateResetEvent {
}
