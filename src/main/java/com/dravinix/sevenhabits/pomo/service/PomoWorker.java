/*
 * Drives work rounds: each new round increments the count, opens a work period row in the database
 * and starts a countdown that reports progress on the bus and in the notification. When the timer
 * finishes, or stopWork is called, the row's end time is recorded and a TimedFlag marked completed
 * is posted; cancelWork posts it unmarked. Pausing goes through getRemainingSeconds, which cancels
 * the timer and returns what is left. startWorkAfterPause later starts a fresh timer for that
 * remainder in the WORK_AFTER_PAUSE state. workStart holds the row id these steps share.
 */
package com.dravinix.sevenhabits.pomo.service;

import android.content.Context;

import com.dravinix.sevenhabits.utils.MyApplication;

import org.joda.time.DateTime;

import app.action.data.WorkPeriodDao;

import unnamed.ColorRes;
import app.core.TickCountdown;
import unnamed.DbAdapter;
import unnamed.MessageBus;
import unnamed.PomoState;
import unnamed.ResumeEvent;
import unnamed.StringRes;
import unnamed.TickEvent;
import unnamed.TimedFlag;
import unnamed.WorkStartedEvent;

public final class PomoWorker {

    public final PomoNotifier notifier;
    public final DbAdapter dbAdapter;
    public final Context context;
    public final MyApplication app;

    /**
     * Both lengths come from the pomodoro minutes setting, so they are equal; e.g. 25 minutes
     * gives 1500000 ms.
     */
    public final int workLength;
    public final int breakLength;

    public TickCountdown workTimer;

    public long workStart;
    /**
     * Counts the rounds this worker started, including cancelled ones; it feeds the notification
     * title and the service's long-break test.
     */
    public int pomodoroCount;

    public PomoWorker(PomoNotifier notifier, DbAdapter dbAdapter, Context context) {
        this.notifier = notifier;
        this.dbAdapter = dbAdapter;
        this.context = context;
        this.app = (MyApplication) context.getApplicationContext();
        this.workLength = this.app.getPomodoroMinutes() * 60  * 1000;
        this.breakLength = this.app.getPomodoroMinutes() * 60 * 1000;

    }

    public final long startNextWork() {
        // Incremented first, so the first round is number 1.
        pomodoroCount++;
        // Opens a work_period row. Its returned id identifies the period when it is saved.
        workStart = WorkPeriodDao.insertWorkPeriod(dbAdapter.getDatabase(), DateTime.now());

        // Listeners receive the row id, and the service keeps the returned value as startTime.
        PomodoroService.Companion.getBus().post(new WorkStartedEvent(workStart));
        startWork(workLength, PomoState.WORK);

        // Shows the round title as both title and text until ticks supply the remaining time.
        showCompletedNotification();
        return workStart;
    }

    /**
     * workToComplete is in milliseconds; the service multiplies the paused seconds by 1000.
     */
    public final void startWorkAfterPause(long pauseEnd, int workToComplete) {
        PomodoroService.Companion.getBus().post(new ResumeEvent(pauseEnd));
        startWork(workToComplete, PomoState.WORK_AFTER_PAUSE);

        showCompletedNotification();
    }

    /**
     * afterPauseState only tags the tick events; the countdown itself is the same in both states.
     */
    public final void startWork(int workToComplete,  PomoState afterPauseState) {
        long tickMillis = PomodoroService.Companion.getTICK_MILLIS();

        workTimer = new TickCountdown(workToComplete, tickMillis) {

            @Override
            public void onTick(long millisUntilFinished) {
                long secondsUntilFinished = millisUntilFinished / 1000;
                long minutes = secondsUntilFinished / 60;
                long seconds = secondsUntilFinished % 60;
                String contentText = String.format("%02d:%02d", minutes, seconds);
                String contentTitle = context.getString(StringRes.pomoWorkTitle, pomodoroCount);
                int color = context.getResources().getColor(ColorRes.pomoPrimary);

                MessageBus bus = PomodoroService.Companion.getBus();
                // Progress is measured against the full round length, so after a pause the elapsed
                // value starts partway: with 1500000 ms rounds and 600000 ms to resume, the first
                // tick reports about 900000.
                int tickTime = breakLength - (int) millisUntilFinished;
                int duration = breakLength;
                bus.post(new TickEvent(tickTime, duration, contentText, contentTitle, afterPauseState,
                        0, 32, null));

                PomoNotifier.showNotificationWithDefaults(notifier, contentTitle, contentText, color, false, 8, null);
            }

            @Override
            public void onFinish() {
                notifier.playAlarm();

                saveWorkSession(true);
                // -1 marks that no period is open; it is set only after the save has used the id.
                workStart = -1;
            }

        };

        workTimer.start();
    }

    public final void stopWork() {
        workTimer.cancel();
        saveWorkSession(true);
    }

    public final void cancelWork() {
        workTimer.cancel();
        saveWorkSession(false);
    }

    /**
     * Cancels the running timer before reading the remaining time, so calling this ends the
     * countdown; the service calls it when pausing.
     */
    public final int getRemainingSeconds() {
        workTimer.cancel();
        return (int) workTimer.getMillisRemaining() / 1000;
    }

    // Stores the session and reports whether the work round was completed.
    public final void saveWorkSession(boolean save) {
        // Stamps the end time on the row identified by workStart whatever the flag is; only the
        // posted TimedFlag tells a completed round from a cancelled one.
        WorkPeriodDao.updateWorkPeriodEnd(dbAdapter.getDatabase(), workStart, DateTime.now());

        PomodoroService.Companion.getBus().post(new TimedFlag(workStart, save));
    }

    public final void showCompletedNotification() {
        String contentTitle = context.getString(StringRes.pomoWorkTitle, pomodoroCount);
        String contentText = contentTitle;
        int color = context.getResources().getColor(ColorRes.pomoPrimary);
        PomoNotifier.showNotificationWithDefaults(notifier, contentTitle, contentText, color, false, 8, null);
    }

    public final TickCountdown getWorkTimer() {
        return this.workTimer;
    }

    public final void setWorkTimer(TickCountdown countdownTimer) {
        this.workTimer = countdownTimer;
    }

    public final Context getContext() {
        return this.context;
    }

    public final PomoNotifier getNotifier() {
        return this.notifier;
    }

    public final int getPomodoroCount() {
        return this.pomodoroCount;
    }
}
