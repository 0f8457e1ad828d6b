/*
 * Drives the First Things board end to end in Robolectric. It opens the board from the home
 * screen's button, adds actions through the quick-add field, filters them by goal or day through
 * the chooser screens, then sorts, moves, marks done and deletes, checking both the four square
 * lists and the action table. Chooser screens run as real activities, and their results are handed
 * back by hand while the board is paused and then resumed. Rows are read through the ListView
 * adapters, and stored values through direct SQL on the connection HabitsDatabase hands out.
 * pickText tells pick() which chooser row to tap, so it must be set before each returnFrom call.
 */
package com.dravinix.sevenhabits.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.action.data.GoalDao;
import app.habits.db.HabitsDatabase;
import app.model.Action;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.ActionsActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.filter.DayChooseActivity;
import com.dravinix.sevenhabits.activity.filter.GoalChooseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.SettingsStore;

/** The First Things board, as the home screen opens it: quick add, filters, sort, move, done. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Kept so tests can pause and resume the board, after which its lists show the database's
     * current state.
     */
    private ActivityController<FirstThingsActivity> controller;
    private FirstThingsActivity board;
    private SQLiteDatabase db;

    /** From the home screen's "first things" button. */
    private void openBoard() {
        // Each call builds a fresh home screen and board; the ad test calls it three times, and
        // each call replaces board, controller and db.
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        home.findViewById(R.id.firstThingsButton).performClick();
        // The board is built from the intent that the button started, so any extras the home
        // screen passes come along.
        controller = Robolectric.buildActivity(FirstThingsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        board = controller.get();
        // The connection that HabitsDatabase.open returns for this board; tests write and read it
        // directly.
        db = HabitsDatabase.open(board).getDatabase();
    }

    /** The one connection is static: each test starts on its own fresh database. */
    @After
    public void closeDatabase() {
        HabitsDatabase.open(board).close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void quickAdd(int squareButton, String name) {
        // Pressing the square button first chooses the target square; the name then goes in
        // through the quick-add field and its button.
        board.findViewById(squareButton).performClick();
        ((EditText) board.findViewById(R.id.quickAddActionEdit)).setText(name);
        board.findViewById(R.id.quickAddActionButton).performClick();
    }

    private List<String> names(int listId) {
        // Names come from the adapter, not from child views, so rows that are off screen or not
        // laid out still count.
        ListAdapter adapter = ((ListView) board.findViewById(listId)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Action) adapter.getItem(i)).getName());
        }
        return names;
    }

    private String column(String name, String column) {
        // Returns the first matching row's value as text, so integers come back as strings such as
        // "1", or null when no action has that name.
        try (Cursor c = db.rawQuery("select " + column + " from action where name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The board comes back to the front after a chooser returned its result. */
    private void returnFrom(Class<? extends Activity> chooser) {
        // The board must have started the expected chooser for a result.
        ShadowActivity.IntentForResult request = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(chooser.getName(), request.intent.getComponent().getClassName());
        // Pausing first and resuming after the result follows Android's order, where a result
        // reaches an activity before its onResume.
        controller.pause();
        Activity picker = Robolectric.buildActivity(chooser, request.intent).setup().get();
        // Each chooser keeps its rows in a differently named RecyclerView; a 1000 by 4000 layout
        // creates enough rows for pick to find the wanted one.
        RecyclerView list = picker.findViewById(chooser == GoalChooseActivity.class ? R.id.goalList : R.id.list_day);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        pick(picker, list);
        // The picker's recorded result code and data reach the board as if the chooser had
        // finished.
        shadowOf(board).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
        idle();
    }

    /**
     * Prefix of the row text that pick() looks for; each test sets it before calling returnFrom.
     */
    private String pickText;

    private void pick(Activity picker, RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matched by prefix, so the first laid-out row whose text starts with pickText wins.
            if (textOf(row).startsWith(pickText)) {
                row.performClick();
                return;
            }
        }
        // The test fails if no laid-out row matches.
        throw new AssertionError("no row " + pickText);
    }

    private static String textOf(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        // Follows each group's first child down until it reaches a TextView.
        return textOf(((ViewGroup) view).getChildAt(0));
    }

    @Test
    public void addToTwoSquaresThenFilterByGoalAndByToday() {
        openBoard();
        // Each quick add lands in the square whose button was pressed, stored as square_id 1 and
        // 2.
        quickAdd(R.id.square1Button, "Call the bank");
        quickAdd(R.id.square2Button, "Plan the week");
        assertEquals(List.of("Call the bank"), names(R.id.square1List));
        assertEquals(List.of("Plan the week"), names(R.id.square2List));
        assertEquals("1", column("Call the bank", "square_id"));
        assertEquals("2", column("Plan the week", "square_id"));

        // A goal filter: the list keeps the goal's actions; a quick add goes into that goal.
        long goalId = GoalDao.insertGoal(db, HabitsDatabase.open(board).addRole("Work"), "Ship it");
        board.findViewById(R.id.goalFilterButton).performClick();
        pickText = "Ship it";
        returnFrom(GoalChooseActivity.class);
        // With the goal filter on, square 1 is empty, because neither earlier action has a goal.
        assertEquals(List.of(), names(R.id.square1List));
        quickAdd(R.id.square1Button, "Write the spec");
        assertEquals(String.valueOf(goalId), column("Write the spec", "goal_id"));
        // After resuming, the filter still holds and shows the new action; its type is stored in
        // the settings table.
        controller.pause().resume();
        assertEquals(List.of("Write the spec"), names(R.id.square1List));
        assertEquals(List.of(), names(R.id.square2List));
        assertEquals("FILTER_BY_GOALS", SettingsStore.getSetting(db, "FTF_FILTER_TYPE").orNull());

        board.findViewById(R.id.clearFilterButton).performClick();
        // Clearing the filter shows every open square 1 action again.
        assertEquals(List.of("Call the bank", "Write the spec"), names(R.id.square1List));

        // Plan "Plan the week" for today through the day sheet of the selected action.
        shadowOf((ListView) board.findViewById(R.id.square2List)).performItemClick(0);
        // The selected action's week-day view opens the day sheet as a dialog fragment, found by
        // its tag once the looper has run.
        board.findViewById(R.id.weekDayView).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("ACTION_DAY_SELECTION");
        // Tapping wdTod must store a planned_time for the action.
        sheet.requireView().findViewById(R.id.wdTod).performClick();
        assertNotNull(column("Plan the week", "planned_time"));

        board.findViewById(R.id.dayFilterButton).performClick();
        pickText = board.getString(R.string.today);
        // Picking Today keeps only actions planned for today: square 1 empties, square 2 keeps
        // "Plan the week", and the stored filter value is "-2".
        returnFrom(DayChooseActivity.class);
        assertEquals(List.of(), names(R.id.square1List));
        assertEquals(List.of("Plan the week"), names(R.id.square2List));
        assertEquals("-2", SettingsStore.getSetting(db, "FTF_FILTER_VALUE").orNull());
    }

    @Test
    public void sortByNameMoveMarkDoneAndDeleteDone() {
        openBoard();
        quickAdd(R.id.square1Button, "b second");
        quickAdd(R.id.square1Button, "a first");
        // Item 9 sorts by creation date, oldest first, so "b second", added first, comes first.
        board.onOptionsItemSelected(new RoboMenuItem(9)); // sort by creation date
        assertEquals(List.of("b second", "a first"), names(R.id.square1List));
        // Item 7 sorts by name, which brings "a first" to the top.
        board.onOptionsItemSelected(new RoboMenuItem(7)); // sort by name
        assertEquals(List.of("a first", "b second"), names(R.id.square1List));

        // Long press "b second", Move, square 3.
        ListView square1 = board.findViewById(R.id.square1List);
        // Calls the long-click listener directly at position 1, "b second" after the name sort,
        // which opens a popup window.
        square1.getOnItemLongClickListener().onItemLongClick(square1, square1, 1, square1.getAdapter().getItemId(1));
        idle();
        // The popup is not a dialog, so it is taken as the last view added to the window manager
        // and searched for its ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(board.getWindowManager())).getViews();
        ListView popup = findList(windows.get(windows.size() - 1));
        // Choosing Move opens a dialog of squares, where dlgListContainer_3 stands for square 3.
        popup.performItemClick(null, 1, popup.getAdapter().getItemId(1)); // "Move"
        idle();
        Dialog squares = ShadowDialog.getLatestDialog();
        squares.findViewById(R.id.dlgListContainer_3).performClick();
        assertEquals("3", column("b second", "square_id"));
        assertEquals(List.of("a first"), names(R.id.square1List));
        assertEquals(List.of("b second"), names(R.id.square3List));

        // Select "a first", mark it done, then "delete done" from the menu.
        shadowOf(square1).performItemClick(0);
        // actionDone acts on the action selected by the item click, here "a first", now alone in
        // square 1.
        board.findViewById(R.id.actionDone).performClick();
        assertEquals("1", column("a first", "done"));
        // Item 6 deletes done actions; once the row is gone, column returns null even for its _id.
        board.onOptionsItemSelected(new RoboMenuItem(6)); // delete done
        // Pausing and resuming makes the board show the lists as they now stand before they are
        // checked.
        controller.pause().resume();
        assertEquals(null, column("a first", "_id"));
        assertEquals(List.of(), names(R.id.square1List));
        assertEquals(List.of("b second"), names(R.id.square3List));
    }

    @Test
    public void deletingAnotherActionKeepsTheShownOneSelected() {
        openBoard();
        quickAdd(R.id.square1Button, "b second");
        quickAdd(R.id.square1Button, "a first");
        board.onOptionsItemSelected(new RoboMenuItem(7)); // sort by name
        ListView square1 = board.findViewById(R.id.square1List);
        shadowOf(square1).performItemClick(0); // "a first" is shown

        // Long press "b second", Delete.
        square1.getOnItemLongClickListener().onItemLongClick(square1, square1, 1, square1.getAdapter().getItemId(1));
        idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(board.getWindowManager())).getViews();
        ListView popup = findList(windows.get(windows.size() - 1));
        // Position 0 of the same popup is Delete.
        popup.performItemClick(null, 0, popup.getAdapter().getItemId(0)); // "Delete"
        idle();
        // Only "a first" is left after "b second" is deleted, and it stays selected, so the done
        // check below updates it.
        assertEquals(List.of("a first"), names(R.id.square1List));

        // The shown action still takes the done check.
        board.findViewById(R.id.actionDone).performClick();
        assertEquals("1", column("a first", "done"));
    }

    @Test
    public void squareLabelOpensItsPageWhichAddsAndGoesBackToTheSquares() {
        openBoard();
        quickAdd(R.id.square3Button, "Answer mail");
        // The square 3 label opens the paged action list on page index 2, the third square.
        board.findViewById(R.id.square3Label).performClick();
        ActionsActivity pages = Robolectric.buildActivity(ActionsActivity.class,
                shadowOf(board).getNextStartedActivity()).setup().get();
        idle();
        ViewPager pager = pages.findViewById(R.id.actionsPager);
        assertEquals(2, pager.getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Collects names across every page the pager has created; all of them together must hold
        // only the one square 3 action.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListAdapter adapter = ((ListView) pager.getChildAt(i).findViewById(R.id.list)).getAdapter();
            for (int j = 0; j < adapter.getCount(); j++) {
                shown.add(((Action) adapter.getItem(j)).getName());
            }
        }
        assertEquals(List.of("Answer mail"), shown);

        // Menu.FIRST + 9 is Add, which opens ActionActivity in add mode with the current square,
        // 3.
        pages.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 9)); // Add
        Intent add = shadowOf(pages).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("addNew", false));
        assertEquals(3, add.getIntExtra("squareId", 0));
        // Menu.FIRST + 1 goes back to the squares board.
        pages.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 1)); // Squares
        assertEquals(FirstThingsActivity.class.getName(),
                shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdSpaceHidesOnlyWhileAPurchaseIsActive() {
        openBoard();
        // With no purchase row, the ad space is shown.
        assertEquals(View.VISIBLE, board.findViewById(R.id.adView).getVisibility());
        ContentValues purchase = new ContentValues();
        purchase.put("sku", "no_ads");
        purchase.put("order_id", "order-1");
        purchase.put("purchase_token", "token-1");
        // A no_ads purchase whose valid_till_time lies one day (86,400,000 ms) in the past leaves
        // the ads shown after the board is reopened.
        purchase.put("valid_till_time", System.currentTimeMillis() - 86400000L);
        db.insert("purchase", null, purchase);
        openBoard();
        assertEquals(View.VISIBLE, board.findViewById(R.id.adView).getVisibility());
        // A second row with the same values but valid_till_time 30 days ahead: 30 * 86400000L is
        // 2,592,000,000 ms, beyond the int range, so the long literal matters. Only after this row
        // does the reopened board hide the ad space.
        purchase.put("valid_till_time", System.currentTimeMillis() + 30 * 86400000L);
        db.insert("purchase", null, purchase);
        openBoard();
        assertEquals(View.GONE, board.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
