/*
 * Runs the fixed-length pause countdown that interrupts a work round. startPause records how many
 * seconds of work remained, then ticks like the other timers, posting PAUSE progress on the bus
 * and showing a notification without a stop action. When the pause ends it plays the alarm and
 * posts those seconds in a ValueHolder, which the service turns back into a resumed work timer.
 */
package com.dravinix.sevenhabits.pomo.service;

import android.content.Context;

import com.dravinix.sevenhabits.utils.MyApplication;

import unnamed.ColorRes;
import app.core.TickCountdown;
import unnamed.FilterUtils;
import unnamed.MessageBus;
import unnamed.PomoState;
import unnamed.TickEvent;
import unnamed.ValueHolder;

public final class PomoPauser {

    public final Context context;
    public final PomoNotifier notifier;
    public final MyApplication app;
    /**
     * Computed once at construction from the application's getVersion value in minutes, e.g. 5
     * becomes 300000 ms.
     */
    public final int pauseLength;

    public TickCountdown pauseTimer;
    public long pauseStart;
    public int pausedSeconds;

    public PomoPauser(PomoNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
        this.app = (MyApplication) context.getApplicationContext();
        pauseLength = app.getVersion() * 60 * 1000;
    }

    public final void startPause(long pauseStart, int pausedSeconds) {
        this.pauseStart = pauseStart;
        // Kept so onFinish can hand the remaining work back; the service passes the value from
        // PomoWorker.getRemainingSeconds.
        this.pausedSeconds = pausedSeconds;
        int pauseLength = this.pauseLength;
        long tickMillis = PomodoroService.Companion.getTICK_MILLIS();

        // Each pause builds a new anonymous timer and overwrites pauseTimer, which the service
        // cancels when it stops during a pause.
        pauseTimer = new TickCountdown(pauseLength, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds %= 60;
                String contentText = String.format("%02d:%02d", minutes, seconds);
                String contentTitle = "Pomo pause";

                MessageBus bus = PomodoroService.Companion.getBus();
                // Elapsed pause time, e.g. a 300000 ms pause with 290000 ms left gives 10000.
                int tickTime = PomoPauser.this.pauseLength - (int) millisUntilFinished;
                int duration = PomoPauser.this.pauseLength;
                PomoState pomoState = PomoState.PAUSE;
                bus.post(new TickEvent(tickTime, duration, contentText, contentTitle, pomoState, 0, 32, null));

                int notificationColor = getContext().getResources().getColor(ColorRes.pomoPause);
                // Called directly with false, so unlike the other timers this notification carries
                // no stop action.
                notifier.showNotification(contentTitle, contentText, notificationColor, false);
            }

            @Override
            public void onFinish() {
                FilterUtils.showToast(getContext(), "Pause completed");
                notifier.playAlarm();
                PomodoroService.Companion.getBus().post(new ValueHolder(PomoPauser.this.pausedSeconds));
                // Marks that the stored seconds have been handed back.
                PomoPauser.this.pausedSeconds = -1;
            }

        };

        pauseTimer.start();
    }

    public final TickCountdown getPauseTimer() {
        return this.pauseTimer;
    }

    public final void setPauseTimer(TickCountdown countdownTimer) {
        this.pauseTimer = countdownTimer;
    }

    public final Context getContext() {
        return this.context;
    }

    public final PomoNotifier getNotifier() {
        return this.notifier;
    }

    public final int getPauseLength() {
        return this.pauseLength;
    }
}
