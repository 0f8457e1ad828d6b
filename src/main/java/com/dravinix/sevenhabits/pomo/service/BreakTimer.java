/*
 * A countdown for one break. On each tick it broadcasts progress on the service bus and refreshes
 * the ongoing notification. When it ends it plays the alarm and posts a BreakFinishedEvent, which
 * the service answers by starting the next work round.
 */
package com.dravinix.sevenhabits.pomo.service;

import android.content.res.Resources;

import unnamed.BreakFinishedEvent;
import unnamed.ColorRes;
import app.core.TickCountdown;
import unnamed.MessageBus;
import unnamed.PomoState;
import unnamed.TickEvent;

public final class BreakTimer extends TickCountdown {

    /**
     * The break length in milliseconds, kept as an int to compute elapsed time for tick events;
     * the same value reaches the base countdown as millisInFuture1.
     */
    public final int millisInFuture;
    public final String contentTitle;
    public final PomoBreaker pomoBreaker;

    public BreakTimer(int millisInFuture, String contentTitle,
               PomoBreaker pomoBreaker,
               long millisInFuture1, long tick) {
        super(millisInFuture1, tick);
        this.millisInFuture = millisInFuture;
        this.contentTitle = contentTitle;
        this.pomoBreaker = pomoBreaker;
    }

    @Override
    public void onFinish() {
        pomoBreaker.getNotifier().playAlarm();
        PomodoroService.Companion.getBus().post(new BreakFinishedEvent());
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, e.g. 125400 ms left gives 125 s, shown as 02:05.
        long secondsUntilFinished = millisUntilFinished / 1000;
        long minutes = secondsUntilFinished / 60;
        long seconds = secondsUntilFinished % 60;
        String contentText = String.format("%02d:%02d", minutes, seconds);

        MessageBus bus = PomodoroService.Companion.getBus();
        // Elapsed time: a 300000 ms break with 240000 ms left gives 60000.
        int tickTime = millisInFuture - (int) millisUntilFinished;
        bus.post(new TickEvent(tickTime, millisInFuture, contentText, contentTitle, PomoState.BREAK,
                0, 32, null));

        PomoNotifier pomoNotifier = pomoBreaker.getNotifier();
        Resources resources = pomoBreaker.getContext().getResources();
        int color = resources.getColor(ColorRes.pomoBreak);
        PomoNotifier.showNotificationWithDefaults(pomoNotifier, contentTitle, contentText, color, false, 8, null);
    }
}
