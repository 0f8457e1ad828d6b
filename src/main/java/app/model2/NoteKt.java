/*
 * Creates a default Note, runs the caller's init lambda on it, and returns it.
 */
package app.model2;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

public abstract class NoteKt {
    @NonNull
    public static final Note buildNote(@NonNull Function1<Note, kotlin.Unit> init) {
        final Note note = new Note();
        init.invoke(note);
        return note;
    }
}
