package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.pomo.service.PomodoroService;

/**
 * Connector/Controller between the presenter and the PomodoroService.
 *
 * It is responsible for starting and stopping the PomodoroService and
 * communicating with the service.
 */
public class PomodoroServiceController implements PomodoroController {

    public final Context context;
    public final PomodoroPresenter presenter;

    public PomodoroServiceController(final Context c, final PomodoroPresenter pres) {
        context = c;
        presenter = pres;
        // Registers itself on the presenter so presenter commands reach this controller.
        presenter.setController(this);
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
        PomodoroService.Companion.getBus().i(new PauseCommand());
    }

    @Override
    public void resumePomodoro() {
        PomodoroService.Companion.getBus().i(new ResumeCommand());
    }

    @Override
    public void stopPomodoro() {
        Intent service = new Intent(context, PomodoroService.class);
        context.stopService(service);
    }

    @Override
    public void start() {
        // Registers this object on the service bus; stop() must undo this.
        PomodoroService.Companion.getBus().j(this);
    }

    @Override
    public void stop() {
        // Unregisters from the bus. After this, the handlers below no longer forward to the
        // presenter.
        PomodoroService.Companion.getBus().l(this);
    }

    @hr8
    public void onStop(final PomodoroStopEvent w7PomodoroStop) {
        presenter.onStopped();
    }

    @hr8
    public void onStartWork(final PomodoroWorkEvent w7PomodoroWork) {
        presenter.onWorkStarted();
    }

    @hr8
    public void onStartPause(final PomodoroPauseEvent w7PomodoroPause) {
        presenter.onPauseStarted();
    }

    @hr8
    public void onResumeWork(final PomodoroResumeEvent w7PomodoroResume) {
        presenter.onWorkResumed();
    }

    @hr8
    public void onStartBreak(final PomodoroBreakEvent w7PomodoroBreak) {
        presenter.onBreakStarted();
    }

    @hr8
    public void onPomoTick(final TickEvent w7PomodoroTick) {
        // Forwards every tick field to the presenter in the order the presenter expects.
        presenter.onTick(w7PomodoroTick.getProgress(),
                        w7PomodoroTick.getProgressMax(),
                        w7PomodoroTick.getStatusText(),
                        w7PomodoroTick.getProgressText(),
                        w7PomodoroTick.getPomoState()
        );
    }

}
