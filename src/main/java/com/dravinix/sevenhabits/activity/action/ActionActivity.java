/*
 * Shows one stored action and lets the user edit it: name, details, square, goal, type, priority,
 * planned date, recurrence and reminder, plus its checklist items or sub-actions for list types.
 * onCreate reads the intent extras into fields such as actionId, actionDateMillis, addNew and
 * actionType, builds the DAOs and wires the listeners. onResume then either reloads the row
 * through loadAction, showAction and readAction or, for a new unsaved action, shows only the
 * preset goal and date; onPause writes edits back through saveOnPause. Most writes call saveIfNew
 * first so a new action gets a row and a positive actionId before child rows, dates or priorities
 * refer to it. The dialog callbacks of the listener interfaces write to the database, redraw their
 * panel and call updateWidgets so both home-screen widgets refresh.
 */
package com.dravinix.sevenhabits.activity.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.MoveActionListActivity;
import com.dravinix.sevenhabits.activity.filter.GoalChooseActivity;
import com.dravinix.sevenhabits.activity.goal.GoalActivity;
import com.dravinix.sevenhabits.activity.note.NoteActivity;
import com.dravinix.sevenhabits.data.NotDoneActionsExistException;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.view.FontAwesomeTextView;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import app.database.AchievementDao;
import app.dialog.DaySelectionDialogFragment;
import app.binding.ActionDetailsBinding2;
import app.model.Action;
import app.action.data.ActionDeleter;
import app.action.data.ActionQueries;
import unnamed.ActionTypes;
import app.binding.ActionBinding;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import dialog.SaveAchievementDialogFragment;
import app.analytics.Analytics;
import com.dravinix.sevenhabits.R;
import unnamed.AppConstants;
import unnamed.ActionIntents;
import com.h6ah4i.android.widget.advrecyclerview.animator.BaseItemAnimator;
import unnamed.ChecklistResets;
import unnamed.Colors;
import androidx.core.content.ContextCompat;
import app.core.DateUtils;
import unnamed.DbAdapter;
import app.dialog.ActionDetailsDialog;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import unnamed.Drawables;
import app.binding.ActionGoalBinding;
import app.action.data.GoalDao;
import unnamed.Ids;
import androidx.core.widget.ImageViewCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.binding.NextActionBinding;
import app.database.NoteDao;
import unnamed.Priorities;
import unnamed.PriorityDialogFragment;
import app.binding.PriorityBinding;
import app.dialog.RepeatBottomSheet;
import app.schedule.Recurrence;
import unnamed.RecurrenceAnalytics;
import app.database.RecurrenceDao;
import app.binding.RecurrenceBinding3;
import app.model.RecurrenceType;
import unnamed.TodayRemindersRegistrar;
import app.dialog.ReminderDayDialogFragment;
import unnamed.ReminderNotifications;
import app.binding.ReminderBinding;
import unnamed.AlarmResult;
import unnamed.AlarmScheduler;
import app.model2.Reminder;
import unnamed.ReminderTimeDialog;
import app.database.ReminderDao;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.animation.TimeInterpolator;
import unnamed.Strings;
import unnamed.ActionListAdapter;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import android.text.TextUtils;
import kotlin.text.Regex;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import androidx.core.view.ViewCompat;
import unnamed.FilterUtils;
import app.core.AppUtils;
import app.ui.action.WeekdayNames;

/**
 * Dialogs and fragments call back into this activity through the implemented listener interfaces.
 * Each callback writes through dbAdapter, ActionQueries or a DAO and then redraws the matching
 * panel, so every callback depends on the fields loaded in onCreate and onResume.
 */
public final class ActionActivity extends BaseDrawerActivity
        implements ActionDetailsDialog.ActionDetailsListener,
                   DaySelectionDialogFragment.DaySelectionListener,
                   SaveAchievementDialogFragment.SaveListener,
                   PriorityDialogFragment.PriorityListener,
                   RepeatBottomSheet.RepeatListener,
                   ReminderDayDialogFragment.ReminderDayListener,
                   ReminderTimeDialog.Listener {

    /**
     * Menu group ids. Items in MENU_GROUP_LIST are enabled or disabled together in
     * onPrepareOptionsMenu, so a new list-only command must be added with group 1 to follow that
     * rule.
     */
    public static final int MENU_GROUP_DEFAULT = 0;
    public static final Companion COMPANION = new Companion();
    public static final int MENU_GROUP_LIST = 1;
    /**
     * Menu item ids for the overflow submenu built in onCreateOptionsMenu and dispatched in
     * onOptionsItemSelected; they must stay distinct from each other. Sharing the value 1 with
     * MENU_GROUP_LIST causes no clash, because group ids and item ids are separate arguments to
     * Menu.add.
     */
    public static final int MENU_GOAL = 1;
    public static final int MENU_SQUARE = 2;
    public static final int MENU_CHOOSE_GOAL = 3;
    public static final int MENU_MOVE = 4;
    public static final int MENU_SPLIT = 5;
    public static final int MENU_RESET = 6;
    public static final int MENU_DUPLICATE = 7;
    public static final int MENU_FINISH = 8;
    public static final int MENU_DELETE = 9;
    public static final int MENU_MORE = 10;
    public static final int MENU_ADD_TO_ACHIEVE = 11;
    public static final int MENU_SAVE_NOTE = 12;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: REQUEST_GOAL
     * for the goal picker and REQUEST_MOVE for the move-target list.
     */
    public static final int REQUEST_GOAL = 1;
    public static final int REQUEST_MOVE = 2;
    /**
     * 30 minutes in milliseconds (30 × 60 × 1000); addToCalendar adds it to the start time to get
     * the end of the calendar event.
     */
    public static final int HALF_HOUR_MILLIS = 1800000;

    /**
     * Set from the "reminder_invalid" extra. onCreate deletes the stored reminder, cancels its
     * alarm and sets this back to false, so the cleanup runs once per creation.
     */
    public boolean reminderInvalid;
    /**
     * Planned date of the action; null means no planned date. saveAction writes it as the planned
     * date whenever it is not null, so onNoneSelected sets it to null to keep a cleared date from
     * being written back.
     */
    public LocalDate actionDate;
    /**
     * Set to true by the reminder day and time callbacks. saveOnPause saves and schedules the
     * reminder only while this is true, then resets it; clearReminder resets it too so a cleared
     * reminder is not saved again.
     */
    public boolean reminderChanged;
    /**
     * Goal-move flags. chooseGoal stores ignoreParent, onActivityResult passes it to
     * moveActionsToGoal, and resetGoalFlags clears both after a pick, a cancel or a declined
     * warning.
     */
    public boolean ignoreParent;
    public boolean ignoreChildren;
    public Animation pulseAnimation;
    /**
     * Kept current by the global layout listener from setupKeyboardListener. The checklist input
     * reads it to choose the label text and to decide whether the clear button hides the keyboard
     * or resets the items.
     */
    public boolean keyboardVisible;
    /**
     * Non-null once the layout listener is registered; setupKeyboardListener runs from several
     * setup paths and checks this so the listener is added only once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Height of the extra details panel. hideExtraPanel stores the measured height before
     * collapsing, and showExtraPanel expands back to it, measuring again only when the value is
     * negative.
     */
    public int detailsHeight;
    /**
     * Checklist progress counts shown by updateProgress. updateCounts changes them by deltas;
     * refreshChecklist, countDone and recountItems set them again from the item list.
     */
    public int totalCount;
    public int doneCount;
    /**
     * Ids of the items the last all-done toggle changed, so a second toggle writes only those
     * back. updateAllDoneCheckBox sets it to null, and the next toggle then starts from the
     * current item states.
     */
    public ArrayList toggledIds;
    /**
     * Checklist list objects. setupChecklist creates them once (layoutManager works as the
     * "already built" marker), and releaseChecklist releases and nulls them when the type becomes
     * simple.
     */
    public ChecklistAdapter checklistAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter wrappedAdapter;
    public BaseItemAnimator itemAnimator;
    public RecyclerViewDragDropManager dragDropManager;
    public RecyclerViewSwipeManager swipeManager;
    /**
     * Sub-action list objects for project-type actions, created once by setupSubActions; this list
     * uses drag and drop but no swipe manager.
     */
    public RecyclerView.LayoutManager subLayoutManager;
    public BaseItemAnimator subItemAnimator;
    public RecyclerViewDragDropManager subDragDropManager;
    public ActionListAdapter subActionsAdapter;
    /**
     * Written by hasNextAction (-1 before each lookup) and read by openNextAction, so
     * openNextAction relies on an earlier hasNextAction call.
     */
    public long nextActionId;
    /**
     * Toggled by the checklist sort button. While true, refreshChecklist sorts the items with
     * ChecklistItemComparator and updateChecklist turns dragging off.
     */
    public boolean sorted;
    public ActionBinding binding;
    public DbAdapter dbAdapter;
    public WeekdayNames weekDayHelper;
    public ReminderDao remindersDao;
    public RecurrenceDao recurrenceDao;
    public NoteDao notesDao;
    /**
     * Row id of the action. Zero or negative means there is no row yet; many methods show
     * actionNotSaved or return 0 in that case.
     */
    public long actionId;
    /**
     * Set by readAction from the parent_id column. A positive value makes chooseGoal show the
     * parent warning, makes hasNextAction search the parent's undone sub-actions and makes the
     * parent path clickable.
     */
    public long parentId;
    /**
     * Checklist item being renamed and its adapter position. While editingItem is set,
     * addChecklistItem renames that item instead of adding one; null and -1 mean add mode.
     */
    public Action editingItem;
    public long goalId;
    /**
     * Id of the done-recurrence record for the viewed day, set by loadRecurrenceDay when such a
     * record exists.
     */
    public long recurrenceDayId;
    /**
     * From the "addNew" extra. It marks a new action whose row is created on the first saveAction
     * or saveIfNew, and saveOnPause skips a new action whose name and details are blank.
     */
    public boolean addNew;
    /**
     * Square slot of the action; onCreate defaults it to 2, and setSquare updates it with the
     * header image. New checklist items and sub-actions inherit it.
     */
    public int squareId;
    public int editingPosition = -1;
    /**
     * setType treats 1 as the simple type with no list, 2 as the type with a sub-action list and 3
     * as the type with a checklist; values of 0 or less leave the screen unchanged.
     */
    public int actionType = 1;
    /**
     * Day the action is viewed for, in epoch milliseconds. Done states, done recurrences,
     * sub-action queries and next-action lookups all use this day. It starts as now and is
     * replaced only by a positive "actionDate" extra.
     */
    public long actionDateMillis = System.currentTimeMillis();
    /**
     * Empty reminder with id 0. showReminder treats an id of zero or less as no reminder, and
     * clearReminder builds this same value.
     */
    public Reminder reminder = new Reminder(0L, 0L, null, null, 0, 0, 0, 0, 0, 0, 1023, null);
    public Recurrence recurrence = new Recurrence();
    /**
     * Created during construction on the main thread, so the delayed panel animations and switcher
     * changes posted here run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * The action as last shown. setPriority updates its priority, and showPriorityDialog reads it
     * to preselect the current value.
     */
    public Action currentAction = Action.builder().build();
    /**
     * The Activity Result API requires registering before the activity starts, so this is a field
     * initializer. On grant the date dialog flow runs again from the start, which repeats its
     * other checks; on denial only an explanation is shown.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if ((Boolean) granted) {
            showReminderDateDialog();
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setMessage("To be able to show reminders, we need a android.permission.POST_NOTIFICATIONS permission to be granted. \n\nPlease enable the notifications for the app in the settings")
                .setPositiveButton("I understand", (dialog, which) -> {})
                .show();
    });

    /**
     * Keeps the checkbox and the name style in line with the done state, then updates the
     * next-action panel, which depends on goalId and parentId being loaded already.
     */
    private void setDone(boolean done) {
        binding.content.details.doneSection.checkBox.setChecked(done);
        TextView nameText = binding.content.header.nameText;
        if (done) {
            // strike-through flag
            nameText.setPaintFlags(nameText.getPaintFlags() | 0x10);
            nameText.setTextColor(getResources().getColor(Colors.doneText));
            // Style 0 is Typeface.NORMAL for done actions; the not-done branch uses style 1,
            // Typeface.BOLD.
            nameText.setTypeface(null, 0);
        } else {
            nameText.setPaintFlags(nameText.getPaintFlags() & ~0x10);
            // Resolves the theme's foreground color so the not-done name follows the current theme
            // instead of a fixed color.
            nameText.setTextColor(resolveAttrColor(this, android.R.attr.colorForeground, new TypedValue(), true));
            nameText.setTypeface(null, 1);
        }
        updateNextAction(done);
    }

    /**
     * Asks both home-screen widgets to refresh; called after each write that can change what they
     * show.
     */
    private void updateWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this);
        FirstThingsFirstWidgetProvider.requestUpdate(this);
    }

    private void playClickFeedback() {
        ((MyApplication) getApplication()).vibrateIfEnabled();
    }

    /**
     * Wires the fixed header and details views once from onCreate; list-specific inputs are wired
     * later by setupChecklistInput and setupSubActionInput when setType shows them.
     */
    private void setupClickListeners() {
        binding.content.details.doneSection.toggle.setOnClickListener(view -> {
            playClickFeedback();
            toggleDone();
        });
        binding.content.details.panels.priority.priorityText.setOnClickListener(view -> {
            playClickFeedback();
            showPriorityDialog();
        });
        binding.content.details.panels.nextAction.dateButton.setOnClickListener(view -> {
            playClickFeedback();
            showActionDayDialog();
        });
        binding.content.header.typeText.setOnClickListener(view -> {
            playClickFeedback();
            showTypeDialog();
        });
        binding.content.details.goal.goalRow.setOnClickListener(view -> {
            playClickFeedback();
            openGoal();
        });
        // A long press skips opening the goal and goes straight to the goal picker with both the
        // parent and the children checks active.
        binding.content.details.goal.goalRow.setOnLongClickListener(view -> {
            chooseGoal(false, false);
            return true;
        });
        setupRecurrenceListeners();
        setupReminderListeners();
        // Opens the next action when hasNextAction finds one other than this action; otherwise it
        // opens the goal, or the goal picker when there is no goal.
        binding.content.details.panels.nextAction.nextActionView.setOnClickListener(view -> {
            if (hasNextAction()) {
                openNextAction();
                return;
            }
            openGoal();
        });
        ActionDetailsBinding2 detailsEditor = binding.content.details.detailsEditor;
        // Passes the current text and cursor position to the full-screen details dialog; its
        // result comes back through onDetailsSaved or onDetailsCancelled.
        detailsEditor.expandButton.setOnClickListener(view -> {
            ActionDetailsDialog dialog = new ActionDetailsDialog();
            Bundle args = new Bundle();
            args.putString("actionDetails", detailsEditor.detailsText.getText().toString());
            args.putInt("selection", detailsEditor.detailsText.getSelectionStart());
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "dlg_action_details_expand");
        });
        binding.content.details.panels.priority.clearButton.setOnClickListener(view -> clearPriority());
        // Starts a fresh add-mode screen with the same square, and with the goal only when this
        // action has a positive goalId.
        binding.content.details.addAnotherButton.setOnClickListener(view -> {
            FilterUtils.toast(this, "Add another to the same goal");
            Analytics.INSTANCE.logEvent(this, "add_another_to_same_goal", "clicked", 1L);
            Intent intent = new Intent(this, ActionActivity.class);
            intent.setAction(ActionIntents.INSTANCE.getAddNewAction());
            intent.putExtra("addNew", true);
            intent.putExtra("squareId", squareId);
            if (goalId > 0L) {
                intent.putExtra("goalId", goalId);
            }
            startActivity(intent);
        });
    }

    /**
     * For a new action that has no row, the name and details are cleared before finishing, so
     * saveOnPause finds both blank and inserts nothing.
     */
    private void deleteCurrentAction() {
        if (actionId <= 0L && addNew) {
            binding.content.header.nameText.setText("");
            binding.content.details.detailsEditor.detailsText.setText("");
            finish();
            return;
        }
        // deleteAction with force=false throws NotDoneActionsExistException when not-done children
        // exist; the confirmation dialog then repeats the delete with force=true.
        try {
            onActionDeleted(dbAdapter.deleteAction(actionId, false) > 0);
        } catch (NotDoneActionsExistException e) {
            confirmDeleteWithChildren();
        }
    }

    /**
     * Requires a saved action. On a successful update it reloads after 300 ms so the header image
     * and list reflect the new square; widgets are refreshed in every saved case.
     */
    private void changeSquare(int square) {
        if (actionId <= 0L) {
            FilterUtils.toast(this, getString(Strings.actionNotSaved));
            return;
        }
        if (dbAdapter.setSquare(actionId, square) > 0) {
            FilterUtils.toast(this, getString(Strings.actionUpdated));
            loadAction(300);
        } else {
            FilterUtils.toast(this, getString(Strings.squareNotChanged));
        }
        updateWidgets();
    }

    /**
     * Flips the checkbox state and writes it for actionDateMillis. The screen changes only when at
     * least one row was updated, so an unsaved action (setActionDone returns 0) stays as it is.
     */
    private void toggleDone() {
        boolean done = !binding.content.details.doneSection.checkBox.isChecked();
        if (setActionDone(actionId, done, actionDateMillis) > 0) {
            setDone(done);
            loadRecurrence();
        }
    }

    private void setupDetailsEditor() {
        binding.content.details.detailsEditor.detailsText.setOnTouchListener((view, event) -> {
            // let the details field scroll inside the scrolling parent
            if (view.getId() == Ids.actionDetails) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // On ACTION_UP the parent may intercept again, so scrolling the outer view works
                // after the finger leaves the field.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Fades the expand button in while the details field has focus and out when it loses
        // focus.
        binding.content.details.detailsEditor.detailsText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showExpandButton();
                return;
            }
            hideExpandButton();
        });
        // Loaded once here and replayed on the next-action view by updateNextAction and
        // showDetailsPanel.
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
    }

    /**
     * The dialog gets the current priority as an argument only when it is not blank; otherwise it
     * opens without a preselection.
     */
    private void showPriorityDialog() {
        PriorityDialogFragment dialog = new PriorityDialogFragment();
        if (AppUtils.isNotBlank(currentAction.getPriority())) {
            Bundle args = new Bundle();
            args.putString("priority", currentAction.getPriority());
            dialog.setArguments(args);
        }
        dialog.show(getSupportFragmentManager(), "priority_dialog");
    }

    private String getActionName() {
        return binding.content.header.nameText.getText().toString();
    }

    private void showActionDayDialog() {
        new DaySelectionDialogFragment().show(getSupportFragmentManager(), "ACTION_DAY_SELECTION");
    }

    private Activity asActivity() {
        return this;
    }

    /**
     * Creates the row first when needed so the date has an actionId to attach to. Callers pass -1
     * for year, month and day to clear the planned date; the return value is the number of rows
     * updated.
     */
    private int saveActionDate(int year, int month, int day) {
        saveIfNew();
        return ActionQueries.setPlannedDate(actionId, year, month, day, dbAdapter.getDb());
    }

    /**
     * Reads nextActionId from the last hasNextAction call instead of querying again; when no next
     * action was found it only updates the panel text.
     */
    public final void openNextAction() {
        playClickFeedback();
        if (nextActionId <= 0L) {
            NextActionBinding nextAction = binding.content.details.panels.nextAction;
            nextAction.nextActionText.setText(getString(Strings.noNextAction));
            return;
        }
        Intent intent = new Intent(this, ActionActivity.class);
        intent.putExtra("_id", nextActionId);
        intent.putExtra("actionDate", actionDateMillis);
        startActivity(intent);
    }

    public final void setDetails(String details) {
        binding.content.details.detailsEditor.detailsText.setText(details);
    }

    /**
     * Logs the change as "old->new" type names, and saves pending edits before the type column
     * changes. After a successful update it reloads after 100 ms and rebuilds the menu so the
     * list-only group matches the new type.
     */
    public final void changeType(int type) {
        String from = ActionTypes.INSTANCE.getName(actionType);
        String to = ActionTypes.INSTANCE.getName(type);
        Analytics.INSTANCE.logEvent(this, "action_type_changed", from + "->" + to, 1L);
        saveAction();
        if (ActionQueries.setType(actionId, type, dbAdapter.getDb()) > 0) {
            loadAction(100);
            invalidateOptionsMenu();
        }
    }

    /**
     * A null result, which scheduleReminder passes for recurring reminders or a missing time,
     * matches none of the branches and shows nothing.
     */
    public final void handleReminderResult(AlarmResult result) {
        if (result == AlarmResult.PERMISSION_DENIED) {
            showExactAlarmDialog();
            return;
        }
        if (result == AlarmResult.FAILED) {
            AppUtils.INSTANCE.showSnackbar(binding.content.container, "Reminder could not be scheduled");
            return;
        }
        // A successful schedule can still be for a time before now, so the user gets a separate
        // note in that case.
        if (result == AlarmResult.SCHEDULED && reminder.toDateTime() != null && reminder.toDateTime().isBeforeNow()) {
            AppUtils.INSTANCE.showSnackbar(binding.content.container, "Reminder time has already passed");
        }
    }

    public final void setInputLabelHide() {
        binding.content.lists.checklist.input.inputLabel.setText(getString(Strings.inputLabelHide));
    }

    /**
     * Creates the row first when needed, then writes the week-day index and returns the number of
     * rows updated.
     */
    public final int saveWeekDay(int weekDay) {
        saveIfNew();
        return ActionQueries.setWeekDay(actionId, weekDay, dbAdapter.getDb());
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The date is read back from the stored planned time instead of built from the arguments,
        // so the screen shows what the database holds. The icons are tinted active even when the
        // save updated no rows.
        int updated = saveActionDate(year, month, day);
        if (updated > 0) {
            actionDate = DateUtils.parseDate(ActionQueries.getPlannedTime(actionId, dbAdapter.getDb()));
            getWeekDayHelper().setDate(actionDate);
            showActionDate();
        } else {
            Log.d(MainWorkActivity.Companion.getTag(),
                    String.format("Couldn't save action date: year = %s, month = %s, day = %s", year, month, day));
        }
        tintActive(binding.content.details.panels.nextAction.dateIcon);
        tintActive(binding.content.details.dateIndicator);
        updateWidgets();
    }

    /**
     * Also sets nextActionId as a side effect. A top-level action searches the first action in its
     * goal; a child action searches the first undone sub-action of its parent, both for
     * actionDateMillis. Example: parentId 0 and goalId 5 query goal 5, and if the result equals
     * actionId the method still returns false.
     */
    public final boolean hasNextAction() {
        nextActionId = -1L;
        long next;
        if (parentId <= 0L) {
            next = dbAdapter.findFirstActionInGoal(goalId, actionDateMillis);
            nextActionId = next;
        } else {
            next = dbAdapter.findFirstUndoneSubAction(parentId, actionDateMillis);
            nextActionId = next;
        }
        return next > 0L && next != actionId;
    }

    /**
     * Returns false when the adapter has not been created yet. Dragging is disabled while sorted
     * because the comparator, not the user, decides the order then.
     */
    public final boolean updateChecklist(ArrayList items) {
        if (checklistAdapter != null) {
            checklistAdapter.setDragEnabled(!sorted);
            checklistAdapter.setActions(items);
            return true;
        }
        return false;
    }

    /**
     * Fades out fast (100 ms) and showExpandButton fades in slowly (750 ms); the button stays laid
     * out, only its alpha changes.
     */
    public final void hideExpandButton() {
        ViewCompat.animate(binding.content.details.detailsEditor.expandButton)
                .alpha(0.0F)
                .setDuration(100L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * countDone resets and refills doneCount. The click listener is set again on every refresh and
     * reads the checkbox state after the click has toggled it.
     */
    public final void setupAllDoneCheckBox(ArrayList items) {
        boolean allDone = countDone(items);
        binding.content.lists.checklist.allDoneCheckBox.setChecked(allDone);
        binding.content.lists.checklist.allDoneCheckBox.setOnClickListener(view -> {
            playClickFeedback();
            setAllDone(binding.content.lists.checklist.allDoneCheckBox.isChecked());
        });
    }

    /**
     * Registration is skipped when the observer is missing or a listener exists, so repeated setup
     * calls do not stack listeners.
     */
    public final void setupKeyboardListener() {
        LinearLayout container = binding.content.container;
        ViewTreeObserver observer = container.getViewTreeObserver();
        if (observer != null && keyboardListener == null) {
            observer.addOnGlobalLayoutListener(keyboardListener = () -> {
                // the keyboard is taken as shown when it covers more than a quarter of the screen
                Rect rect = new Rect();
                container.getWindowVisibleDisplayFrame(rect);
                View focused = getCurrentFocus();
                // With no focused view, or with focus in the name field, keyboardVisible is left
                // unchanged. Example: a 2000 px root and a 1200 px visible frame give a difference
                // of 800, above the threshold of 500, so the keyboard counts as shown.
                if (focused != null && focused.getId() != Ids.actionName) {
                    int heightDiff = container.getRootView().getHeight() - (rect.bottom - rect.top);
                    int threshold = container.getRootView().getHeight() / 4;
                    if (heightDiff > threshold) {
                        if (!keyboardVisible) {
                            keyboardVisible = true;
                        }
                    } else if (keyboardVisible) {
                        keyboardVisible = false;
                    }
                }
            });
        }
    }

    /**
     * Shows the creation time as, for example, "Mar 05" followed by the four-digit year, using
     * Joda's pattern formatting in the default locale.
     */
    public final void setCreateTime(long millis) {
        DateTime time = new DateTime(millis);
        binding.content.details.doneSection.dates.createdText.setText(time.toString("MMM dd, yyyy"));
    }

    /**
     * The order matters. readAction sets parentId and loads the recurrence first; setGoal must set
     * goalId before setDone, because setDone calls updateNextAction and hasNextAction reads goalId
     * and parentId. The reminder is loaded last.
     */
    public final void showAction(Cursor cursor, int delay) {
        currentAction = readAction(cursor);
        setName(currentAction.getName());
        String details = currentAction.getDetails();
        // A null details column is shown as an empty field, so getDetails never sees null text
        // from a loaded action.
        setDetails(details == null ? "" : details);
        setSquare(currentAction.getSquareId());
        setCreateTime(currentAction.getTimestamp());
        setGoal(currentAction.getGoalId());
        setType(currentAction.getType(), delay);
        setPriority(currentAction.getPriority(), View.VISIBLE);
        showParentPath(currentAction.getId());
        setWeekDay(currentAction.getWeekDay(), currentAction.getPlannedTime());
        setDone(currentAction.isDone());
        loadReminder();
    }

    /**
     * Only types 2 and 3 have an input card; other types return at once. The card slides 300 px
     * down over 250 ms and CardHideListener runs when the animator ends.
     */
    public final void slideOutInputCard() {
        CardView card;
        if (actionType != 2) {
            if (actionType != 3) {
                return;
            }
            card = binding.content.lists.checklist.input.card;
        } else {
            card = binding.content.lists.subActions.input.card;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(card, "translationY", 0.0F, 300.0F).setDuration(250L);
        animator.addListener(new CardHideListener(card));
        animator.start();
    }

    public final void setInputLabelAdd() {
        binding.content.lists.checklist.input.inputLabel.setText(getString(Strings.inputLabelAdd));
    }

    /**
     * Repeats weekly on today's week-day index; -1 marks the month day as unused.
     */
    public final void setWeeklyRecurrence() {
        saveIfNew();
        int weekDay = WeekdayNames.getTodayIndex();
        saveRecurrence(RecurrenceType.WEEKLY, weekDay, -1);
    }

    /**
     * Adjusts the counts by deltas instead of recounting; for example checking an item passes (1,
     * 0) and adding one passes (0, 1). The progress bar is redrawn each time.
     */
    public final void updateCounts(int doneDelta, int totalDelta) {
        doneCount += doneDelta;
        totalCount += totalDelta;
        updateProgress();
    }

    /**
     * goalId changes only when the goal row is found, so a missing goal blanks the name and tints
     * the icons inactive but keeps the old goalId. A null goal skips the query.
     */
    public final void setGoal(Long goal) {
        String goalName;
        if (goal != null) {
            Cursor cursor = GoalDao.queryGoalById(dbAdapter.getDb(), goal);
            if (cursor.moveToFirst()) {
                goalName = cursor.getString(cursor.getColumnIndex("name"));
                goalId = goal;
            } else {
                goalName = null;
            }
            cursor.close();
        } else {
            goalName = null;
        }
        ActionGoalBinding goalPanel = binding.content.details.goal;
        if (!FilterUtils.isBlank(goalName)) {
            goalPanel.goalName.setText(goalName);
            tintActive(goalPanel.goalIcon);
            tintActive(binding.content.details.goalIndicator);
            return;
        }
        goalPanel.goalName.setText("");
        tintInactive(goalPanel.goalIcon);
        tintInactive(binding.content.details.goalIndicator);
    }

    /**
     * A new adapter is created on every call, but the wrapping runs only while wrappedAdapter is
     * null: the drag-drop wrapper goes inside and the swipe wrapper outside. A swipe-delete calls
     * deleteChecklistItem with the adapter position.
     */
    public final void setupChecklistAdapter() {
        (checklistAdapter = new ChecklistAdapter(this)).setListener(position -> deleteChecklistItem(position));
        if (wrappedAdapter == null) {
            wrappedAdapter = dragDropManager.createWrappedAdapter(checklistAdapter);
            wrappedAdapter = swipeManager.createWrappedAdapter(wrappedAdapter);
            binding.content.lists.checklist.recyclerView.setAdapter(wrappedAdapter);
        }
    }

    public final void setName(String name) {
        binding.content.header.nameText.setText(name);
    }

    /**
     * The fourth argument from the dialog is not used here.
     */
    @Override
    public void onAchievementSaved(long id, String text, int value, int unused) {
        addAchievement(id, text, value);
    }

    /**
     * A non-null layoutManager means the list is already built, so refreshChecklist can call this
     * each time. The adapter is wrapped by both managers before they are attached to the
     * RecyclerView.
     */
    public final void setupChecklist() {
        if (layoutManager != null) {
            return;
        }
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = binding.content.lists.checklist.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        (itemAnimator = new SwipeDismissItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        RecyclerViewTouchActionGuardManager guard = new RecyclerViewTouchActionGuardManager();
        // Vertical scrolling is blocked while an item animation runs, so a drag or swipe cannot
        // start on a view that is still moving.
        guard.setInterceptVerticalScrollingWhileAnimationRunning(true);
        guard.setEnabled(true);
        dragDropManager = new RecyclerViewDragDropManager();
        swipeManager = new RecyclerViewSwipeManager();
        setupChecklistAdapter();
        guard.attachRecyclerView(recyclerView);
        swipeManager.attachRecyclerView(recyclerView);
        dragDropManager.attachRecyclerView(recyclerView);
    }

    public final void setNotesDao(NoteDao notesDao) {
        this.notesDao = notesDao;
    }

    /**
     * A blank input shows a toast and writes nothing. In edit mode the chosen item is renamed and
     * replaced at editingPosition; otherwise a new child row is inserted with this action's square
     * and goal. The input and the edit state are cleared only after a successful write.
     */
    public final void addChecklistItem() {
        TextInputEditText editText = binding.content.lists.checklist.input.editText;
        String text = String.valueOf(editText.getText());
        if (FilterUtils.isBlank(text)) {
            FilterUtils.toast(this, "Empty item: can't add");
            return;
        }
        saveIfNew();
        long itemId;
        boolean saved;
        boolean added;
        if (editingItem != null) {
            itemId = editingItem.getId();
            saved = ActionQueries.renameAction(itemId, text, dbAdapter.getDb()) > 0;
            added = false;
        } else {
            itemId = dbAdapter.addChildAction(actionId, text, squareId, goalId);
            saved = itemId > 0L;
            added = true;
        }
        Action item = loadItem(itemId);
        if (saved) {
            RecyclerView recyclerView = binding.content.lists.checklist.recyclerView;
            if (added) {
                checklistAdapter.addAction(item);
                recyclerView.scrollToPosition(checklistAdapter.getItemCount());
                // A new item starts not done, so only the total grows; updateAllDoneCheckBox then
                // unchecks all-done unless the counts are equal.
                updateCounts(0, 1);
                updateAllDoneCheckBox();
            } else {
                checklistAdapter.replaceAt(editingPosition, item);
                recyclerView.scrollToPosition(editingPosition);
            }
            editText.setText(null);
            editingItem = null;
            editingPosition = -1;
        }
    }

    /**
     * Built once, like setupChecklist, with the subLayoutManager as the marker. This list gets
     * dividers and dragging but no swipe manager or touch guard.
     */
    public final void setupSubActions() {
        if (subLayoutManager != null) {
            return;
        }
        subLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = binding.content.lists.subActions.recyclerView;
        recyclerView.setLayoutManager(subLayoutManager);
        recyclerView.setItemAnimator(subItemAnimator = new DraggableItemAnimator());
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(this, Drawables.divider), true));
        subActionsAdapter = new ActionListAdapter(this);
        RecyclerViewDragDropManager manager = subDragDropManager = new RecyclerViewDragDropManager();
        RecyclerView.Adapter wrapped = manager.createWrappedAdapter(subActionsAdapter);
        recyclerView.setAdapter(wrapped);
        subDragDropManager.attachRecyclerView(recyclerView);
    }

    /**
     * Joins the ancestor names with " / " and then cuts the last three characters, the trailing
     * separator. Example: "Home" and "Garden" build "Home / Garden / ", which becomes "Home /
     * Garden". The click opens the parent only when parentId is positive.
     */
    public final void showParentPath(long id) {
        TextView parentText = binding.content.header.parentText;
        Cursor cursor = dbAdapter.getAncestors(id);
        if (!cursor.moveToFirst()) {
            parentText.setText("");
            cursor.close();
            return;
        }
        StringBuilder builder = new StringBuilder();
        do {
            builder.append(cursor.getString(cursor.getColumnIndex("name")));
            builder.append(" / ");
        } while (cursor.moveToNext());
        cursor.close();
        if (builder.length() > 0) {
            builder.delete(builder.length() - 3, builder.length());
        }
        parentText.setText(builder.toString());
        parentText.setOnClickListener(view -> {
            Intent intent = new Intent(this, ActionActivity.class);
            if (parentId > 0L) {
                intent.putExtra("_id", parentId);
                intent.putExtra("actionDate", actionDateMillis);
                startActivity(intent);
            }
        });
    }

    /**
     * Like addChecklistItem but always adds; there is no edit mode for sub-actions. The item is
     * added to the list only when it loads back from the database.
     */
    public final void addSubAction() {
        TextInputEditText editText = binding.content.lists.subActions.input.editText;
        String text = String.valueOf(editText.getText());
        if (FilterUtils.isBlank(text)) {
            FilterUtils.toast(this, "Empty item: can't add");
            return;
        }
        saveIfNew();
        long itemId = dbAdapter.addSubAction(actionId, text, squareId, goalId);
        if (itemId > 0L) {
            editText.setText(null);
            editingItem = null;
            editingPosition = -1;
            Action item = loadItem(itemId);
            if (item != null) {
                subActionsAdapter.addItem(item);
                binding.content.lists.subActions.recyclerView.scrollToPosition(subActionsAdapter.getItemCount());
            }
        }
    }

    /**
     * Only a one-time reminder (type 0) can be incomplete: a negative year or a month or day of
     * zero or less blocks scheduling. Example: month 0 makes it incomplete; a type 1 reminder
     * never is.
     */
    public final boolean isReminderIncomplete() {
        return reminder.getType() == 0
                && (reminder.getYear() < 0 || reminder.getMonth() <= 0 || reminder.getDay() <= 0);
    }

    /**
     * A planned time takes priority over the week day. If the planned time cannot be parsed, the
     * stored date is cleared with -1 values and day 0 is shown; the week day is used only when
     * there is no planned time.
     */
    public final void setWeekDay(int weekDay, String plannedTime) {
        if (plannedTime != null) {
            try {
                actionDate = DateUtils.parseDate(plannedTime);
                getWeekDayHelper().setDate(actionDate);
                return;
            } catch (Exception e) {
                getWeekDayHelper().showText(0, View.VISIBLE);
                FilterUtils.toast(this, "Action date reset");
                saveActionDate(-1, -1, -1);
                return;
            }
        }
        getWeekDayHelper().showText(weekDay, View.VISIBLE);
    }

    /**
     * On success the screen closes; on failure it stays open. Widgets are refreshed in both cases.
     */
    public final void onActionDeleted(boolean deleted) {
        if (deleted) {
            FilterUtils.toast(this, getString(Strings.operationSucceeded));
            finish();
        } else {
            FilterUtils.toast(this, getString(Strings.operationFailed));
        }
        updateWidgets();
    }

    /**
     * The extra panel's visibility is the only record of whether it is expanded; setType and
     * showDetailsPanel decide their animations from it.
     */
    public final boolean isExtraPanelVisible() {
        return binding.content.details.extraPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * A blank priority is stored as "" on currentAction, and the icons turn inactive; the clear
     * button is hidden only by clearPriority. A priority with no color in Priorities keeps the
     * previous text color.
     */
    public final void setPriority(String priority, int visibility) {
        PriorityBinding panel = binding.content.details.panels.priority;
        TextView priorityText = panel.priorityText;
        priorityText.setVisibility(visibility);
        ImageView icon = panel.priorityIcon;
        ImageView indicator = binding.content.details.priorityIndicator;
        View clearButton = panel.clearButton;
        if (FilterUtils.isBlank(priority)) {
            currentAction.setPriority("");
            priorityText.setText("");
            tintInactive(icon);
            tintInactive(indicator);
            return;
        }
        currentAction.setPriority(priority);
        priorityText.setText(priority);
        clearButton.setVisibility(View.VISIBLE);
        Integer color = Priorities.INSTANCE.getColor(priority);
        if (color != null) {
            priorityText.setTextColor(getResources().getColor(color.intValue()));
        }
        tintActive(icon);
        tintActive(indicator);
    }

    /**
     * Counts are recomputed from the adapter's items instead of adjusted, then the edit state and
     * the input are cleared.
     */
    public final void onChecklistItemDeleted(boolean deleted) {
        if (deleted) {
            recountItems();
            updateProgress();
            updateAllDoneCheckBox();
            editingItem = null;
            editingPosition = -1;
            binding.content.lists.checklist.input.editText.setText(null);
            return;
        }
        FilterUtils.toast(this, "Did not delete");
    }

    /**
     * The panel's ViewSwitcher shows one child at a time; the next-action view counts as shown
     * when it is the current child.
     */
    public final boolean isNextActionShown() {
        NextActionBinding nextAction = binding.content.details.panels.nextAction;
        return nextAction.switcher.getCurrentView() == nextAction.nextActionView;
    }

    public final void setRecurrenceDao(RecurrenceDao recurrenceDao) {
        this.recurrenceDao = recurrenceDao;
    }

    /**
     * Each case saves the chosen recurrence relative to today; ONCE is stored as TODAY. The
     * default case writes nothing, and loadRecurrence redraws the panel in every case.
     */
    @Override
    public void onRecurrenceSelected(RecurrenceType type) {
        switch (type) {
            case DAILY:
                setDailyRecurrence();
                break;
            case WEEKLY:
                setWeeklyRecurrence();
                break;
            case MONTHLY:
                setMonthlyRecurrence();
                break;
            case ONCE:
                setTodayRecurrence();
                break;
            default:
                onNoRecurrence();
                break;
        }
        loadRecurrence();
    }

    /**
     * Collapsing (from greater than to) turns the arrow 0→180 with an accelerating curve;
     * expanding turns it 180→360 with a decelerating one. The height is applied by setting layout
     * params on every frame, and both animations share the 300 ms set. Example: 400→0 collapses.
     */
    public final void animateExtraPanel(View view, int fromHeight, int toHeight, AnimatorListenerAdapter listener) {
        boolean collapsing = fromHeight > toHeight;
        FontAwesomeTextView arrow = binding.content.details.arrowIcon;
        TimeInterpolator interpolator;
        ObjectAnimator rotation;
        if (collapsing) {
            interpolator = new AccelerateInterpolator();
            rotation = ObjectAnimator.ofFloat(arrow, "rotation", 0.0F, 180.0F);
        } else {
            interpolator = new DecelerateInterpolator();
            rotation = ObjectAnimator.ofFloat(arrow, "rotation", 180.0F, 360.0F);
        }
        ValueAnimator heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        heightAnimator.addUpdateListener(animation -> {
            int height = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        });
        heightAnimator.addListener(listener);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, heightAnimator);
        set.setInterpolator(interpolator);
        set.setDuration(300L);
        set.start();
    }

    /**
     * Reminder type 1 counts as recurring here; scheduleReminder registers today's reminders for
     * it instead of one alarm.
     */
    public final boolean isRecurringReminder() {
        return reminder.getType() == 1;
    }

    /**
     * The title is indexed by typeId in R.array.recurrence_type, so the array order must match the
     * type codes. Weekly shows a day name only for a positive weekDay. Example: monthly day 22
     * shows "22" with the suffix from daySuffix.
     */
    public final void showRecurrence(Recurrence loaded) {
        RecurrenceBinding3 panel = binding.content.details.panels.recurrence;
        if (loaded != null && loaded.typeId > 0) {
            panel.clearButton.setVisibility(View.VISIBLE);
            String title = getResources().getStringArray(R.array.recurrence_type)[loaded.typeId];
            panel.titleText.setText(title);
            panel.detailsText.setVisibility(View.VISIBLE);
            if (loaded.typeId == RecurrenceType.SELECT_WEEKDAY.getCode()) {
                List days = loadWeekDayNames();
                panel.detailsText.setText(TextUtils.join(", ", days));
            } else if (loaded.typeId == RecurrenceType.WEEKLY.getCode()) {
                if (loaded.weekDay > 0) {
                    panel.detailsText.setText(getWeekDayHelper().getDayName(loaded.weekDay));
                }
            } else if (loaded.typeId == RecurrenceType.MONTHLY.getCode()) {
                int day = loaded.monthDay;
                panel.detailsText.setText(day + daySuffix(day));
            } else {
                panel.detailsText.setText("");
                panel.detailsText.setVisibility(View.GONE);
            }
            tintActive(panel.recurrenceIcon);
            tintActive(binding.content.details.recurrenceIndicator);
            return;
        }
        panel.clearButton.setVisibility(View.GONE);
        panel.titleText.setText("");
        panel.detailsText.setText("");
        panel.detailsText.setVisibility(View.GONE);
        tintInactive(panel.recurrenceIcon);
        tintInactive(binding.content.details.recurrenceIndicator);
    }

    /**
     * Reads one action row into an Action. It also has side effects: it stores parentId on the
     * activity and calls loadRecurrence, which redraws the recurrence panel and may set
     * recurrenceDayId. The date comes from actionDateMillis, not from the row. The id is the
     * activity's actionId, and the order is always 0.
     */
    public final Action readAction(Cursor cursor) {
        int square = cursor.getInt(cursor.getColumnIndex("square_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
        String details = cursor.getString(cursor.getColumnIndex("details"));
        long goal = cursor.getLong(cursor.getColumnIndex("goal_id"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String priority = cursor.getString(cursor.getColumnIndex("priority"));
        parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
        int weekDay = cursor.getInt(cursor.getColumnIndex("week_day"));
        String plannedTime = cursor.getString(cursor.getColumnIndex("planned_time"));
        DateTime date = new DateTime(actionDateMillis);
        int dateWeekDay = WeekdayNames.getIndexOf(date);
        boolean done = cursor.getInt(cursor.getColumnIndex("done")) > 0;
        Recurrence loaded = loadRecurrence();
        Recurrence itemRecurrence = loaded == null ? new Recurrence() : loaded;
        return Action.builder()
                .id(actionId)
                .squareId(square)
                .name(name)
                .details(details)
                .goalId(goal)
                .done(done)
                .withTimestamp(createTime)
                .type(type)
                .withOrder(0)
                .doneDay(itemRecurrence.day)
                .repeatType(itemRecurrence.typeId)
                .monthDay(itemRecurrence.monthDay)
                .recMaxCount(itemRecurrence.maxCount)
                .day(date.toLocalDate())
                .weekDay(weekDay)
                .plannedTime(plannedTime)
                .todaysWeekDay(dateWeekDay)
                .priority(priority)
                .withRecurrence(itemRecurrence)
                .build();
    }

    /**
     * Only a done action can become an achievement. The dialog gets the current name and the value
     * 2, and its result comes back through onAchievementSaved.
     */
    public final void addToAchieve() {
        if (!binding.content.details.doneSection.checkBox.isChecked()) {
            FilterUtils.toast(this, getString(Strings.markDoneFirst));
            return;
        }
        SaveAchievementDialogFragment.newInstance(binding.content.header.nameText.getText().toString(), 2)
                .show(getSupportFragmentManager(), "add_to_achieve");
    }

    /**
     * A stored reminder (id above zero) whose toDateTime is null leaves the panel unchanged; only
     * a missing reminder clears it. The date is built from today by replacing the year, then the
     * month, then the day.
     */
    public final void showReminder() {
        if (reminder.getId() > 0L) {
            if (reminder.toDateTime() != null) {
                LocalDate date = LocalDate.now()
                        .withYear(reminder.getYear())
                        .withMonthOfYear(reminder.getMonth())
                        .withDayOfMonth(reminder.getDay());
                showReminderDate(reminder.getType(), date);
                showReminderTime(reminder.getHour(), reminder.getMinute());
            }
            return;
        }
        clearReminderViews();
    }

    /**
     * isDue() is counted as the done marker. Starts from true, so an empty list counts as all
     * done. Example: three items with two due give doneCount 2 and return false.
     */
    public final boolean countDone(ArrayList items) {
        doneCount = 0;
        boolean allDone = true;
        for (Object element : items) {
            Action item = (Action) element;
            allDone &= item.isDue();
            if (item.isDue()) {
                doneCount++;
            }
        }
        return allDone;
    }

    /**
     * The delay is passed on to setType, which uses it to schedule the panel animation. An id of
     * zero or less, or a missing row, closes the screen.
     */
    public final void loadAction(int delay) {
        if (actionId <= 0L) {
            FilterUtils.toast(this, "Can't load action, id=" + actionId);
            finish();
            return;
        }
        Cursor cursor = dbAdapter.getAction(actionId);
        if (cursor.moveToFirst()) {
            showAction(cursor, delay);
        } else {
            Log.d(MainWorkActivity.Companion.getTag(),
                    "Error loading action: not found, already deleted? (id = " + actionId + ")");
            finish();
        }
        cursor.close();
    }

    /**
     * Type 1 shows the recurrence text, and types other than 0 and 1 leave the text unchanged. For
     * type 0 every branch formats the date as the full weekday, short month and day.
     */
    public final void showReminderDate(int type, LocalDate date) {
        TextView dateText = binding.content.details.panels.reminder.dateText;
        if (type != 0) {
            if (type != 1) {
                return;
            }
            dateText.setText(getString(Strings.remindOnRecurrence));
            return;
        }
        LocalDate today = new LocalDate();
        if (Objects.equals(date, today)) {
            dateText.setText(date.toString("EEEE, MMM dd "));
            return;
        }
        if (Objects.equals(date, today.plusDays(1))) {
            dateText.setText(date.toString("EEEE, MMM dd "));
            return;
        }
        if (Objects.equals(date, today.plusWeeks(1))) {
            dateText.setText(date.toString("EEEE, MMM dd "));
            return;
        }
        dateText.setText(date.toString("EEEE, MMM dd "));
    }

    /**
     * Signals through an unchecked exception so chooseGoal can turn the result into the children
     * warning dialog.
     */
    public final void checkNoChildren() {
        Cursor cursor = dbAdapter.queryChildren(actionId);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            cursor.close();
            throw new ChildrenExistException();
        }
        cursor.close();
    }

    public final Action loadItem(long id) {
        return ActionQueries.getAction(getDatabase(), id);
    }

    /**
     * Today's date is used only as a base to format the hour and minute in 12-hour form. Example:
     * 14 and 5 show "02:05 PM". The clear button and the active tint show a time is set.
     */
    public final void showReminderTime(int hour, int minute) {
        LocalDateTime time = new LocalDateTime().withHourOfDay(hour).withMinuteOfHour(minute);
        ReminderBinding panel = binding.content.details.panels.reminder;
        TextView timeText = panel.timeText;
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(time.toString("hh:mm a"));
        panel.clearButton.setVisibility(View.VISIBLE);
        tintActive(panel.reminderIcon);
        tintActive(binding.content.details.reminderIndicator);
    }

    /**
     * Switches the checklist input into edit mode. The next addChecklistItem renames this item and
     * replaces it at the same position; the name is copied into the input with the cursor at the
     * end.
     */
    public final void editChecklistItem(Action item, int position) {
        this.editingItem = item;
        this.editingPosition = position;
        if (AppUtils.isNotBlank(item.getName())) {
            TextInputEditText editText = binding.content.lists.checklist.input.editText;
            editText.setText(item.getName());
            editText.setSelection(editText.getText().length());
        }
        layoutManager.scrollToPosition(position);
    }

    /**
     * ChecklistResets.apply runs before the query, so the loaded items reflect whatever it changes
     * in the stored rows.
     */
    public final ArrayList loadChecklistItems() {
        ArrayList items = new ArrayList<>();
        ChecklistResets.apply(actionId, dbAdapter.getDb());
        ActionQueries.loadChildren(items, actionId, dbAdapter.getDb());
        return items;
    }

    public final void setRemindersDao(ReminderDao remindersDao) {
        this.remindersDao = remindersDao;
    }

    /**
     * Signals a parent through an unchecked exception, which chooseGoal turns into the parent
     * warning dialog.
     */
    public final void checkNoParent() {
        if (parentId > 0L) {
            throw new HasParentException();
        }
    }

    /**
     * Builds the list on first use, reloads items, optionally sorts them, then sets totalCount
     * from the size; doneCount comes from setupAllDoneCheckBox, so the progress is drawn only
     * after both are set.
     */
    public final void refreshChecklist() {
        setupChecklist();
        ArrayList items = loadChecklistItems();
        if (sorted) {
            sortItems(items);
        }
        updateChecklist(items);
        totalCount = items.size();
        setupAllDoneCheckBox(items);
        updateProgress();
    }

    public final void updateSortIcon(ImageView view) {
        if (sorted) {
            view.setImageResource(Drawables.sortOn);
            return;
        }
        view.setImageResource(Drawables.sortOff);
    }

    /**
     * ignoreParent is stored in the field for onActivityResult, and the ignoreChildren argument
     * only controls the check here. Each warning's positive button calls back with the matching
     * check switched off, so the picker opens once both checks have passed or been skipped.
     */
    public final void chooseGoal(boolean ignoreParent, boolean ignoreChildren) {
        playClickFeedback();
        this.ignoreParent = ignoreParent;
        try {
            if (!ignoreParent) {
                checkNoParent();
            }
            if (!ignoreChildren) {
                checkNoChildren();
            }
            startActivityForResult(new Intent(this, GoalChooseActivity.class), REQUEST_GOAL);
        } catch (HasParentException e) {
            showParentWarning();
        } catch (ChildrenExistException e) {
            showChildrenWarning();
        }
    }

    /**
     * Looks for a done-recurrence record between the start and end of the day of actionDateMillis.
     * When one exists, its id goes to recurrenceDayId and its day is written into the passed
     * object, which readAction then uses as doneDay.
     */
    public final void loadRecurrenceDay(Recurrence loaded) {
        if (loaded != null) {
            DateTime date = new DateTime(actionDateMillis);
            DateTime from = DateUtils.startOfDay(date);
            DateTime to = DateUtils.endOfDay(date);
            Cursor cursor = dbAdapter.getDoneRecurrences(actionId, from, to);
            if (cursor.moveToFirst()) {
                recurrenceDayId = cursor.getLong(cursor.getColumnIndex("_id"));
                loaded.day = cursor.getString(cursor.getColumnIndex("day"));
            }
            cursor.close();
        }
    }

    /**
     * A slot with no color resource (0 or less) shows the noSquare drawable instead.
     */
    public final void setSquare(int squareId) {
        this.squareId = squareId;
        int squareResource = getApp().getFtfScheme().colorForSlot(squareId);
        if (squareResource > 0) {
            binding.content.header.squareImage.setImageDrawable(getResources().getDrawable(squareResource));
            return;
        }
        binding.content.header.squareImage.setImageDrawable(getResources().getDrawable(Colors.noSquare));
    }

    /**
     * Detaches the action from its parent; on success it reloads after 300 ms so the header path
     * is rebuilt.
     */
    public final void moveToTopLevel(long id) {
        if (dbAdapter.detachFromParent(id)) {
            FilterUtils.toast(this, getString(Strings.actionUpdated));
            loadAction(300);
            return;
        }
        FilterUtils.toast(this, getString(Strings.actionNotMoved));
    }

    /**
     * Loads the sub-actions for actionDateMillis, so their done states are those of the viewed
     * day.
     */
    public final void loadSubActions() {
        setupSubActions();
        List items = ActionQueries.getSubActions(actionId, actionDateMillis, dbAdapter.getDb());
        subActionsAdapter.setItems(items);
    }

    /**
     * actionType is stored even for 0 or less, and such values change nothing else. Type 1 hides
     * the lists, expands the details panel after the delay and releases the checklist. Types 2 and
     * 3 show their list, collapse the details panel after the delay, or slide in the input card
     * when it is already collapsed. editingItem is cleared at the end.
     */
    public final void setType(int actionType, int delay) {
        this.actionType = actionType;
        if (actionType <= 0) {
            return;
        }
        TextView typeText = binding.content.header.typeText;
        int type = this.actionType;
        if (type == 1) {
            typeText.setText(getString(Strings.typeSimple));
            binding.content.lists.listContainer.setVisibility(View.GONE);
            binding.content.lists.checklist.section.setVisibility(View.GONE);
            binding.content.lists.subActions.section.setVisibility(View.GONE);
            setupKeyboardListener();
            if (!isExtraPanelVisible()) {
                handler.postDelayed(this::showExtraPanel, delay);
            }
            releaseIfSimple();
        } else if (type == 3) {
            typeText.setText(getString(Strings.typeChecklist));
            binding.content.lists.listContainer.setVisibility(View.VISIBLE);
            binding.content.lists.checklist.section.setVisibility(View.VISIBLE);
            binding.content.lists.subActions.section.setVisibility(View.GONE);
            setupSortButton();
            refreshChecklist();
            setupChecklistInput();
            if (isExtraPanelVisible()) {
                handler.postDelayed(this::hideExtraPanel, delay);
            } else {
                slideInInputCard();
            }
        } else if (type == 2) {
            typeText.setText(getString(Strings.typeProject));
            binding.content.lists.listContainer.setVisibility(View.VISIBLE);
            binding.content.lists.checklist.section.setVisibility(View.GONE);
            binding.content.lists.subActions.section.setVisibility(View.VISIBLE);
            loadSubActions();
            setupSubActionInput();
            if (isExtraPanelVisible()) {
                handler.postDelayed(this::hideExtraPanel, delay);
            } else {
                slideInInputCard();
            }
        }
        editingItem = null;
    }

    /**
     * Saves an empty priority through the same path as a selection, then hides the clear button,
     * which setPriority leaves alone.
     */
    public final void clearPriority() {
        onPrioritySelected("");
        binding.content.details.panels.priority.clearButton.setVisibility(View.GONE);
    }

    /**
     * The recurrence field keeps its previous value when nothing is stored, while the panel is
     * still drawn as empty for a null result.
     */
    public final Recurrence loadRecurrence() {
        Recurrence loaded = getRecurrenceDao().getRecurrence(actionId);
        recurrence = loaded == null ? recurrence : loaded;
        showRecurrence(loaded);
        loadRecurrenceDay(loaded);
        return loaded;
    }

    /**
     * Shows the viewed day (actionDateMillis), not the planned date; zero or less hides the row.
     */
    public final void showActionDate() {
        long millis = actionDateMillis;
        if (millis <= 0L) {
            binding.content.details.doneSection.dates.actionDateRow.setVisibility(View.GONE);
            binding.content.details.doneSection.dates.actionDateText.setText("");
            return;
        }
        DateTime time = new DateTime(millis);
        binding.content.details.doneSection.dates.actionDateRow.setVisibility(View.VISIBLE);
        binding.content.details.doneSection.dates.actionDateText.setText(time.toString("MMM dd, yyyy"));
    }

    @Override
    public void onReminderDay(int type, LocalDate date) {
        reminder = Reminder.copy$default(reminder, 0L, 0L, null, null, date.getYear(), date.getMonthOfYear(),
                date.getDayOfMonth(), 0, 0, type, 399, null);
        showReminderDate(type, date);
        showReminderTimeDialog();
        reminderChanged = true;
    }

    /**
     * Clears the reminder panel only; the stored reminder and the alarm are left as they are.
     */
    public final void clearReminderViews() {
        ReminderBinding panel = binding.content.details.panels.reminder;
        panel.dateText.setText("");
        panel.timeText.setText("");
        panel.timeText.setVisibility(View.GONE);
        panel.clearButton.setVisibility(View.GONE);
        tintInactive(panel.reminderIcon);
        tintInactive(binding.content.details.reminderIndicator);
    }

    /**
     * Maps each stored day number to its name through the week-day helper, in query order; the
     * cursor is closed even if reading fails.
     */
    public final List loadWeekDayNames() {
        List names = new ArrayList<>();
        Cursor cursor = app.action.data.RecurrenceDao.queryRecurrenceDays(dbAdapter.getDb(), actionId);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int day = cursor.getInt(cursor.getColumnIndex("day"));
                    names.add(getWeekDayHelper().getDayName(day));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    public final void setWeekDayHelper(WeekdayNames weekDayHelper) {
        this.weekDayHelper = weekDayHelper;
    }

    public final void resetGoalFlags() {
        ignoreParent = false;
        ignoreChildren = false;
    }

    /**
     * Replaces the in-memory reminder with the stored one for this action and redraws the panel
     * from it.
     */
    public final void loadReminder() {
        reminder = getRemindersDao().getReminderByAction(actionId);
        showReminder();
    }

    @Override
    public void onDialogDismissed() {}

    /**
     * The current height is saved before collapsing so the next showExtraPanel expands back to it;
     * the view becomes GONE only when the height animation ends, while the input card slides in at
     * the same time.
     */
    public final void hideExtraPanel() {
        View panel = binding.content.details.extraPanel;
        animateExtraPanel(panel, detailsHeight = panel.getMeasuredHeight(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                hideExtraPanelView();
            }
        });
        slideInInputCard();
    }

    /**
     * Repeats monthly on today's day of the month; -1 marks the week day as unused.
     */
    public final void setMonthlyRecurrence() {
        saveIfNew();
        int dayOfMonth = DateTime.now().getDayOfMonth();
        saveRecurrence(RecurrenceType.MONTHLY, -1, dayOfMonth);
    }

    /**
     * The keyboard's Done key adds the item. The label shows "add" whenever there is text, and
     * when the field is empty it shows "hide" while the keyboard is up.
     */
    public final void setupChecklistInput() {
        TextInputEditText editText = binding.content.lists.checklist.input.editText;
        editText.setOnEditorActionListener((view, imeAction, event) -> {
            if (imeAction == EditorInfo.IME_ACTION_DONE) {
                addChecklistItem();
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    setInputLabelAdd();
                    return;
                }
                if (keyboardVisible) {
                    setInputLabelHide();
                    return;
                }
                setInputLabelAdd();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        binding.content.lists.checklist.input.addButton.setOnClickListener(view -> addChecklistItem());
        binding.content.lists.checklist.input.clearButton.setOnClickListener(view -> {
            // With an empty input, the clear button hides the keyboard when it is up; otherwise it
            // resets the items. The edit state is cleared in every case.
            if (FilterUtils.isBlank(String.valueOf(editText.getText()))) {
                if (keyboardVisible) {
                    FilterUtils.hideKeyboard(editText, asActivity());
                    setInputLabelHide();
                } else {
                    resetItems();
                    setInputLabelAdd();
                }
            }
            editText.setText("");
            editingItem = null;
            editingPosition = -1;
        });
        setupKeyboardListener();
    }

    @Override
    public void onCustomRecurrence() {
        // The quick dialog's custom option opens the full recurrence screen.
        openRecurrence();
    }

    /**
     * Saves first so the copy includes unsaved edits, then opens the copy with the same viewed
     * day.
     */
    public final void duplicateAction() {
        saveAction();
        openAction(dbAdapter.copyAction(actionId));
    }

    /**
     * The id is checked again after saveIfNew, because the insert may fail and leave actionId at
     * zero or less.
     */
    public final void showSquareDialog() {
        saveIfNew();
        if (actionId <= 0L) {
            FilterUtils.toast(this, getString(Strings.actionNotSaved));
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dlg_choose_square_2);
        dialog.setTitle(getString(Strings.chooseSquare));
        var styles = getApp().getFtfScheme();
        // Each entry maps a square slot to a view id in the dialog layout; the view gets that
        // slot's color, and a tap changes the square and closes the dialog.
        for (Object element : AbstractActionsActivity.Companion.getSquareContainers().entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            int square = ((Number) entry.getKey()).intValue();
            View view = dialog.findViewById(((Number) entry.getValue()).intValue());
            view.setBackgroundColor(getResources().getColor(styles.colorForSlot(square)));
            view.setOnClickListener(clicked -> {
                playClickFeedback();
                changeSquare(square);
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    /**
     * Each tap flips the sort mode, reloads the list in the new order and swaps the icon.
     */
    public final void setupSortButton() {
        ImageView sortButton = binding.content.lists.checklist.sortButton;
        sortButton.setOnClickListener(view -> {
            sorted = !sorted;
            refreshChecklist();
            updateSortIcon(sortButton);
        });
    }

    @Override
    public void onNowSelected() {
        // The priority is looked up from the button priorities under the today-button id, then
        // today is saved as the date through onDateSelected.
        String priority = Priorities.INSTANCE.getButtonPriorities().get(Ids.todayPriority);
        savePriority(priority);
        LocalDate today = LocalDate.now();
        onDateSelected(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        tintActive(binding.content.details.panels.nextAction.dateIcon);
        tintActive(binding.content.details.dateIndicator);
        updateWidgets();
    }

    public final MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    public final void setDailyRecurrence() {
        saveIfNew();
        saveRecurrence(RecurrenceType.DAILY, -1, -1);
    }

    /**
     * reorderChildren gets the type and the viewed day. On success the matching list is reloaded:
     * the checklist without rebuilding the adapter, the sub-actions through loadSubActions, and
     * any other type through a full reload.
     */
    public final void resetItems() {
        if (actionId <= 0L) {
            FilterUtils.toast(this, getString(Strings.actionNotSaved));
            return;
        }
        if (dbAdapter.reorderChildren(actionId, this.actionType, actionDateMillis)) {
            FilterUtils.toast(this, getString(Strings.itemsReset));
            int type = this.actionType;
            if (type == 3) {
                ArrayList items = loadChecklistItems();
                checklistAdapter.setActions(items);
                return;
            }
            if (type == 2) {
                loadSubActions();
                return;
            }
            loadAction(300);
        }
    }

    public final void setupSubActionInput() {
        binding.content.lists.subActions.input.addButton.setOnClickListener(view -> addSubAction());
        TextInputEditText editText = binding.content.lists.subActions.input.editText;
        binding.content.lists.subActions.input.clearButton.setOnClickListener(view -> {
            if (FilterUtils.isBlank(String.valueOf(editText.getText()))) {
                FilterUtils.hideKeyboard(editText, asActivity());
            }
            editText.setText("");
            editingItem = null;
            editingPosition = -1;
        });
        setupKeyboardListener();
    }

    /**
     * A reminder time is rounded to the nearest hour with halves going down; without one, now is
     * rounded with halves going up. Example: a 09:30 reminder gives 09:00, and 14:30 now gives
     * 15:00. The event lasts HALF_HOUR_MILLIS, and both the beginTime/endTime and dtstart/dtend
     * extras are set.
     */
    public final void addToCalendar(View view) {
        DateTime time = reminder.toDateTime();
        long begin;
        if (time != null) {
            begin = time.hourOfDay().roundHalfFloorCopy().getMillis();
        } else {
            begin = DateTime.now().hourOfDay().roundHalfCeilingCopy().getMillis();
        }
        long end = HALF_HOUR_MILLIS + begin;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
                .putExtra("beginTime", begin).putExtra("endTime", end).putExtra("dtstart", begin).putExtra("dtend", end)
                .putExtra("title", getActionName()).putExtra("description", getDetails());
        // No app may handle the calendar insert intent, so the ActivityNotFoundException becomes a
        // toast.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FilterUtils.toast(this, "Calendar app not found or action couldn't be passed to it");
        }
    }

    /**
     * Moves the action under a checklist parent; the true flag is passed to dbAdapter.moveAction
     * as it stands.
     */
    public final void moveToChecklist(long id, long parent) {
        if (dbAdapter.moveAction(id, parent, true)) {
            FilterUtils.toast(this, getString(Strings.actionMoved));
            loadAction(300);
            return;
        }
        FilterUtils.toast(this, getString(Strings.actionNotMoved));
    }

    /**
     * The clear button stores the NOT_SET type and then redraws the panel from the database.
     */
    public final void setupRecurrenceListeners() {
        RecurrenceBinding3 panel = binding.content.details.panels.recurrence;
        panel.recurrenceButton.setOnClickListener(view -> showQuickRecurrenceDialog());
        panel.clearButton.setOnClickListener(view -> {
            saveRecurrence(RecurrenceType.NOT_SET, -1, -1);
            loadRecurrence();
        });
    }

    /**
     * The row is removed from the adapter only after the database delete succeeded. When not-done
     * children exist, a confirmation dialog is shown and false is returned, so the item stays in
     * the list for now.
     */
    public final boolean deleteChecklistItem(int position) {
        long itemId = checklistAdapter.getItemId(position);
        try {
            boolean deleted = true;
            if (dbAdapter.deleteAction(itemId, false) <= 0) {
                deleted = false;
            }
            if (deleted) {
                checklistAdapter.removeAt(position);
                onChecklistItemDeleted(deleted);
            }
            return deleted;
        } catch (NotDoneActionsExistException e) {
            confirmDeleteItem(itemId);
            return false;
        }
    }

    /**
     * Moves the action under a project parent with moveActionUnder instead of moveAction.
     */
    public final void moveToProject(long id, long parent) {
        if (dbAdapter.moveActionUnder(id, parent)) {
            FilterUtils.toast(this, getString(Strings.actionUpdated));
            loadAction(300);
            return;
        }
        FilterUtils.toast(this, getString(Strings.actionNotMoved));
    }

    public final void setupReminderListeners() {
        binding.content.details.panels.reminder.dateText.setOnClickListener(view -> showReminderDateDialog());
        binding.content.details.panels.reminder.timeText.setOnClickListener(view -> showReminderTimeDialog());
    }

    /**
     * Removes the stored reminder, its alarm and any shown notification, then resets the in-memory
     * reminder. reminderChanged is cleared so saveOnPause does not store it again.
     */
    public final void clearReminder(View view) {
        getRemindersDao().deleteReminder(0L, actionId);
        AlarmScheduler.INSTANCE.cancel(this, actionId);
        clearReminderViews();
        ReminderNotifications.INSTANCE.cancel(this, actionId);
        reminder = new Reminder(0L, 0L, null, null, 0, 0, 0, 0, 0, 0, 1023, null);
        reminderChanged = false;
    }

    /**
     * Saves edits, then deletes the done sub-actions; a count above zero reports success and
     * reloads. When not-done sub-actions exist the cannot-finish message is shown, and execution
     * then reaches the failure snackbar, as it does when nothing was deleted.
     */
    public final void finishAction() {
        saveAction();
        try {
            if (ActionDeleter.deleteDoneSubActions(dbAdapter.getDb(), actionId, false) > 0) {
                AppUtils.INSTANCE.showSnackbar(binding.content.container, getString(Strings.operationSucceeded));
                loadAction(300);
                return;
            }
        } catch (NotDoneActionsExistException e) {
            showCannotFinish();
        }
        AppUtils.INSTANCE.showSnackbar(binding.content.container, getString(Strings.operationFailed));
    }

    public final void moveToSimple(long id, long parent) {
        if (dbAdapter.moveAction(id, parent, true)) {
            FilterUtils.toast(this, getString(Strings.actionMoved));
            loadAction(300);
            return;
        }
        FilterUtils.toast(this, getString(Strings.actionNotMoved));
    }

    /**
     * The positive button opens the system screen for the exact-alarm permission; the user returns
     * to this screen afterwards.
     */
    public final void showExactAlarmDialog() {
        new MaterialAlertDialogBuilder(this)
                .setMessage("You can set reminders for the actions in the MyEffectiveness. To be able to do that, please enable the 'SCHEDULE_EXACT_ALARM' permission for the app in the settings.\n\nUsually it means enabling 'Alarms and Reminders' for the app in the settings. ")
                .setPositiveButton("Go to settings", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    startActivity(intent);
                })
                .setNegativeButton(getString(Strings.cancel), (dialog, which) -> {})
                .show();
    }

    /**
     * Asks for confirmation before deleting; the menu's delete item calls deleteCurrentAction
     * directly without this dialog.
     */
    public final void deleteAction(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(Strings.confirmDelete)).setNegativeButton(getString(Strings.cancel), null)
                .setPositiveButton(getString(Strings.delete), (dialog, which) -> deleteCurrentAction());
        builder.show();
    }

    /**
     * Clears the week day and the planned date in the database, and sets actionDate to null so
     * saveAction does not write the old date back.
     */
    @Override
    public void onNoneSelected() {
        saveWeekDay(0);
        saveActionDate(-1, -1, -1);
        getWeekDayHelper().showText(0, View.VISIBLE);
        actionDate = null;
        showActionDate();
        tintInactive(binding.content.details.panels.nextAction.dateIcon);
        tintInactive(binding.content.details.dateIndicator);
        updateWidgets();
    }

    /**
     * Saves first, then splits the details into lines, dropping trailing empty pieces. If that
     * leaves one piece or none, the item separator is tried instead. Each non-blank piece,
     * trimmed, becomes a checklist child for type 3 or a sub-action otherwise; the details text
     * itself stays unchanged.
     */
    public final void splitAction() {
        saveAction();
        String details = getDetails();
        if (details == null) {
            return;
        }
        if (details.trim().length() <= 0) {
            FilterUtils.toast(this, getString(Strings.detailsEmpty));
            return;
        }
        List lines = new Regex(AppConstants.INSTANCE.getLineSeparator()).split(details, 0);
        int end = lines.size();
        // Trailing empty strings are dropped. Example: pieces "a", "b", "" shrink to "a", "b", so
        // a final separator adds no empty entry.
        while (end > 0 && ((String) lines.get(end - 1)).length() == 0) {
            end--;
        }
        String[] pieces = (String[]) lines.subList(0, end).toArray(new String[0]);
        if (pieces.length <= 1) {
            List items = new Regex(AppConstants.INSTANCE.getItemSeparator()).split(details, 0);
            int itemsEnd = items.size();
            while (itemsEnd > 0 && ((String) items.get(itemsEnd - 1)).length() == 0) {
                itemsEnd--;
            }
            pieces = (String[]) items.subList(0, itemsEnd).toArray(new String[0]);
        }
        for (String piece : pieces) {
            if (!FilterUtils.isBlank(piece)) {
                String name = piece.trim();
                if (actionType == 3) {
                    dbAdapter.addChildAction(actionId, name, squareId, goalId);
                } else {
                    dbAdapter.addSubAction(actionId, name, squareId, goalId);
                }
            }
        }
        loadAction(300);
    }

    public final void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(Strings.ok), (dialog, which) -> dialog.cancel());
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onReminderTimeSelected(int hour, int minute) {
        reminder = Reminder.copy$default(reminder, 0L, 0L, null, null, 0, 0, 0, hour, minute, 0, 639, null);
        showReminderTime(hour, minute);
        reminderChanged = true;
    }

    /**
     * Blank details are refused. The note title is the prefix string followed by the action name;
     * the snackbar's action opens the new note.
     */
    public final void saveAsNote() {
        String details = binding.content.details.detailsEditor.detailsText.getText().toString();
        if (FilterUtils.isBlank(details)) {
            FilterUtils.toast(this, getString(Strings.noteTextEmpty));
            return;
        }
        NoteDao notes = getNotesDao();
        String prefix = getString(Strings.notePrefix);
        long noteId = notes.insertNote(prefix + binding.content.header.nameText.getText(), details);
        if (noteId > 0L) {
            Snackbar.make(binding.content.container, getString(Strings.noteSaved), Snackbar.LENGTH_LONG)
                    .setAction(Strings.open, view -> {
                        Intent intent = new Intent(this, NoteActivity.class);
                        intent.putExtra("_id", noteId);
                        startActivity(intent);
                    })
                    .setActionTextColor(getResources().getColor(Colors.snackbarAction))
                    .show();
        }
    }

    public final void onNoRecurrence() {}

    /**
     * Shows, for example, "2 of 5" when doneCount is 2 and totalCount is 5; the bar's maximum is
     * totalCount.
     */
    public final void updateProgress() {
        binding.content.lists.checklist.progressBar.setMax(totalCount);
        binding.content.lists.checklist.progressBar.setProgress(doneCount);
        binding.content.lists.checklist.progressText.setText(doneCount + " " + getString(Strings.of) + " " + totalCount);
    }

    /**
     * Parent 0 means the top level. Otherwise the parent's type decides which move call runs, and
     * an unknown type moves nothing; the cursor is closed on both paths.
     */
    public final void moveTo(long parent) {
        playClickFeedback();
        if (parent == 0L) {
            moveToTopLevel(actionId);
            return;
        }
        Cursor cursor = dbAdapter.getAction(parent);
        if (!cursor.moveToFirst()) {
            FilterUtils.toast(this, "Can't load parent action to move this action to, parentId = " + parent);
            cursor.close();
            return;
        }
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    moveToChecklist(actionId, parent);
                }
            } else {
                moveToProject(actionId, parent);
            }
        } else {
            moveToSimple(actionId, parent);
        }
        cursor.close();
    }

    /**
     * Adjusts only doneCount, then syncs the all-done checkbox and the application's counters.
     */
    public final void onItemChecked(boolean checked) {
        updateCounts(checked ? 1 : -1, 0);
        updateAllDoneCheckBox();
        if (checked) {
            getApp().incrementCounts();
            return;
        }
        getApp().decrementCounts();
    }

    /**
     * The positive button retries the goal pick with the children check skipped and the current
     * ignoreParent; the negative button clears both flags.
     */
    public final void showChildrenWarning() {
        showGoalDialog(Strings.goalChildrenWarning,
                (dialog, which) -> {
                    chooseGoal(ignoreParent, true);
                    dialog.dismiss();
                },
                (dialog, which) -> {
                    resetGoalFlags();
                    dialog.cancel();
                });
    }

    /**
     * An id of zero or less writes nothing and returns 0. Otherwise the done state is written for
     * the given day, the widgets refresh, and the application's counters change by the requested
     * direction whatever the update count was.
     */
    public final int setActionDone(long id, boolean done, long date) {
        if (id > 0L) {
            int updated = ActionQueries.setRecurrenceDone(id, done, date, dbAdapter.getDb());
            updateWidgets();
            if (done) {
                getApp().incrementCounts();
                return updated;
            }
            getApp().decrementCounts();
            return updated;
        }
        return 0;
    }

    /**
     * The first toggle writes only the items that need it and records their ids; a following
     * toggle writes only those ids back. Example: A done, B and C not: checking marks B and C
     * done; unchecking then marks only B and C not done, and A stays done.
     */
    public final void setAllDone(boolean checked) {
        List items = checklistAdapter.getActions();
        if (checked) {
            if (toggledIds != null && !toggledIds.isEmpty()) {
                for (Object id : toggledIds) {
                    ActionQueries.setRecurrenceDone(((Number) id).longValue(), true, actionDateMillis, dbAdapter.getDb());
                }
                refreshChecklist();
                return;
            }
            toggledIds = new ArrayList<>();
            for (Object element : items) {
                Action item = (Action) element;
                if (!item.isDue()) {
                    toggledIds.add(Long.valueOf(item.getId()));
                    ActionQueries.setRecurrenceDone(item.getId(), true, actionDateMillis, dbAdapter.getDb());
                }
            }
        } else {
            if (toggledIds != null && !toggledIds.isEmpty()) {
                for (Object id : toggledIds) {
                    ActionQueries.setRecurrenceDone(((Number) id).longValue(), false, actionDateMillis, dbAdapter.getDb());
                }
                refreshChecklist();
                return;
            }
            toggledIds = new ArrayList<>();
            for (Object element : items) {
                Action item = (Action) element;
                if (item.isDue()) {
                    toggledIds.add(Long.valueOf(item.getId()));
                    ActionQueries.setRecurrenceDone(item.getId(), false, actionDateMillis, dbAdapter.getDb());
                }
            }
        }
        refreshChecklist();
    }

    public final void showExpandButton() {
        ViewCompat.animate(binding.content.details.detailsEditor.expandButton)
                .alpha(1.0F)
                .setDuration(750L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    public final void hideExtraPanelView() {
        binding.content.details.extraPanel.setVisibility(View.GONE);
    }

    /**
     * When done, the switcher moves to the next-action view after 300 ms, unless it is already
     * shown, and the text tells whether a next action exists. When not done, it switches back only
     * if the next-action panel is showing.
     */
    public final void updateNextAction(boolean done) {
        NextActionBinding nextAction = binding.content.details.panels.nextAction;
        if (done) {
            if (!isNextActionShown()) {
                handler.postDelayed(() -> {
                    nextAction.switcher.showNext();
                    nextAction.nextActionView.startAnimation(pulseAnimation);
                }, 300L);
            }
            if (hasNextAction()) {
                nextAction.nextActionText.setText(getString(Strings.nextActionAvailable));
                return;
            }
            nextAction.nextActionText.setText(getString(Strings.noNextAction));
            return;
        }
        if (nextAction.switcher.getCurrentView().getId() == Ids.nextActionPanel) {
            nextAction.switcher.showNext();
        }
    }

    @Override
    public void onDetailsCancelled() {}

    /**
     * The panel starts at height 0 and visible so it grows from nothing, the input card slides
     * away at the same time, and the height animates to detailsHeight.
     */
    public final void showExtraPanel() {
        View panel = binding.content.details.extraPanel;
        if (detailsHeight < 0) {
            panel.measure(-1, -1);
            detailsHeight = panel.getMeasuredHeight();
        }
        panel.getLayoutParams().height = 0;
        panel.setVisibility(View.VISIBLE);
        slideOutInputCard();
        animateExtraPanel(panel, 0, detailsHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                revealExtraPanel();
            }
        });
    }

    /**
     * Sets the panel visible again 200 ms after the expand animation ends.
     */
    public final void revealExtraPanel() {
        handler.postDelayed(() -> binding.content.details.extraPanel.setVisibility(View.VISIBLE), 200L);
    }

    /**
     * The positive button retries the goal pick with the parent check skipped and keeps the
     * children flag; the negative button clears both flags.
     */
    public final void showParentWarning() {
        showGoalDialog(Strings.goalParentWarning,
                (dialog, which) -> {
                    chooseGoal(true, ignoreChildren);
                    dialog.dismiss();
                },
                (dialog, which) -> {
                    resetGoalFlags();
                    dialog.cancel();
                });
    }

    /**
     * A new action with a blank name and blank details is not inserted; the toast appears only
     * when it has no row yet. The reminder is saved after the action so actionId is set when
     * insertReminder needs it.
     */
    public final void saveOnPause() {
        if (addNew) {
            String name = getActionName();
            String details = getDetails();
            if (FilterUtils.isBlank(name) && FilterUtils.isBlank(details)) {
                if (actionId <= 0L) {
                    FilterUtils.toast(this, "Empty action ignored");
                    return;
                }
                return;
            }
        }
        saveAction();
        if (reminderChanged) {
            saveReminder();
            reminderChanged = false;
        }
    }

    /**
     * Requires a saved action; the chosen parent comes back in onActivityResult under
     * REQUEST_MOVE.
     */
    public final void moveAction() {
        if (actionId <= 0L) {
            FilterUtils.toast(this, getString(Strings.actionNotSaved));
            return;
        }
        Intent intent = new Intent(this, MoveActionListActivity.class);
        intent.putExtra("_id", actionId);
        startActivityForResult(intent, REQUEST_MOVE);
    }

    /**
     * The positive button repeats the delete with force=true.
     */
    public final void confirmDeleteWithChildren() {
        String message = getString(Strings.childrenNotDone);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(Strings.cancel), (dialog, which) -> dialog.cancel());
        builder.setPositiveButton(getString(Strings.deleteAnyway), (dialog, which) -> {
            FilterUtils.toast(this, getString(Strings.deletingAction));
            onActionDeleted(dbAdapter.deleteAction(actionId, true) > 0);
            dialog.cancel();
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    public final void showQuickRecurrenceDialog() {
        new RepeatBottomSheet().show(getSupportFragmentManager(), "QuickRecurrenceDialogFragment");
    }

    @Override
    public void onDetailsSaved(String details) {
        binding.content.details.detailsEditor.detailsText.setText(details);
    }

    public final String getDetails() {
        return binding.content.details.detailsEditor.detailsText.getText().toString();
    }

    /**
     * The positive button deletes the item with force=true and then updates the counts and the
     * input through onChecklistItemDeleted.
     */
    public final void confirmDeleteItem(long itemId) {
        String message = getString(Strings.itemChildrenNotDone);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(Strings.keep), (dialog, which) -> dialog.cancel());
        builder.setPositiveButton(getString(Strings.deleteAnyway), (dialog, which) -> {
            FilterUtils.toast(this, getString(Strings.deletingAction));
            onChecklistItemDeleted(dbAdapter.deleteAction(itemId, true) > 0);
            dialog.cancel();
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On API 31 and above the time picker needs the exact-alarm permission; without it the
     * settings dialog opens instead.
     */
    public final void showReminderTimeDialog() {
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                showExactAlarmDialog();
                return;
            }
        }
        new ReminderTimeDialog().show(getSupportFragmentManager(), "ReminderTimeDialogFragment");
    }

    /**
     * Resolves a theme attribute into value and returns its data; with resolveRefs true a color
     * attribute comes back as the final color int.
     */
    public final int resolveAttrColor(Context context, int attr, TypedValue value, boolean resolveRefs) {
        context.getTheme().resolveAttribute(attr, value, resolveRefs);
        return value.data;
    }

    /**
     * Recomputes both counts from the adapter's items, counting isDue() items as done.
     */
    public final void recountItems() {
        doneCount = 0;
        totalCount = 0;
        for (Object element : checklistAdapter.getActions()) {
            Action item = (Action) element;
            totalCount++;
            if (item.isDue()) {
                doneCount++;
            }
        }
    }

    /**
     * Checks in order: the exact-alarm permission on API 31 and above, then notifications on API
     * 33 and above. A granted notification permission opens the date dialog, a needed rationale
     * offers the app settings, and otherwise the permission is requested through
     * permissionLauncher. Below API 33 the date dialog opens directly.
     */
    public final void showReminderDateDialog() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 31) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                showExactAlarmDialog();
                return;
            }
        }
        if (sdk >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                new ReminderDayDialogFragment().show(getSupportFragmentManager(), "ReminderDateDialogFragment");
                return;
            }
            if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage("To be able to show reminders, we need a android.permission.POST_NOTIFICATIONS permission to be granted. \n\nPlease enable the notifications for the app in the settings")
                        .setPositiveButton("Go to settings", (dialog, which) -> startActivity(
                                new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                        Uri.fromParts("package", getPackageName(), null))))
                        .setNegativeButton(getString(Strings.cancel), (dialog, which) -> {})
                        .show();
                return;
            }
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }
        new ReminderDayDialogFragment().show(getSupportFragmentManager(), "ReminderDateDialogFragment");
    }

    /**
     * Releases the managers and the wrapper chain and nulls every reference, so the next
     * setupChecklist and setupChecklistAdapter build and wrap a fresh list.
     */
    public final void releaseChecklist() {
        checklistAdapter = null;
        itemAnimator = null;
        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }
        layoutManager = null;
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
    }

    /**
     * Builds the warning dialog used by both goal checks, with the caller's positive and negative
     * handlers.
     */
    public final void showGoalDialog(int messageRes, DialogInterface.OnClickListener positive,
            DialogInterface.OnClickListener negative) {
        Dialog dialog = new AlertDialog.Builder(this)
                .setView(findViewById(Ids.goalDialogView))
                .setMessage(messageRes)
                .setTitle(getString(Strings.goalDialogTitle))
                .setPositiveButton(getString(Strings.goalDialogPositive), positive)
                .setNegativeButton(getString(Strings.goalDialogNegative), negative)
                .create();
        dialog.show();
    }

    /**
     * Cancelling a pick clears the goal flags, and other codes leave them as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                resetGoalFlags();
            }
            return;
        }
        // The chosen goal id is read with -1 as default. goalId changes only when at least one row
        // was moved, and ignoreParent is passed to the move.
        if (requestCode == REQUEST_GOAL) {
            Bundle extras = data.getExtras();
            long goal = extras.getLong("_id", -1L);
            if (dbAdapter.moveActionsToGoal(actionId, goal, ignoreParent) > 0) {
                goalId = goal;
                loadAction(300);
            }
            resetGoalFlags();
            updateWidgets();
            return;
        }
        if (requestCode == REQUEST_MOVE) {
            // Moves the action under the chosen parent, reloads and refreshes the widgets; moveTo
            // also reloads on success.
            Bundle extras = data.getExtras();
            moveTo(extras.getLong("_id", -1L));
            loadAction(300);
            updateWidgets();
        }
    }

    /**
     * Order: inflate the binding, open the database and the DAOs, read the extras, then create the
     * week-day helper and wire the listeners. A new action's square, type and done state are shown
     * here because onResume loads nothing for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        dbAdapter = DbAdapter.getInstance(this);
        setNotesDao(new NoteDao(dbAdapter.getDb()));
        SQLiteDatabase database = dbAdapter.getDb();
        setRemindersDao(new ReminderDao(Objects.requireNonNull(database)));
        SQLiteDatabase recurrenceDatabase = dbAdapter.getDb();
        setRecurrenceDao(new RecurrenceDao(Objects.requireNonNull(recurrenceDatabase)));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String source = extras.getString("source");
            actionId = extras.getLong("_id", -1L);
            long date = extras.getLong("actionDate", -1L);
            if (date > 0L) {
                actionDateMillis = date;
            }
            if (actionId > 0L) {
                // Opening an action removes any notification shown for it.
                ReminderNotifications.INSTANCE.cancel(this, actionId);
            }
            // A notification's action button arrives with source "notification" and doAction true;
            // the action is marked done for the given day and the screen closes.
            if ("notification".equalsIgnoreCase(source) && extras.getBoolean("doAction", false)) {
                setActionDone(actionId, true, actionDateMillis);
                finish();
            }
            addNew = extras.getBoolean("addNew", false);
            boolean fromWeekPlan = extras.getBoolean("fromWeekplan", false);
            // When adding from the week plan, the viewed day becomes the planned date, so
            // saveAction writes it into the new row.
            if (addNew && fromWeekPlan) {
                actionDate = new LocalDate(actionDateMillis);
            }
            goalId = extras.getLong("goalId", -1L);
            // Defaults for a new action: square slot 2 and type 1.
            squareId = extras.getInt("squareId", 2);
            actionType = extras.getInt("actionType", 1);
            reminderInvalid = extras.getBoolean("reminder_invalid", false);
        }
        setWeekDayHelper(new WeekdayNames(this, Ids.weekDays, 16));
        setupDetailsEditor();
        setupClickListeners();
        if (addNew) {
            setSquare(squareId);
            setType(actionType, 500);
            setDone(false);
        }
        if (reminderInvalid) {
            getRemindersDao().deleteReminder(0L, actionId);
            AlarmScheduler.INSTANCE.cancel(this, actionId);
            FilterUtils.toast(this, "Invalid reminder cleared");
            reminderInvalid = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All commands sit in one overflow submenu shown as an icon. Finish, reset and split are
        // in MENU_GROUP_LIST, so onPrepareOptionsMenu can disable them as a group.
        SubMenu more = menu.addSubMenu(MENU_GROUP_DEFAULT, MENU_MORE, 0, getString(Strings.more));
        MenuItem item = more.getItem();
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(getResources().getDrawable(Drawables.more));
        more.add(MENU_GROUP_DEFAULT, MENU_MOVE, 0, getString(Strings.move));
        more.add(MENU_GROUP_DEFAULT, MENU_SQUARE, 0, getString(Strings.changeSquare));
        more.add(MENU_GROUP_DEFAULT, MENU_DUPLICATE, 0, getString(Strings.duplicate));
        more.add(MENU_GROUP_DEFAULT, MENU_CHOOSE_GOAL, 0, getString(Strings.chooseGoal));
        more.add(MENU_GROUP_DEFAULT, MENU_GOAL, 0, getString(Strings.goal));
        more.add(MENU_GROUP_LIST, MENU_FINISH, 0, getString(Strings.finish));
        more.add(MENU_GROUP_DEFAULT, MENU_ADD_TO_ACHIEVE, 0, getString(Strings.addToAchieve));
        more.add(MENU_GROUP_LIST, MENU_RESET, 0, getString(Strings.reset));
        more.add(MENU_GROUP_LIST, MENU_SPLIT, 0, getString(Strings.split));
        more.add(MENU_GROUP_DEFAULT, MENU_DELETE, 0, getString(Strings.delete));
        more.add(MENU_GROUP_DEFAULT, MENU_SAVE_NOTE, 0, getString(Strings.saveAsNote));
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so getIntent returns it; the extras are read only in onCreate.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection gives click feedback first, including items passed on to the
        // superclass.
        playClickFeedback();
        switch (item.getItemId()) {
            case MENU_DELETE:
                deleteCurrentAction();
                return true;
            case MENU_FINISH:
                finishAction();
                return true;
            case MENU_GOAL:
                openGoal();
                return true;
            case MENU_SQUARE:
                showSquareDialog();
                return true;
            case MENU_CHOOSE_GOAL:
                chooseGoal(false, false);
                return true;
            case MENU_MOVE:
                moveAction();
                return true;
            case MENU_SPLIT:
                splitAction();
                return true;
            case MENU_RESET:
                resetItems();
                return true;
            case MENU_DUPLICATE:
                duplicateAction();
                return true;
            case MENU_ADD_TO_ACHIEVE:
                addToAchieve();
                return true;
            case MENU_SAVE_NOTE:
                saveAsNote();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Edits are saved on every pause, so leaving the screen in any way keeps them.
        super.onPause();
        saveOnPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // list-only items are disabled for simple actions
        boolean listGroupEnabled = actionType != 0 && actionType != 1;
        // The submenu is looked up by its item id.
        Menu subMenu = menu.findItem(MENU_MORE).getSubMenu();
        if (subMenu != null) {
            subMenu.setGroupEnabled(MENU_GROUP_LIST, listGroupEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new unsaved action shows only the preset goal and date. Any other action is reloaded
        // on each resume with a 500 ms delay, so changes made on other screens appear.
        if (addNew && actionId <= 0L) {
            if (goalId > 0L) {
                setGoal(goalId);
            }
            if (actionDate != null) {
                getWeekDayHelper().setDate(actionDate);
            }
        } else {
            loadAction(500);
        }
        showActionDate();
    }

    /**
     * Days ending in 1, 2 and 3 get their own suffix, except 11 to 13, and every other day gets
     * the "th" one.
     */
    public final String daySuffix(int day) {
        // Example: 22 gives last digit 2; 112 gives 112 % 100 = 12, which sets last to 0 and picks
        // the general suffix.
        int last = (day % 100 >= 11 && day % 100 <= 13) ? 0 : day % 10;
        if (last != 1) {
            if (last != 2) {
                if (last != 3) {
                    return getString(Strings.suffixTh);
                }
                return getString(Strings.suffixRd);
            }
            return getString(Strings.suffixNd);
        }
        return getString(Strings.suffixSt);
    }

    public final void onChecklistReleased() {}

    public final void showCannotFinish() {
        showMessage(getString(Strings.cannotFinish));
    }

    public final SQLiteDatabase getDatabase() {
        return dbAdapter.getDb();
    }

    /**
     * Only the simple type releases the checklist objects; setType calls this for type 1.
     */
    public final void releaseIfSimple() {
        if (actionType == 1) {
            releaseChecklist();
            onChecklistReleased();
        }
    }

    /**
     * The reverse of slideOutInputCard: the card moves from 300 px below back to 0 over 250 ms,
     * and CardShowListener runs when the animator ends.
     */
    public final void slideInInputCard() {
        CardView card;
        if (actionType != 2) {
            if (actionType != 3) {
                return;
            }
            card = binding.content.lists.checklist.input.card;
        } else {
            card = binding.content.lists.subActions.input.card;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(card, "translationY", 300.0F, 0.0F).setDuration(250L);
        animator.addListener(new CardShowListener(card));
        animator.start();
    }

    @Override
    public void onPrioritySelected(String priority) {
        // Saves and redraws through savePriority, then refreshes the widgets.
        savePriority(priority);
        updateWidgets();
    }

    @Override
    public void onClear() {
        clearPriority();
    }

    /**
     * An incomplete one-time reminder schedules nothing. A recurring one registers today's
     * reminders; a one-time one schedules an alarm at its time with the action's name and details.
     * A missing time gives a null result.
     */
    public final void scheduleReminder() {
        if (isReminderIncomplete()) {
            return;
        }
        AlarmResult result;
        if (isRecurringReminder()) {
            TodayRemindersRegistrar.INSTANCE.registerTodayReminders(this);
            result = null;
        } else {
            DateTime time = reminder.toDateTime();
            result = time != null
                    ? AlarmScheduler.INSTANCE.schedule(this, time.getMillis(), actionId, getActionName(), getDetails())
                    : null;
        }
        handleReminderResult(result);
    }

    /**
     * Each of the three rows changes the type to 1, 2 or 3 and closes the dialog; changeType saves
     * before switching.
     */
    public final void showTypeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dlg_action_type);
        dialog.setTitle(getString(Strings.chooseType));
        ((ViewGroup) dialog.findViewById(Ids.typeSimple)).setOnClickListener(view -> {
            changeType(1);
            dialog.dismiss();
        });
        ((ViewGroup) dialog.findViewById(Ids.typeProject)).setOnClickListener(view -> {
            changeType(2);
            dialog.dismiss();
        });
        ((ViewGroup) dialog.findViewById(Ids.typeChecklist)).setOnClickListener(view -> {
            changeType(3);
            dialog.dismiss();
        });
        dialog.show();
    }

    public final NoteDao getNotesDao() {
        return notesDao;
    }

    /**
     * Toggles the details panel; when expanding with the next-action view shown, that view pulses.
     */
    public final void showDetailsPanel(View view) {
        if (isExtraPanelVisible()) {
            hideExtraPanel();
            return;
        }
        showExtraPanel();
        if (isNextActionShown()) {
            binding.content.details.panels.nextAction.nextActionView.startAnimation(pulseAnimation);
        }
    }

    public final void showHiddenReminderPanel(View view) {
    }

    public final RecurrenceDao getRecurrenceDao() {
        return recurrenceDao;
    }

    /**
     * Clearing toggledIds makes the next all-done toggle compute its targets again. The box is
     * checked when the counts are equal, which includes 0 of 0.
     */
    public final void updateAllDoneCheckBox() {
        toggledIds = null;
        binding.content.lists.checklist.allDoneCheckBox.setChecked(totalCount == doneCount);
    }

    public final void sortItems(ArrayList items) {
        // The sort uses ChecklistItemComparator.
        Collections.sort(items, new ChecklistItemComparator());
    }

    public final ReminderDao getRemindersDao() {
        return remindersDao;
    }

    /**
     * Creates the row for a new, unsaved action and stores the new id in actionId. Otherwise it
     * updates the existing row. Priority is taken from the text shown in the priority panel, and
     * the week day from WeekdayNames. For an existing action, it returns false without writing
     * when actionId is not positive.
     */
    public final boolean saveAction() {
        boolean saved = false;
        if (!addNew) {
            if (actionId <= 0L) {
                FilterUtils.toast(this, "Can't update action, id=" + actionId);
                return false;
            }
        }
        String priority = binding.content.details.panels.priority.priorityText.getText().toString();
        int weekDay = getWeekDayHelper().getIndexFromView();
        boolean done = binding.content.details.doneSection.checkBox.isChecked();
        // Only a new action without a row inserts; the returned id is assigned to actionId right
        // away, and a value above zero counts as saved.
        if (addNew && actionId <= 0L) {
            if ((actionId = dbAdapter.insertAction(squareId, goalId, getActionName(), getDetails(), done, priority,
                    weekDay, actionType)) > 0L) {
                saved = true;
            }
        } else {
            if (ActionQueries.updateActionDetails(actionId, getActionName(), getDetails(), done, priority, weekDay,
                    dbAdapter.getDb()) > 0) {
                saved = true;
            }
        }
        // The planned date is written after the insert or update, so a new row also gets it.
        if (actionDate != null) {
            ActionQueries.setPlannedDate(actionId, actionDate.getYear(), actionDate.getMonthOfYear(),
                    actionDate.getDayOfMonth(), dbAdapter.getDb());
        }
        updateWidgets();
        return saved;
    }

    /**
     * Tints an icon with the inactive color resource; tintActive uses the theme's colorAccent
     * instead.
     */
    public final void tintInactive(ImageView view) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(getResources().getColor(Colors.inactiveIcon)));
    }

    /**
     * Creates the row only for a new action that has none, so later writes have a positive
     * actionId; existing actions are not saved here.
     */
    public final void saveIfNew() {
        if (addNew && actionId <= 0L) {
            saveAction();
        }
    }

    public final void tintActive(ImageView view) {
        ImageViewCompat.setImageTintList(view,
                ColorStateList.valueOf(resolveAttrColor(this, R.attr.colorAccent, new TypedValue(), true)));
    }

    public final WeekdayNames getWeekDayHelper() {
        return weekDayHelper;
    }

    /**
     * The previous type is read before the write so the analytics event can report the change; the
     * event is logged only when the save returns a positive id.
     */
    public final void saveRecurrence(RecurrenceType type, int weekDay, int monthDay) {
        Recurrence existing = getRecurrenceDao().getRecurrence(actionId);
        int previousType = existing != null ? existing.typeId : RecurrenceType.NOT_SET.getCode();
        if (getRecurrenceDao().saveRecurrence(actionId, type, weekDay, monthDay, false, Collections.emptyList(), 0) > 0L) {
            RecurrenceAnalytics.trackRecurrenceChange$default(RecurrenceAnalytics.INSTANCE, this, "classic", previousType, type,
                    null, monthDay, 0, 80, null);
        }
    }

    /**
     * Stores the TODAY type, which onRecurrenceSelected uses for ONCE.
     */
    public final void setTodayRecurrence() {
        saveIfNew();
        saveRecurrence(RecurrenceType.TODAY, -1, -1);
    }

    /**
     * Opens another action for the same viewed day.
     */
    public final void openAction(long id) {
        Intent intent = new Intent(this, ActionActivity.class);
        intent.putExtra("_id", id);
        intent.putExtra("actionDate", actionDateMillis);
        startActivity(intent);
    }

    /**
     * Without a goal, the goal picker opens instead of the goal screen.
     */
    public final void openGoal() {
        saveIfNew();
        if (goalId <= 0L) {
            chooseGoal(false, false);
            return;
        }
        Intent intent = new Intent(this, GoalActivity.class);
        intent.putExtra("_id", goalId);
        startActivity(intent);
    }

    /**
     * A reminder with a positive id is updated; otherwise it is inserted and the new id is kept,
     * so the next save updates that row. Scheduling always follows.
     */
    public final void saveReminder() {
        if (reminder.getId() > 0L) {
            getRemindersDao().updateReminder(reminder.getId(), reminder.getYear(), reminder.getMonth(), reminder.getDay(),
                    reminder.getHour(), reminder.getMinute(), reminder.getType());
        } else {
            long reminderId = getRemindersDao().insertReminder(actionId, reminder.getYear(), reminder.getMonth(),
                    reminder.getDay(), reminder.getHour(), reminder.getMinute(), reminder.getType());
            reminder.setId(reminderId);
        }
        scheduleReminder();
    }

    /**
     * Writes a done state for a given item and day without the widget and counter updates of
     * setActionDate.
     */
    public final int setItemDone(long id, boolean done, long date) {
        return ActionQueries.setRecurrenceDone(id, done, date, getDatabase());
    }

    /**
     * Creates the row first so the recurrence screen gets a real id, and passes the viewed day.
     */
    public final void openRecurrence() {
        saveIfNew();
        Intent intent = new Intent(this, RecurrenceActivity.class);
        intent.putExtra("_id", actionId);
        intent.putExtra("actionDate", actionDateMillis);
        startActivity(intent);
    }

    /**
     * Blank text is refused; the value 2 is passed to saveAchievement as it stands.
     */
    public final void addAchievement(long id, String text, int value) {
        if (FilterUtils.isBlank(text)) {
            FilterUtils.toast(this, getString(Strings.achievementEmpty));
            return;
        }
        SQLiteDatabase database = dbAdapter.getDb();
        if (new AchievementDao(database).saveAchievement(id, text, value, 2) > 0) {
            FilterUtils.toast(this, getString(Strings.achievementAdded));
        }
    }

    /**
     * The panel is redrawn only after the database write updated a row; otherwise the count is
     * logged.
     */
    public final void savePriority(String priority) {
        saveIfNew();
        int updated = ActionQueries.setPriority(actionId, priority, dbAdapter.getDb());
        if (updated > 0) {
            setPriority(priority, View.VISIBLE);
            return;
        }
        Log.d(MainWorkActivity.Companion.getTag(), "Couldn't save priority: " + updated);
    }

    /**
     * Unchecked signal from checkNoChildren, caught by chooseGoal.
     */
    public final class ChildrenExistException extends RuntimeException {}

    public static final class Companion {
        public Companion() {}
    }

    /**
     * Callback with the adapter position of an item to delete.
     */
    public interface OnItemDeleteListener {
        void onDelete(int position);
    }

    /**
     * Unchecked signal from checkNoParent, caught by chooseGoal.
     */
    public final class HasParentException extends RuntimeException {}
}
