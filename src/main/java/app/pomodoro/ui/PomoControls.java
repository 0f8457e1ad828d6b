package app.pomodoro.ui;

import app.callbacks.Startable;

/**
 * Actions the PomoView can trigger without knowing the presenter class.
 */
public interface PomoControls extends Startable {
    void pause();
    void fastForward();
    /**
     * The view calls startService or stopService depending on its current state.
     */
    void startService();
    void stopService();
    void stop();
}
