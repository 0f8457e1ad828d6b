package unnamed;

/** Commands the pomodoro views send to the service (PomodoroServiceController). */
public interface PomoPresenter {
    void startPomodoro();

    void pausePomodoro();

    void resumePomodoro();

    void skipPomodoro();

    void stopPomodoro();

    void start();

    void stop();
}
