/*
 * Base screen for lists of actions spread over four squares, showing one selected action's details
 * and letting the user delete, move or open it, and narrow the lists by goal, role or day. The
 * filter kind and value are saved as two settings in the database. On each resume, preferences are
 * loaded, the saved filter is restored and applied to the filter buttons, weekday names are
 * cached, and the subclass reloads the lists before the selected action is read again. While move
 * mode is on, getActionId returns movedActionId instead of selectedActionId. Filter pickers and
 * the password screen report back through onActivityResult with request codes 1 to 4, and most
 * changes end by refreshing both home-screen widget providers.
 */
package com.dravinix.sevenhabits.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.support.v7.widget.PopupMenu;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.ActionFactory;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.database.DbException;
import com.dravinix.sevenhabits.database.model.RecurrenceType;
import com.dravinix.sevenhabits.database.queries.GoalQueries;
import com.dravinix.sevenhabits.database.queries.RecurrenceQueries;
import com.dravinix.sevenhabits.database.queries.SettingQueries;
import com.dravinix.sevenhabits.models.Action;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractActionsActivity
    extends BaseDrawerActivity
    implements SquareListener {

  /**
   * Static cache from weekday dialog view ids to display names, filled by loadWeekdayNames and
   * read by createWeekdayDialog, so it is shared by every instance of every subclass.
   */
  private static SparseArray<String> weekdayNames = new SparseArray<String>();
  protected PriorityFilter priorityPicker;
  protected DateFilter weekdayPicker;
  protected DatabaseHelper dbHelper;
  protected Vibrator vibrator;
  protected ViewGroup dayFilterButton;
  protected ViewGroup roleFilterButton;
  protected ViewGroup goalFilterButton;
  protected View clearFilterButton;
  /**
   * Square of the most recently loaded action; finishDelete uses it to choose which list and
   * adapter to update.
   */
  protected int squareId;
  protected long selectedActionId;
  /**
   * Id of the action being moved, read by getActionId only while moveMode is true and reset to -1
   * by clearMoveMode.
   */
  protected long movedActionId;

  protected Action currentAction;
  /**
   * Shared by loadAction, which stores the loaded action's goal, and applyGoalFilter, which stores
   * the filtered goal; -1 means none.
   */
  protected long goalId = -1;
  /**
   * Set from the first recurrence instance found for today in loadAction, and left unchanged when
   * there is none.
   */
  protected long recurrenceId = -1;
  protected CheckBox doneCheckBox;
  protected LayoutInflater inflater;
  protected long startTime = System.currentTimeMillis();
  protected boolean moveMode = false;

  /**
   * Actions and their list adapters keyed by square id, so finishDelete can remove an item and
   * refresh just that square's list.
   */
  protected SparseArray<List<Action>> actionsBySquare =
      new SparseArray<>();
  protected SparseArray<ArrayAdapter<Action>> adaptersBySquare =
      new SparseArray<>();
  public static final ActionFactory actionFactory = new ActionFactory();

  /**
   * One long-click listener per square list, each built with its fixed square number.
   */
  protected AdapterView.OnItemLongClickListener squareOneLongClick =
      new LongClickListener(this, 1);
  protected AdapterView.OnItemLongClickListener squareTwoLongClick =
      new LongClickListener(this, 2);
  protected AdapterView.OnItemLongClickListener squareThreeLongClick =
      new LongClickListener(this, 3);
  protected AdapterView.OnItemLongClickListener squareFourLongClick =
      new LongClickListener(this, 4);

  /**
   * Current filter kind: FILTER_NONE, FILTER_BY_GOALS, FILTER_BY_ROLES or FILTER_BY_DAYS, as
   * dispatched in applyCurrentFilter and saved under FTF_FILTER_TYPE.
   */
  protected com.google.c.a.g<String> filterType =
      com.google.c.a.g.b("FILTER_NONE");
  /**
   * Goal id, role id or day index for the current filter, saved as text under FTF_FILTER_VALUE;
   * for goals, 0 is shown as the unset-goal label.
   */
  protected com.google.c.a.g<Long> filterValue =
      com.google.c.a.g.b(-1L);

  /**
   * Maps square numbers 1 to 4 to their clickable containers in the choose-square dialog, used by
   * showMoveDialog.
   */
  public static Map<Integer, Integer> dialogContainerIds =
      new HashMap<>();
  /**
   * Maps square numbers 1 to 4 to colour resources; setActionViewsVisibility unboxes the looked-up
   * value, so an action's square id must be one of these keys.
   */
  public static Map<Integer, Integer> squareColors;

  static {
    dialogContainerIds.put(1, R.id.dlgListContainer_1);
    dialogContainerIds.put(2, R.id.dlgListContainer_2);
    dialogContainerIds.put(3, R.id.dlgListContainer_3);
    dialogContainerIds.put(4, R.id.dlgListContainer_4);

    squareColors = new HashMap<>();
    squareColors.put(1, R.color.squareOne);
    squareColors.put(2, R.color.squareTwo);
    squareColors.put(3, R.color.squareThree);
    squareColors.put(4, R.color.squareFour);
  }

  /*
   * Init views
   */

  private void initDayFilterView() {
    // Filter buttons are found lazily and cached, so each setter can call its init method first,
    // whatever order the setters run in.
    if (dayFilterButton == null) {
      dayFilterButton = (ViewGroup) findViewById(R.id.dayFilterButton);
    }
  }

  private void initRoleFilterView() {
    if (roleFilterButton == null) {
      roleFilterButton = (ViewGroup) findViewById(R.id.roleFilterButton);
    }
  }

  private void initGoalFilterView() {
    if (goalFilterButton == null) {
      goalFilterButton = (ViewGroup) findViewById(R.id.goalFilterButton);
    }
  }

  /**
   * Caches the names from weekdayPicker.getDayNames, which needs at least ten entries: index 0 for
   * none, 1 to 7 for Monday to Sunday, 8 for today and 9 for tomorrow; the "now" entry comes from
   * a string resource. weekdayPicker must be set before onResume calls this.
   */
  private void loadWeekdayNames() {
    String[] data = weekdayPicker.getDayNames();

    weekdayNames.put(R.id.wdNone, data[0]);
    weekdayNames.put(R.id.wdMon, data[1]);
    weekdayNames.put(R.id.wdTue, data[2]);
    weekdayNames.put(R.id.wdWed, data[3]);
    weekdayNames.put(R.id.wdThu, data[4]);
    weekdayNames.put(R.id.wdFri, data[5]);
    weekdayNames.put(R.id.wdSat, data[6]);
    weekdayNames.put(R.id.wdSun, data[7]);
    weekdayNames.put(R.id.wdTod, data[8]);
    weekdayNames.put(R.id.wdTom, data[9]);
    weekdayNames.put(R.id.wdNow, getString(R.string.priority_now));
  }

  /*
   * Filters
   */

  private void applyGoalFilter() {
    // Shows only the goal button and the clear button. A value of 0 shows the unset-goal label;
    // any other value also becomes goalId, and the label is the name from the goal's row, left
    // null if no row matches. For example, value 7 stores goalId 7 and shows the name of goal 7.
    String goalName = null;

    if (filterValue.b()) {
      if (0 == filterValue.c().longValue()) {
        goalName = getString(R.string.filter_actions_activity__goal_unset);
      } else {
        goalId = filterValue.c().longValue();

        final Cursor gCursor =
            GoalQueries.findById(goalId, dbHelper.getDatabase());
        if (gCursor.moveToFirst()) {
          goalName = gCursor.getString(gCursor.getColumnIndex("name"));
        }

        gCursor.close();
      }
    }

    setGoalFilterVisible(true);
    setRoleFilterVisible(false);
    setDayFilterVisible(false);
    setGoalFilterLabel(goalName);
    setClearFilterVisible(true);
  }

  /**
   * Looks up the role by filterValue and shows only the role button with that role's name, or a
   * null name if no row matches, plus the clear button.
   */
  private void applyRoleFilter() {
    final Cursor rCursor =
        dbHelper.findRoleById(filterValue.c().longValue());

    String roleName = null;

    if (rCursor.moveToFirst()) {
      roleName = rCursor.getString(rCursor.getColumnIndex("name"));
    }

    rCursor.close();

    setGoalFilterVisible(false);
    setRoleFilterVisible(true);
    setDayFilterVisible(false);
    setRoleFilterLabel(roleName);
    setClearFilterVisible(true);
  }

  private void applyDayFilter() {
    // Only an index inside the day-name array changes the views; for example 3 shows
    // getDayNames()[3], while 12 or -1 leaves the buttons as they were.
    if (filterValue.c().longValue() >= 0
        && filterValue.c().longValue() < this.weekdayPicker.getDayNames().length) {
      String day =
          this.weekdayPicker.getDayNames()[filterValue.c().intValue()];

      setGoalFilterVisible(false);
      setRoleFilterVisible(false);
      setDayFilterVisible(true);
      setDayFilterLabel(day);
      setClearFilterVisible(true);
    }
  }

  /**
   * Resets filter to main view state.
   */
  final void resetFilter() {
    // Clears the stored value and shows all three filter buttons with empty labels, hiding only
    // the clear button.
    this.filterType = com.google.c.a.g.b("FILTER_NONE");
    this.filterValue = com.google.c.a.g.d();

    setGoalFilterVisible(true);
    setGoalFilterLabel((String) null);
    setRoleFilterVisible(true);
    setRoleFilterLabel((String) null);
    setDayFilterVisible(true);
    setDayFilterLabel(null);

    setClearFilterVisible(false);
  }

  /**
   * Converts the day name to its weekdayPicker index, writes it to the selected action through
   * dbHelper.setWeekDay, and returns that call's result.
   */
  private int countForDay(String day) {
    final int index = weekdayPicker.indexOf(day);
    return dbHelper.setWeekDay(selectedActionId, index);
  }

  /**
   * Writes the priority value to the selected action through dbHelper.setPriority and returns that
   * call's result.
   */
  private int countByName(final String value) {
    return dbHelper.setPriority(selectedActionId, value);
  }

  /**
   * When ActivityHelper.isEmpty reports the day as empty, it is shown as is and centred; otherwise
   * it is prefixed with the day label resource and left-aligned. The button's first child must be
   * a TextView and the button a LinearLayout.
   */
  private void setDayFilterLabel(String day) {
    final TextView display =
        (TextView) dayFilterButton.getChildAt(0);

    if (ActivityHelper.isEmpty(day)) {
      display.setText(day);
      ((LinearLayout) dayFilterButton).setGravity(Gravity.CENTER);
    } else {
      display.setText(
          getString(R.string.abstract_actions_activity__filter_day_label)
              + day);
      ((LinearLayout) dayFilterButton).setGravity(Gravity.LEFT);
    }
  }

  /**
   * GONE, not INVISIBLE, so a hidden filter button gives its space to the others.
   */
  private void setDayFilterVisible(boolean flag) {
    if (flag) {
      dayFilterButton.setVisibility(View.VISIBLE);
    } else {
      dayFilterButton.setVisibility(View.GONE);
    }
  }

  /**
   * Restores filter, updates views.
   */
  protected void restoreFilter() {
    // Reads the saved settings only when no real filter is held in memory, so a filter chosen in
    // this session survives a resume. The saved value is parsed only when the saved type is not
    // FILTER_NONE, and a missing type falls back to FILTER_NONE with no value. Long.valueOf throws
    // NumberFormatException on text that is not a number.
    if (!filterType.b()
        || "FILTER_NONE".equals(filterType.c())) {

      final com.google.c.a.g<String> potentialFilterType =
          SettingQueries.getSetting(dbHelper.getDatabase(), "FTF_FILTER_TYPE");

      if (potentialFilterType.b()) {
        this.filterType = potentialFilterType;
        final com.google.c.a.g<String> potentialFilterValue =
            SettingQueries.getSetting(dbHelper.getDatabase(), "FTF_FILTER_VALUE");

        if (!"FILTER_NONE".equals(this.filterType.c())
            && potentialFilterValue.b()) {
          filterValue =
              com.google.c.a.g.b(Long.valueOf(potentialFilterValue.c()));
        } else {
          filterValue = com.google.c.a.g.d();
        }
      } else {
        this.filterType = com.google.c.a.g.b("FILTER_NONE");
        this.filterValue = com.google.c.a.g.d();
      }
    }
  }

  /**
   * Applies filter, updates views.
   */
  protected void applyCurrentFilter() {
    // Any unknown or absent filter type falls back to resetFilter, so the buttons always end in a
    // defined state.
    if (filterType.b()) {
      final String filter = filterType.c();
      if ("FILTER_BY_GOALS".equals(filter)) {
        applyGoalFilter();
      } else if ("FILTER_BY_ROLES".equals(filter)) {
        applyRoleFilter();
      } else if ("FILTER_BY_DAYS".equals(filter)) {
        applyDayFilter();
      } else {
        resetFilter();
      }
    } else {
      resetFilter();
    }
  }

  /*
   * Actions
   */
  /**
   * Delete selected action. If action is found but can not be deleted,
   * hard delete can be initiated.
   */
  protected void deleteSelectedAction() {
    // Only ids above zero are tried. The first delete call passes false; if it throws DbException
    // the user is asked to confirm a hard delete instead, and finishDelete is not called on that
    // path.
    boolean deleted = false;

    final long targetId = getActionId();
    if (targetId > 0) {
      try {
        int result = dbHelper.deleteAction(targetId, false);
        deleted = result > 0;
        finishDelete(targetId, deleted);
      } catch (final DbException ex) {
        confirmHardDelete(targetId);
      }
    }
  }

  protected void showMoveDialog() {
    // Uses getActionId, so in move mode the action marked for moving is the one moved.
    if (getActionId() <= 0) {
      ActivityHelper.showToast(this, "Select an Action to move");
    } else {
      final Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.dlg_choose_square);
      dialog.setTitle("Choose the Square");

      //prepare choose dialog
      for (Map.Entry<Integer, Integer> de : dialogContainerIds
          .entrySet()) {
        // Each container carries its square key into SquareMoveListener along with the dialog, so
        // a click can move to that square and close the dialog.
        final Integer container = de.getValue();
        final Integer squareId = de.getKey();

        dialog.findViewById(container).setOnClickListener(
            new SquareMoveListener(this, squareId, dialog));
      }

      //show and wait for action
      dialog.show();
    }
  }

  protected long getActionId() {
    return moveMode ? movedActionId : selectedActionId;
  }

  /**
   * Reports the outcome by toast; only a positive row count clears the selection and reloads the
   * lists.
   */
  protected void deleteCurrentAction() {
    final int affected =
        dbHelper.deleteActions(-1, goalId);

    final boolean deleted = affected > 0;

    if (deleted) {
      ActivityHelper.showToast(this, "Deleted successfully");
      clearCurrentAction();
      reloadActions();
    } else {
      ActivityHelper.showToast(this, "Could not or nothing to delete");
    }
  }

  protected void clearCurrentAction() {
    // Resets to an empty Action rather than null, so setActionViewsVisibility can still read its
    // fields while hiding the views.
    selectedActionId = -1;
    currentAction = Action.builder().build();
    setActionViewsVisibility(View.INVISIBLE);
  }

  protected void viewSelectedAction() {
    final long id = getActionId();
    // Sends the id under the "_id" extra; ids of zero or below only show a hint toast.
    if (id > 0) {
      final Intent intent =
          new Intent(this, ActionActivity.class);
      intent.putExtra("_id", id);
      this.startActivity(intent);
    } else {
      ActivityHelper.showToast(this, "Select an action to View it");
    }
  }

  /**
   * Pulses vibrator once for 20 ms if setting was set this way.
   */
  protected void vibrateIfEnabled() {
    // vibrateOn is filled from shared preferences in loadPreferences on each resume.
    final boolean pref = getAppState().vibrateOn;
    if (pref) {
      vibrator.vibrate(20);
    }
  }

  /**
   * Refreshes all visible action views.
   *
   * @param visibility action visibility
   */
  protected void setActionViewsVisibility(int visibility) {
    // action img
    final ImageView projectTypeImg =
        (ImageView) findViewById(R.id.squareTypeImg);
    // When the views become visible, the square image is filled from squareColors; the else branch
    // uses white when the looked-up resource id is not positive.
    projectTypeImg.setVisibility(visibility);
    if (visibility == View.VISIBLE) {
      final int color = squareColors.get(currentAction.getSquareId());

      if (color > 0) {
        projectTypeImg.setImageDrawable(getResources().getDrawable(
            color));
      } else {
        projectTypeImg.setImageDrawable(getResources().getDrawable(
            R.color.white));
      }
    }

    // action name
    final TextView nameLabel =
        (TextView) findViewById(R.id.actionName);
    nameLabel.setVisibility(visibility);
    nameLabel.setText(currentAction.getName());

    // action goal
    final TextView goalLabel =
        (TextView) findViewById(R.id.actionGoal);
    final TextView goalTextLabel =
        (TextView) findViewById(R.id.goalLabel);
    goalLabel.setVisibility(visibility);
    goalTextLabel.setVisibility(visibility);

    doneCheckBox.setVisibility(visibility);

    // recurrence
    final TextView recur =
        (TextView) findViewById(R.id.recurrImg);
    recur.setTypeface(getAppState().getIconTypeface());
    // Ids of zero or below count as unsaved, so the recurrence icon is hidden and the name is
    // drawn plain and unchecked.
    if (currentAction.getId() > 0) {
      // The recurrence icon shows only for types whose id is greater than ONCE's id.
      if (currentAction.getRecurrenceTypeId()
          > RecurrenceType.ONCE.getId()) {
        recur.setVisibility(View.VISIBLE);
      } else {
        recur.setVisibility(View.INVISIBLE);
      }
      //done action
      if (currentAction.isDone()) {
        // OR adds the strike-through bit and AND with its complement removes it, so the other
        // paint flags keep their values.
        nameLabel.setPaintFlags(nameLabel.getPaintFlags()
            | Paint.STRIKE_THRU_TEXT_FLAG);
        nameLabel.setTextColor(this.getResources()
            .getColor(R.color.crossed_action));
        doneCheckBox.setChecked(true);
      } else {
        nameLabel.setPaintFlags(nameLabel.getPaintFlags()
            & (~Paint.STRIKE_THRU_TEXT_FLAG));
        nameLabel.setTextColor(this.getResources().getColor(
            R.color.black));
        doneCheckBox.setChecked(false);
      }

      // goal name
      if (!ActivityHelper.isEmpty(currentAction.getGoalName())) {
        // A goal name shows as "#" plus the name, e.g. "#Health"; with no goal name the label
        // shows "__".
        goalLabel.setText("#" + currentAction.getGoalName());
      } else {
        goalLabel.setText("__");
      }
    } else {
      recur.setVisibility(View.INVISIBLE);

      // regular action
      nameLabel.setPaintFlags(nameLabel.getPaintFlags()
          & (~Paint.STRIKE_THRU_TEXT_FLAG));
      nameLabel.setTextColor(this.getResources().getColor(
          R.color.black));
      doneCheckBox.setChecked(false);
    }

    //priority
    priorityPicker.update(currentAction.getPriority(),
        visibility);

    //weekday picker
    weekdayPicker.update(currentAction.getWeekDay(),
        visibility);

    //more button
    findViewById(R.id.actionMoreButton).setVisibility(visibility);
  }

  @Override
  public void onSquareSelected(int id) {
  }

  @Override
  public void onSquareChanged(int id, long actionId) {
  }

  /**
   * Loads action with id == <code>actionId</code> and displays it.
   *
   * @param actionId action id to load
   */
  protected void loadAction(final long actionId) {
    // Ids of zero or below clear the view without touching the database.
    if (actionId <= 0) {
      clearCurrentAction();
    } else {
      //read by id
      final Cursor cursor = dbHelper.findActionById(actionId);

      if (cursor.moveToFirst()) {

        //basic action props get
        this.squareId =
            cursor.getInt(cursor.getColumnIndex("square_id"));
        final String actionName =
            cursor.getString(cursor.getColumnIndex("name"));
        final String actionDetails =
            cursor.getString(cursor.getColumnIndex("details"));
        goalId =
            cursor.getLong(cursor.getColumnIndex("goal_id"));
        final boolean isDone =
            cursor.getInt(cursor.getColumnIndex("done")) > 0;

        //recurrence
        final Cursor rc =
            RecurrenceQueries.findByActionId(dbHelper.getDatabase(), actionId);
        // Stays -1 when the action has no recurrence row, and is passed to the builder as an int.
        long typeId = -1;

        if (rc.moveToFirst()) {
          typeId = rc.getInt(rc.getColumnIndex("rec_type_id"));
        }
        rc.close();

        //get recurrence date
        final a.b.a.b_2 now = a.b.a.b_2.a();
        // Instances are searched between the bounds returned by TimeUtils.startOfDay and endOfDay
        // for the current time, and only the first row found is used.
        final a.b.a.b_2 interval =
            com.dravinix.sevenhabits.utils.TimeUtils.startOfDay(now);
        final a.b.a.b_2 intervalEnd =
            com.dravinix.sevenhabits.utils.TimeUtils.endOfDay(now);

        final Cursor r1c =
            dbHelper.findInstances(actionId, interval, intervalEnd);
        String instanceDate = null;

        if (r1c.moveToFirst()) {
          recurrenceId = r1c.getLong(r1c.getColumnIndex("_id"));
          instanceDate = r1c.getString(r1c.getColumnIndex("day"));
        }
        r1c.close();

        String goalName = null;

        // The goal name is looked up only for a positive goal id; otherwise it stays null and the
        // label shows "__".
        if (goalId > 0) {
          final Cursor gc =
              GoalQueries.getById(dbHelper.getDatabase(), goalId);

          if (gc.moveToFirst()) {
            goalName = gc.getString(gc.getColumnIndex("name"));
          }
          gc.close();
        }

        final String priority =
            cursor.getString(cursor.getColumnIndex("priority"));

        final int weekDay =
            cursor.getInt(cursor.getColumnIndex("week_day"));

        // Closed only after priority and week_day are read, because the main cursor's columns
        // cannot be read once it is closed.
        cursor.close();

        //build action
        currentAction =
            Action.builder().id(actionId).name(actionName).details(actionDetails)
                .squareId(this.squareId)
                .done(isDone).goalId(Long.valueOf(goalId)).goalName(goalName)
                .recurrenceType((int) typeId)
                .day(instanceDate).weekDay(weekDay)
                .priority(priority).build();

        setActionViewsVisibility(View.VISIBLE);
      } else {
        // No row for the id is handled like no selection.
        clearCurrentAction();
        cursor.close();
      }
    }
  }

  /**
   * Shows a toast either way, clears move mode if it is on, and refreshes the widgets in both
   * cases.
   */
  protected void finishDelete(final long actionId, boolean deleted) {
    if (deleted) {
      ActivityHelper
          .showToast(this, getString(R.string.first_things_activity__deleted_successfully));

      // An Action holding only the deleted id is passed to remove on the list of the current
      // squareId, and then that square's adapter is refreshed.
      final Action deletedAction =
          Action.builder().id(actionId).build();

      // The detail panel is cleared only when the deleted action is the one on show.
      if (selectedActionId == actionId) {
        clearCurrentAction();
      }

      final ArrayAdapter<Action> adapter =
          adaptersBySquare.get(this.squareId);
      actionsBySquare.get(this.squareId).remove(deletedAction);

      adapter.notifyDataSetChanged();
      selectedActionId = -1;
    } else {
      ActivityHelper.showToast(this, "Did not delete, id = "
          + selectedActionId);
    }

    if (moveMode) {
      clearMoveMode();
    }

    notifyWidgets();
  }

  /**
   * Updates or inserts all necessary properties in db.
   *
   * @param type filter name
   * @param id filter id or <code>-1</code>
   */
  protected void saveFilter(final String type, final long id) {
    // Both settings are written in one transaction, so the type and value are saved together or
    // not at all; without setTransactionSuccessful, endTransaction rolls back. The id is stored as
    // text, e.g. 12 as "12", and restoreFilter parses it back.
    final SQLiteDatabase db = dbHelper.getDatabase();
    db.beginTransaction();
    try {
      SettingQueries.saveSetting(db, "FTF_FILTER_TYPE", type);
      SettingQueries.saveSetting(db, "FTF_FILTER_VALUE", String.valueOf(id));

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Despite the name, only labels and visibility change: the goal button shows only when
   * isNotEmpty, the role button is hidden with a null label, and the clear button is shown.
   */
  protected void setFilterAndRefresh(final String goalName,
      final boolean isNotEmpty) {
    //labels and properties
    setGoalFilterLabel(goalName);
    setGoalFilterVisible(isNotEmpty);
    setRoleFilterLabel((String) null);
    setRoleFilterVisible(false);
    setClearFilterVisible(true);
  }

  /**
   * Ids of zero or below only show a toast. After a move the lists are reloaded, and if the moved
   * action is the selected one its details are reloaded too, so the square colour matches its new
   * square. Move mode is cleared whether or not the move worked.
   */
  protected void moveSelectedAction(final int squareId) {
    final long targetId = getActionId();

    if (targetId <= 0) {
      ActivityHelper.showToast(this, "Select an action to move");
    } else {
      if (dbHelper.moveAction(targetId, squareId) > 0) {
        ActivityHelper.showToast(this, "Moved successfully");
        reloadActions();
        if (targetId == this.selectedActionId) {
          loadAction(this.selectedActionId);
        }
      } else {
        ActivityHelper.showToast(this, "Couldn't move");
      }
      if (moveMode) {
        clearMoveMode();
      }
    }
  }

  /**
   * Cancel goes to CancelListener; confirm hands the same action id to HardDeleteListener.
   */
  protected void confirmHardDelete(final long actionId) {
    final String question =
        getString(R.string.first_things_activity__dlg_hard_delete_message);

    final AlertDialog.Builder dialogBuilder =
        new AlertDialog.Builder(this);
    dialogBuilder.setMessage(question);
    dialogBuilder.setNegativeButton(
        getString(R.string.first_things_activity__dlg_hard_delete_cancel),
        new CancelListener(this));
    dialogBuilder.setPositiveButton(
        getString(R.string.first_things_activity__dlg_hard_delete_ok),
        new HardDeleteListener(this,
            actionId));

    final AlertDialog question2 = dialogBuilder.create();
    question2.show();
  }

  /**
   * A non-empty goal is prefixed with the goal label resource and left-aligned; an empty one is
   * shown as is and centred.
   */
  protected void setGoalFilterLabel(String goal) {
    initGoalFilterView();
    final TextView display =
        (TextView) goalFilterButton.getChildAt(0);

    if (ActivityHelper.isEmpty(goal)) {
      display.setText(goal);
      ((LinearLayout) goalFilterButton).setGravity(Gravity.CENTER);
    } else {
      initRoleFilterView();

      display.setText(
          getString(R.string.abstract_actions_activity__filter_goal_label)
              + goal);
      ((LinearLayout) goalFilterButton).setGravity(Gravity.LEFT);
    }
  }

  protected void setGoalFilterVisible(boolean flag) {
    initGoalFilterView();

    if (flag) {
      goalFilterButton.setVisibility(View.VISIBLE);
    } else {
      goalFilterButton.setVisibility(View.GONE);
    }
  }

  /**
   * Checks if password field is not-null and valid.
   * @param data intent containing password
   */
  protected void verifyPassword(final Intent data) {
    // A missing stored password counts as a mismatch. On mismatch the application flag is cleared
    // and this activity finishes; otherwise the flag is set.
    final String password = getAppState().getPassword();
    final Bundle extras = data.getExtras();
    final String given =
        extras.getString("password");

    if (password == null || !password.equals(given)) {
      ActivityHelper.showToast(this, "Probably, wrong password, sorry");
      ((MyApplication) getApplication()).passwordVerified = false;
      finish();
    } else {
      ((MyApplication) getApplication()).passwordVerified = true;
    }
  }

  /**
   * A non-empty role is prefixed with the role label resource and left-aligned; an empty one is
   * shown as is and centred.
   */
  protected void setRoleFilterLabel(String role) {
    initRoleFilterView();
    final TextView display =
        (TextView) roleFilterButton.getChildAt(0);

    if (ActivityHelper.isEmpty(role)) {
      display.setText(role);
      ((LinearLayout) roleFilterButton).setGravity(Gravity.CENTER);
    } else {
      initGoalFilterView();

      display.setText(
          getString(R.string.abstract_actions_activity__filter_role_label)
              + role);
      ((LinearLayout) roleFilterButton).setGravity(Gravity.LEFT);
    }
  }

  protected void setRoleFilterVisible(boolean flag) {
    initRoleFilterView();

    if (flag) {
      roleFilterButton.setVisibility(View.VISIBLE);
    } else {
      roleFilterButton.setVisibility(View.GONE);
    }
  }

  /**
   * Looked up lazily like the filter buttons, so it can be called before bindFilterButtons.
   */
  protected void setClearFilterVisible(boolean flag) {
    initClearFilterView();

    if (flag) {
      clearFilterButton.setVisibility(View.VISIBLE);
    } else {
      clearFilterButton.setVisibility(View.GONE);
    }
  }

  /**
   * Resets move mode: sets <code>moveMode = false</code> and
   * <code>movedActionId = -1</code>.
   */
  protected void clearMoveMode() {
    // Called after any move or delete finishes and on back press, so a later action does not reuse
    // movedActionId.
    moveMode = false;
    movedActionId = -1;
  }

  /**
   * Loads app preferences from the default shared preferences.
   */
  protected void loadPreferences() {
    final MyApplication app = (MyApplication) getApplication();
    final SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(this);

    // Vibration is off unless the preference is set.
    app.vibrateOn =
        prefs.getBoolean(getString(R.string.pref_vibrate_on), false);
    // The timeout is stored as text; a missing value defaults to "1", and text that is not a
    // number, e.g. "abc", also gives 1.
    try {
      app.passwordTimeout =
          Integer.parseInt(prefs.getString(
              getString(R.string.pref_password_timeout),
              "1"));

    } catch (final NumberFormatException e) {
      app.passwordTimeout = 1;
    }
  }

  protected void reloadSelectedAction() {
    // With selectedActionId at -1 or below, loadAction just clears the panel.
    loadAction(this.selectedActionId);
  }

  /**
   * Supplied by subclasses and called from onResume, moveSelectedAction and deleteCurrentAction to
   * refresh the square lists.
   */
  protected abstract void reloadActions();

  /**
   * Each view is looked up first, because the init methods only find and cache the view and
   * setting a listener needs it present.
   */
  protected void bindFilterButtons() {
    initDayFilterView();
    dayFilterButton.setOnClickListener(new DayFilterClickListener(
        this));
    initGoalFilterView();
    goalFilterButton
        .setOnClickListener(new GoalFilterClickListener(this));
    initRoleFilterView();
    roleFilterButton
        .setOnClickListener(new RoleFilterClickListener(this));
    initClearFilterView();

    clearFilterButton
        .setOnClickListener(new ClearFilterClickListener(this));
  }

  /**
   * Request codes 1, 2 and 3 come from startGoalFilter, startRoleFilter and startDayFilter, and 4
   * from requirePassword.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {

    if (resultCode == RESULT_OK) {
      // On RESULT_OK, data must carry extras, since its bundle is read without a null check.
      final Bundle extras = data.getExtras();

      switch (requestCode) {
        case 1:
          // The picked id defaults to -1 when the extra is missing. It is only saved here; the
          // views pick it up when onResume runs afterwards and restores and applies the filter.
          this.filterValue =
              com.google.c.a.g.b(extras.getLong(BaseColumns._ID,
              -1));
          saveFilter("FILTER_BY_GOALS", filterValue.c());

          notifyWidgets();
          break;

        case 2:
          filterValue =
              com.google.c.a.g.b(extras.getLong(BaseColumns._ID,
              -1));
          saveFilter("FILTER_BY_ROLES", filterValue.c());

          notifyWidgets();
          break;

        case 3:
          filterValue =
              com.google.c.a.g.b(extras.getLong(BaseColumns._ID,
              -1));
          saveFilter("FILTER_BY_DAYS", filterValue.c());

          notifyWidgets();
          break;

        case 4:
          verifyPassword(data);
          break;

        default:
          break;
      }
    } else {
      switch (requestCode) {
        // Leaving the password screen without success closes this activity.
        case 4:
          this.finish();
          break;

        default:
          break;
      }
    }
  }

  /**
   * Each priority view id in the dialog gets a listener holding the dialog, its id and the full
   * map, so a click can resolve the chosen priority and close the dialog.
   */
  protected Dialog createPriorityDialog() {
    final Dialog dialog = new Dialog(this);

    dialog.setContentView(R.layout.dlg_choose_priority);
    dialog.setTitle("Priority");

    final Map<Integer, String> priorities =
        priorityPicker.getPriorities();

    //each priority button
    for (Integer id : priorities.keySet()) {
      dialog.findViewById(id).setOnClickListener(
          new PriorityClickListener2(this, dialog, id,
              priorities));
    }

    return dialog;
  }

  /**
   * Depends on weekdayNames having been filled in onResume; each cached key must be a TextView id
   * in the weekday dialog layout, which gets its name and a click listener.
   */
  protected Dialog createWeekdayDialog() {
    final Dialog dialog = new Dialog(this);

    dialog.setContentView(R.layout.dlg_choose_weekday);
    dialog.setTitle(getString(R.string.action__dlg_weekday_title));

    for (int i = 0; i < weekdayNames.size(); i++) {
      final int id = weekdayNames.keyAt(i);
      final TextView textView = (TextView) dialog.findViewById(id);

      textView.setText(weekdayNames.get(id));
      textView
          .setOnClickListener(new WeekdayClickListener(this,
              dialog, id));
    }

    return dialog;
  }

  /**
   * Asks for a 32-bit RGBA window surface once the window is attached.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    final Window window = getWindow();
    window.setFormat(PixelFormat.RGBA_8888);
  }

  /**
   * Leaves move mode first, so a pending move is dropped before the normal back handling runs.
   */
  @Override
  public void onBackPressed() {
    //if in move mode
    if (moveMode) {
      clearMoveMode();
    }
    super.onBackPressed();
  }

  /**
   * Dialog id 1 builds the priority picker and 2 the weekday picker; other ids go to the base
   * class.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog result;

    switch (id) {
      case 1:
        result = createPriorityDialog();
        break;

      case 2:
        result = createWeekdayDialog();
        break;

      default:
        result = super.onCreateDialog(id);
        break;
    }

    return result;
  }

  /**
   * Sets last loaded preferences, restores and applies filter and
   * reloads actions (in all squares).
   */
  @Override
  protected void onResume() {
    // Order matters: the filter is restored before it is applied, weekday names are cached before
    // any weekday dialog is built, and the lists reload before the selected action is read again.
    super.onResume();

    //load preferences
    loadPreferences();
    //set filter
    restoreFilter();
    applyCurrentFilter();
    //cache weekday names
    loadWeekdayNames();
    //load -> refresh
    reloadActions();
    //refresh action view
    reloadSelectedAction();
  }

  /**
   * Used as the Intent context by the filter launchers, so subclasses can supply a different
   * activity.
   */
  protected Activity getHostActivity() {
    return this;
  }

  /**
   * Both widget kinds are refreshed after filter or delete changes so they show current data.
   */
  protected void notifyWidgets() {
    TodayActionsAppWidgetProvider.updateWidgets(this);
    FirstThingsFirstWidgetProvider.updateWidgets(this);
  }

  /**
   * The password screen is started only when the app is password protected; its answer comes back
   * to onActivityResult as code 4.
   */
  protected void requirePassword() {
    if (getAppState().isPasswordProtected()) {
      final Intent intent =
          new Intent(this, PasswordActivity.class);
      startActivityForResult(intent, 4);
    }
  }

  protected MyApplication getAppState() {
    return (MyApplication) getApplication();
  }

  /**
   * Sets the icon typeface on the more button's first child and builds a popup whose item ids 1, 2
   * and 3 stand for Delete, Move and View and are handled by MoreMenuItemListener. The popup is
   * only shown when the button is clicked.
   */
  protected void showMoreMenu() {
    final ViewGroup moreButton =
        (ViewGroup) findViewById(R.id.actionMoreButton);

    ((TextView) moreButton.getChildAt(0))
        .setTypeface(getAppState()
            .getIconTypeface());

    final PopupMenu popup =
        new PopupMenu(this, moreButton);
    final Menu menu = popup.getMenu();

    menu.add(0, 1, Menu.NONE, "Delete");
    menu.add(0, 2, Menu.NONE, "Move");
    menu.add(0, 3, Menu.NONE, "View");

    popup.setOnMenuItemClickListener(new MoreMenuItemListener(
        this));

    moreButton.setOnClickListener(new MoreButtonClickListener(
        this, popup));
  }

  protected void initClearFilterView() {
    if (clearFilterButton == null) {
      clearFilterButton =
          (View) findViewById(R.id.clearFilterButton);
    }
  }

  /**
   * Launches the day filter screen.
   */
  protected void startDayFilter() {
    // The filter type extra tells FilterActionsActivity what to list, and request code 3 sends its
    // result to the day branch of onActivityResult.
    final Intent intent =
        new Intent(getHostActivity(), FilterActionsActivity.class);
    intent.putExtra("FTF_FILTER_TYPE", "FILTER_BY_DAYS");

    startActivityForResult(intent, 3);
  }

  /**
   * Launches the goal filter screen.
   */
  protected void startGoalFilter() {
    // Request code 1 sends the chosen goal id to the goal branch of onActivityResult.
    final Intent intent =
        new Intent(getHostActivity(), FilterActionsActivity.class);
    intent.putExtra("FTF_FILTER_TYPE", "FILTER_BY_GOALS");

    startActivityForResult(intent, 1);
  }

  /**
   * Launches the role filter screen.
   */
  protected void startRoleFilter() {
    // Request code 2 sends the chosen role id to the role branch of onActivityResult.
    final Intent intent =
        new Intent(getHostActivity(), FilterActionsActivity.class);
    intent.putExtra("FTF_FILTER_TYPE", "FILTER_BY_ROLES");

    startActivityForResult(intent, 2);
  }
}
