/*
 * Opens the notes list the way a user does, through the home screen's notes button, then feeds the
 * add button's CoordinatorLayout behavior synthetic nested-scroll events instead of scrolling the
 * list itself. After each event the main looper is idled for two seconds so any hide or show
 * animation has finished before the visibility is read.
 */
package com.dravinix.sevenhabits.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.note.NotesActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notes list's add button gets out of the way while the list scrolls down, and comes back on the way up. */
@RunWith(RobolectricTestRunner.class)
public class NotesFabTest {

    @Test
    public void addButtonHidesWhileScrollingDownAndReturnsScrollingUp() {
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        home.findViewById(R.id.mainNotesButton).performClick();
        // The intent the home screen started is taken from its shadow and used to build the notes
        // screen, so the screen gets the same extras a real tap would send.
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Looper main = Looper.getMainLooper();
        shadowOf(main).idleFor(Duration.ofSeconds(2));
        View fab = notes.findViewById(R.id.addNoteButton);
        RecyclerView list = notes.findViewById(R.id.notesList);
        // The cast needs the button's direct parent to be the CoordinatorLayout, and the behavior
        // is looked up on the button's layout params.
        CoordinatorLayout coordinator = (CoordinatorLayout) fab.getParent();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        assertEquals(View.VISIBLE, fab.getVisibility());

        // A dyConsumed of 40 reports content scrolled down. The check below expects INVISIBLE, not
        // GONE, so the hidden button keeps its place in the layout.
        behavior.onNestedScroll(coordinator, fab, list, 0, 40, 0, 0);
        shadowOf(main).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, fab.getVisibility());

        // A dyConsumed of -40 reports scrolling back up, which must bring the button back.
        behavior.onNestedScroll(coordinator, fab, list, 0, -40, 0, 0);
        shadowOf(main).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
