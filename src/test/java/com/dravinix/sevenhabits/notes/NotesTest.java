/*
 * Drives the notes feature through its activities in Robolectric. The list is reached from the
 * home screen's notes button. Notes are written by pressing the add button and filling the editor
 * that its captured intent opens. Results are checked by reading the note table directly through
 * NoteDao. Each started activity is rebuilt from the intent its caller fired, since Robolectric
 * only records starts, and the shared database helper is closed after every test that opened one.
 */
package com.dravinix.sevenhabits.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.test.core.app.ApplicationProvider;

import app.database.NoteDao;
import app.habits.db.HabitsDatabase;
import app.model2.Note;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.note.NoteActivity;
import com.dravinix.sevenhabits.activity.note.NotesActivity;
import com.dravinix.sevenhabits.activity.note.NotesSearchActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Notes, from the home screen: write, search, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void closeDatabase() {
        // HabitsDatabase.helper is a static field, so it outlives a single test. It is closed only
        // when some test opened it.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(context).close();
        }
    }

    private List<Note> storedNotes() {
        // Reads straight from storage and bypasses the screens, so assertions see what was saved
        // rather than what is shown.
        return new NoteDao(HabitsDatabase.open(context).getDatabase()).getAllNotes();
    }

    private ActivityController<NotesActivity> openNotes() {
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        home.findViewById(R.id.mainNotesButton).performClick();
        // The returned controller has already run create, start and resume through setup.
        return Robolectric.buildActivity(NotesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Opens the note the intent names, sets its body (and title, when given), and leaves it. */
    private ActivityController<NoteActivity> edit(Intent intent, String title, String body) {
        // A null title leaves whatever title the note already has.
        ActivityController<NoteActivity> note = Robolectric.buildActivity(NoteActivity.class, intent).setup();
        if (title != null) {
            ((EditText) note.get().findViewById(R.id.noteTitleEdit)).setText(title);
        }
        ((EditText) note.get().findViewById(R.id.noteBodyEdit)).setText(body);
        // Returns the paused controller so the caller decides how far to take it down. Every
        // caller here goes on to stop and destroy it before reading storage.
        return note.pause();
    }

    private void writeNote(NotesActivity notes, String title, String body) {
        notes.findViewById(R.id.addNoteButton).performClick();
        // The editor opens from the intent the add button fired on the list screen.
        edit(shadowOf(notes).getNextStartedActivity(), title, body).stop().destroy();
    }

    @Test
    public void writesTwoNotesFindsOneByItsBodyEditsAndDeletesTheOther() {
        ActivityController<NotesActivity> notes = openNotes();
        writeNote(notes.get(), "Shopping", "milk and bread");
        writeNote(notes.get(), "Ideas", "a garden shed");
        // Both notes reached the table after their editors were destroyed.
        assertEquals(2, storedNotes().size());

        // the search box sends the query to NotesSearchActivity
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "garden");
        // Built from an ACTION_SEARCH intent carrying SearchManager.QUERY, the form in which the
        // search box hands over the query.
        NotesSearchActivity results = Robolectric.buildActivity(NotesSearchActivity.class, search).setup().get();
        RecyclerView found = results.findViewById(R.id.searchResultsList);
        // The list is measured and laid out by hand at 480 by 800 so its rows exist as child views
        // for getChildAt.
        found.measure(0, 0);
        found.layout(0, 0, 480, 800);
        // Only "a garden shed" contains "garden", so exactly one of the two notes matches.
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        Intent opened = shadowOf(results).getNextStartedActivity();
        NoteActivity idea = Robolectric.buildActivity(NoteActivity.class, opened).setup().get();
        // Clicking the single result opened the note titled "Ideas" in the editor.
        assertEquals("Ideas", ((TextView) idea.findViewById(R.id.noteTitleEdit)).getText().toString());

        // back on the list, the other note opens from its row, is edited, then deleted
        notes.pause().resume();
        // The list activity has just gone through pause and resume, as on returning from another
        // screen, before its rows are read.
        RecyclerView list = notes.get().findViewById(R.id.notesList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row order is not assumed, so the loop finds the row whose title reads "Shopping".
        int shopping = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.noteTitle);
            if (title.getText().toString().equals("Shopping")) {
                shopping = i;
            }
        }
        // The click goes to the noteItemContainer view inside the row, not to the row itself.
        list.getChildAt(shopping).findViewById(R.id.noteItemContainer).performClick();
        Intent row = shadowOf(notes.get()).getNextStartedActivity();
        // A null title keeps "Shopping", and only the body changes.
        edit(row, null, "milk, bread and eggs").stop().destroy();
        // This check relies on each Note's toString including its body.
        assertTrue(storedNotes().toString().contains("milk, bread and eggs"));

        // Reopening with the same row intent loads the edited note again.
        NoteActivity again = Robolectric.buildActivity(NoteActivity.class, row).setup().get();
        // Clicks the menu item with id Menu.FIRST (value 1). Afterwards the editor must be
        // finishing and only "Ideas" may be left in storage.
        shadowOf(again).clickMenuItem(android.view.Menu.FIRST);
        assertTrue(again.isFinishing());
        List<Note> left = storedNotes();
        assertEquals(1, left.size());
        assertEquals("Ideas", left.get(0).getTitle());
    }

    @Test
    public void theListAndANoteWithAFolderIdOpenWhileTheFireSourceIsOn() {
        // commit writes synchronously, so the activities built below already see sourceFire set.
        context.getSharedPreferences("dataSource", Context.MODE_PRIVATE).edit().putBoolean("sourceFire", true).commit();
        long id = new NoteDao(HabitsDatabase.open(context).getDatabase()).insertNote("Trip", "pack the tent");
        // The note is opened by its row id under "_id", together with an "fId" extra.
        Intent open = new Intent(context, NoteActivity.class).putExtra("_id", id).putExtra("fId", "folder-1");
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, open).setup().get();
        assertEquals("pack the tent", ((TextView) note.findViewById(R.id.noteBodyEdit)).getText().toString());

        RecyclerView list = openNotes().get().findViewById(R.id.notesList);
        // With the flag on, the list still shows the one stored note.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNoteIsNotStored() {
        ActivityController<NotesActivity> notes = openNotes();
        // Uses an empty title and a body of a single space. The looper is idled so any posted save
        // has run before storage is checked.
        writeNote(notes.get(), "", " ");
        ShadowLooper.idleMainLooper();
        assertEquals(0, storedNotes().size());
    }

    @Test
    public void theGridChosenFromTheMenuIsKeptForTheNextVisit() {
        ActivityController<NotesActivity> notes = openNotes();
        // Menu.FIRST + 2 is item id 3.
        shadowOf(notes.get()).clickMenuItem(android.view.Menu.FIRST + 2);
        // The first list is fully destroyed, so the grid choice must come from what was persisted
        // and not from the live activity.
        notes.pause().stop().destroy();
        RecyclerView list = openNotes().get().findViewById(R.id.notesList);
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }
}
