/*
 * Opens the view-based mission screen from the roles screen's navigation drawer, types a mission
 * and sets a password from its menu. It checks that the text is stored once the screen is
 * destroyed. A second screen opened the same way must ask for the password, refuse a wrong one,
 * finish itself and show the wrong_password toast. Navigation is followed through Robolectric
 * shadows: fromDrawer reads the started intent, and answerPassword runs the password screen and
 * returns its result.
 */
package com.dravinix.sevenhabits.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.Menu;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import app.habits.db.HabitsDatabase;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.MyMissionActivity;
import com.dravinix.sevenhabits.activity.PasswordActivity;
import com.dravinix.sevenhabits.activity.role.MyRolesActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the drawer's "My Mission" keeps its text and its own password. */
@RunWith(RobolectricTestRunner.class)
public class MyMissionDrawerTest {

    @After
    public void closeDatabase() {
        // Closes only when a helper was opened during the test.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }

    /**
     * Fires the drawer menu action directly and checks the started intent's target class. It then
     * builds and sets up the mission screen from that intent.
     */
    private static ActivityController<MyMissionActivity> fromDrawer() {
        MyRolesActivity roles = Robolectric.buildActivity(MyRolesActivity.class).setup().get();
        ((NavigationView) roles.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.NAV_MY_MISSION, 0);
        Intent next = shadowOf(roles).getNextStartedActivity();
        assertEquals(MyMissionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyMissionActivity.class, next).setup();
    }

    /**
     * Builds the password screen from the mission's pending for-result intent and submits the
     * typed text. receiveResult then returns the screen's result code and data to the mission's
     * onActivityResult.
     */
    private static void answerPassword(Activity mission, String password) {
        ShadowActivity.IntentForResult request = shadowOf(mission).getNextStartedActivityForResult();
        assertEquals(PasswordActivity.class.getName(), request.intent.getComponent().getClassName());
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(R.id.password_field)).setText(password);
        screen.findViewById(R.id.password_submit).performClick();
        shadowOf(mission).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void missionIsSavedAndAWrongPasswordIsRefused() {
        ActivityController<MyMissionActivity> first = fromDrawer();
        MyMissionActivity mission = first.get();
        ((EditText) mission.findViewById(R.id.myMissionEdit)).setText("Serve others");
        // Menu.FIRST is the menu item that starts the password setup here.
        shadowOf(mission).clickMenuItem(Menu.FIRST);
        answerPassword(mission, "secret");
        // The stored text is checked only after destroy, so the save has happened by then at the
        // latest.
        first.pause().stop().destroy();
        assertEquals("Serve others", DatabaseUtils.stringForQuery(
                HabitsDatabase.open(ApplicationProvider.getApplicationContext()).getDatabase(), "select text from mission", null));

        // A second screen from the drawer must demand the password before anything else.
        MyMissionActivity again = fromDrawer().get();
        answerPassword(again, "wrong");
        assertTrue(again.isFinishing());
        assertEquals(again.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
    }
}
