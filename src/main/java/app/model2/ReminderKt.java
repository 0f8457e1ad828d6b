/*
 * Creates a Reminder with every numeric field at -1 and both text fields empty, lets the caller's
 * init lambda adjust it through setters, and then returns that same instance.
 */
package app.model2;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

public abstract class ReminderKt {
    @NonNull
    public static final Reminder buildReminder(@NonNull Function1<Reminder, kotlin.Unit> init) {
        final Reminder o = new Reminder(
                -1,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                -1,
                -1,
                -1
        );
        init.invoke(o);
        return o;
    }
}
