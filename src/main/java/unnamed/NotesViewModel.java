/*
 * View model that reads notes from a GoalDatabase with raw SQL and publishes a NotesUiState
 * through a mutable state holder exposed as a ql8. Each rebuild runs countNotes and queryNotes,
 * and loadStateSafely turns a failure during that build into an error state. Adding or deleting a
 * note, changing the query, refresh, and change events on the note table all call publishState.
 * The constructor registers one change listener and records the table and listener pair in
 * pendingEntries, and d unregisters each recorded pair before calling super.d.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.x;

import java.util.ArrayList;
import java.util.List;

public final class NotesViewModel extends c8a {
    public final GoalDatabase repository;
    public final Context context;
    /**
     * Holds the table name and change listener pairs registered in the constructor, so that d can
     * remove them.
     */
    public final List pendingEntries;
    public NoteFilter filter;
    public String query;
    public final rk5 mutableState;
    public final ql8 state;

    /**
     * Factory that builds a NotesViewModel with the repository and context it was given; b uses
     * modelClass only for its null check.
     */
    public static final class NotesViewModelFactory implements x.c {
        public final GoalDatabase repository;
        public final Context context;

        public NotesViewModelFactory(GoalDatabase repository, Context context) {
            super();
            // Calling getClass throws a NullPointerException on a null argument, so both arguments
            // must be non-null.
            repository.getClass();
            context.getClass();
            this.repository = repository;
            this.context = context;
        }

        @Override
        public c8a b(Class modelClass) {
            modelClass.getClass();
            return new NotesViewModel(repository, context);
        }

        @Override
        public c8a c(Class modelClass, b42 creationExtras) {
            return x.c.super.c(modelClass, creationExtras);
        }

        @Override
        public c8a a(fd4 modelType, b42 creationExtras) {
            return x.c.super.a(modelType, creationExtras);
        }
    }

    public NotesViewModel(GoalDatabase repository, Context context) {
        super();
        repository.getClass();
        context.getClass();
        this.repository = repository;
        this.context = context;
        this.pendingEntries = new ArrayList();
        this.filter = NoteFilter.All;
        this.query = "";
        // The first state is loaded synchronously here, so constructing the model runs both
        // queries before the listener is registered.
        rk5 _state = sl8.a(loadStateSafely());
        this.mutableState = _state;
        this.state = c73.b(_state);
        // Re-publish the state whenever the note table changes.
        pendingEntries.add(rq9.a("note", repository.addChangeListener("note", () -> onNotesChanged(this))));
    }

    @Override
    public void d() {
        // Each pair supplies the table through a() and the listener through b(), matching how the
        // constructor recorded them.
        for (ma6 pendingEntry : (List<ma6>) pendingEntries) {
            String table = (String) pendingEntry.a();
            ObservableDatabase.DataChangeListener listener = (ObservableDatabase.DataChangeListener) pendingEntry.b();
            repository.removeChangeListener(table, listener);
        }
        super.d();
    }

    public final long addNote() {
        // Inserts a note with an empty title and body, then reloads the state directly.
        long id = new NoteWriter(repository).insert("", "");
        publishState();
        return id;
    }

    public final boolean deleteNote(long id) {
        boolean deleted = new NoteWriter(repository).delete(id);
        // The state is republished only when a row was actually deleted.
        if (deleted) {
            publishState();
        }
        return deleted;
    }

    public final ql8 getState() {
        return state;
    }

    public final NoteCount countNotes() {
        Cursor cursor = repository.getDatabase().rawQuery(
                "SELECT\n    count(*) AS allCount\nFROM note", null
        );
        cursor.getClass();
        NoteCount count;
        try {
            if (!cursor.moveToFirst()) {
                // Kotlin default-argument constructor: count falls back to its default value.
                count = new NoteCount(0, 1, null);
            } else {
                int allCount = cursor.getInt(cursor.getColumnIndexOrThrow("allCount"));
                count = new NoteCount(allCount);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On failure the cursor and the error are passed to r51.a before the error is
                // rethrown; on success r51.a gets null below.
                r51.a(cursor, th);
            }
        }
        r51.a(cursor, null);
        return count;
    }

    public final List queryNotes() {
        List filters = new ArrayList();
        List args = new ArrayList();
        // When bq8.m0 returns false for the query, a full-text MATCH filter is added with a
        // trailing * for prefix matching; for example, the query gro binds gro*.
        if (!bq8.m0(query)) {
            filters.add("n._id IN (SELECT docid FROM notes_search WHERE notes_search MATCH ?)");
            args.add(query + "*");
        }
        // With no filters, where is empty and the SQL has no WHERE clause; otherwise the filters
        // are joined with AND.
        String where = filters.isEmpty() ? "" : "WHERE " + u61.l0(filters, " AND ", null, null, 0, null, null, 62, null);
        // Rows come newest update first, with _id descending as the tie-break, and each ?
        // placeholder is bound from args in order.
        Cursor cursor = repository.getDatabase().rawQuery(
                op8.n("\n                SELECT\n                    n._id,\n                    n.title,\n                    n.body,\n                    n.update_time\n                FROM note n\n                " + where + "\n                ORDER BY n.update_time DESC, n._id DESC\n            "),
                (String[]) args.toArray(new String[0])
        );
        cursor.getClass();
        List results;
        try {
            results = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    // Null title or body columns become empty strings, so a NoteItem is never
                    // built with null text.
                    if (title == null) {
                        title = "";
                    }
                    String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    if (body == null) {
                        body = "";
                    }
                    long updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
                    results.add(new NoteItem(id, title, body, updateTime));
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                r51.a(cursor, th);
            }
        }
        r51.a(cursor, null);
        return results;
    }

    public final NotesUiState buildState() {
        NoteCount counts = countNotes();
        // The list and the total come from separate queries, so the total counts every note even
        // when a search narrows the list.
        return new NotesUiState(queryNotes(), counts.getAllCount(), filter, query, null, 16, null);
    }

    public final NotesUiState loadStateSafely() {
        Object result;
        // buildState runs inside a try, so any Throwable becomes a failed q97 result instead of
        // propagating.
        try {
            q97.a companion = q97.b;
            result = q97.b(buildState());
        } catch (Throwable th) {
            q97.a companion = q97.b;
            result = q97.b(r97.a(th));
        }
        Throwable exception = q97.e(result);
        // On failure the state keeps the current filter and query and carries the message Couldn't
        // load notes. in place of a list.
        if (exception != null) {
            return new NotesUiState(null, 0, filter, query, "Couldn't load notes.", 3, null);
        }
        return (NotesUiState) result;
    }

    public final void publishState() {
        // Every call re-runs both queries on the calling thread before setting the value.
        mutableState.setValue(loadStateSafely());
    }

    /**
     * Static entry point that the change-listener lambda registered in the constructor calls.
     */
    public static void onNotesChanged(NotesViewModel viewModel) {
        viewModel.publishState();
    }

    public final void refresh() {
        publishState();
    }

    public final void setQuery(String text) {
        text.getClass();
        // The text is passed through bq8.Z0 before it is stored, and the list is then reloaded
        // with the new search.
        query = bq8.Z0(text).toString();
        publishState();
    }
}
