/*
 * Foreground service that runs the pomodoro cycle and coordinates the worker, breaker and pauser
 * through a process-wide message bus. onStartCommand builds the components, shows the foreground
 * notification, registers the stop receiver and starts the first work round. From then on, bus
 * events drive the state field: a completed round leads to a short or long break, a finished break
 * to the next round, a pause event to a pause, and the end of a pause back to work. stopPomodoro,
 * run from onDestroy, cancels the timer for the current state, posts a reset, removes the
 * notification and unregisters from the receiver and the bus.
 */
package com.dravinix.sevenhabits.pomo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dravinix.sevenhabits.MainWorkActivity;

import unnamed.BreakFinishedEvent;
import unnamed.ColorRes;
import unnamed.DbAdapter;
import unnamed.EventHandler;
import unnamed.FastForwardEvent;
import unnamed.FilterUtils;
import unnamed.MessageBus;
import unnamed.PauseEvent;
import unnamed.PauseStartedEvent;
import unnamed.PomoState;
import unnamed.StateResetEvent;
import unnamed.StringRes;
import unnamed.TimedFlag;
import unnamed.ValueHolder;

public final class PomodoroService extends Service {
    public static final Companion Companion = new Companion();
    public static final int STABILITY = 8;
    public static final long TICK_MILLIS = 1000L;
    public static final int NOTIFICATION_ID = 1981;
    /**
     * One bus for the whole process. The helper classes reach it through Companion.getBus, and
     * this service registers its handlers on it in initComponents.
     */
    public static final MessageBus bus = new MessageBus();
    /**
     * Tracks registration so unregisterStopReceiver can run more than once without
     * unregisterReceiver throwing IllegalArgumentException.
     */
    public boolean receiverRegistered;
    public PomoWorker worker;
    public PomoBreaker breaker;
    public PomoPauser pauser;
    public PomoNotifier notifier;
    public DbAdapter dbAdapter;
    /**
     * Row id of the current work period returned by startNextWork; -1 after a stop during work.
     */
    public long startTime;
    /**
     * Read by onFastForward and stopPomodoro to decide which timer to act on.
     */
    public PomoState state = PomoState.INITIAL;
    public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // stopSelf leads to onDestroy, which runs the full stopPomodoro teardown.
            PomodoroService.this.stopSelf();
        }
    };

    public final void setStateBreak() {
        state = PomoState.BREAK;
    }

    public final void setStatePause() {
        state = PomoState.PAUSE;
    }

    public final void setStateWork() {
        state = PomoState.WORK;
    }

    public final void setStateWorkAfterPause() {
        state = PomoState.WORK_AFTER_PAUSE;
    }

    public final PomoNotifier getNotifier() {
        return notifier;
    }

    public final PomoBreaker getBreaker() {
        return breaker;
    }

    public final PomoPauser getPauser() {
        return pauser;
    }

    public final PomoWorker getWorker() {
        return worker;
    }

    /**
     * Order matters. Bus registration comes first so the handlers are live before work starts, the
     * notifier must exist before the foreground notification is built, and the three helpers come
     * last because they share that notifier and the opened database adapter.
     */
    public final void initComponents() {
        bus.register(this);
        dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        setNotifier(new PomoNotifier(manager, this));
        // The startup notification has the stop action; later updates posted under the same id
        // replace it.
        Notification notification = getNotifier().buildNotification("Pomodoro", "Pomodoro", getResources().getColor(ColorRes.pomoPrimary), true);
        if (Build.VERSION.SDK_INT >= 29) {
            // 1073741824 is the special-use foreground service type
            startForeground(NOTIFICATION_ID, notification, 1073741824);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        setWorker(new PomoWorker(getNotifier(), dbAdapter, this));
        setBreaker(new PomoBreaker(getNotifier(), dbAdapter, this));
        setPauser(new PomoPauser(getNotifier(), this));
    }

    public final void registerStopReceiver() {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stopReceiver, new IntentFilter("stopPomoService"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, new IntentFilter("stopPomoService"));
        }
        receiverRegistered = true;
    }

    public final void setNotifier(PomoNotifier notifier) {
        this.notifier = notifier;
    }

    public final void setBreaker(PomoBreaker breaker) {
        this.breaker = breaker;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @EventHandler
    public final void onBreakFinished(BreakFinishedEvent event) {
        // startWork's worker posts the WorkStartedEvent.
        startWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super, so a stop request from the notification cancels the timers and removes
        // the notification.
        stopPomodoro();
    }

    @EventHandler
    public final void onFastForward(FastForwardEvent event) {
        String message = getString(StringRes.pomoFastForward);
        FilterUtils.showToast(this, message);
        getNotifier().playAlarm();
        // Skipping a break ends it through the BreakFinishedEvent path, which starts the next
        // round, and skipping work counts as a completed round. In any other state only the toast
        // and the alarm happen.
        if (state.isBreak()) {
            getBreaker().startBreak();
            return;
        }
        if (state.isWorking()) {
            getWorker().stopWork();
        }
    }

    @EventHandler
    public final void onPause(PauseEvent event) {
        FilterUtils.showToast(this, "Pausing");
        // Must run before the state changes: it cancels the work timer and returns the seconds
        // left, e.g. 600 when ten minutes remain.
        int remainingSeconds = getWorker().getRemainingSeconds();
        setStatePause();
        bus.post(new PauseStartedEvent(startTime));
        // The pauser returns these seconds in a ValueHolder when the pause ends.
        getPauser().startPause(startTime, remainingSeconds);
    }

    @EventHandler
    public final void onPauseFinished(ValueHolder event) {
        setStateWorkAfterPause();
        // Seconds back to milliseconds: 600 becomes 600000 for the resumed timer.
        getWorker().startWorkAfterPause(startTime, event.getValue() * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The components must exist before startWork, which uses the worker.
        initComponents();
        registerStopReceiver();
        startWork();
        // START_NOT_STICKY
        return 2;
    }

    @EventHandler
    public final void onWorkFinished(TimedFlag event) {
        // Only completed rounds move to a break; a cancelled round just posts a reset to
        // listeners.
        if (event.isCompleted()) {
            setStateBreak();
            // every fourth pomodoro is followed by a long break
            getBreaker().startNext(getWorker().getPomodoroCount() % 4 == 0);
            return;
        }
        bus.post(new StateResetEvent());
    }

    public final void setPauser(PomoPauser pauser) {
        this.pauser = pauser;
    }

    public final void setWorker(PomoWorker worker) {
        this.worker = worker;
    }

    public final void startWork() {
        setStateWork();
        // The state is set before the round begins, so stop and fast-forward requests during the
        // round treat it as work.
        startTime = getWorker().startNextWork();
    }

    public final void stopPomodoro() {
        // Cancels only the timer belonging to the current state. Other states are just logged.
        switch (state) {
            case WORK:
            case WORK_AFTER_PAUSE:
                getWorker().cancelWork();
                startTime = -1L;
                break;
            case BREAK:
                getBreaker().cancelTimer();
                break;
            case PAUSE:
                getPauser().getPauseTimer().cancel();
                break;
            default:
                Log.d(MainWorkActivity.COMPANION.getTag(), "Stop unsupported when state is " + state);
                break;
        }
        // Posted in every state, including those that are only logged.
        bus.post(new StateResetEvent());
        getNotifier().cancelNotification();
        unregisterStopReceiver();
    }

    public final void unregisterStopReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(stopReceiver);
            receiverRegistered = false;
        }
        // Leaves the bus even when the receiver was never registered, so no handler runs after
        // teardown.
        bus.unregister(this);
    }

    /**
     * Static access point the helper classes use instead of holding a reference to the service.
     */
    public static final class Companion {

        public Companion() {
        }

        public final MessageBus getBus() {
            return bus;
        }

        public final long getTICK_MILLIS() {
            return TICK_MILLIS;
        }

        public final int getNOTIFICATION_ID() {
            return NOTIFICATION_ID;
        }
    }
}
