/*
 * Resumes coroutine continuations, either through their dispatcher or directly on the event loop
 * from ge9.a.b(). resumeWithDispatch picks one of three paths. It dispatches when the dispatcher
 * reports it is needed, queues the task when the loop's K0() is true, and otherwise runs the task
 * inline and then drains queued tasks. executeUnconfined applies the same queue-or-run choice to
 * an lh2 task. Dispatcher failures are wrapped in DispatchException and rethrown unchecked.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.DispatchException;

public abstract class DispatchedTaskKt {
    public static final cu8 undefinedMarker = new cu8("UNDEFINED");
    public static final cu8 reusableClaimedMarker = new cu8("REUSABLE_CLAIMED");

    public static final cu8 getUndefinedMarker() {
        return undefinedMarker;
    }

    public static final void resumeWithDispatch(final yx1 continuation, Object result) {
        // Continuations that are not lh2 are resumed directly with no dispatching.
        if (!(continuation instanceof lh2)) {
            continuation.resumeWith(result);
            return;
        }
        lh2 dispatched = (lh2) continuation;
        Object state = sb1.b(result);
        if (isDispatchNeededSafely(dispatched.d, dispatched.getContext())) {
            // The state goes into f and c is set to 1 before the object is handed off, so it
            // carries the result when it runs; the queueing path below repeats these two writes.
            dispatched.f = state;
            dispatched.c = 1;
            dispatchSafely(dispatched.d, dispatched.getContext(), dispatched);
            return;
        }
        ew2 eventLoop = ge9.a.b();
        // When K0() is true, the task is queued with y0 instead of being run inside the current
        // call.
        if (eventLoop.K0()) {
            dispatched.f = state;
            dispatched.c = 1;
            eventLoop.y0(dispatched);
            return;
        }
        // I0(true) and s0(true) bracket the inline run: every path after I0 reaches s0(true),
        // including the path where g rethrows.
        eventLoop.I0(true);
        try {
            final u94 job = (u94) dispatched.getContext().get(u94.p);
            // A job that is present but not active turns the resume into a failure. b receives the
            // state and the cancellation exception, which is then delivered through resumeWith.
            if (job != null && !job.isActive()) {
                final CancellationException cancellationException = job.getCancellationException();
                dispatched.b(state, cancellationException);
                q97.a resultCompanion = q97.b;
                dispatched.resumeWith(q97.b(r97.a(cancellationException)));
            } else {
                yx1 delegate = dispatched.e;
                Object countOrElement = dispatched.q;
                i02 context = delegate.getContext();
                Object oldValue = yd9.f(context, countOrElement);
                // undispatched is built only when yd9.f returned something other than yd9.a. The
                // finally block restores the old value unless undispatched exists and T0() is
                // false.
                iu9 undispatched = oldValue != yd9.a ? m02.j(delegate, context, oldValue) : null;
                try {
                    dispatched.e.resumeWith(result);
                    xu9 unit = xu9.a;
                } finally {
                    if (undispatched == null || undispatched.T0()) {
                        yd9.d(context, oldValue);
                    }
                }
            }
            // Drains queued tasks: the body is empty and U0() is called until it returns false.
            while (eventLoop.U0()) {
            }
        } catch (Throwable th) {
            try {
                // Any throwable from the inline run or the drain goes to g. If g itself throws,
                // the loop is released before rethrowing.
                dispatched.g(th);
            } catch (Throwable th2) {
                eventLoop.s0(true);
                throw th2;
            }
        }
        eventLoop.s0(true);
    }

    public static final void dispatchSafely(p02 dispatcher, i02 context, Runnable runnable) {
        try {
            dispatcher.h0(context, runnable);
        } catch (Throwable e) {
            // Wraps any throwable from h0 together with the dispatcher and context.
            throw sneakyThrow(new DispatchException(e, dispatcher, context));
        }
    }

    public static final boolean isDispatchNeededSafely(p02 dispatcher, i02 context) {
        try {
            return dispatcher.m0(context);
        } catch (Throwable e) {
            throw sneakyThrow(new DispatchException(e, dispatcher, context));
        }
    }

    public static final boolean executeUnconfined(final lh2 dispatched) {
        xu9 unit = xu9.a;
        ew2 eventLoop = ge9.a.b();
        // When P0() is true, the task is neither run nor queued, and false is returned.
        if (eventLoop.P0()) {
            return false;
        }
        // Only the queued path returns true; the inline path returns false even after running the
        // task.
        if (eventLoop.K0()) {
            dispatched.f = unit;
            dispatched.c = 1;
            eventLoop.y0(dispatched);
            return true;
        }
        eventLoop.I0(true);
        try {
            dispatched.run();
            while (eventLoop.U0()) {
            }
        } catch (Throwable th) {
            try {
                dispatched.g(th);
            } catch (Throwable th2) {
                eventLoop.s0(true);
                throw th2;
            }
        }
        eventLoop.s0(true);
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape unchanged, so nothing is ever
        // returned. Callers write throw sneakyThrow(...) to satisfy flow analysis.
        throw (T) thrown;
    }
}
