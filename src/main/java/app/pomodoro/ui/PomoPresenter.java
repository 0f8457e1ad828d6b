package app.pomodoro.ui;

import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.pomo.service.PomodoroService;

import events.PauseRequestEvent;
import events.FastForwardRequestEvent;
import events.PomoResumeEvent;
import events.PomoStartEvent;
import events.PomoTickEvent;
import events.StartBreakEvent;
import events.StartPauseEvent;
import events.StopEvent;

import zc.h_2;

/**
 * Bridges the view and the timer service: requests go out on the service's event bus, and tick and
 * state events come back to the view.
 */
public class PomoPresenter implements PomoControls {
    private final Context context;
    private final PomoView view;

    public PomoPresenter(Context context, PomoView view) {
        this.context = context;
        this.view = view;
        // The view receives its controls during construction, before any event handler can call
        // it.
        view.attach(this);
    }

    @Override
    public void pause() {
        // Only posts a request; nothing changes unless a bus subscriber handles it.
        PomodoroService.Companion.getEventBus().i(new PauseRequestEvent());
    }

    @Override
    public void fastForward() {
        PomodoroService.Companion.getEventBus().i(new FastForwardRequestEvent());
    }

    @Override
    public void startService() {
        Intent serviceIntent = new Intent(context, PomodoroService.class);
        context.startService(serviceIntent);
    }

    @Override
    public void stopService() {
        Intent serviceIntent = new Intent(context, PomodoroService.class);
        context.stopService(serviceIntent);
    }

    @h_2
    public void onPomoTick(PomoTickEvent event) {
        // Event fields are passed in the order updateProgress expects.
        view.updateProgress(
                event.getProgress(),
                event.getMax(),
                event.getStatus(),
                event.getProgressText(),
                event.getState()
        );
    }

    @h_2
    public void onResumeWork(PomoResumeEvent event) {
        view.showWorkAfterPause();
    }

    @h_2
    public void onStartBreak(StartBreakEvent event) {
        view.showBreak();
    }

    @h_2
    public void onStartPause(StartPauseEvent event) {
        view.showPause();
    }

    @h_2
    public void onStartWork(PomoStartEvent event) {
        view.showWork();
    }

    @h_2
    public void onStop(StopEvent event) {
        view.showInitial();
    }

    @Override
    public void start() {
        // Handlers receive events only between start and stop, so each start needs a matching
        // stop.
        PomodoroService.Companion.getEventBus().j(this);
    }

    @Override
    public void stop() {
        PomodoroService.Companion.getEventBus().l(this);
    }

}
