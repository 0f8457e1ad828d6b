package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.pomo.service.PomodoroService;

import app.pomodoro.ui.PomoView;

/**
 * Connector/Controller between the presenter and the PomodoroService.
 *
 * It is responsible for starting and stopping the PomodoroService and
 * communicating with the service.
 */
public class PomodoroServiceController implements PomoPresenter {

    public final Context context;
    public final PomoView presenter;

    public PomodoroServiceController(final Context c, final PomoView pres) {
        context = c;
        presenter = pres;
        // Registers itself on the presenter so presenter commands reach this controller.
        presenter.attach(this);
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
        // presenter.
        PomodoroService.Companion.getBus().unregister(this);
    }

    @EventHandler
    public void onStop(final StateResetEvent w7PomodoroStop) {
        presenter.showInitial();
    }

    @EventHandler
    public void onStartWork(final WorkStartedEvent w7PomodoroWork) {
        presenter.showWork();
    }

    @EventHandler
    public void onStartPause(final PauseStartedEvent w7PomodoroPause) {
        presenter.showPause();
    }

    @EventHandler
    public void onResumeWork(final ResumeEvent w7PomodoroResume) {
        presenter.showWorkAfterPause();
    }

    @EventHandler
    public void onStartBreak(final CountdownStartedEvent w7PomodoroBreak) {
        presenter.showBreak();
    }

    @EventHandler
    public void onPomoTick(final TickEvent w7PomodoroTick) {
        // Forwards every tick field to the presenter in the order the presenter expects.
        presenter.updateProgress(w7PomodoroTick.getProgress(),
                        w7PomodoroTick.getProgressMax(),
                        w7PomodoroTick.getStatusText(),
                        w7PomodoroTick.getProgressText(),
                        w7PomodoroTick.getPomoState()
        );
    }

}
