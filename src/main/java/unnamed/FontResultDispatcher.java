/*
 * Delivers a font request result to a callback on a given executor: the typeface on success,
 * otherwise the result code.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.Executor;

public class FontResultDispatcher {
    public final qc3.c callback;
    public final Executor executor;

    public FontResultDispatcher(qc3.c callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public final void dispatchTypeface(final Typeface typeface) {
        // The callback is copied to a final local for the runnable to capture. Delivery happens
        // whenever the executor runs the task, which may not be on the calling thread.
        final qc3.c callback = this.callback;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceReady(typeface);
            }
        });
    }

    public final void dispatchFailure(final int resultCode) {
        final qc3.c callback = this.callback;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(resultCode);
            }
        });
    }

    public void dispatchResult(FontRequestResult.FontResult result) {
        // Exactly one of the two callbacks is scheduled for each result.
        if (result.isSuccess()) {
            this.dispatchTypeface(result.typeface);
        } else {
            this.dispatchFailure(result.resultCode);
        }

    }
}
