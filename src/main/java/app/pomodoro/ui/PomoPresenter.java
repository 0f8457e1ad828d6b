/*
 * Connects a PomoView to PomodoroService. View actions are either posted on the service's bus as
 * events or sent as intents that start or stop the service. Bus events for ticks and state changes
 * are forwarded to the matching view methods. The constructor hands itself to the view through
 * attach, and the handlers fire only between start and stop, which register and unregister it on
 * the bus.
 */
package app.pomodoro.ui;

import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.pomo.service.PomodoroService;

import unnamed.CountdownStartedEvent;
import unnamed.EventHandler;
import unnamed.FastForwardEvent;
import unnamed.PauseEvent;
import unnamed.PauseStartedEvent;
import unnamed.ResumeEvent;
import unnamed.StateResetEvent;
import unnamed.TickEvent;
import unnamed.WorkStartedEvent;

public class PomoPresenter implements PomoControls {
    private final Context context;
    private final PomoView view;

    public PomoPresenter(Context context, PomoView view) {
        this.context = context;
        this.view = view;
        // The view stores this as its PomoControls, which is how its buttons reach the methods
        // below.
        view.attach(this);
    }

    @Override
    public void pause() {
        PomodoroService.Companion.getBus().post(new PauseEvent());
    }

    @Override
    public void fastForward() {
        PomodoroService.Companion.getBus().post(new FastForwardEvent());
    }

    @Override
    public void startService() {
        Intent serviceIntent = new Intent(context, PomodoroService.class);
        // Starting an already running service delivers the intent to that service instead of
        // creating a second one.
        context.startService(serviceIntent);
    }

    @Override
    public void stopService() {
        Intent serviceIntent = new Intent(context, PomodoroService.class);
        context.stopService(serviceIntent);
    }

    @EventHandler
    public void onPomoTick(TickEvent event) {
        // Every tick field is passed straight through; the view itself decides whether the state
        // changed.
        view.updateProgress(
                event.getProgress(),
                event.getProgressMax(),
                event.getStatusText(),
                event.getProgressText(),
                event.getPomoState()
        );
    }

    @EventHandler
    public void onResumeWork(ResumeEvent event) {
        view.showWorkAfterPause();
    }

    @EventHandler
    public void onStartBreak(CountdownStartedEvent event) {
        view.showBreak();
    }

    @EventHandler
    public void onStartPause(PauseStartedEvent event) {
        view.showPause();
    }

    @EventHandler
    public void onStartWork(WorkStartedEvent event) {
        view.showWork();
    }

    @EventHandler
    public void onStop(StateResetEvent event) {
        view.showInitial();
    }

    @Override
    public void start() {
        PomodoroService.Companion.getBus().register(this);
    }

    @Override
    public void stop() {
        PomodoroService.Companion.getBus().unregister(this);
    }

}
