package app.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class TickCountdown {

    /**
     * Duration of the countdown in millis.
     */
    private final long millisInFuture;

    /**
      * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Only the handler writes this, so it reads 0 before the first tick and may be negative after
     * finish.
     */
    private long millisRemaining;

    private long stopTimeInFuture;

    private volatile boolean cancelled = false;



    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TickCountdown(final long millisInFuture, final long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }


    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Drops queued messages; a tick that is already running completes but schedules no more.
        this.cancelled = true;
        this.handler.removeMessages(1);
    }

    /**
     * @return The amount of time until finished.
     */
    public long getMillisRemaining() {
        return this.millisRemaining;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Start the countdown.
     */
    public final synchronized TickCountdown start() {
        // A zero or negative duration calls onFinish at once on the caller's thread, with no tick.
        // Pending messages are not cleared here, so calling start() again without cancel() runs
        // two message chains.
        this.cancelled = false;
        if (this.millisInFuture <= 0L) {
            this.onFinish();
            return this;
        } else {
            this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(1));
            return this;
        }
    }

    /**
     * Built with the no-argument constructor, so the thread that creates this object needs a
     * Looper and receives every callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized(TickCountdown.this) {
                if (TickCountdown.this.cancelled) {
                    return;
                }
                TickCountdown.this.millisRemaining = TickCountdown.this.stopTimeInFuture - SystemClock.elapsedRealtime();
                if (TickCountdown.this.millisRemaining <= 0L) {
                    TickCountdown.this.onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    TickCountdown.this.onTick(TickCountdown.this.millisRemaining);

                    // skip intervals already missed while onTick was running
                    long delay;
                    // Example: with a 1000 ms interval and an onTick that took 2500 ms, delay goes
                    // -1500, then -500, then 500.
                    for(delay = lastTickStart + TickCountdown.this.countDownInterval - SystemClock.elapsedRealtime(); delay < 0L; delay += TickCountdown.this.countDownInterval) {
                    }

                    // The delay is limited to the time left. With 2500 ms and a 1000 ms
                    // interval, ticks come at 0, 1000 and 2000, and onFinish comes at about 2500.
                    delay = Math.min(delay, TickCountdown.this.stopTimeInFuture - SystemClock.elapsedRealtime());
                    if (TickCountdown.this.cancelled) {
                        return;
                    }
                    this.sendMessageDelayed(this.obtainMessage(1), delay);
                }

            }
        }
    };
}
