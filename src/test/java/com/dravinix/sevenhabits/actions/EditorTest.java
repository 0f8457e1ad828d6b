/*
 * Robolectric tests drive the action editor and the repeat screen by clicks, then check what they
 * stored by querying the database directly and by reopening the screens. setUp opens the shared
 * database through DbAdapter before each test, and closeDatabase closes both static holders after
 * it. The helpers find views, reach bottom sheets by fragment tag, add checklist items and lay out
 * the checklist so row holders exist; each one idles the main looper so posted work has run before
 * the next step. The long editor test is one ordered script: each step acts on the action row
 * created earlier, and the final reopen checks all of the steps together.
 */
package com.dravinix.sevenhabits.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.action.data.ActionQueries;
import app.habits.db.HabitsDatabase;
import app.database.ReminderDao;
import app.database.RecurrenceDao;
import app.model.RecurrenceType;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.DoneRecurrencesActivity;
import com.dravinix.sevenhabits.activity.MoveActionListActivity;
import com.dravinix.sevenhabits.activity.action.RecurrenceActivity;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.ChecklistAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionIntents;
import unnamed.DbAdapter;

/** The action editor: a new action with details, checklist, weekly repeat and reminder, moved, copied. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Application context, used both to build intents and to open the database.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Handle on the app database, shared by the seed inserts and the verifying queries; it is
     * reopened in every setUp.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // Lets the shadow AlarmManager answer that exact alarms may be scheduled and grants the
        // notification permission, so the reminder step runs with both in place.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions("android.permission.POST_NOTIFICATIONS");
        db = new DbAdapter(context).open().getDatabase();
    }

    /** The open helper and the adapter keep the database in statics: close them so the next test starts empty. */
    @After
    public void closeDatabase() {
        new DbAdapter(context).close();
        // The HabitsDatabase helper is static and is closed only when a test set it; the null
        // check lets the other tests pass through.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(context).close();
        }
    }

    /**
     * Runs every task queued on the main looper; clicks, fragment transactions and dialog
     * callbacks that post work take effect only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The generic return lets callers assign straight to the widget type. The cast is unchecked,
     * so a wrong widget type fails at the caller's assignment, and an id missing from the layout
     * gives null.
     */
    private static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The intent that the home screen's "add" sends. */
    private Intent addNewIntent() {
        Intent intent = new Intent(context, ActionActivity.class);
        intent.setAction(ActionIntents.INSTANCE.getAddNewAction());
        intent.putExtra("addNew", true);
        intent.putExtra("squareId", 2);
        return intent;
    }

    /**
     * Opens an existing action by its row id, the same "_id" extra the duplicate intent carries.
     */
    private Intent openIntent(long id) {
        return new Intent(context, ActionActivity.class).putExtra("_id", id);
    }

    /**
     * Idles first so the sheet's show transaction has committed before the tag lookup, and the tag
     * doubles as the failure message. A sheet without a fragment view falls back to its dialog's
     * decor view, so findViewById on the result searches the shown content either way.
     */
    private View sheetView(ActionActivity activity, String tag) {
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        return sheet.getView() != null ? sheet.getView() : sheet.getDialog().getWindow().getDecorView();
    }

    /**
     * Fills the checklist input row and presses its add button; idling lets the adapter take the
     * new item before the next one is added.
     */
    private void addItem(ActionActivity activity, String text) {
        View input = view(activity, R.id.checklistInput);
        ((EditText) input.findViewById(R.id.clistTextEdit)).setText(text);
        input.findViewById(R.id.clistAddButton).performClick();
        idle();
    }

    /**
     * RecyclerView makes holders only during layout, so the list is measured at exactly 480 by
     * 1600 and laid out before the lookup; a position outside the laid-out rows returns null.
     */
    private RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void createChecklistRepeatRemindMoveDuplicateAndDelete() {
        // Seeds the parent that the action is later moved under; its row id is how the matching
        // row in the move list is found.
        long garden = ActionQueries.insertAction(db, 2, 0, "Garden", null, false, null, 0, 1, null);

        // setup() takes the activity through create, start and resume with the add-new intent.
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, addNewIntent()).setup();
        ActionActivity activity = controller.get();
        ((EditText) view(activity, R.id.actionNameEdit)).setText("Spring cleaning");
        ((EditText) view(activity, R.id.actionDetailsEdit)).setText("windows, attic");

        // the type becomes checklist
        view(activity, R.id.actionTypeButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.typeChecklist).performClick();
        idle();
        // The editor already has a row id once the checklist type is chosen, before any save;
        // every later step and the final reopen use this id.
        long id = activity.actionId;
        assertTrue(id > 0);

        // Three items go in, then the first is checked and the third is swiped away. That leaves
        // Windows done and Attic open, which the reopen checks as 2 items and "1 of 2".
        addItem(activity, "Windows");
        addItem(activity, "Attic");
        addItem(activity, "Basement");
        RecyclerView list = view(activity, R.id.checklistItemsView);
        ((CheckBox) holderAt(list, 0).itemView.findViewById(R.id.checkItemDone)).performClick();
        // a swipe on the third item removes it
        activity.checklistAdapter.onSwipeItem((ChecklistAdapter.ChecklistViewHolder) holderAt(list, 2), 2, 4).performAction();
        idle();

        // weekly from the quick repeat sheet
        view(activity, R.id.recurrenceLayout).performClick();
        // Weekly is stored as a recurrence of type WEEKLY for this action, which the end of the
        // test reads through RecurrenceDao.
        sheetView(activity, "QuickRecurrenceDialogFragment").findViewById(R.id.weekly).performClick();
        idle();

        // reminder: tomorrow in the morning
        view(activity, R.id.reminderDate).performClick();
        ((View) sheetView(activity, "ReminderDateDialogFragment").findViewById(R.id.tomorrow).getParent()).performClick();
        // Picking the date opens the time sheet; the morning choice is read back at the end as
        // hour 9.
        sheetView(activity, "ReminderTimeDialogFragment").findViewById(R.id.morning).performClick();
        idle();
        // The alarm is checked after pause, so the schedule must exist once the editor leaves the
        // foreground; resume brings it back for the menu steps.
        controller.pause();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        controller.resume();

        // move under "Garden"
        shadowOf(activity).clickMenuItem(ActionActivity.MENU_MOVE);
        // The move screen is built from the exact intent the editor started for a result.
        Intent moveIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        MoveActionListActivity move = Robolectric.buildActivity(MoveActionListActivity.class, moveIntent).setup().get();
        ListView parents = view(move, R.id.action_list_view);
        // Finds the list position whose item id is the Garden row; row stays -1 if Garden is not
        // listed.
        int row = -1;
        for (int i = 0; i < parents.getAdapter().getCount(); i++) {
            if (parents.getAdapter().getItemId(i) == garden) row = i;
        }
        parents.performItemClick(null, row, garden);
        // The move screen's result intent is handed back to the editor as if the user had
        // returned, and idling lets the editor apply the new parent.
        shadowOf(activity).receiveResult(moveIntent, Activity.RESULT_OK, shadowOf(move).getResultIntent());
        idle();

        // duplicate, then delete the copy
        shadowOf(activity).clickMenuItem(ActionActivity.MENU_DUPLICATE);
        // Duplicate starts another editor whose "_id" extra is the copy's new row id, which must
        // differ from the original's id.
        Intent copyIntent = shadowOf(activity).getNextStartedActivity();
        long copy = copyIntent.getLongExtra("_id", -1);
        assertTrue(copy > 0 && copy != id);
        // The original editor is paused and stopped before the copy's editor opens, as when one
        // screen covers another.
        controller.pause().stop();
        ActivityController<ActionActivity> copyController = Robolectric.buildActivity(ActionActivity.class, copyIntent).setup();
        shadowOf(copyController.get()).clickMenuItem(ActionActivity.MENU_DELETE);
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The positive button is pressed only if delete showed an AppCompat confirmation that is
        // still showing; without one, the row check below still applies.
        if (confirm instanceof androidx.appcompat.app.AlertDialog && confirm.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        // The copy's row must be gone from the action table.
        Cursor gone = db.query("action", null, "_id = ?", new String[]{String.valueOf(copy)}, null, null, null);
        assertEquals(0, gone.getCount());
        gone.close();

        // reopening shows every change
        ActionActivity reopened = Robolectric.buildActivity(ActionActivity.class, openIntent(id)).setup().get();
        assertEquals("Spring cleaning", ((TextView) view(reopened, R.id.actionNameEdit)).getText().toString());
        assertEquals("windows, attic", ((TextView) view(reopened, R.id.actionDetailsEdit)).getText().toString());
        assertEquals("Garden", ((TextView) view(reopened, R.id.parentsView)).getText().toString());
        assertEquals(2, reopened.checklistAdapter.getItemCount());
        assertEquals("1 of 2", ((TextView) view(reopened, R.id.checklistProgressText)).getText().toString());
        assertEquals(RecurrenceType.WEEKLY.getId(), new RecurrenceDao(db).getRecurrence(id).typeId);
        assertFalse(((TextView) view(reopened, R.id.recurrenceView)).getText().toString().isEmpty());
        assertEquals(9, new ReminderDao(db).getReminderByAction(id).getHour());
        assertFalse(((TextView) view(reopened, R.id.reminderDate)).getText().toString().isEmpty());
    }

    @Test
    public void aNewActionLeftBlankIsNotCreated() {
        // Opening the add-new editor and taking it through destroy untouched must leave the action
        // row count unchanged.
        int before = count();
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, addNewIntent()).setup();
        controller.pause().stop().destroy();
        assertEquals(before, count());
    }

    @Test
    public void customRecurrenceOnWeekdaysAndItsDoneDays() {
        long id = ActionQueries.insertAction(db, 1, 0, "Run", null, false, null, 0, 1, null);
        // The repeat screen works on the action named by the "_id" extra.
        ActivityController<RecurrenceActivity> controller = Robolectric.buildActivity(RecurrenceActivity.class,
                new Intent(context, RecurrenceActivity.class).putExtra("_id", id)).setup();
        RecurrenceActivity recurrence = controller.get();
        view(recurrence, R.id.repeatText).performClick();
        // The list item's position is the type's id minus one, so this relies on the dialog
        // listing the types in id order starting from 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(RecurrenceType.SELECT_WEEKDAY.getId() - 1);
        idle();
        ((CheckBox) view(recurrence, R.id.selectMonday)).setChecked(true);
        ((CheckBox) view(recurrence, R.id.selectFriday)).setChecked(true);
        // With no day done yet, tapping the done count must start no activity.
        view(recurrence, R.id.doneCountPanel).performClick();
        assertNull(shadowOf(recurrence).getNextStartedActivity());
        view(recurrence, R.id.saveButton).performClick();
        // Saving Monday and Friday stores one recurrence_days row for each day.
        Cursor days = app.action.data.RecurrenceDao.queryRecurrenceDays(db, id);
        assertEquals(2, days.getCount());
        days.close();

        // a day done shows in the done count, which leads to the done days
        ActionQueries.setRecurrenceDone(id, true, System.currentTimeMillis(), db);
        RecurrenceActivity again = Robolectric.buildActivity(RecurrenceActivity.class,
                new Intent(context, RecurrenceActivity.class).putExtra("_id", id)).setup().get();
        assertEquals("1", ((TextView) view(again, R.id.doneCount)).getText().toString());
        view(again, R.id.doneCountPanel).performClick();
        // The done-days screen is built from the intent the tap started, and it lists the one done
        // day with a count of 1.
        Intent doneDays = shadowOf(again).getNextStartedActivity();
        DoneRecurrencesActivity done = Robolectric.buildActivity(DoneRecurrencesActivity.class, doneDays).setup().get();
        idle();
        assertEquals(1, ((RecyclerView) view(done, R.id.recurList)).getAdapter().getItemCount());
        assertEquals("1", ((TextView) view(done, R.id.count_text)).getText().toString());
    }

    /**
     * Counts every action row; the cursor is closed before returning.
     */
    private int count() {
        Cursor cursor = db.rawQuery("select count(*) from action", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
