package app.pomodoro.ui;

import unnamed.PomoState;

import app.callbacks.Callback;

/**
 * Updates the presenter pushes to the pomodoro view.
 */
public interface PomoView extends Callback {

    /**
     * Updates the progress bar and the status texts
     */
    void updateProgress(int progress, int max, String status, String progressText, PomoState state );
    /**
     * Each show method sets the view's state field, so updateProgress calls them only when the
     * state changes.
     */
    void showBreak();
    void showInitial();
    void showWork();
    void showPause();
    void showWorkAfterPause();
}
