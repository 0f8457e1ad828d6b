/*
 * A one-argument Kotlin function that holds an Activity; invoking it returns Unit.INSTANCE for any
 * argument, including null.
 */
package app.mission;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityCallback implements Function1 {
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object toast) {
        return Unit.INSTANCE;
    }
}
