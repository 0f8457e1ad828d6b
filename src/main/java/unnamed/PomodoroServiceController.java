package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.pomo.service.PomodoroService;

import app.pomodoro.ui.PomoView;

/**
 * Connector/Controller between the pomodoro view and the PomodoroService.
 *
 * It is responsible for starting and stopping the PomodoroService and
 * communicating with the service.
 */
public class PomodoroServiceController implements PomoPresenter {

    public final Context context;
    public final PomoView view;

    public PomodoroServiceController(final Context context, final PomoView view) {
        this.context = context;
        this.view = view;
        // Registers itself on the view so the view's commands reach this controller.
        this.view.attach(this);
    }

    /**
     * Start and stop go through service intents. Pause and resume go through commands posted on
     * the service bus.
     */
    @Override
    public void startPomodoro() {
        Intent service = new Intent(context, PomodoroService.class);
        context.startService(service);
    }

    @Override
    public void pausePomodoro() {
        PomodoroService.Companion.getBus().post(new PauseEvent());
    }

    @Override
    public void resumePomodoro() {
        // The service resumes the work by itself when the pause it starts has run out.
        PomodoroService.Companion.getBus().post(new PauseEvent());
    }

    @Override
    public void skipPomodoro() {
        PomodoroService.Companion.getBus().post(new FastForwardEvent());
    }

    @Override
    public void stopPomodoro() {
        Intent service = new Intent(context, PomodoroService.class);
        context.stopService(service);
    }

    @Override
    public void start() {
        // Registers this object on the service bus; stop() must undo this.
        PomodoroService.Companion.getBus().register(this);
    }

    @Override
    public void stop() {
        // Unregisters from the bus. After this, the handlers below no longer forward to the
        // view.
        PomodoroService.Companion.getBus().unregister(this);
    }

    @EventHandler
    public void onStop(final StateResetEvent event) {
        view.showInitial();
    }

    @EventHandler
    public void onStartWork(final WorkStartedEvent event) {
        view.showWork();
    }

    @EventHandler
    public void onStartPause(final PauseStartedEvent event) {
        view.showPause();
    }

    @EventHandler
    public void onResumeWork(final ResumeEvent event) {
        view.showWorkAfterPause();
    }

    @EventHandler
    public void onStartBreak(final CountdownStartedEvent event) {
        view.showBreak();
    }

    @EventHandler
    public void onPomoTick(final TickEvent event) {
        // Forwards every tick field to the view in the order the view expects.
        view.updateProgress(event.getProgress(),
                        event.getProgressMax(),
                        event.getStatusText(),
                        event.getProgressText(),
                        event.getPomoState()
        );
    }

}
