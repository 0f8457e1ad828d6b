/*
 * A one-argument function that returns Unit.INSTANCE and does nothing with its argument.
 */
package app.mission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpCallback implements Function1 {
    @Override
    public final Object invoke(Object it) {
        return Unit.INSTANCE;
    }
}
