/*
 * Robolectric and Compose tests of V2MainActivity and of switching between it and the classic
 * MainWorkActivity. Tests seed the database through DbAdapter and the DAOs, then set the start
 * destination and the v2 flag through SettingsStore. Each then launches an activity and finds
 * Compose nodes by text, toggle state or content description. The long test goes from the classic
 * home's prompt into v2, marks an action done, visits Week, Goals, Mission and More, and returns
 * to classic; the shorter ones check a purchase, the flag at start and week paging.
 */
package com.dravinix.sevenhabits.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.preference.SettingsActivity;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.action.data.ActionQueries;
import app.action.data.GoalDao;
import app.database.MissionDao;
import unnamed.DbAdapter;
import unnamed.RoleDao;
import unnamed.SettingsStore;

/** Issue 15's path: v2 from the start, Today, a done action, goals and one goal, the mission, More's settings, back to classic. */
@RunWith(RobolectricTestRunner.class)
public class V2Test {
    /**
     * An empty rule, so each test launches its own activity through ActivityScenario and the rule
     * only finds nodes.
     */
    @Rule public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    /**
     * Matches the whole text with case kept, in the merged tree; a missing node fails only once
     * asserted or clicked.
     */
    private SemanticsNodeInteraction text(String text) {
        return compose.onNode(FiltersKt.hasText(text, false, false), false);
    }

    private void click(String text) {
        ActionsKt.performClick(text(text));
    }

    /**
     * For nodes found by other matchers, such as content descriptions.
     */
    private void click(SemanticsMatcher matcher) {
        ActionsKt.performClick(compose.onNode(matcher, false));
    }

    @Test
    public void v2FromTodayToClassic() {
        Context app = ApplicationProvider.getApplicationContext();
        DbAdapter dbAdapter = DbAdapter.getInstance(app);
        SQLiteDatabase db = dbAdapter.getDatabase();
        long roleId = RoleDao.insertRole(db, "Health");
        long goalId = GoalDao.insertGoal(db, roleId, "Run a 10k");
        long actionId = dbAdapter.insertAction(2, goalId, "Morning run", "", false, "", -1, 1);
        DateTime now = DateTime.now();
        // Planning the action for today is what puts it on the Today list.
        ActionQueries.setPlannedDate(actionId, now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), db);
        // The flag is off so the classic home starts and shows its prompt, and the empty purchase
        // table keeps "Remove ads" visible later.
        new SettingsStore(dbAdapter).setV2Enabled(false);
        SettingsStore.putSetting(db, "destination", "TODAY");
        db.delete("purchase", null, null);

        // The classic home's "Try v2" prompt switches to v2 (exact alarms allowed, so no alarm dialog
        // holds the prompt back).
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(MainWorkActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The cast assumes the prompt is the newest dialog, and it fails if another dialog opened
        // after it.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent toV2 = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(V2MainActivity.class.getName(), toV2.getComponent().getClassName());
        ActivityScenario.launch(toV2);
        // Today lists the action; its box marks it done.
        text("Morning run").assertExists("not shown");
        // onNode expects one toggleable node and fails if the screen shows more than one.
        ActionsKt.performClick(compose.onNode(FiltersKt.isToggleable(), false));
        compose.waitForIdle();
        assertTrue(isDone(db, actionId));
        // The application's done count follows the single done action, 0 to 1.
        assertEquals(1, ((MyApplication) app).getTodayDoneCount());

        // The week lists today's done action behind its day's toggle.
        click("Week");
        text("\u2713 1 done").assertExists("not shown");

        // The goals list, then the goal's detail.
        click("Goals");
        click("Run a 10k");
        // One of the goal's one action is done.
        text("1/1").assertExists("not shown");

        // The mission, typed and saved with Done.
        click("Mission");
        TextActionsKt.performTextInput(compose.onNode(FiltersKt.hasSetTextAction(), false), "Be present");
        click("Done");
        compose.waitForIdle();
        assertEquals("Be present", new MissionDao(db).getMission(null).getName());

        // More: nothing is bought, so "Remove ads" shows; Settings opens the classic settings.
        click("More");
        text("Remove ads").assertExists("not shown");
        // Scrolled into view first, because the More list can reach past the screen.
        ActionsKt.performClick(ActionsKt.performScrollTo(text("Settings")));
        assertEquals(SettingsActivity.class.getName(), nextStarted(app));

        // Back to classic: the flag is off and the classic home starts; the action stays done.
        ActionsKt.performClick(ActionsKt.performScrollTo(text("Try Classic UI \u00b7 Switch back")));
        Intent toClassic = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(MainWorkActivity.class.getName(), toClassic.getComponent().getClassName());
        // The flag read back from SettingsStore is off after the switch.
        assertEquals(Boolean.FALSE, new SettingsStore(dbAdapter).getV2Enabled().getValue());
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class, toClassic).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The classic home's done box is checked, so the done state survived the round trip.
        assertTrue(((android.widget.CheckBox) home.findViewById(com.dravinix.sevenhabits.R.id.actionDone)).isChecked());
    }

    @Test
    public void boughtHidesRemoveAdsAndTheDestinationIsKept() {
        DbAdapter dbAdapter = DbAdapter.getInstance(ApplicationProvider.getApplicationContext());
        // A purchase row valid for 30 more days; with it, More hides "Remove ads".
        android.content.ContentValues purchase = new android.content.ContentValues();
        purchase.put("sku", "upgrade");
        purchase.put("order_id", "order-1");
        purchase.put("purchase_time", System.currentTimeMillis());
        purchase.put("purchase_token", "token-1");
        purchase.put("valid_till_time", DateTime.now().plusDays(30).getMillis());
        dbAdapter.getDatabase().insert("purchase", null, purchase);
        SettingsStore.putSetting(dbAdapter.getDatabase(), "destination", "MORE");

        ActivityScenario.launch(V2MainActivity.class);
        text("Settings").assertExists("not shown");
        compose.onNode(FiltersKt.hasText("Remove ads", false, false), false).assertDoesNotExist();
    }

    @Test
    public void startsIntoV2WhenLeftOn() {
        Context app = ApplicationProvider.getApplicationContext();
        new SettingsStore(DbAdapter.getInstance(app)).setV2Enabled(true);
        ActivityScenario.launch(MainWorkActivity.class);
        // With the flag on, the classic home starts v2 straight away.
        assertEquals(V2MainActivity.class.getName(), nextStarted(app));
    }

    @Test
    public void weekPagesToThePreviousAndNextWeekAndBack() {
        SettingsStore.putSetting(DbAdapter.getInstance(ApplicationProvider.getApplicationContext()).getDatabase(), "destination", "WEEK");
        ActivityScenario.launch(V2MainActivity.class);
        // Joda's day 1 is Monday; headers show that Monday as "EEEE, MMM d" in upper case. One
        // step back shows the previous Monday, two steps forward the next one, and one step back
        // returns to this week, whose header reads "TODAY" with today's date.
        DateTime monday = DateTime.now().withDayOfWeek(1);
        click(FiltersKt.hasContentDescription("Previous week", false, false));
        text(monday.minusWeeks(1).toString("EEEE, MMM d").toUpperCase(Locale.ROOT)).assertExists("not shown");
        click(FiltersKt.hasContentDescription("Next week", false, false));
        click(FiltersKt.hasContentDescription("Next week", false, false));
        text(monday.plusWeeks(1).toString("EEEE, MMM d").toUpperCase(Locale.ROOT)).assertExists("not shown");
        click(FiltersKt.hasContentDescription("Previous week", false, false));
        text("TODAY, " + DateTime.now().toString("MMM d").toUpperCase(Locale.ROOT)).assertExists("not shown");
    }

    /**
     * Throws if nothing was started, which fails the test at that point.
     */
    private static String nextStarted(Context app) {
        return Shadows.shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * True only when the row exists and its done column is above 0; the cursor is closed by
     * try-with-resources.
     */
    private static boolean isDone(SQLiteDatabase db, long id) {
        try (Cursor c = db.rawQuery("SELECT done FROM action WHERE _id = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }
}
