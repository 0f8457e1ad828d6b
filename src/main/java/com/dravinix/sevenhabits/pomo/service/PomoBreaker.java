/*
 * Starts short or long breaks whose lengths come from the application settings, announcing each on
 * the bus and in the notification before a BreakTimer takes over. The current timer is held in
 * breakTimer, so cancelTimer and startBreak need scheduleTimer to have run first; before that they
 * throw NullPointerException. startBreak cuts a break short by cancelling the timer and posting
 * the same BreakFinishedEvent the timer posts on its own.
 */
package com.dravinix.sevenhabits.pomo.service;

import android.content.Context;
import android.content.res.Resources;

import com.dravinix.sevenhabits.utils.MyApplication;

import unnamed.BreakFinishedEvent;
import unnamed.ColorRes;
import unnamed.CountdownStartedEvent;
import app.core.TickCountdown;
import unnamed.DbAdapter;
import unnamed.StringRes;

public final class PomoBreaker {

    public final PomoNotifier breakerNotifier;
    public final DbAdapter breakerDbAdapter;
    public final Context context;
    public final MyApplication app;
    public TickCountdown breakTimer;

    public PomoBreaker(PomoNotifier breakerNotifier, DbAdapter breakerDbAdapter, Context context) {
        this.breakerNotifier = breakerNotifier;
        this.breakerDbAdapter = breakerDbAdapter;
        this.context = context;
        this.app = (MyApplication) context.getApplicationContext();
    }

    /**
     * The service passes true when the completed pomodoro count is a multiple of four.
     */
    public final void startNext(boolean longBreak) {
        if (longBreak) {
            startLongBreak();
        } else {
            startShortBreak();
        }
    }

    public final void startShortBreak() {
        int length = app.getShortBreakMinutes();
        String contentTitle = context.getString(StringRes.pomoShortBreak);
        startCountdown(length, contentTitle);
    }

    public final void startLongBreak() {
        int length = app.getLongBreakMinutes();
        String contentTitle = context.getString(StringRes.pomoLongBreak);
        startCountdown(length, contentTitle);
    }

    /**
     * CountdownStartedEvent is posted before the timer starts, so listeners hear of the break
     * before its first tick.
     */
    public final void startCountdown(int length, String contentTitle) {
        PomodoroService.Companion.getBus().post(new CountdownStartedEvent());
        scheduleTimer(length, contentTitle);
        PomoNotifier pomoNotifier = breakerNotifier;
        Resources resources = context.getResources();
        String contentText = contentTitle;
        int color = resources.getColor(ColorRes.pomoPrimary);
        PomoNotifier.showNotificationWithDefaults(pomoNotifier, contentTitle, contentText, color, false, 8, null);
    }

    public final void scheduleTimer(int minutes, String contentTitle) {
        // Minutes to milliseconds: 5 gives 300000. The int product overflows above about 35791
        // minutes.
        int millisInFuture = minutes * 60 * 1000;
        long tick = PomodoroService.Companion.getTICK_MILLIS();

        // The previous reference is overwritten, so only the newest timer can be cancelled through
        // this class.
        breakTimer = new BreakTimer(millisInFuture, contentTitle, this, millisInFuture, tick);
        breakTimer.start();
    }

    public final void cancelTimer() {
        breakTimer.cancel();
    }

    // Ends the running break early.
    public final void startBreak() {
        breakTimer.cancel();
        PomodoroService.Companion.getBus().post(new BreakFinishedEvent());
    }

    public final Context getContext() {
        return context;
    }

    public final PomoNotifier getNotifier() {
        return breakerNotifier;
    }
}
