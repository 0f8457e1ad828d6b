/*
 * Exercises the week plan screen in Robolectric, whose toolbar spinner swaps three tagged
 * fragments: goals, actions and reminders. show() selects a position, runs the main looper so the
 * fragment transaction commits, and fetches the fragment by its tag. Data is set up either through
 * the home screen and the action editor, or by inserting rows directly with GoalDao,
 * ActionQueries, ReminderDao or a raw insert into the purchase table. The screen's lists are then
 * read back, and the shared database helper is closed after each test that opened one.
 */
package com.dravinix.sevenhabits.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.action.data.ActionQueries;
import app.action.data.GoalDao;
import app.database.ReminderDao;
import app.habits.db.HabitsDatabase;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.goal.GoalActivity;
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity;
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanFragment;
import com.google.android.material.bottomappbar.BottomAppBar;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The week plan, from the home screen: its three views, and an action added for a chosen day. */
@RunWith(RobolectricTestRunner.class)
public class WeekPlanTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void closeDatabase() {
        // HabitsDatabase.helper is static, so an open helper would otherwise carry over to the
        // next test.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(context).close();
        }
    }

    private static void idle() {
        // idle runs every task due now without moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a view in the toolbar's chooser and returns the fragment it shows. */
    private static Fragment show(WeekPlanActivity plan, int position, String tag) {
        ((Spinner) plan.findViewById(R.id.toolbarNavSpinner)).setSelection(position);
        // Selecting in the spinner only posts work, and idling runs it so the fragment swap is
        // done.
        idle();
        FragmentManager fm = plan.getSupportFragmentManager();
        Fragment shown = fm.findFragmentByTag(tag);
        assertNotNull(tag, shown);
        // The fragment must both exist under its tag and be attached. A fragment still held by the
        // manager but detached fails here.
        assertFalse(tag, shown.isDetached());
        return shown;
    }

    @Test
    public void switchesBetweenItsViewsAndAddsAnActionForAChosenDay() {
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        home.findViewById(R.id.weekPlanButton).performClick();
        ActivityController<WeekPlanActivity> controller =
                Robolectric.buildActivity(WeekPlanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        WeekPlanActivity plan = controller.get();

        // Position 0 is goals, 1 is actions and 2 is reminders. The walk ends on actions so that
        // its day headers and add button are the ones on screen.
        show(plan, 0, "goalsFragment");
        show(plan, 2, "remindersFragment");
        WeekPlanFragment actions = (WeekPlanFragment) show(plan, 1, "actionsFragment");

        // Wednesday's header, then the add button
        plan.findViewById(R.id.dayThree).performClick();
        // Runs what tapping the third day header posted, before the add button is pressed.
        idle();
        plan.findViewById(R.id.weekPlanFab).performClick();
        Intent add = shadowOf(plan).getNextStartedActivity();
        // The add button opens the action editor.
        assertEquals(ActionActivity.class.getName(), add.getComponent().getClassName());
        // Joda numbers weekdays ISO style with Monday as 1, so 3 is this week's Wednesday, which
        // may already be past.
        LocalDate wednesday = LocalDate.now().withDayOfWeek(3);
        // actionDate is read as millis and turned into a local date. The default of 0 would give
        // the epoch day and fail the check.
        assertEquals(wednesday, new LocalDate(add.getLongExtra("actionDate", 0)));

        // The name is typed and the editor is taken down with pause, stop and destroy, with no
        // save button pressed. The query below then shows that the action was stored.
        ActivityController<ActionActivity> action = Robolectric.buildActivity(ActionActivity.class, add).setup();
        ((EditText) action.get().findViewById(R.id.actionNameEdit)).setText("Call the plumber");
        action.pause().stop().destroy();

        Cursor c = HabitsDatabase.open(context).getDatabase().rawQuery(
                "select _id, planned_time from action where name = ?", new String[]{"Call the plumber"});
        // moveToFirst is false when no row has that name.
        assertTrue(c.moveToFirst());
        long id = c.getLong(0);
        // planned_time is text whose first eight characters are the day in yyyyMMdd form.
        assertTrue(c.getString(1).startsWith(wednesday.toString("yyyyMMdd")));
        c.close();

        // back on the week plan, Wednesday's page lists it
        controller.pause().resume();
        // After pause and resume, the looper is idled so anything resume posted has run before the
        // day's adapter is read.
        idle();
        // getDayViews is indexed by ISO weekday, so 3 is Wednesday's page, and its element is used
        // as a RecyclerView adapter.
        RecyclerView.Adapter<?> day = (RecyclerView.Adapter<?>) actions.getDayViews().get(3);
        boolean listed = false;
        for (int i = 0; i < day.getItemCount(); i++) {
            // Matches by item id, which must equal the action's row id. The |= keeps listed true
            // once any position matches.
            listed |= day.getItemId(i) == id;
        }
        assertTrue(listed);
    }

    @Test
    public void showsGoalCardsRemindersAndFiltersByCalendarDates() {
        SQLiteDatabase db = HabitsDatabase.open(context).getDatabase();
        LocalDate today = LocalDate.now();
        // Sets up a goal with one action planned by weekday for today, and a reminder today at
        // 7:30 tied to that action.
        long goal = GoalDao.insertGoal(db, -1, "Fit for summer");
        long run = ActionQueries.insertAction(db, 2, goal, "Run 5 km", "", false, null, today.getDayOfWeek(), 1, null);
        new ReminderDao(db).insertReminder(run, today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), 7, 30, 1);

        // Built with no intent, straight onto the screen without going through the home button.
        WeekPlanActivity plan = Robolectric.buildActivity(WeekPlanActivity.class).setup().get();
        // The goals fragment's root holds one RecyclerView per page, and every page's visible
        // cards are scanned for the one named "Fit for summer".
        ViewGroup pages = (ViewGroup) show(plan, 0, "goalsFragment").getView();
        View card = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pages.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                TextView name = page.getChildAt(j).findViewById(R.id.goalName);
                if (name.getText().toString().equals("Fit for summer")) card = page.getChildAt(j);
            }
        }
        // card stays null if no page shows the goal, and the click then throws.
        card.performClick();
        Intent opened = shadowOf(plan).getNextStartedActivity();
        assertEquals(GoalActivity.class.getName(), opened.getComponent().getClassName());
        // The goal editor gets the goal's row id under "_id".
        assertEquals(goal, opened.getLongExtra("_id", -1));

        ListView reminders = (ListView) show(plan, 2, "remindersFragment").getView();
        // The first reminder row's text starts with the name of the action it belongs to.
        assertTrue(reminders.getAdapter().getItem(0).toString().startsWith("Run 5 km"));

        // the filter "Week days" leaves the week-day action, "Calendar dates" hides it
        WeekPlanFragment actions = (WeekPlanFragment) show(plan, 1, "actionsFragment");
        // The adapter is taken once, before filtering, so that same adapter must reflect each
        // filter change.
        RecyclerView.Adapter<?> day = (RecyclerView.Adapter<?>) actions.getDayViews().get(today.getDayOfWeek());
        // Runs choice 2 ("Week days") first, expecting today's action to remain with a count of 1.
        // It then runs choice 1 ("Calendar dates"), expecting the action hidden with a count of 0.
        for (int choice = 2; choice >= 1; choice--) {
            ((BottomAppBar) plan.findViewById(R.id.bottomBar)).getMenu().performIdentifierAction(R.id.filter, 0);
            // The filter menu item only posts the dialog, and idling shows it.
            idle();
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The click passes the list's child view at that position, with position and id both
            // equal to choice.
            list.performItemClick(list.getChildAt(choice), choice, choice);
            idle();
            assertEquals(choice == 2 ? 1 : 0, day.getItemCount());
        }
    }

    @Test
    public void aGoalCardKeepsOneMoreActionsLineWhenBoundAgain() {
        SQLiteDatabase db = HabitsDatabase.open(context).getDatabase();
        int weekDay = LocalDate.now().getDayOfWeek();
        // Six actions on the same goal, all on today's weekday, so that the card's actions line is
        // shortened with "...".
        long goal = GoalDao.insertGoal(db, -1, "Garden");
        for (int i = 1; i <= 6; i++) {
            ActionQueries.insertAction(db, 2, goal, "Task " + i, "", false, null, weekDay, 1, null);
        }

        WeekPlanActivity plan = Robolectric.buildActivity(WeekPlanActivity.class).setup().get();
        ViewGroup pages = (ViewGroup) show(plan, 0, "goalsFragment").getView();
        RecyclerView page = null;
        // Stops at the first page whose cards include "Garden".
        for (int i = 0; i < pages.getChildCount() && page == null; i++) {
            RecyclerView candidate = (RecyclerView) pages.getChildAt(i);
            for (int j = 0; j < candidate.getChildCount(); j++) {
                TextView name = candidate.getChildAt(j).findViewById(R.id.goalName);
                if (name.getText().toString().equals("Garden")) page = candidate;
            }
        }
        // bind the card twice more, as scrolling it out of view and back does
        for (int k = 0; k < 2; k++) {
            // Position 0 is the Garden card, the only goal inserted. Each notifyItemChanged
            // followed by measure and layout binds the card again.
            page.getAdapter().notifyItemChanged(0);
            page.measure(0, 0);
            page.layout(0, 0, 480, 800);
        }
        String text = ((TextView) page.getChildAt(0).findViewById(R.id.goalActions)).getText().toString();
        // "..." must appear exactly once. Its first and last index being equal means a rebind did
        // not append a second one.
        assertTrue(text, text.contains("..."));
        assertEquals(text, text.indexOf("..."), text.lastIndexOf("..."));
    }

    @Test
    public void theAdShowsOnlyWhileNothingIsBought() {
        WeekPlanActivity plan = Robolectric.buildActivity(WeekPlanActivity.class).setup().get();
        // With an empty purchase table, the ad is visible.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.adView).getVisibility());

        // A purchase row for the "no_ads" sku, valid for one more day: 86,400,000 ms is 24 hours
        // past now.
        ContentValues bought = new ContentValues();
        bought.put("sku", "no_ads");
        bought.put("order_id", "order-1");
        bought.put("purchase_token", "token-1");
        bought.put("valid_till_time", System.currentTimeMillis() + 86_400_000L);
        HabitsDatabase.open(context).getDatabase().insert("purchase", null, bought);

        // A new activity is built so that the purchase is read during its setup. The first
        // instance is not checked again.
        plan = Robolectric.buildActivity(WeekPlanActivity.class).setup().get();
        assertEquals(View.GONE, plan.findViewById(R.id.adView).getVisibility());
    }
}
