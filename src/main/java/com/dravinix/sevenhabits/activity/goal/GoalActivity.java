/*
 * Shows and edits one goal, chosen by the "_id" extra, and the actions counted under it. The goal
 * is reloaded from the database in onResume, and its title, note and completed flag are written
 * back in onPause. refreshGoalView sets the shared fields goalId, roleId and goalCompleted, which
 * the menu, role, completion and save methods then read. Actions are added in three ways: one at a
 * time through the quick-add controller, as a blank action opened at once, or by splitting the
 * note into lines. onCreate must open dbAdapter and fetch the vibrator before setupQuickAdd hands
 * both to the controller.
 */
package com.dravinix.sevenhabits.activity.goal;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.action.SquareColors;
import com.dravinix.sevenhabits.activity.filter.RoleChooseActivity;
import com.dravinix.sevenhabits.activity.role.RoleScrollingActivity;
import com.dravinix.sevenhabits.data.NotDoneActionsExistException;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import unnamed.AddToAchieveDialog;
import unnamed.ActionDao;
import unnamed.ActivityGoalBinding;
import unnamed.ChangeListener;
import unnamed.CollectionsKt;
import unnamed.ColorRes;
import unnamed.ColorSquaresBinding;
import unnamed.DbAdapter;
import unnamed.DefaultConstructorMarker;
import unnamed.FilterUtils;
import unnamed.GoalItem;
import unnamed.GoalRepository;
import unnamed.Intrinsics;
import unnamed.ListsKt;
import unnamed.Patterns;
import unnamed.QuickActionController;
import unnamed.Regex;
import unnamed.ResourceIds;
import unnamed.RoleDao;
import unnamed.RoleItem;
import unnamed.StringRes;
import unnamed.ToolbarDialog;

/**
 * Serves as the listener for AddToAchieveDialog and as a ChangeListener, so the quick-add
 * controller and the achievement dialog call back into this activity.
 */
public final class GoalActivity extends BaseDrawerActivity implements AddToAchieveDialog.Listener, ChangeListener {

    /**
     * Shared instance of the nested Companion, which holds no state of its own.
     */
    public static final GoalActivity.Companion companion = new GoalActivity.Companion(null);
    /**
     * Menu group and item ids are assigned in the static block at the bottom.
     * onOptionsItemSelected dispatches on the item ids.
     */
    public static final int MENU_GROUP_ID;
    public static final int MENU_ITEM_EXTRA;
    public static final int MENU_ITEM_OPEN_ROLE;
    public static final int MENU_ITEM_CHANGE_ROLE;
    public static final int MENU_ITEM_ADD_ACHIEVE;
    public static final int MENU_ITEM_ADD_ACTIONS;
    public static final int MENU_ITEM_DELETE_GOAL;
    /**
     * Request code for RoleChooseActivity. onActivityResult matches it to route the chosen role id
     * into changeRole.
     */
    public static final int REQUEST_CHANGE_ROLE;
    /**
     * Opened in onCreate. Every database read and write in this class goes through it or through
     * the SQLiteDatabase it returns.
     */
    public DbAdapter dbAdapter;
    public ActivityGoalBinding binding;
    public TextView doTheNextButton;
    public QuickActionController quickAddAction;
    public Vibrator vibrator;
    /**
     * Created when the activity is constructed. onItemChanged uses it to delay the "action
     * created" snackbar.
     */
    public final Handler handler = new Handler();
    /**
     * Stays 0 when the intent has no extras, and becomes -1 when the extras lack "_id".
     * refreshGoalView and setGoalCompleted both treat any value up to 0 as no goal. deleteGoal
     * sets it to -1 after a successful delete.
     */
    public long goalId;
    /**
     * Completed flag as last read from the database. It is passed as the previous value to both
     * update calls and gates openActionForUndo.
     */
    public boolean goalCompleted;
    /**
     * Role of the goal as last loaded. Until the first refresh, or when the goal has no role, it
     * is not positive and openRole does nothing.
     */
    public long roleId;
    /**
     * Colors of the title view before any completed styling. refreshGoalView restores them when a
     * goal is not completed.
     */
    private ColorStateList defaultTitleColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGoalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be captured here, before refreshGoalView has recolored the title for a completed
        // goal; otherwise the completed color would be saved as the default.
        defaultTitleColors = ((TextView) findViewById(ResourceIds.goalTitle)).getTextColors();

        dbAdapter = new DbAdapter(this);
        // The adapter has to be open before setupQuickAdd, because the controller receives it
        // there.
        dbAdapter.open();

        Object systemService = getSystemService(Context.VIBRATOR_SERVICE);
        // Assigned before setupQuickAdd, which passes this field to the controller and throws if
        // it is still unset.
        vibrator = (Vibrator) systemService;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With a missing key the default -1 is used, so refreshGoalView later shows the
            // wrong-id toast instead of querying.
            goalId = extras.getLong("_id", -1L);
        }

        // setupQuickAdd runs after goalId is read, because it copies goalId into the controller's
        // pending id. bindNextButton must run before the first refreshGoalView in onResume, which
        // reads doTheNextButton.
        setupQuickAdd();
        bindNextButton();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every item uses order 0 and show-as-action 0, so all five stay in the overflow menu in
        // the order they are added.
        menu.add(MENU_GROUP_ID, MENU_ITEM_CHANGE_ROLE, 0, "Change role").setShowAsAction(0);
        menu.add(MENU_GROUP_ID, MENU_ITEM_OPEN_ROLE, 0, getString(StringRes.openRole)).setShowAsAction(0);
        menu.add(MENU_GROUP_ID, MENU_ITEM_ADD_ACHIEVE, 0, getString(StringRes.addToAchievements)).setShowAsAction(0);
        menu.add(MENU_GROUP_ID, MENU_ITEM_ADD_ACTIONS, 0, getString(StringRes.addActionsFromNote)).setShowAsAction(0);
        menu.add(MENU_GROUP_ID, MENU_ITEM_DELETE_GOAL, 0, getResources().getString(StringRes.delete)).setShowAsAction(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refreshes the shared application state before any menu item runs, including items this
        // activity does not handle.
        initAppState();
        int itemId = item.getItemId();

        if (itemId == MENU_ITEM_CHANGE_ROLE) {
            chooseRole();
            return true;
        } else if (itemId == MENU_ITEM_OPEN_ROLE) {
            openRole();
            return true;
        } else if (itemId == MENU_ITEM_ADD_ACHIEVE) {
            openActionForUndo();
            return true;
        } else if (itemId == MENU_ITEM_ADD_ACTIONS) {
            addActionsFromText();
            return true;
        } else if (itemId == MENU_ITEM_DELETE_GOAL) {
            deleteGoal();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves whatever the user typed each time the screen leaves the foreground. saveGoalFields
        // skips the write when the title is blank.
        saveGoalFields();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so changes made on the action, role or first-things screens
        // show up here.
        applyColorScheme();
        refreshGoalView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result for the role request is reported as a failure
        // toast.
        if (resultCode == -1) {
            BaseBundle extras = data.getExtras();
            if (requestCode == REQUEST_CHANGE_ROLE) {
                // getLong returns 0 when the result lacks "_id", and changeRole then reports the
                // value as a wrong role id.
                changeRole(extras.getLong("_id"));
            }
        } else if (requestCode == REQUEST_CHANGE_ROLE) {
            FilterUtils.showToast(this, "Was problem changing role");
        }
    }

    private final void initAppState() {
        Application application = getApplication();
        ((MyApplication) application).refreshState();
    }

    /**
     * Resolves the four color resources of the application's current palette and paints the
     * header's four squares with them. onResume calls it so that a palette change made elsewhere
     * appears on return.
     */
    public final void applyColorScheme() {
        Application application = getApplication();
        SquareColors.Palette palette = ((MyApplication) application).getSquareColors();
        ActivityGoalBinding binding = this.binding;
        if (binding == null) {
            // The throw call raises an exception, so the null assignment after it never runs; the
            // same pattern guards every lateinit-style field in this class.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        ColorSquaresBinding colors = binding.header.colorSquares;
        colors.colorOne.setBackgroundColor(getResources().getColor(palette.getColorOne()));
        colors.colorTwo.setBackgroundColor(getResources().getColor(palette.getColorTwo()));
        colors.colorThree.setBackgroundColor(getResources().getColor(palette.getColorThree()));
        colors.colorFour.setBackgroundColor(getResources().getColor(palette.getColorFour()));
    }

    /**
     * Wires four click listeners. Each one forwards to a static helper that receives the activity
     * explicitly.
     */
    private final void setupListeners() {
        View completed = findViewById(ResourceIds.completedCheckBox);
        CheckBox checkBox = (CheckBox) completed;
        // The lambda captures the checkbox itself, so the handler reads the checked state after
        // the click has already toggled it.
        checkBox.setOnClickListener(v -> onCompletedCheckClicked(checkBox, this, v));

        ActivityGoalBinding binding = this.binding;
        ActivityGoalBinding activityGoalBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.openActionsButton.setOnClickListener(v -> onCountClicked(this, v));

        ActivityGoalBinding activityGoalBinding2 = this.binding;
        if (activityGoalBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityGoalBinding = activityGoalBinding2;
        }
        activityGoalBinding.content.progressPanel.addActionButton.setOnClickListener(v -> onAddActionClicked(this, v));

        findViewById(ResourceIds.goalRole).setOnClickListener(v -> onRoleViewClicked(this, v));
    }

    /**
     * isChecked here is the new state, so the database receives the value the user just set.
     */
    public static void onCompletedCheckClicked(CheckBox completedCheckBox, GoalActivity goalActivity, View view) {
        goalActivity.setGoalCompleted(completedCheckBox.isChecked());
    }

    public static void onCountClicked(GoalActivity goalActivity, View view) {
        goalActivity.openFirstThings();
    }

    public static void onAddActionClicked(GoalActivity goalActivity, View view) {
        goalActivity.createActionNow();
    }

    public static void onRoleViewClicked(GoalActivity goalActivity, View view) {
        goalActivity.openRole();
    }

    /**
     * Runs only from the confirm dialog. It calls deleteGoal with true, whereas deleteGoal()
     * passes false, and treats a positive row count as success. The toast appears before the
     * delete runs, whatever the outcome.
     */
    public static void onDeleteConfirmed(GoalActivity goalActivity, DialogInterface dialog, int which) {
        String string = goalActivity.getString(StringRes.deletingGoal);
        FilterUtils.showToast(goalActivity, string);
        DbAdapter dbAdapter = goalActivity.dbAdapter;
        if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter = null;
        }
        goalActivity.onGoalDeleteResult(dbAdapter.deleteGoal(goalActivity.goalId, true) > 0);
        dialog.cancel();
    }

    public static void onDialogCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Creates the quick-add controller, binds its listeners, and then sets the listener, display
     * mode, pending id and vibrator on it. The pending id starts as this goal's id, and
     * openFirstThings and addActionsFromText read it back.
     */
    private final void setupQuickAdd() {
        DbAdapter dbAdapter = this.dbAdapter;
        Vibrator vibrator = null;
        if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter = null;
        }
        (this.quickAddAction = new QuickActionController(dbAdapter, this)).bindListeners();
        ToolbarDialog toolbarDialog = this.quickAddAction;
        if (toolbarDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
            toolbarDialog = null;
        }
        toolbarDialog.setListener(this);
        ToolbarDialog toolbarDialog2 = this.quickAddAction;
        if (toolbarDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
            toolbarDialog2 = null;
        }
        toolbarDialog2.setDisplayMode(2);
        QuickActionController quickAddAction2 = this.quickAddAction;
        if (quickAddAction2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
            quickAddAction2 = null;
        }
        // Copies goalId as it stands after onCreate read the extras, so it is 0 or -1 when the
        // goal id was missing.
        quickAddAction2.setPendingId(goalId);
        QuickActionController quickAddAction3 = this.quickAddAction;
        if (quickAddAction3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
            quickAddAction3 = null;
        }
        Vibrator vibrator2 = this.vibrator;
        if (vibrator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vibrator");
        } else {
            vibrator = vibrator2;
        }
        quickAddAction3.setVibrator(vibrator);
    }

    /**
     * Stores the "do the next" button from the progress panel so refreshGoalView can show or hide
     * it, and sets its label.
     */
    private final void bindNextButton() {
        ActivityGoalBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        TextView it = binding.content.progressPanel.doTheNextButton;
        this.doTheNextButton = it;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doTheNextButton");
            it = null;
        }
        it.setText(getString(StringRes.doTheNext));
    }

    /**
     * Opens FirstThingsActivity only when the action count that refreshGoalView wrote is a
     * positive number. For example, "3" opens it, while "0" or blank text does nothing.
     * Non-numeric text shows a toast instead of crashing.
     */
    public final void openFirstThings() {
        initAppState();
        ActivityGoalBinding binding = this.binding;
        ToolbarDialog toolbarDialog = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        String countText = binding.actionCount.getText().toString();
        boolean blank = FilterUtils.isBlank(countText);
        try {
            if (!blank) {
                int intValue = Integer.valueOf(countText).intValue();
                if (intValue <= 0) {
                    return;
                }
                Intent intent = new Intent(this, FirstThingsActivity.class);
                QuickActionController quickActionController = this.quickAddAction;
                if (quickActionController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
                } else {
                    toolbarDialog = quickActionController;
                }
                // Passes the controller's pending id as "square_id" next to the goal id.
                intent.putExtra("square_id", toolbarDialog.getPendingId());
                intent.putExtra("goal_id", goalId);
                startActivity(intent);
            }
        } catch (NumberFormatException e) {
            FilterUtils.showToast(this, "Couldn't parse action count");
        }
    }

    /**
     * Creates an action for this goal stamped with the current time, then opens it. The same
     * timestamp goes to the database and to ActionActivity. A non-positive id means the insert
     * failed, and nothing is opened.
     */
    public final void createActionNow() {
        initAppState();
        long currentTimeMillis = System.currentTimeMillis();
        DbAdapter dbAdapter = this.dbAdapter;
        if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter = null;
        }
        long actionId = dbAdapter.createActionAt(goalId, currentTimeMillis);
        if (actionId <= 0) {
            String string = getString(StringRes.actionNotCreated);
            FilterUtils.showToast(this, string);
            return;
        }
        openAction(actionId, currentTimeMillis);
    }

    /**
     * Opens ActionActivity for the given action id, with the date passed as "actionDate" in
     * milliseconds.
     */
    public final void openAction(long actionId, long actionDateMillis) {
        Intent intent = new Intent(this, ActionActivity.class);
        intent.putExtra("_id", actionId);
        intent.putExtra("actionDate", actionDateMillis);
        startActivity(intent);
    }

    /**
     * Depends on roleId set by refreshGoalView. The menu item and the role label both call this.
     */
    public final void openRole() {
        if (roleId <= 0) {
            return;
        }
        Intent intent = new Intent(this, RoleScrollingActivity.class);
        intent.putExtra("_id", roleId);
        startActivity(intent);
    }

    public final void chooseRole() {
        // The result arrives in onActivityResult under REQUEST_CHANGE_ROLE.
        startActivityForResult(new Intent(this, RoleChooseActivity.class), REQUEST_CHANGE_ROLE);
    }

    /**
     * Accepts only positive ids. It writes the new role through GoalRepository, reports whether
     * any row changed, and then refreshes so that the "#role" label shows the new name.
     */
    public final void changeRole(Long roleIdToChange) {
        if (roleIdToChange != null && roleIdToChange > 0) {
            GoalRepository goalRepository = GoalRepository.INSTANCE;
            long goalId = this.goalId;
            DbAdapter dbAdapter = this.dbAdapter;
            if (dbAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
                dbAdapter = null;
            }
            SQLiteDatabase writableDatabase = dbAdapter.getWritableDatabase();
            if (goalRepository.updateGoalRole(goalId, roleIdToChange, writableDatabase) > 0) {
                String string = getString(StringRes.roleChanged);
                FilterUtils.showToast(this, string);
            } else {
                String string2 = getString(StringRes.roleNotChanged);
                FilterUtils.showToast(this, string2);
            }
            refreshGoalView();
            return;
        }
        FilterUtils.showToast(this, "Wrong role id to change: " + roleIdToChange.longValue());
    }

    /**
     * Tries a plain delete first. When the goal still has unfinished actions, the adapter throws
     * NotDoneActionsExistException and the user is asked to confirm instead. A zero row count with
     * no exception leaves the screen unchanged and shows nothing.
     */
    public final void deleteGoal() {
        initAppState();
        try {
            DbAdapter dbAdapter = this.dbAdapter;
            if (dbAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
                dbAdapter = null;
            }
            if (dbAdapter.deleteGoal(goalId, false) > 0) {
                String string = getString(StringRes.goalDeleted);
                FilterUtils.showToast(this, string);
                // Cleared before finish() so that the onPause save which follows passes -1 rather
                // than the deleted goal's id.
                goalId = -1L;
                finish();
            }
        } catch (NotDoneActionsExistException e) {
            showDeleteConfirmDialog();
        }

    }

    /**
     * Builds a two-button dialog. Cancel only dismisses it; confirm runs onDeleteConfirmed, which
     * repeats the delete with the flag set to true.
     */
    private final void showDeleteConfirmDialog() {
        String confirmMessage = getString(StringRes.confirmDeleteGoalWithActions);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(confirmMessage);
        builder.setNegativeButton(getString(StringRes.cancel), (dialog, which) -> onDialogCancelled(dialog, which));
        builder.setPositiveButton(getString(StringRes.confirmDelete), (dialog, which) -> onDeleteConfirmed(this, dialog, which));
        AlertDialog deleteConfirmDialog = builder.create();
        deleteConfirmDialog.show();
    }

    /**
     * Finishes on success, or shows the failing goal id. The widgets are asked to update in either
     * case.
     */
    private final void onGoalDeleteResult(boolean deleted) {
        if (deleted) {
            String string = getString(StringRes.goalDeleted);
            FilterUtils.showToast(this, string);
            finish();
        } else {
            FilterUtils.showToast(this, getString(StringRes.goalNotDeleted) + goalId);
        }
        updateWidgets();
    }

    /**
     * Reloads the goal and redraws the whole screen: title, role label, note, completed styling,
     * progress bar, percentages, action count and actions container. A non-positive goalId only
     * shows a toast. A goal missing from the database closes the activity.
     */
    public final void refreshGoalView() {
        if (goalId <= 0) {
            FilterUtils.showToast(this, getString(StringRes.wrongGoalId) + goalId);
            return;
        }
        GoalRepository goalRepository = GoalRepository.INSTANCE;
        DbAdapter dbAdapter = this.dbAdapter;
        ActivityGoalBinding goalBinding = null;
        if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter = null;
        }
        SQLiteDatabase writableDatabase = dbAdapter.getWritableDatabase();
        GoalItem goal = goalRepository.getGoal(goalId, writableDatabase);
        if (goal == null) {
            String string = getString(StringRes.goalNotFound) + goalId + ')';
            Log.d(MainWorkActivity.COMPANION.getTag(), string);
            finish();
            return;
        }
        String title = goal.getTitle();
        String note = goal.getNote();
        // These fields are updated before the blank-title check below, so openRole and the
        // completion logic see fresh values even when the view update is skipped.
        goalCompleted = goal.isCompleted();
        roleId = goal.getRoleId();
        RoleDao roleDao = RoleDao.INSTANCE;
        DbAdapter dbAdapter2 = this.dbAdapter;
        if (dbAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter2 = null;
        }
        SQLiteDatabase writableDatabase2 = dbAdapter2.getWritableDatabase();
        RoleItem role = roleDao.getRole(roleId, writableDatabase2);
        // With no role row, the label below reads just "#".
        String roleName = "";
        if (role != null) {
            String name = role.getName();
            roleName = name;
        }
        View findViewById = findViewById(ResourceIds.goalTitle);
        TextView titleView = (EditText) findViewById;
        // When the stored title is blank, every view update below is skipped, including the counts
        // and progress.
        if (!FilterUtils.isBlank(title)) {
            titleView.setText(title);
            TextView roleView = findViewById(ResourceIds.goalRole);
            roleView.setText("#" + roleName);
            ActivityGoalBinding activityGoalBinding = this.binding;
            if (activityGoalBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityGoalBinding = null;
            }
            activityGoalBinding.content.goalNote.setText(note);
            View completed = findViewById(ResourceIds.completedCheckBox);
            ((CheckBox) completed).setChecked(goalCompleted);
            if (goalCompleted) {
                titleView.setTextColor(getResources().getColor(ColorRes.completedGoalTitle));
                // Adds or removes only the strike-through bit, keeping the other paint flags of
                // the view.
                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                titleView.setTextColor(defaultTitleColors);
                titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            int count = 0;
            int countDone = 0;
            long goalId = this.goalId;
            DbAdapter dbAdapter3 = this.dbAdapter;
            if (dbAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
                dbAdapter3 = null;
            }
            SQLiteDatabase writableDatabase3 = dbAdapter3.getWritableDatabase();
            Cursor countCursor = goalRepository.countTopLevelActions(goalId, writableDatabase3);
            // An empty cursor leaves the count at 0. Each cursor is closed right after its single
            // read.
            if (countCursor.moveToFirst()) {
                count = countCursor.getInt(countCursor.getColumnIndex("_count"));
            }
            countCursor.close();
            long goalId2 = this.goalId;
            DbAdapter dbAdapter4 = this.dbAdapter;
            if (dbAdapter4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
                dbAdapter4 = null;
            }
            SQLiteDatabase writableDatabase4 = dbAdapter4.getWritableDatabase();
            Cursor countDoneCursor = goalRepository.countDoneTopLevelActions(goalId2, writableDatabase4);
            if (countDoneCursor.moveToFirst()) {
                countDone = countDoneCursor.getInt(countDoneCursor.getColumnIndex("_count"));
            }
            countDoneCursor.close();
            ActivityGoalBinding activityGoalBinding2 = this.binding;
            if (activityGoalBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityGoalBinding2 = null;
            }
            ProgressBar progress = activityGoalBinding2.content.progressPanel.progressBar;
            progress.invalidate();
            // The maximum is set before the progress, so the progress bar takes countDone against
            // the new total of top-level actions.
            progress.setMax(count);
            progress.setProgress(countDone);
            View leftSide = findViewById(ResourceIds.doneProgressText);
            TextView leftSideView = (TextView) leftSide;
            View rightSide = findViewById(ResourceIds.nextProgressText);
            TextView rightSideView = (TextView) rightSide;
            // 0 is View.VISIBLE, 8 is View.GONE and 4 is View.INVISIBLE. When count is 0, the
            // button and right-side text keep whatever visibility they had.
            if (count > 0) {
                TextView textView = this.doTheNextButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("doTheNextButton");
                    textView = null;
                }
                textView.setVisibility(0);
                rightSideView.setVisibility(0);
                // All actions are done, so the "next" button is hidden and the left text reads
                // "100 %".
                if (countDone == count && count > 0) {
                    TextView textView2 = this.doTheNextButton;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("doTheNextButton");
                        textView2 = null;
                    }
                    textView2.setVisibility(8);
                    leftSideView.setText("100 %");
                    rightSideView.setText(getString(StringRes.allDone));
                    leftSideView.setTextColor(getResources().getColor(ColorRes.progressHigh));
                } else if (countDone < count) {
                    // Left shows the percentage done; right shows the percentage after one more
                    // action. With count 4 and countDone 1, that is 25.0 and 50.0, giving "25 %"
                    // and "50 %". With count 3 and countDone 2, it is 66.66 and 100.0; the int
                    // cast truncates the first to "66 %".
                    double doneNum = countDone * 1.0 / count * 100.0;
                    double nextNum = (countDone + 1) * 1.0 / count * 100.0;
                    String doneText = (int) doneNum + " %";
                    // Using 49.9 instead of 50 makes exactly half, such as 2 of 4, use the high
                    // color.
                    if (doneNum > 49.9) {
                        leftSideView.setTextColor(getResources().getColor(ColorRes.progressHigh));
                    } else {
                        leftSideView.setTextColor(getResources().getColor(ColorRes.progressLow));
                    }
                    leftSideView.setText(doneText);
                    rightSideView.setText((int) nextNum + " %");
                } else {
                    leftSideView.setText("");
                    rightSideView.setText("");
                }
            }
            ActivityGoalBinding activityGoalBinding3 = this.binding;
            if (activityGoalBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityGoalBinding3 = null;
            }
            // openFirstThings parses this text back into a number.
            activityGoalBinding3.actionCount.setText(Integer.toString(count));
            ActivityGoalBinding activityGoalBinding4 = this.binding;
            if (count > 0) {
                if (activityGoalBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    goalBinding = activityGoalBinding4;
                }
                goalBinding.actionsContainer.setVisibility(0);
                return;
            }
            if (activityGoalBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                goalBinding = activityGoalBinding4;
            }
            // INVISIBLE keeps the container's layout space, whereas GONE would collapse it.
            goalBinding.actionsContainer.setVisibility(4);
        }
    }

    /**
     * Turns each non-blank line of the note into a new action for this goal, then refreshes so the
     * count and progress include them. An all-whitespace note only shows a toast.
     */
    private final void addActionsFromText() {
        ActivityGoalBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        CharSequence actionLines = binding.content.goalNote.getText().toString();
        // trim whitespace from both ends of the note
        int end = actionLines.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean whitespace = actionLines.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!whitespace) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!whitespace) {
                break;
            }
            end--;
        }
        // An all-whitespace note drives start past end, so the trimmed result is empty. For
        // example, "  \n " gives start 4 and end 3.
        if (actionLines.subSequence(start, end + 1).toString().length() == 0) {
            String string = getString(StringRes.noteIsEmpty);
            FilterUtils.showToast(this, string);
            return;
        }
        // Splits the untrimmed note, so leading and trailing blank lines still appear as elements.
        // Those are dropped or skipped below.
        List lines = new Regex(Patterns.INSTANCE.getNewLinePattern()).split(actionLines, 0);
        // drop trailing empty lines
        Collection keptLines = null;
        if (!lines.isEmpty()) {
            // Walks back from the end to the last non-empty element. After previous() returns
            // index i, nextIndex() is i, so take keeps i + 1 items. For example, ["a", "", " b ",
            // ""] keeps the first three.
            ListIterator iterator = lines.listIterator(lines.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    keptLines = CollectionsKt.take(lines, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        // When every element is empty, no item was kept, so an empty list is used and no action is
        // created.
        if (keptLines == null) {
            keptLines = ListsKt.emptyList();
        }

        for (String actionLine : (String[]) keptLines.toArray(new String[0])) {
            // Blank lines in the middle of the note are skipped here, so "a\n\n b" creates only
            // "a" and "b".
            if (!FilterUtils.isBlank(actionLine)) {
                // trim whitespace from both ends of the line
                int lineEnd = actionLine.length() - 1;
                int lineStart = 0;
                boolean lineStartFound = false;
                while (lineStart <= lineEnd) {
                    boolean whitespace = actionLine.charAt(!lineStartFound ? lineStart : lineEnd) <= ' ';
                    if (!lineStartFound) {
                        if (!whitespace) {
                            lineStartFound = true;
                            continue;
                        }
                        lineStart++;
                        continue;
                    }
                    if (!whitespace) {
                        break;
                    }
                    lineEnd--;
                }
                String actionText = actionLine.subSequence(lineStart, lineEnd + 1).toString();
                Log.d(MainWorkActivity.COMPANION.getTag(), "Creating action: " + actionText);
                DbAdapter dbAdapter = this.dbAdapter;
                if (dbAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
                    dbAdapter = null;
                }
                ToolbarDialog toolbarDialog = this.quickAddAction;
                if (toolbarDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
                    toolbarDialog = null;
                }
                // The controller's pending id is the first argument, next to the trimmed text and
                // the goal id.
                dbAdapter.insertAction(toolbarDialog.getPendingId(), actionText, goalId, -1);
            }
        }

        refreshGoalView();
    }

    /**
     * Asks both home-screen widget providers to redraw after actions or goals change.
     */
    public final void updateWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this);
        FirstThingsFirstWidgetProvider.requestUpdate(this);
    }

    /**
     * Writes the new completed flag together with the previous one in goalCompleted. It redraws
     * only when a row changed, so the title styling and the goalCompleted field then match the
     * database.
     */
    public final void setGoalCompleted(boolean completed) {
        if (goalId > 0) {
            DbAdapter dbAdapter = this.dbAdapter;
            if (dbAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
                dbAdapter = null;
            }
            if (dbAdapter.updateGoalCompleted(goalId, completed, goalCompleted) > 0) {
                refreshGoalView();
            }
        }
    }

    /**
     * Writes the edited title, note and checkbox state back to the goal. A blank title blocks the
     * whole save, including the note and completed flag, and shows a toast. The previous completed
     * value is passed next to the new one.
     */
    private final void saveGoalFields() {
        ActivityGoalBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        String title = String.valueOf(binding.content.goalTitle.getText());
        if (FilterUtils.isBlank(title)) {
            String string = getString(StringRes.goalTitleIsEmpty);
            FilterUtils.showToast(this, string);
            return;
        }
        ActivityGoalBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        String note = binding2.content.goalNote.getText().toString();
        View completedView = findViewById(ResourceIds.completedCheckBox);
        boolean completed = ((CheckBox) completedView).isChecked();
        GoalRepository goalRepository = GoalRepository.INSTANCE;
        DbAdapter dbAdapter = this.dbAdapter;
        if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter = null;
        }
        SQLiteDatabase writableDatabase = dbAdapter.getWritableDatabase();
        goalRepository.updateGoal(writableDatabase, goalId, title, note, completed, goalCompleted);
    }

    /**
     * Allowed only for completed goals. It opens AddToAchieveDialog with the title currently in
     * the text field as "achieveName", so unsaved edits are used.
     */
    private final void openActionForUndo() {
        if (!goalCompleted) {
            String string = getString(StringRes.goalNotCompleted);
            FilterUtils.showToast(this, string);
            return;
        }
        ActivityGoalBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        String achieveName = String.valueOf(binding.content.goalTitle.getText());
        AddToAchieveDialog dialog = new AddToAchieveDialog();
        Bundle args = new Bundle();
        args.putString("achieveName", achieveName);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "add_to_achieve");
    }

    /**
     * Inserts one action through ActionDao rather than through dbAdapter, passing the priority and
     * a flag of 1. Blank text only shows a toast. A success toast appears only when the new id is
     * positive.
     */
    private final void addActionToGoal(long goalId, String actionText, int priority) {
        if (FilterUtils.isBlank(actionText)) {
            String string = getString(StringRes.actionTextIsEmpty);
            FilterUtils.showToast(this, string);
            return;
        }
        DbAdapter dbAdapter = this.dbAdapter;
        if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            dbAdapter = null;
        }
        SQLiteDatabase sqLiteDatabase = dbAdapter.getWritableDatabase();
        ActionDao dao = new ActionDao(sqLiteDatabase);
        long newId = dao.insertAction(goalId, actionText, priority, 1);
        if (newId > 0) {
            String string = getString(StringRes.actionAdded);
            FilterUtils.showToast(this, string);
        }
    }

    public static final void openCreatedAction(GoalActivity goalActivity, long actionId, View view) {
        // Uses the current time as the action date, not the time the action was created.
        goalActivity.openAction(actionId, System.currentTimeMillis());
    }

    /**
     * Uses the goal id supplied by the callback, not this activity's goalId field.
     */
    @Override
    public void onActionSubmitted(long goalId, String rawText, int priority, int extraFlag) {
        addActionToGoal(goalId, rawText, priority);
    }

    /**
     * Hides the keyboard at once, updates the widgets, and posts the snackbar 500 ms later on the
     * main-thread handler.
     */
    @Override
    public void onItemChanged(int position, final long actionId) {
        QuickActionController quickAddAction = this.quickAddAction;
        if (quickAddAction == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
            quickAddAction = null;
        }
        EditText it = quickAddAction.getInputField();
        FilterUtils.hideKeyboard(it, this);
        handler.postDelayed(() -> showUndoSnackbar(this, actionId), 500L);
        updateWidgets();
    }

    /**
     * Saves the fields first because refreshGoalView rewrites the title and note views from the
     * database, which would otherwise discard unsaved typing. A duration of 0 is
     * Snackbar.LENGTH_LONG. Its action opens the new action.
     */
    public static void showUndoSnackbar(GoalActivity goalActivity, final long actionId) {
        goalActivity.saveGoalFields();
        goalActivity.refreshGoalView();
        QuickActionController quickAddAction = goalActivity.quickAddAction;
        if (quickAddAction == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAddAction");
            quickAddAction = null;
        }
        Snackbar.make(quickAddAction.getInputField(), goalActivity.getString(StringRes.actionCreated), 0)
                .setAction(StringRes.openAction, (e) -> openCreatedAction(goalActivity, actionId, e))
                .show();
    }

    @Override
    public void onAchieveCancelled() {
    }

    static {
        // The request code 1 shares a value with MENU_ITEM_OPEN_ROLE without conflict, because
        // request codes and menu item ids are matched in separate callbacks.
        MENU_GROUP_ID = 0;
        MENU_ITEM_EXTRA = 8;
        MENU_ITEM_OPEN_ROLE = 1;
        MENU_ITEM_CHANGE_ROLE = 2;
        MENU_ITEM_ADD_ACHIEVE = 4;
        MENU_ITEM_ADD_ACTIONS = 5;
        MENU_ITEM_DELETE_GOAL = 6;
        REQUEST_CHANGE_ROLE = 1;
    }

    /**
     * Holds no members. The marker constructor only delegates to the no-argument one and is what
     * the static companion field calls.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
