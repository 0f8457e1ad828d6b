/*
 * Base screen for actions grouped into numbered squares. It keeps one selected action, loaded from
 * the database into a detail pane, and lets the user delete, move or view actions through popup
 * menus. It also holds a list filter (by day, goal or role) and a sort mode. onResume sets the
 * order of work: subclass data reload, restoring the stored filter, updating the filter bar,
 * refreshing the list, then reloading the selected action. Menu commands act on either selectedId
 * or, while selectionMode is on, a long-pressed pendingId; getActiveActionId picks between them.
 * The filter is stored under FTF_FILTER_TYPE and FTF_FILTER_VALUE, chooser screens report back
 * through onActivityResult, and most data changes end with a widget refresh.
 */
package com.dravinix.sevenhabits.activity.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.PasswordActivity;
import com.dravinix.sevenhabits.activity.filter.DayChooseActivity;
import com.dravinix.sevenhabits.activity.filter.GoalChooseActivity;
import com.dravinix.sevenhabits.activity.filter.RoleChooseActivity;
import com.dravinix.sevenhabits.data.NotDoneActionsExistException;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;

import unnamed.ActionBuilder;
import unnamed.ActionQueries;
import unnamed.ActionsBinding;
import unnamed.ActionsCallbacks;
import unnamed.DateFormats;
import unnamed.DateProvider;
import unnamed.DayPickerDialogFragment;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.Goal;
import unnamed.GoalRepository;
import unnamed.Optional;
import unnamed.PopupMenuHelper;
import unnamed.PriorityDialogFragment;
import unnamed.PriorityHelper;
import unnamed.R;
import unnamed.RecurrenceDao;
import unnamed.RecurrenceType;
import unnamed.RoleDao;
import unnamed.SettingsStore;
import unnamed.WeekdayLabelHelper;

/**
 * Subclasses must supply getBinding, reloadData and refreshActionList. The class receives
 * callbacks from the day picker dialog, the priority dialog and ActionsCallbacks (onActionReset,
 * onOptionSelected, onClear), and all of them write to the action identified by selectedId.
 */
public abstract class AbstractActionsActivity<VB> extends BaseDrawerActivity implements ActionsCallbacks, DayPickerDialogFragment.OnDateSelectedListener, PriorityDialogFragment.PriorityListener {

    public final DbAdapter getDbAdapter() {
        return dbAdapter;
    }

    public final ActionBuilder getSelectedAction() {
        return mSelectedAction;
    }

    public final void setSelectedActionId(long id) {
        selectedId = id;
    }

    public final long getSelectedActionId() {
        return selectedId;
    }

    public final MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    public final long getGoalId() {
        return goalId;
    }

    /**
     * Writes the picked date to the selected action and, only when at least one row changed, shows
     * the value read back from the database. The label therefore reflects what was stored, not the
     * raw picker numbers. Widgets are refreshed whether or not the save succeeded.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        int saved = saveActionDate(year, month, day);

        if (saved > 0) {

            // Reads back through selectedId, so this must match the id saveActionDate just used;
            // changing selectedId in between would show another action's date.
            final String date = ActionQueries.getPlannedTime(selectedId, getDbAdapter().getDatabase());
            getWeekDayHelper().setDateFromString(date);
        } else {
            Log.d(MainWorkActivity.Companion.getTAG(), String.format(
                    "Couldn't save action date: year = %s, month = %s, day = %s",
                    year, month, day));
        }

        refreshWidgets();
    }

    @Override
    public void onAttachedToWindow() {
        // The superclass call runs first so the window is fully attached before its pixel format
        // is set to 32-bit RGBA.
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    public static final int MENU_GROUP_ID = Menu.NONE;
    public static final int MENU_FIRST = 1;

    /**
     * Item ids for the options menu. onOptionsItemSelected compares against the filter ids 3, 4
     * and 5 and the sort ids 7, 8 and 9, so these values must stay distinct from one another.
     * sMenuFilterNone is only exposed through Companion here.
     */
    public static final int sMenuFilterNone = 6;
    public static final int sMenuFilterDays = 3;
    public static final int sMenuFilterGoals = 4;
    public static final int sMenuFilterRoles = 5;

    public static final int sMenuSortDate = 9;
    public static final int sMenuSortName = 7;
    public static final int sMenuSortPriority = 8;
    public static final int MENU_RESERVED = 10;

    /**
     * Single shared holder whose getters return the static menu constants and square maps.
     */
    public static final Companion Companion = new Companion();

    /**
     * True while a long-pressed list row, rather than the detail pane's action, is the target of
     * Delete, Move and View. SquareLongClickListener sets it; clearPendingSelection and the back
     * key reset it.
     */
    public boolean selectionMode;

    public final Activity getActivity() {
        return this;
    }

    public ActionBuilder mSelectedAction;
    /**
     * Square of the last loaded action, or the square number set by a long-press listener.
     * removeAction uses it to pick which list and adapter to edit, so it must describe the square
     * the removed row lives in.
     */
    public int mSquareId;

    public final void setSquareId(int i) {
        mSquareId = i;
    }

    public final int getSquareId() {
        return mSquareId;
    }


    /**
     * Only reconfigures the filter bar views for the current filterType; it does not reload the
     * list. An absent or unrecognised type, including FILTER_NONE, falls through to resetFilters,
     * which also clears filterValue.
     */
    public final void applyCurrentFilter() {
        if (filterType.isPresent()) {
            switch (filterType.orNull()) {
                case "FILTER_BY_GOALS":
                    applyGoalFilter();
                    break;
                case "FILTER_BY_ROLES":
                    applyRoleFilter();
                    break;
                case "FILTER_BY_DAYS":
                    applyDayFilter();
                    break;
                default:
                    resetFilters();
                    break;
            }
        } else {
            resetFilters();
        }
    }

    public final void applyRoleFilter() {
        // filterValue is unboxed to a primitive long here, so a role filter requires a present
        // value.
        long roleId = filterValue.orNull();
        String roleName = RoleDao.INSTANCE.getRole(roleId, getDbAdapter().getDatabase()).getName();

        setGoalFilterVisible(false);
        setRoleFilterVisible(true);
        setDayFilterVisible(false);
        setRoleFilterLabel(roleName);
        setClearFilterVisible(true);
    }

    public final void setFilterType(Optional<String> value) {
        filterType = value;
    }

    public final void setFilterValue(Optional<Long> value) {
        filterValue = value;
    }

    public final Optional<String> getFilterType() {
        return filterType;
    }

    public final Optional<Long> getFilterValue() {
        return filterValue;
    }

    /**
     * The filter bar views are looked up lazily and cached by the init* methods; each stays null
     * until its init method runs.
     */
    public ViewGroup dayFilterLayout;
    public ViewGroup roleFilterLayout;
    public ViewGroup goalFilterLayout;
    public PriorityHelper priorityHelper;
    public WeekdayLabelHelper weekDayHelper;
    public DbAdapter dbAdapter;
    public View clearFilterView;

    public LayoutInflater mLayoutInflater;
    public Vibrator vibrator;

    public final Vibrator getVibrator() {
        return vibrator;
    }

    public final PriorityHelper getPriorityHelper() {
        return priorityHelper;
    }


    public final void vibrateIfEnabled() {
        if (getApp().isVibrationEnabled()) {
            getVibrator().vibrate(20);
        }
    }

    /**
     * Current filter. The type is one of the FILTER_* strings, and the value is a goal id, a role
     * id or a day code, depending on the type.
     */
    public Optional<String> filterType;
    public Optional<Long> filterValue;
    /**
     * Goal of the loaded action, or of the chosen goal filter. Both loadAction and applyGoalFilter
     * overwrite it, and deleteGoalActions deletes by whatever value it holds last. -1 means none.
     */
    public long goalId = -1;
    /**
     * Id of today's planned-date row for the loaded action; it is only updated when such a row
     * exists.
     */
    public long dayId = -1l;
    public int selectedTextColor;
    public long selectedId;
    /**
     * Row id captured by a long-press; it is only meaningful while selectionMode is true, and it
     * is reset to -1 when the selection ends.
     */
    public long pendingId;
    /**
     * Ordering handed to subclasses through getSortMode; the sort menu items replace it, and it is
     * not persisted.
     */
    public DateProvider sortMode;
    public long startTime = System.currentTimeMillis();

    /**
     * Defaults to no filter and priority ordering. The -1 value differs from resetFilters, which
     * makes the value absent; both are treated as no filter.
     */
    public AbstractActionsActivity() {
        filterType = Optional.of("FILTER_NONE");
        filterValue = Optional.of(-1L);
        sortMode = DateProvider.byPriority();
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * Per-square action lists and their adapters, keyed by square number. Editing a list only
     * shows on screen after the matching adapter is notified.
     */
    public SparseArray<ArrayList<ActionBuilder>> squareItems = new SparseArray<>();
    public SparseArray<ArrayAdapter<ActionBuilder>> squareAdapters = new SparseArray<>();

    public abstract void reloadData();

    /**
     * Resets selectedId to -1 and installs an empty action before hiding the pane.
     * updateActionView reads the selected action even when hiding, so the empty action keeps those
     * reads off stale data.
     */
    public final void clearSelectedAction() {
        selectedId = -1;
        setSelectedAction(ActionBuilder.create().build());
        updateActionView(View.INVISIBLE);
    }

    public final void setSelectedAction(ActionBuilder selectedAction) {
        this.mSelectedAction = selectedAction;
    }

    public final void setWeekDayHelper(WeekdayLabelHelper weekDayHelper1) {
        this.weekDayHelper = weekDayHelper1;
    }

    public final WeekdayLabelHelper getWeekDayHelper() {
        return weekDayHelper;
    }

    /**
     * The argument is a View visibility constant, applied to every part of the detail pane. With
     * VISIBLE, the square colour and date are also filled in. Status styling (recurrence icon,
     * done strike-through, checkbox, goal tag) is driven by the selected action only when it has a
     * goal id above zero. Otherwise the icon is hidden, strike-through removed and the checkbox
     * cleared, regardless of the action's done flag.
     */
    public final void updateActionView(int action) {
        ImageView titleImageView = (ImageView) findViewById(R.id.title_image_view);
        titleImageView.setVisibility(action);

        // init square color image
        if (action == View.VISIBLE) {
            // getColorResource yields a resource id for the square; a non-positive result falls
            // back to the neutral color_no drawable.
            int scheme = getApp().getFtfScheme().getColorResource(getSelectedAction().getSquareId());
            if (scheme > 0) {
                titleImageView.setImageDrawable(getResources().getDrawable(scheme));
            } else {
                titleImageView.setImageDrawable(getResources().getDrawable(R.color.color_no));
            }
        }

        getBinding().titleView.setVisibility(action);
        getBinding().titleView.setText(getSelectedAction().getName());

        TextView goalText = (TextView) findViewById(R.id.action_goal_text);
        TextView descriptionText = (TextView) findViewById(R.id.action_note_text);
        goalText.setVisibility(action);
        descriptionText.setVisibility(action);

        getBinding().doneCheckBox.setVisibility(action);

        TextView recurringImageView = (TextView) findViewById(R.id.recurring_image_view);

        if (getSelectedAction().getGoalId() > 0) {
            // The recurrence icon shows for any recurrence code above ONCE. Actions with no
            // recurrence row load as -1 and so also hide it.
            if (getSelectedAction().getRecType() > RecurrenceType.ONCE.getCode()) {
                recurringImageView.setVisibility(View.VISIBLE);
            } else {
                recurringImageView.setVisibility(View.INVISIBLE);
            }

            if (getSelectedAction().isDone()) {
                getBinding().titleView.setTextColor(getResources().getColor(R.color.done_color));
                // Paint flags are edited with OR and AND-NOT so only the strike-through bit
                // changes and the view's other paint flags are kept.
                getBinding().titleView.setPaintFlags(getBinding().titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                getBinding().doneCheckBox.setChecked(true);
            } else {
                getBinding().titleView.setTextColor(selectedTextColor);
                getBinding().titleView.setPaintFlags(getBinding().titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                getBinding().doneCheckBox.setChecked(false);
            }

            if (!FilterUtils.isBlank(getSelectedAction().getGoalName())) {
                goalText.setText("#" + getSelectedAction().getGoalName());
            } else {
                goalText.setText("__");
            }
        } else {
            recurringImageView.setVisibility(View.INVISIBLE);
            getBinding().titleView.setPaintFlags(getBinding().titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            getBinding().titleView.setTextColor(selectedTextColor);
            getBinding().doneCheckBox.setChecked(false);
        }

        PriorityHelper.Companion.bindPriority(
                getSelectedAction().getPriority(),
                action,
                (TextView) findViewById(R.id.action_priority_text),
                this);

        getWeekDayHelper().setVisibility(action);

        if (action == View.VISIBLE) {
            // if there is a date, use it, if not - use day of week
            if (FilterUtils.hasText(getSelectedAction().getDateString())) {
                try {
                    getWeekDayHelper().setDateFromString(getSelectedAction().getDateString());
                } catch (IllegalFieldValueException e) {
                    getWeekDayHelper().showLabel(getSelectedAction().getDayIndex(), action);
                }
            } else {
                getWeekDayHelper().showLabel(getSelectedAction().getDayIndex(), action);
            }
        } else
        {
            getWeekDayHelper().showLabel(getSelectedAction().getDayIndex(), action);
        }

        findViewById(R.id.action_view_button).setVisibility(action);


    }

    public abstract ActionsBinding getBinding();


    /**
     * The four instances differ only in the square number (1 to 4) they record on long-press; each
     * shows the same Delete, Move and View popup. A subclass attaches the one whose number matches
     * the list it serves.
     */
    public AdapterView.OnItemLongClickListener deleteLongClickListener = new SquareLongClickListener(1);
    public AdapterView.OnItemLongClickListener moveLongClickListener = new SquareLongClickListener(2);
    public AdapterView.OnItemLongClickListener viewLongClickListener = new SquareLongClickListener(3);
    public AdapterView.OnItemLongClickListener squareLongClickListener = new SquareLongClickListener(4);

    public abstract void refreshActionList();

    /**
     * Popup anchored on the detail pane's button. Its item ids 1, 2 and 3 live in a separate menu
     * from the options menu, so they do not collide with the options ids. The commands resolve
     * their target through getActiveActionId, so they act on a pending long-pressed row while
     * selectionMode is on.
     */
    public final void setupContextMenu() {
        final ViewGroup target = (ViewGroup) findViewById(R.id.action_view_button);
        final PopupMenuHelper menu = new PopupMenuHelper(this, target);
        int groupId = 0;
        menu.getMenu().add(groupId, 1, Menu.NONE, "Delete");
        menu.getMenu().add(groupId, 2, Menu.NONE, "Move");
        menu.getMenu().add(groupId, 3, Menu.NONE, "View");

        menu.setOnMenuItemClickListener(item -> {
            vibrateIfEnabled();

            switch (item.getItemId()) {
                case 1:
                    deleteSelectedAction();
                    break;
                case 2:
                    showSquarePicker();
                    break;
                case 3:
                    viewAction();
                    break;
                default:
                    return false;
            }
            return true;
        });

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                menu.show();
            }
        });
    }

    /**
     * Non-positive ids and ids with no row both end in clearSelectedAction. Otherwise the method
     * combines the action row, its recurrence row, today's planned-date row and the goal name into
     * one ActionBuilder. Loading also overwrites the mSquareId and goalId fields, and dayId when a
     * planned date exists.
     */
    public final void loadAction(long selectedActionId) {

        if (selectedActionId <= 0) {
            clearSelectedAction();
            return;
        }

        ActionBuilder action;
        Cursor actionCursor = getDbAdapter().getActionCursor(selectedActionId);

        if (!actionCursor.moveToFirst()) {
            clearSelectedAction();
            actionCursor.close();
            return;
        }

        // The action cursor is kept open through the other queries because priority, week_day and
        // planned_time are read from it further down. It is closed only after those reads.
        mSquareId = actionCursor.getInt(actionCursor.getColumnIndex("square_id"));
        String name = actionCursor.getString(actionCursor.getColumnIndex("name"));
        String note = actionCursor.getString(actionCursor.getColumnIndex("details"));
        goalId = actionCursor.getLong(actionCursor.getColumnIndex("goal_id"));
        boolean done = actionCursor.getInt(actionCursor.getColumnIndex("done")) > 0;

        Cursor recurrenceCursor = RecurrenceDao.getRecurrenceFor(getDbAdapter().getDatabase(), selectedActionId);
        // -1 marks "no recurrence row", which updateActionView treats the same as a one-time
        // action.
        int recurrenceType = -1;
        if (recurrenceCursor.moveToFirst()) {
            recurrenceType = recurrenceCursor.getInt(recurrenceCursor.getColumnIndex("rec_type_id"));
        }
        recurrenceCursor.close();

        // Planned dates are searched only within the current day, from dayStart to dayEnd of now.
        // A date on another day leaves dateString null and dayId unchanged.
        DateTime now = DateTime.now();
        DateTime start = DateFormats.dayStart(now);
        DateTime end = DateFormats.dayEnd(now);

        Cursor dayCursor = getDbAdapter().getPlannedDatesCursor(selectedActionId, start, end);

        String dateString = null;

        if (dayCursor.moveToFirst()) {
            dayId = dayCursor.getLong(dayCursor.getColumnIndex("_id"));
            dateString = dayCursor.getString(dayCursor.getColumnIndex("day"));
        }

        dayCursor.close();
        String actionGoalName = null;

        if (goalId > 0) {
            Cursor goalCursor = GoalRepository.INSTANCE.queryGoalNames(getDbAdapter().getDatabase(), goalId);

            if (goalCursor.moveToFirst()) {
                actionGoalName = goalCursor.getString(goalCursor.getColumnIndex("name"));
            }
            goalCursor.close();
        }

        String priority = actionCursor.getString(actionCursor.getColumnIndex("priority"));
        int weekDay = actionCursor.getInt(actionCursor.getColumnIndex("week_day"));
        String dateString2 = actionCursor.getString(actionCursor.getColumnIndex("planned_time"));

        actionCursor.close();

        // The day index given to the builder is today's weekday, not the stored week_day column.
        // The stored value is passed separately through setWeekDay.
        int dayOfWeek = WeekdayLabelHelper.getDayOfWeekIndex(now);

        action = ActionBuilder.create()
                .setId(selectedActionId)
                .setName(name)
                .setDetails(note)
                .setSquareId(mSquareId)
                .setDone(done)
                .setGoalId(goalId)
                .setGoalName(actionGoalName)
                .setRecType(recurrenceType).setDay(dateString)
                .setDate(now.toLocalDate())
                .setDayIndex(dayOfWeek)
                .setPlannedTime(dateString2)
                .setWeekDay(weekDay)
                .setPriority(priority)
                .build();

        setSelectedAction(action);

        updateActionView(View.VISIBLE);
    }

    /**
     * Reached only after a plain delete was refused with NotDoneActionsExistException. Choosing
     * Yes repeats the delete with the second argument true and then runs the usual removal
     * bookkeeping; choosing No just closes the dialog.
     */
    public void showNotDoneWarning(final long actionId) {
        final String message = getString(R.string.will_be_unrecoverably_removed);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FilterUtils.showToast(getActivity(), getString(R.string.deleting));
                boolean deleted = getDbAdapter().deleteAction(actionId, true) > 0;

                removeAction(actionId, deleted);
                dialog.cancel();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Two-step delete. The first attempt passes false. If the adapter throws
     * NotDoneActionsExistException, the user is asked to confirm instead, and removal happens
     * later from the dialog. A non-positive id returns silently with no toast.
     */
    public final void deleteSelectedAction() {
        long actionId = getActiveActionId();

        if (actionId <= 0) {
            return;
        }
        boolean deleted;

        try {
            deleted = getDbAdapter().deleteAction(actionId, false) > 0;
            removeAction(actionId, deleted);
        } catch (NotDoneActionsExistException e) {
            showNotDoneWarning(actionId);
        }
    }

    /**
     * Deletes by the current goalId field with -1 as the first argument. On any deleted row it
     * clears the pane and refreshes the list; zero rows only shows a toast.
     */
    public final void deleteGoalActions() {
        if (getDbAdapter().deleteActions(-1, goalId) > 0) {
            FilterUtils.showToast(this, "Deleted successfully");
            clearSelectedAction();
            refreshActionList();
            return;
        }
        FilterUtils.showToast(this, "Could not or nothing to delete");
    }

    /**
     * After a successful delete, the row is removed from the in-memory list of square mSquareId
     * without a reload. The pane is cleared if it showed that action. Selection mode and widgets
     * are reset whether or not the delete worked.
     */
    public final void removeAction(long actionId, boolean deleted) {
        if (deleted) {
            FilterUtils.showToast(this, getString(R.string.deleted));

            // A probe holding only the id. List.remove(Object) drops the first element equal to
            // it, so the removal depends on ActionBuilder's equals matching on id.
            ActionBuilder actionForAdapter = ActionBuilder.create().setId(actionId).build();

            if (selectedId == actionId) {
                clearSelectedAction();
            }

            ArrayAdapter<ActionBuilder> adapter = squareAdapters.get(mSquareId);

            getSquareItems().get(mSquareId).remove(actionForAdapter);

            adapter.notifyDataSetChanged();
            if (selectedId == actionId) {
                selectedId = -1;
            }
        } else {
            FilterUtils.showToast(this, "Did not delete, id = " + actionId);
        }

        // The long-press selection is consumed by one command, so it ends here even after a failed
        // delete.
        if (selectionMode) {
            clearPendingSelection();
        }

        refreshWidgets();
    }

    public final void clearPendingSelection() {
        selectionMode = false;
        pendingId = -1;
    }

    /**
     * Returns the number of updated rows for selectedId. onActionReset passes -1 for year, month
     * and day.
     */
    public final int saveActionDate(int year, int month, int day) {
        return ActionQueries.setPlannedDate(this.selectedId, year, month, day, getDbAdapter().getDatabase());
    }

    /**
     * Stores the string through ActionQueries.setPriority and shows it in the priority text view,
     * but only when a row was updated. It returns the row count so callers can tell whether
     * anything was saved.
     */
    public final int saveActionNote(String newNote) {
        int saved = ActionQueries.setPriority(selectedId, newNote, getDbAdapter().getDatabase());

        if (saved > 0) {
            ((TextView) findViewById(R.id.action_priority_text)).setText(newNote);
        }

        return saved;
    }

    /**
     * Opens ActionActivity with the id under the "_id" extra. The local selectedId holds the
     * active id and may be the pending row rather than the field of the same name.
     */
    public final void viewAction() {
        long selectedId = getActiveActionId();

        if (selectedId <= 0) {
            FilterUtils.showToast(this, "Select an action to view it");
            return;
        }

        Intent i = new Intent(this, ActionActivity.class);
        i.putExtra("_id", selectedId);
        startActivity(i);

    }

    /**
     * Single point that decides the target of menu commands: pendingId during selection mode,
     * otherwise selectedId.
     */
    public final long getActiveActionId() {
        long actionId;

        if (selectionMode) {
            actionId = pendingId;
        } else {
            actionId = selectedId;
        }

        return actionId;
    }

    /**
     * Each init call caches its view before a listener is attached. This also makes
     * dayFilterLayout available to setFilterLabel and setDayFilterVisible, which do not initialise
     * it themselves, so this must run before any filter is applied.
     */
    public void setupListeners() {
        initDayFilterLayout();
        dayFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                openDayChooser();
            }
        });

        initGoalFilterLayout();
        goalFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                openGoalChooser();
            }
        });

        initRoleFilterLayout();
        roleFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                openRoleChooser();
            }
        });

        initClearFilterView();

        clearFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No vibration here because clearFilter vibrates itself.
                clearFilter();
            }
        });
    }

    /**
     * The chooser screens return through onActivityResult, where the request code decides which
     * extra holds the filter value.
     */
    public final void openGoalChooser() {
        Intent i = new Intent(getActivity(), GoalChooseActivity.class);
        startActivityForResult(i, REQUEST_GOAL);
    }

    public final void openRoleChooser() {
        Intent i = new Intent(getActivity(), RoleChooseActivity.class);
        startActivityForResult(i, REQUEST_ROLE);
    }

    public final void openDayChooser() {
        Intent i = new Intent(getActivity(), DayChooseActivity.class);
        // Only the day chooser is told its filter type up front. Goal and role choosers must
        // return FTF_FILTER_TYPE in their result.
        i.putExtra("FTF_FILTER_TYPE", "FILTER_BY_DAYS");
        startActivityForResult(i, REQUEST_DAY);
    }

    /**
     * Unlike resetFilters, this also persists FILTER_NONE with -1, so the cleared state survives
     * the next onResume. It then refreshes the list and widgets.
     */
    public final void clearFilter() {
        vibrateIfEnabled();
        resetFilters();

        saveFilter("FILTER_NONE", -1);
        refreshActionList();
        refreshWidgets();
    }

    /**
     * Updates only memory and views: all three filter buttons are shown with empty labels and the
     * clear button is hidden. Nothing is stored and the list is not reloaded.
     */
    public final void resetFilters() {
        filterType = Optional.of("FILTER_NONE");
        filterValue = Optional.absent();

        setGoalFilterVisible(true);
        setGoalFilterLabel(null);
        setRoleFilterVisible(true);
        setRoleFilterLabel(null);
        setDayFilterVisible(true);
        setFilterLabel((String) null);
        setClearFilterVisible(false);
    }

    public final void setPriorityHelper(PriorityHelper priorityHelper) {
        this.priorityHelper = priorityHelper;
    }

    public final void setDbAdapter(DbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public final void setLayoutInflater(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    public final LayoutInflater getLayoutInflater2() {
        return mLayoutInflater;
    }

    public final void setVibrator(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public void onBackPressed() {
        if (selectionMode) {
            clearPendingSelection();
        }
        super.onBackPressed();
    }

    /**
     * Both submenus are created on every call, with their item ids taken from the constants so
     * onOptionsItemSelected can route them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu menuSort = menu.addSubMenu("Sort");
        menuSort.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuSort.getItem().setIcon(R.drawable.ic_sort_24);
        menuSort.add(MENU_GROUP_ID, sMenuSortName, Menu.NONE, "by name");
        menuSort.add(MENU_GROUP_ID, sMenuSortPriority, Menu.NONE, "by priority");
        menuSort.add(MENU_GROUP_ID, sMenuSortDate, Menu.NONE, "by creation date");

        SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_options));

        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        subMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_filter_24));

        subMenu.add(MENU_GROUP_ID, sMenuFilterDays, Menu.NONE, getString(R.string.menu_days));
        subMenu.add(MENU_GROUP_ID, sMenuFilterGoals, Menu.NONE, getString(R.string.menu_goals));
        subMenu.add(MENU_GROUP_ID, sMenuFilterRoles, Menu.NONE, getString(R.string.menu_roles));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Vibration happens before dispatch, so it also fires for items handed on to the
        // superclass.
        vibrateIfEnabled();

        int action = item.getItemId();

        if (action == sMenuFilterDays) {
            openDayChooser();
            return true;
        } else if (action == sMenuFilterGoals) {
            openGoalChooser();
            return true;
        } else if (action == sMenuFilterRoles) {
            openRoleChooser();
            return true;
        } else if (action == sMenuSortName) {
            sortByName();
            return true;
        } else if (action == sMenuSortPriority) {
            sortByPriority();
            return true;
        } else if (action == sMenuSortDate) {
            sortByCreationDate();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    public final AdapterView.OnItemLongClickListener getDeleteLongClickListener() {
        return deleteLongClickListener;
    }

    /**
     * Order matters. Data is reloaded first. The stored filter is restored before
     * applyCurrentFilter updates the bar, and the list is refreshed with that filter. loadAction
     * then restores the pane, clearing it when selectedId is not positive.
     */
    @Override
    public void onResume() {
        super.onResume();

        reloadData();

        loadFilterState();
        applyCurrentFilter();
        refreshActionList();

        loadAction(selectedId);

    }

    public final AdapterView.OnItemLongClickListener getMoveLongClickListener() {
        return moveLongClickListener;
    }

    public final AdapterView.OnItemLongClickListener getViewLongClickListener() {
        return viewLongClickListener;
    }

    public final AdapterView.OnItemLongClickListener getSquareLongClickListener() {
        return squareLongClickListener;
    }

    public final DateProvider getSortMode() {
        return sortMode;
    }

    public final SparseArray<ArrayAdapter<ActionBuilder>> getSquareAdapters() {
        return squareAdapters;
    }

    public final SparseArray<ArrayList<ActionBuilder>> getSquareItems() {
        return squareItems;
    }

    /**
     * Each sort option only swaps the ordering and refreshes the list; the choice is lost when the
     * activity is recreated.
     */
    public final void sortByName() {
        sortMode = DateProvider.byName();
        refreshActionList();
    }

    public final void sortByCreationDate() {
        sortMode = DateProvider.byCreationDate();
        refreshActionList();
    }

    public final void sortByPriority() {
        sortMode = DateProvider.byPriority();
        refreshActionList();
    }

    /**
     * Storage is consulted only when no real filter is held in memory. A filter just delivered by
     * onActivityResult, which runs before onResume, is kept. Example: stored type FILTER_BY_GOALS
     * with value "7" gives filterType FILTER_BY_GOALS and filterValue 7. No stored type gives
     * FILTER_NONE with an absent value, and a stored FILTER_NONE also makes the value absent.
     */
    public final void loadFilterState() {
        if (!filterType.isPresent() || "FILTER_NONE".equals(filterType.orNull())) {
            Optional<String> stored = SettingsStore.getSetting(getDbAdapter().getDatabase(), "FTF_FILTER_TYPE");

            if (stored.isPresent()) {
                filterType = stored;
            } else {
                filterType = Optional.of("FILTER_NONE");
                filterValue = Optional.absent();
                return;
            }

            Optional<String> stored2 = SettingsStore.getSetting(getDbAdapter().getDatabase(), "FTF_FILTER_VALUE");

            if ("FILTER_NONE".equals(filterType.orNull()) || !stored2.isPresent()) {
                filterValue = Optional.absent();
            } else {
                filterValue = Optional.of(Long.valueOf(stored2.orNull()));
            }
        }

        // else - all filter values are set and untouched by the stored settings - i.e.
        // selected from dialog
    }

    /**
     * A value of -1 is the default the choosers fall back to when no id came back, so it clears
     * the filter. Any other value is persisted. The list itself is refreshed by the onResume that
     * follows the returning chooser.
     */
    public final void applyFilterAndRefresh() {
        Long value = filterValue.orNull();
        if (value != null && value == -1L) {
            clearFilter();
        } else {
            saveFilter(filterType.orNull(), filterValue.orNull());

            refreshWidgets();
        }
    }

    /**
     * Value 0 means all goals. Any other present value also becomes the goalId field and is looked
     * up, keeping the all-goals label if no goal is found. An absent value leaves the label null,
     * which shows centred and empty.
     */
    public final void applyGoalFilter() {
        String goalName = null;

        if (filterValue.isPresent()) {
            goalName = getString(R.string.all_goals);

            Long value = filterValue.orNull();
            if (value != null && 0L == value) {
                goalName = getString(R.string.all_goals);
            } else {
                goalId = filterValue.orNull();
                Goal goal = GoalRepository.INSTANCE.getGoal(goalId, getDbAdapter().getDatabase());

                if (goal != null) {
                    goalName = goal.getName();
                }
            }
        }

        setGoalFilterVisible(true);
        setRoleFilterVisible(false);
        setDayFilterVisible(false);
        setGoalFilterLabel(goalName);
        setClearFilterVisible(true);
    }

    /**
     * Negative codes from -2 to -9 stand for named periods. A non-negative value is read as epoch
     * milliseconds and shown as day, short month and short weekday in the default time zone. Any
     * other negative value, such as -1, gets the unknown label. filterValue must be present
     * because it is unboxed.
     */
    public final void applyDayFilter() {
        String lbl;

        long filter = filterValue.orNull();

        if (filter == -4L)
        {
            lbl = weekDayHelper.getFirstName();
        } else if (filter == -2L)
        {
            lbl = weekDayHelper.getTodayName();
        } else if (filter == -3L)
        {
            lbl = weekDayHelper.getTomorrowName();
            setFilterLabel(lbl);
        } else if (filter == -5L) {
            lbl = "Recurring";
        } else if (filter == -6L) {
            lbl = "Today & Recurring";
        } else if (filter == -7L) {
            lbl = "Tomorrow & Recurring";
        } else if (filter == -8L) {
            lbl = "This week";
        } else if (filter == -9L) {
            lbl = "This month";
        } else if (filter >= 0) {
            // may be specific date
            LocalDate date = new LocalDate(filter);
            lbl = date.toString("dd MMM, E ");
        } else {
            lbl = "!unknown day filter";

        }

        setFilterLabel(lbl);
        setGoalFilterVisible(false);
        setRoleFilterVisible(false);
        setDayFilterVisible(true);
        setClearFilterVisible(true);
    }

    /**
     * Child 0 of the day filter layout must be a TextView and the layout a LinearLayout. A blank
     * label is shown as is and centred; otherwise the local_date prefix is prepended and the text
     * left-aligned.
     */
    public final void setFilterLabel(String label) {
        TextView filterText = (TextView) dayFilterLayout.getChildAt(0);

        if (FilterUtils.isBlank(label)) {
            filterText.setText(label);
            ((LinearLayout) dayFilterLayout).setGravity(Gravity.CENTER);
        } else {
            filterText.setText(getString(R.string.local_date) + label);
            ((LinearLayout) dayFilterLayout).setGravity(Gravity.LEFT);
        }

    }

    /**
     * Same pattern as the day label, with the goal_filter prefix. This method initialises the goal
     * layout itself, so it is safe before setupListeners.
     */
    public final void setGoalFilterLabel(String label) {
        initGoalFilterLayout();
        TextView filterText = (TextView) goalFilterLayout.getChildAt(0);

        if (FilterUtils.isBlank(label)) {
            filterText.setText(label);
            ((LinearLayout) goalFilterLayout).setGravity(Gravity.CENTER);
        } else {
            initRoleFilterLayout();
            filterText.setText(getString(R.string.goal_filter) + label);
            ((LinearLayout) goalFilterLayout).setGravity(Gravity.LEFT);
        }
    }

    /**
     * Same pattern with the role_filter prefix; passing null collapses the button to an empty,
     * centred label.
     */
    public final void setRoleFilterLabel(String label) {
        initRoleFilterLayout();
        TextView filterText = (TextView) roleFilterLayout.getChildAt(0);

        if (FilterUtils.isBlank(label)) {
            filterText.setText(label);
            ((LinearLayout) roleFilterLayout).setGravity(Gravity.CENTER);
        } else {
            initGoalFilterLayout();
            filterText.setText(getString(R.string.role_filter) + label);
            ((LinearLayout) roleFilterLayout).setGravity(Gravity.LEFT);
        }
    }

    /**
     * Shows the goal filter with a label and hides the role filter, without changing filterType,
     * filterValue or the day filter button.
     */
    public final void showGoalFilter(String label) {
        setGoalFilterLabel(label);
        setGoalFilterVisible(true);
        setRoleFilterLabel(null);
        setRoleFilterVisible(false);
        setClearFilterVisible(true);
    }

    /**
     * findViewById runs once; later calls reuse the cached view. The same holds for the goal, role
     * and clear filter views.
     */
    public final void initDayFilterLayout() {
        if (dayFilterLayout == null) {
            dayFilterLayout = (ViewGroup) findViewById(R.id.filterDays);
        }
    }

    public final void initGoalFilterLayout() {
        if (goalFilterLayout == null) {
            goalFilterLayout = (ViewGroup) findViewById(R.id.filterGoals);

        }
    }

    public void setGoalFilterVisible(boolean visible) {
        initGoalFilterLayout();
        if (visible) {
            goalFilterLayout.setVisibility(View.VISIBLE);
        } else {
            goalFilterLayout.setVisibility(View.GONE);
        }
    }

    public final void initRoleFilterLayout() {
        if (roleFilterLayout == null) {
            roleFilterLayout = (ViewGroup) findViewById(R.id.filterRoles);
        }
    }

    public final void initClearFilterView() {
        if (clearFilterView == null) {
            clearFilterView = findViewById(R.id.filterClear);
        }
    }

    public final void setRoleFilterVisible(boolean visible) {
        initRoleFilterLayout();
        if (visible) {
            roleFilterLayout.setVisibility(View.VISIBLE);
        } else {
            roleFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the goal and role versions, this does not initialise its layout, so
     * initDayFilterLayout must have run already.
     */
    public final void setDayFilterVisible(boolean visible) {
        if (visible) {
            dayFilterLayout.setVisibility(View.VISIBLE);
        } else {
            dayFilterLayout.setVisibility(View.GONE);
        }
    }

    public final void setClearFilterVisible(boolean visible) {
        initClearFilterView();

        if (visible) {
            clearFilterView.setVisibility(View.VISIBLE);
        } else {
            clearFilterView.setVisibility(View.GONE);
        }
    }

    /**
     * Both keys are written in one transaction so the type and value are stored together. If a
     * write throws before setTransactionSuccessful, endTransaction in the finally block rolls both
     * back. The value is stored as a decimal string, which loadFilterState parses back with
     * Long.valueOf.
     */
    public final void saveFilter(String filterName, long filterValue) {
        SQLiteDatabase database = getDbAdapter().getDatabase();
        database.beginTransaction();
        try {
            String filterTypeKey = "FTF_FILTER_TYPE";
            SettingsStore.putSetting(database, filterTypeKey, filterName);

            filterTypeKey = "FTF_FILTER_VALUE";
            SettingsStore.putSetting(database, filterTypeKey, String.valueOf(filterValue));

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Clears both scheduling fields of the selected action: week day 0 and planned date -1/-1/-1.
     * The second argument to showLabel is a visibility, and 0 equals View.VISIBLE.
     */
    @Override
    public void onActionReset() {
        ActionQueries.setWeekDay(selectedId, 0, getDbAdapter().getDatabase());
        this.saveActionDate(-1, -1, -1);
        getWeekDayHelper().showLabel(0, 0);
        refreshWidgets();
    }

    @Override
    public void onOptionSelected(int option) {
    }

    /**
     * The current priority is passed under "priority" only when it has text, so the dialog gets no
     * arguments for an action without one. The choice comes back through onPrioritySelected.
     */
    public final void showPriorityDialog() {
        PriorityDialogFragment newFragment = new PriorityDialogFragment();

        if (FilterUtils.hasText(getSelectedAction().getPriority())) {
            Bundle bundle = new Bundle();
            bundle.putString("priority", getSelectedAction().getPriority());

            newFragment.setArguments(bundle);
        }

        newFragment.show(getSupportFragmentManager(), "priority_dialog");
    }

    /**
     * The picked date arrives in onDateSelected under the same selectedId.
     */
    public final void showActionDayDialog() {
        new DayPickerDialogFragment().show(getSupportFragmentManager(), "ACTION_DAY_SELECTION");
    }

    /**
     * Sets the priority to the entry stored under R.id.today_label in the helper's map, then dates
     * the action to today. Joda's month is already 1-based. onDateSelected performs the widget
     * refresh.
     */
    @Override
    public void onClear() {
        String newPriority = (String) getPriorityHelper().getPriorities().get(R.id.today_label);

        saveActionNote(newPriority);

        LocalDate now = LocalDate.now();
        onDateSelected(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth());
    }

    @Override
    public void onPrioritySelected(String newPriority) {
        saveActionNote(newPriority);
        refreshWidgets();
    }

    /**
     * Builds a four-square dialog from squareViewIds, colouring each view from the active scheme.
     * Tapping a square moves the active action there. HashMap iteration order does not matter
     * because each view is bound on its own.
     */
    public final void showSquarePicker() {
        if (getActiveActionId() <= 0) {
            FilterUtils.showToast(this, "Select an action to move");
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.square_list_dialog);
        dialog.setTitle("Choose the Square");

        SquareColors.SquareColor scheme = getApp().getFtfScheme();

        for (Map.Entry<Integer, Integer> entry : squareViewIds.entrySet()) {
            final int squareCode = entry.getKey();
            final Integer viewId = entry.getValue();
            View view = (View) dialog.findViewById(viewId);
            view.setBackgroundColor(getResources().getColor(scheme.getColorResource(squareCode)));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vibrateIfEnabled();
                    moveSelectedActionToSquare(squareCode);
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * On a successful setSquare, the list is refreshed and, if the moved action is also the one in
     * the pane, it is reloaded so its square colour and mSquareId follow the move. Selection mode
     * ends whether or not the move worked.
     */
    public final void moveSelectedActionToSquare(int selectedSquare) {
        long pId = getActiveActionId();

        if (pId <= 0) {
            FilterUtils.showToast(this, "Select an action to move");
            return;
        }

        if (getDbAdapter().setSquare(pId, selectedSquare) > 0) {
            String message = getString(R.string.action_moved);
            FilterUtils.showToast(this, message);

            refreshActionList();
            // refresh active action:
            if (pId == selectedId) {
                loadAction(selectedId);
            }
        } else {
            String message = getString(R.string.action_notmoved);
            FilterUtils.showToast(this, message);
        }
        if (selectionMode) {
            clearPendingSelection();
        }
    }

    /**
     * Both widget providers are updated together after any change that could alter what they show.
     */
    public final void refreshWidgets() {
        TodayActionsAppWidgetProvider.updateWidgets(this);
        FirstThingsFirstWidgetProvider.updateWidgets(this);
    }

    /**
     * Request codes for startActivityForResult; onActivityResult routes on them, so they must stay
     * distinct.
     */
    public static final int REQUEST_GOAL = 1;
    public static final int REQUEST_ROLE = 2;
    public static final int REQUEST_DAY = 3;
    public static final int REQUEST_PASSWORD = 4;

    public final void requirePasswordIfSet() {
        if (getApp().shouldRequirePassword()) {
            startActivityForResult(new Intent(this, PasswordActivity.class), REQUEST_PASSWORD);
        }
    }

    /**
     * Only an exact equals match against a non-null main password marks the app with
     * setWasLocked(true). Any mismatch shows a toast, sets it to false and closes this screen.
     */
    public final void checkPassword(Intent data) {
        String mainPassword = getApp().getMainPassword();

        String inputPassword = data.getExtras().getString("password");
        if (mainPassword != null && mainPassword.equals(inputPassword)) {
            getApp().setWasLocked(true);
        } else {
            FilterUtils.showToast(AbstractActionsActivity.this, "Probably, wrong password, sorry");
            getApp().setWasLocked(false);
            finish();
        }
    }

    /**
     * Goal and role results carry the id under "_id", day results under "day". A missing extra
     * defaults to -1, which applyFilterAndRefresh treats as clearing the filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();

            if (requestCode == REQUEST_GOAL || requestCode == REQUEST_ROLE) {
                filterValue = Optional.of(bundle.getLong("_id", -1));
                filterType = Optional.fromNullable(bundle.getString("FTF_FILTER_TYPE"));
                applyFilterAndRefresh();
            } else if (requestCode == REQUEST_DAY) {
                filterValue = Optional.of(bundle.getLong("day", -1));
                filterType = Optional.fromNullable(bundle.getString("FTF_FILTER_TYPE"));
                applyFilterAndRefresh();
            } else if (requestCode == REQUEST_PASSWORD) {
                checkPassword(data);
            }
        } else {
            // password entry was not confirmed, so the screen is closed
            if (requestCode == REQUEST_PASSWORD) {
                finish();
            }
        }

    }

    /**
     * Both maps use square numbers 1 to 4 as keys, one pointing to the square views in the picker
     * dialog and one to their background colours.
     */
    public static Map<Integer, Integer> squareViewIds = new HashMap<>();
    public static final Map<Integer, Integer> squareColors = new HashMap<>();

    static {
        // Post-increment yields keys 1, 2, 3 and 4 in order, and the counter is reset to 1 before
        // the colour map is filled.
        int i = 1;
        squareViewIds.put(i++, R.id.square1);
        squareViewIds.put(i++, R.id.square2);
        squareViewIds.put(i++, R.id.square3);
        squareViewIds.put(i++, R.id.square4);

        i = 1;
        squareColors.put(i++, R.color.square_bg_1);
        squareColors.put(i++, R.color.square_bg_2);
        squareColors.put(i++, R.color.square_bg_3);
        squareColors.put(i++, R.color.square_bg_4);
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }
    public final void setPendingId(long pendingId) {
        this.pendingId = pendingId;
    }

    public static final class Companion {
        public Companion() {
        }

        public final int getMenuFilterNone() {
            return sMenuFilterNone;
        }

        public final int getMenuFirst() {
            return MENU_FIRST;
        }

        public final int getMenuGroupId() {
            return MENU_GROUP_ID;
        }

        public final Map<Integer, Integer> getSquareColors() {
            return squareColors;
        }

        public final Map<Integer, Integer> getSquareViewIds() {
            return squareViewIds;
        }
    }

    /**
     * A long-press records this listener's square number, the pressed row's adapter id as
     * pendingId, and enters selection mode. The popup's commands then target that row through
     * getActiveActionId. An unknown item id leaves selection mode.
     */
    public final class SquareLongClickListener implements AdapterView.OnItemLongClickListener {
        public final int targetSquare;

        public SquareLongClickListener(int targetSquare) {
            this.targetSquare = targetSquare;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            vibrateIfEnabled();

            setSquareId(targetSquare);
            setPendingId(id);
            setSelectionMode(true);

            PopupMenuHelper menu = new PopupMenuHelper(getActivity(), view);

            menu.getMenu().add(MENU_GROUP_ID, 1, Menu.NONE, "Delete");
            menu.getMenu().add(MENU_GROUP_ID, 2, Menu.NONE, "Move");
            menu.getMenu().add(MENU_GROUP_ID, 3, Menu.NONE, "View");

            menu.setOnMenuItemClickListener(item -> {
                vibrateIfEnabled();

                switch (item.getItemId()) {
                    case 1:
                        deleteSelectedAction();
                        break;
                    case 2:
                        showSquarePicker();
                        break;
                    case 3:
                        viewAction();
                        break;
                    default:
                        setSelectionMode(false);
                        setPendingId(-1);
                        return false;
                }
                return true;
            });

            menu.show();
            return true;
        }

    }

    /**
     * Holds one of three states and steps through them in a fixed cycle; the order array is
     * indexed by the incremented state modulo 3.
     */
    public static final class StateCycle {
        public static final int STATE_FIRST = 0, STATE_SECOND = 1, STATE_THIRD = 2;
        public int[] order = {STATE_FIRST, STATE_SECOND, STATE_THIRD};
        public int state = STATE_FIRST;

        public final boolean isFirstState() {
            return state == STATE_FIRST;
        }

        public final boolean isThirdState() {
            return state == STATE_THIRD;
        }

        public final boolean isSecondState() {
            return state == STATE_SECOND;
        }

        // returns the current state and moves on to the next one in the cycle
        public final int advance() {
            // Example: from state 2, current is 2, state becomes 3, and 3 % 3 = 0 selects
            // order[0], so the call returns 2 and the next one starts at 0.
            int current = state++;
            state = order[state % 3];
            return current;
        }

    }

}
