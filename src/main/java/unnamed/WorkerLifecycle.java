/*
 * Convenience defaults funnel into the two abstract calls: starting without parameters passes null
 * extras, and stopping without a reason passes -512.
 */
package unnamed;

import androidx.work.WorkerParameters;

public interface WorkerLifecycle {
    void startWork(WorkToken token, WorkerParameters.RuntimeExtras extras);

    void setStopReason(WorkToken token, int i);

    default void startWorkWithoutParams(WorkToken token) {
        // getClass() throws NullPointerException for a null token before anything is delegated.
        token.getClass();
        startWork(token, null);
    }

    default void stopWork(WorkToken token) {
        token.getClass();
        // -512 is the reason used when no specific one is given
        setStopReason(token, -512);
    }

    default void stopWorkWithReason(WorkToken token, int reason) {
        token.getClass();
        setStopReason(token, reason);
    }
}
