/*
 * Checks start-up on a fresh Robolectric install: what the Application sets up before any screen
 * (notification channels, one unique reminder work item, the database tables), then the launcher
 * activity and where its buttons, drawer entries and menu items lead. Tests that need the home
 * screen go through launch(), which resolves the launcher from the manifest and drains the main
 * looper before returning. Navigation is checked by reading the next started intent off the
 * activity's shadow, not by running the target; the help, release-notes and password screens are
 * built directly instead. The last tests cover the password lock and the done counters.
 */
package com.dravinix.sevenhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dravinix.sevenhabits.activity.HelpActivity;
import com.dravinix.sevenhabits.activity.PasswordActivity;
import com.dravinix.sevenhabits.activity.ReleaseNotesActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The program's start: the Application and the launcher as the manifest joins them, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application is cast straight to MyApplication, so the manifest must name that class;
     * tests read its dbHelper, counters and lock state directly.
     */
    private final MyApplication app = ApplicationProvider.getApplicationContext();

    /** Starts the activity that the manifest names as launcher, with the intent the launcher sends. */
    private Activity launch() throws Exception {
        // Same action, category and package that a home-screen launcher sends, so the match goes
        // through the manifest's intent filters.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Exactly one launcher entry is expected; the test fails if a second activity gains the
        // launcher filter.
        assertEquals(1, found.size());
        intent.setClassName(app, found.get(0).activityInfo.name);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() drives the lifecycle through resume, and visible() attaches the window so clicks
        // and layout work.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        // Drains tasks posted to the main looper during start-up, so their effects are in place
        // for the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Pops the next intent the activity started; each call consumes one, so calls in a loop see
     * successive starts, and it fails if nothing was started.
     */
    private static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void startsOnFreshInstall() throws Exception {
        // The channels and the reminder work come from the Application alone, since no activity
        // has been launched yet.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("pomo_channel_id"));
        assertNotNull(nm.getNotificationChannel("reminder_channel_id"));
        // Exactly one work item must sit under that unique name.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("REMINDER_REGISTER").get();
        assertEquals(1, work.size());

        // The tables are checked through sqlite_master, so only their existence matters here, not
        // their columns.
        SQLiteDatabase db = app.dbHelper.getDatabase();
        for (String table : new String[]{"mission", "role", "goal", "action", "recurrence", "done_recurrence", "done_count_table", "concern", "purchase"}) {
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
                assertTrue("table " + table, c.moveToFirst());
            }
        }

        // With no password set, the launcher must open the MainWorkActivity home screen straight
        // away.
        Activity home = launch();
        assertEquals(MainWorkActivity.class, home.getClass());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.NAV_MAIN_WORK, R.id.NAV_MY_MISSION, R.id.NAV_MY_INFLUENCE, R.id.NAV_FIRST_THINGS,
                R.id.NAV_MY_ROLES, R.id.NAV_NOTES, R.id.NAV_WEEK_PLAN, R.id.NAV_POMO, R.id.NAV_ACHIEVEMENTS,
                R.id.NAV_RATE, R.id.NAV_PURCHASE, R.id.NAV_DRIVE_SYNC, R.id.NAV_CLASSIC_SWITCH, R.id.NAV_SETTINGS}) {
            assertNotNull(drawer.findItem(id));
        }
        // nothing is bought on a fresh install, so the drawer offers the upgrade
        TextView upgrade = (TextView) drawer.findItem(R.id.NAV_PURCHASE).getActionView();
        // Compared with the resource string rather than fixed text, so the check holds in any
        // locale.
        assertEquals(app.getString(R.string.UPGRADE_LABEL), upgrade.getText().toString());
    }

    @Test
    public void shortcutButtonsOpenTheirScreens() throws Exception {
        Activity home = launch();
        // Each pair holds a view id and the class name its click must start; the week plan is
        // reached both from its button and from the today panel.
        Object[][] shortcuts = {
                {R.id.myMissionButton, "com.dravinix.sevenhabits.activity.compose.mission.MyMissionComposeActivity"},
                {R.id.myInfluenceButton, "com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity"},
                {R.id.firstThingsButton, "com.dravinix.sevenhabits.activity.action.FirstThingsActivity"},
                {R.id.weekPlanButton, "com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity"},
                {R.id.myRolesButton, "com.dravinix.sevenhabits.activity.role.MyRolesActivity"},
                {R.id.mainNotesButton, "com.dravinix.sevenhabits.activity.note.NotesActivity"},
                {R.id.todayNotifyPanel, "com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity"},
                {R.id.pomoControls, "com.dravinix.sevenhabits.pomo.PomoActivity"},
        };
        // The started intent must name the class and also resolve through the package manager,
        // which succeeds only for an activity declared in the manifest.
        for (Object[] shortcut : shortcuts) {
            home.findViewById((Integer) shortcut[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(shortcut[1], next.getComponent().getClassName());
            assertNotNull("declared in the manifest: " + shortcut[1], app.getPackageManager().resolveActivity(next, 0));
        }
        // The tomorrow panel is checked by its extra rather than its class: selectedDate must
        // equal tomorrow as a LocalDate.
        home.findViewById(R.id.tomorrowNotifyPanel).performClick();
        assertEquals(LocalDate.now().plusDays(1), shadowOf(home).getNextStartedActivity().getSerializableExtra("selectedDate"));
    }

    @Test
    public void shortcutButtonsFitAShortWideDashboard() throws Exception {
        // The buttons' parent is measured at exactly 1080 by 50 pixels, and the mission button
        // must fit in that height, so the shortcut row has to shrink its buttons rather than claim
        // more room.
        View mission = launch().findViewById(R.id.myMissionButton);
        ((View) mission.getParent()).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertTrue(mission.getMeasuredHeight() <= 50);
    }

    @Test
    public void drawerAndMenuEntriesOpenTheirScreens() throws Exception {
        Activity home = launch();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Here the drawer's mission entry leads to MyMissionActivity, while the home screen's
        // mission button above opens the compose version.
        Object[][] entries = {
                {R.id.NAV_MY_MISSION, "com.dravinix.sevenhabits.activity.MyMissionActivity"},
                {R.id.NAV_MY_INFLUENCE, "com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity"},
                {R.id.NAV_FIRST_THINGS, "com.dravinix.sevenhabits.activity.action.FirstThingsActivity"},
                {R.id.NAV_MY_ROLES, "com.dravinix.sevenhabits.activity.role.MyRolesActivity"},
                {R.id.NAV_NOTES, "com.dravinix.sevenhabits.activity.note.NotesActivity"},
                {R.id.NAV_WEEK_PLAN, "com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity"},
                {R.id.NAV_POMO, "com.dravinix.sevenhabits.pomo.PomoActivity"},
                {R.id.NAV_ACHIEVEMENTS, "com.dravinix.sevenhabits.activity.AchievementsActivity"},
                {R.id.NAV_PURCHASE, "com.dravinix.sevenhabits.activity.billing.Purchase2Activity"},
                {R.id.NAV_DRIVE_SYNC, "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity"},
                {R.id.NAV_SETTINGS, "com.dravinix.sevenhabits.activity.preference.SettingsActivity"},
        };
        for (Object[] entry : entries) {
            // Dispatches the item as if it were tapped in the drawer.
            drawer.performIdentifierAction((Integer) entry[0], 0);
            assertEquals(entry[1], startedClass(home));
        }
        // clickMenuItem returns what the activity's selection handler returns, so the assertTrue
        // also proves each id is handled.
        Object[][] menu = {
                {MainWorkActivity.MENU_ADD_ACTION, "com.dravinix.sevenhabits.activity.action.ActionActivity"},
                {MainWorkActivity.MENU_SETTINGS, "com.dravinix.sevenhabits.activity.preference.SettingsActivity"},
                {MainWorkActivity.MENU_SAVE_PASSWORD, PasswordActivity.class.getName()},
                {MainWorkActivity.MENU_SYNC_BACKUP, "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity"},
                {MainWorkActivity.MENU_HELP, HelpActivity.class.getName()},
                {MainWorkActivity.MENU_RELEASE_NOTES, ReleaseNotesActivity.class.getName()},
        };
        for (Object[] item : menu) {
            assertTrue(shadowOf(home).clickMenuItem((Integer) item[0]));
            assertEquals(item[1], startedClass(home));
        }
    }

    @Test
    public void helpAndReleaseNotesShowTheirAssets() throws Exception {
        // Built directly with shortHelp false, which must load the full help page from the assets
        // folder.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(app, HelpActivity.class).putExtra("shortHelp", false)).setup().get();
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.help_web_view)).getLastLoadedUrl());
        // Opening and closing each asset proves both help pages ship with the app; open throws if
        // one is missing.
        app.getAssets().open("help.html").close();
        app.getAssets().open("help_short.html").close();

        ReleaseNotesActivity notes = Robolectric.buildActivity(ReleaseNotesActivity.class).setup().get();
        String text = ((TextView) notes.findViewById(R.id.release_notes_text)).getText().toString();
        // On failure the message prints the whole text, which must begin with its heading.
        assertTrue(text, text.startsWith("Release notes"));
    }

    @Test
    public void passwordLockRefusesWrongPasswordAndLetsTheRightOneIn() throws Exception {
        // Once a main password is stored, launching starts the lock screen first, with origin
        // MAIN_PASSWORD.
        app.setMainPassword("secret");

        Activity home = launch();
        Intent lock = shadowOf(home).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("MAIN_PASSWORD", lock.getStringExtra("origin"));

        // an empty password is refused by the lock screen itself
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, lock).setup().get();
        screen.findViewById(R.id.password_submit).performClick();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.password_field)).setText("wrong");
        screen.findViewById(R.id.password_submit).performClick();
        // Even a wrong password finishes the lock screen, and the home screen then judges the
        // result. The result is passed on by hand with receiveResult, because separately built
        // Robolectric activities do not pass results to each other.
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(lock, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue("a wrong password closes the program", home.isFinishing());

        // A second launch locks again with the same stored password; the right one leaves home
        // running and sets wasLocked on the application.
        Activity again = launch();
        Intent lock2 = shadowOf(again).getNextStartedActivity();
        PasswordActivity screen2 = Robolectric.buildActivity(PasswordActivity.class, lock2).setup().get();
        ((EditText) screen2.findViewById(R.id.password_field)).setText("secret");
        screen2.findViewById(R.id.password_submit).performClick();
        shadowOf(again).receiveResult(lock2, shadowOf(screen2).getResultCode(), shadowOf(screen2).getResultIntent());
        assertFalse(again.isFinishing());
        assertTrue(app.wasLocked);
    }

    @Test
    public void aPasswordChangedFromTheMenuOpensTheNextLock() throws Exception {
        app.setMainPassword("old");
        // MainWorkActivity is built directly, and the lock is answered with a faked OK result that
        // carries the password in an extra instead of running the lock screen.
        ActivityController<MainWorkActivity> controller = Robolectric.buildActivity(MainWorkActivity.class).setup().visible();
        MainWorkActivity home = controller.get();
        Intent lock = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(lock, Activity.RESULT_OK, new Intent().putExtra("password", "old"));

        // The save-password entry starts a screen whose OK result, with password "new", replaces
        // the stored one.
        assertTrue(shadowOf(home).clickMenuItem(MainWorkActivity.MENU_SAVE_PASSWORD));
        Intent save = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(save, Activity.RESULT_OK, new Intent().putExtra("password", "new"));

        // back after the lock timeout: the new password opens it
        app.setLastLockTime(0);
        // Only pause and resume run here, and no new activity is built, so the second lock must
        // come from the resume path.
        controller.pause().resume();
        Intent lock2 = shadowOf(home).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), lock2.getComponent().getClassName());
        shadowOf(home).receiveResult(lock2, Activity.RESULT_OK, new Intent().putExtra("password", "new"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void markingTodaysActionDoneChangesTheCounters() throws Exception {
        // One open action in square 2, put on today's weekday through Joda's getDayOfWeek (Monday
        // 1 to Sunday 7), so it counts as open today.
        ContentValues action = new ContentValues();
        action.put("name", "Read a chapter");
        action.put("square_id", 2);
        action.put("week_day", LocalDate.now().getDayOfWeek());
        app.dbHelper.getDatabase().insert("action", null, action);

        Activity home = launch();
        TextView openToday = home.findViewById(R.id.todayNotifyCount);
        // Before the tap, the today badge shows one open action and nothing is done.
        assertEquals("1", openToday.getText().toString());
        assertEquals(0, app.getTodayDoneCount());

        RecyclerView list = home.findViewById(R.id.todayActionsList);
        // A RecyclerView creates no rows until it is measured and laid out, so it gets a 1080 by
        // 1920 area by hand before its first row is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Tapping the row opens the action editor with a positive _id extra; the check box inside
        // the row is a separate target.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dravinix.sevenhabits.activity.action.ActionActivity", open.getComponent().getClassName());
        assertTrue(open.getLongExtra("_id", -1) > 0);
        CheckBox done = list.getChildAt(0).findViewById(R.id.actionDone);
        done.performClick();
        // The done change settles through the main looper before the counters are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Both counters rise by one, and the today badge drops from 1 to 0.
        assertEquals(1, app.getTodayDoneCount());
        assertEquals(1, app.getWeekDoneCount());
        assertEquals("0", openToday.getText().toString());
    }

    @Test
    public void doneCountsStoredBeforeThisRunGrowByOne() {
        // Counts saved earlier today, e.g. by a run before the process was restarted.
        app.dbHelper.saveTodayCount(3);
        app.dbHelper.saveWeekCount(5);
        // incrementCounts adds to the stored counts rather than starting from zero: 3 becomes 4
        // and 5 becomes 6.
        app.incrementCounts();
        assertEquals(4, app.getTodayDoneCount());
        assertEquals(6, app.getWeekDoneCount());
    }
}
