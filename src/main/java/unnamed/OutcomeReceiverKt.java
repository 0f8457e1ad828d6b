/*
 * Casts any object to the platform OutcomeReceiver; an object of another type throws
 * ClassCastException.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverKt {
    public static OutcomeReceiver asOutcomeReceiver(Object receiver) {
        return (OutcomeReceiver) receiver;
    }
}
