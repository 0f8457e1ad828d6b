/*
 * One Robolectric test opens the editor on a seeded action and sets its priority three ways
 * through the dialog fragment tagged "priority_dialog", reading the priority column straight from
 * the database after each choice. openDialog taps the priority view and idles so the fragment is
 * shown before its view is taken, and priority reads the stored text. The seeded row is deleted at
 * the end, since the class has no teardown.
 */
package com.dravinix.sevenhabits.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import app.action.data.ActionQueries;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DbAdapter;

/** The editor's priority dialog: the "now" option, the A..Z list and clearing. */
@RunWith(RobolectricTestRunner.class)
public class PriorityDialogTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private View openDialog(ActionActivity activity) {
        activity.findViewById(R.id.actionPriorityView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("priority_dialog");
        // requireView throws when the fragment has no view, so a dialog that did not open fails
        // the test here.
        return dialog.requireView();
    }

    private String priority(SQLiteDatabase db, long id) {
        // Try-with-resources closes the cursor; the row is taken to be present, because the result
        // of moveToFirst is not checked.
        try (Cursor c = db.rawQuery("select priority from action where _id = ?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void choosePriorityFromTheEditorThenClearIt() {
        SQLiteDatabase db = new DbAdapter(context).open().getDatabase();
        long id = ActionQueries.insertAction(db, 4, 0, "Renew the passport", null, false, null, 0, 1, null);
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class,
                new Intent(context, ActionActivity.class).putExtra("_id", id)).setup().get();

        openDialog(activity).findViewById(R.id.priRealTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The "now" option stores priority A.
        assertEquals("A", priority(db, id));

        openDialog(activity).findViewById(R.id.PRIORITY_VALUE).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // List positions are zero-based over the letters, so position 2 stores C, and the editor's
        // priority label shows the same letter.
        shadowOf(list.getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", priority(db, id));
        assertEquals("C", ((TextView) activity.findViewById(R.id.actionPriorityView)).getText().toString());

        openDialog(activity).findViewById(R.id.CLEAR).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing stores an empty string; a NULL column would read back as null and fail this
        // check.
        assertEquals("", priority(db, id));
        db.delete("action", "_id = ?", new String[]{String.valueOf(id)});
    }
}
