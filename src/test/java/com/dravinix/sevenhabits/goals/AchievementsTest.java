/*
 * Robolectric test that seeds one achievement row through AchievementDao and opens the
 * achievements screen. It then drives the first row's bottom sheet twice: once to change the
 * description in an alert dialog, once to delete the row through a confirmation dialog. After each
 * click the main looper is idled, so queued clicks, fragment commits and dialog callbacks run
 * before the table and the list are checked.
 */
package com.dravinix.sevenhabits.goals;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.database.AchievementDao;
import app.habits.db.HabitsDatabase;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.AchievementsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The achievements list: an achievement edited, then deleted, through its bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /**
     * Runs after each test. It skips the close when HabitsDatabase.helper was never set, so a test
     * that opened nothing does not construct a HabitsDatabase just to close it.
     */
    @After
    public void closeDatabase() {
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }

    /**
     * Goes through HabitsDatabase.open on every call instead of keeping a handle. The test queries
     * both before the activity is built and after it has written.
     */
    private static SQLiteDatabase db() {
        return HabitsDatabase.open(ApplicationProvider.getApplicationContext()).getDatabase();
    }

    /**
     * Clicks the first list row to show the bottom sheet, then returns the view with the given id
     * from the sheet's dialog. The first idle lets the adapter bind row 0; without a bound row,
     * findViewHolderForAdapterPosition(0) is null. The second idle lets the sheet's fragment
     * commit, so findFragmentByTag can find it.
     */
    private static View sheetButton(AchievementsActivity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.achievementList);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("AchievementBottomDialogFragment");
        return sheet.getDialog().findViewById(id);
    }

    @Test
    public void achievementIsEditedAndDeleted() {
        // The achievement is written before the activity is built, so it is already in the table
        // when the screen loads its list.
        new AchievementDao(db()).saveAchievement(0, "Read ten books", 2, 1);
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();

        sheetButton(screen, R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.achievementEdit)).setText("Read twelve books");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The edit is checked in the stored desc column rather than on screen.
        assertEquals("Read twelve books", DatabaseUtils.stringForQuery(db(), "select desc from achievements", null));

        // The sheet is opened again from the row, because the edit dialog has already replaced it.
        sheetButton(screen, R.id.deleteButton).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A delete must empty both the table and the adapter; the list count proves the screen
        // dropped the row too.
        assertEquals(0, DatabaseUtils.longForQuery(db(), "select count(*) from achievements", null));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.achievementList)).getAdapter().getItemCount());
    }
}
