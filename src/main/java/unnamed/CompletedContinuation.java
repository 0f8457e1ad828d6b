/*
 * Records how a continuation finished: its result plus an optional cancel handler, onCancellation
 * callback, idempotentResume value and cancellation cause. Instances are immutable, so copy and
 * copy$default build new ones and copy$default takes unchanged fields from the original by mask
 * bit. invokeHandlers hands the stored handler and callback to an ox0 continuation together with a
 * cause. hasCancelCause reports whether a cause was recorded.
 */
package unnamed;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final fg3 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Mask bits 2, 4, 8 and 16 set cancelHandler, onCancellation, idempotentResume and cancelCause
     * to null. result has no default bit and is always passed through, so mask 30 keeps only
     * result.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, fg3 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * Each set mask bit replaces the matching argument with the original's field, so callers pass
     * only what changes. For example, mask 15 plus a new cause keeps result, handler, callback and
     * resume from the original. The original is left untouched because copy returns a new
     * instance.
     */
    public static CompletedContinuation copy$default(CompletedContinuation original, Object result, CancelHandler cancelHandler, fg3 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object marker) {
        if ((mask & 1) != 0) {
            result = original.result;
        }
        if ((mask & 2) != 0) {
            cancelHandler = original.cancelHandler;
        }
        if ((mask & 4) != 0) {
            onCancellation = original.onCancellation;
        }
        if ((mask & 8) != 0) {
            idempotentResume = original.idempotentResume;
        }
        if ((mask & 16) != 0) {
            cancelCause = original.cancelCause;
        }
        return original.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final CompletedContinuation copy(Object result, CancelHandler cancelHandler, fg3 onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean hasCancelCause() {
        return this.cancelCause != null;
    }

    /**
     * The handler goes to continuation.m before the callback goes to continuation.o. Each is
     * skipped when null, and the callback also receives the stored result.
     */
    public final void invokeHandlers(ox0 continuation, Throwable cause) {
        CancelHandler handler = this.cancelHandler;
        if (handler != null) {
            continuation.m(handler, cause);
        }
        fg3 callback = this.onCancellation;
        if (callback != null) {
            continuation.o(callback, cause, this.result);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        if (!Intrinsics.areEqual(this.result, completedContinuation.result) || !Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler) || !Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation) || !Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume) || !Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Object resultValue = this.result;
        // causeHash stays 0 when the cause is null, so a missing cause adds nothing.
        int causeHash = 0;
        // Same 31-multiplier chain as the other fields, with each null field counting as 0, so an
        // instance with every field null hashes to 0.
        int hashWithResult = (resultValue == null ? 0 : resultValue.hashCode()) * 31;
        CancelHandler handler = this.cancelHandler;
        int hashWithHandler = (hashWithResult + (handler == null ? 0 : handler.hashCode())) * 31;
        fg3 callback = this.onCancellation;
        int hashWithCallback = (hashWithHandler + (callback == null ? 0 : callback.hashCode())) * 31;
        Object resume = this.idempotentResume;
        int hashWithResume = (hashWithCallback + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        if (cause != null) {
            causeHash = cause.hashCode();
        }
        return hashWithResume + causeHash;
    }

    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }

    /**
     * Arguments are stored as given with no null checks, so every field, result included, may be
     * null.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, fg3 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
