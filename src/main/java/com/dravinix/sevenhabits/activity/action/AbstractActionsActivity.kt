/*
 * Provides the shared logic for screens that show actions sorted into four numbered squares, with
 * one selected action shown in detail. Subclasses supply the view binding, loadData and
 * refreshList. onResume loads data, restores the saved filter, redraws the filter buttons,
 * refreshes the list and reloads the selected action from actionId. The delete, move and view
 * commands work on targetActionId, which points at a long-clicked item while isMoving is set and
 * goes back to actionId once the move state is cleared. Filter picks arrive through
 * onActivityResult and are saved as a type/value pair, and each change asks both home-screen
 * widgets to update.
 */
package com.dravinix.sevenhabits.activity.action

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Paint
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu

import app.binding.ActionItemBinding

import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.activity.PasswordActivity
import com.dravinix.sevenhabits.activity.filter.DayChooseActivity
import com.dravinix.sevenhabits.activity.filter.GoalChooseActivity
import com.dravinix.sevenhabits.activity.filter.RoleChooseActivity
import com.dravinix.sevenhabits.data.NotDoneActionsExistException
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider

import app.core.AppUtils
import app.core.DateUtils

import app.habits.db.HabitsDatabase

import app.dialog.DaySelectionDialogFragment

import filter.ActionFilter

import app.model.Action

import com.google.common.base.Optional

import org.joda.time.DateTime
import org.joda.time.IllegalFieldValueException
import org.joda.time.LocalDate

import unnamed.PriorityDialogFragment
import app.priority.PriorityIndicators

import app.action.data.ActionQueries
import unnamed.SettingsStore
import app.action.data.GoalDao
import app.action.data.RecurrenceDao
import unnamed.RoleDao

import app.model.RecurrenceType

import sorting.ActionComparator

import app.ui.action.SquareChangeListener
import app.ui.action.WeekdayNames

/**
 * Implements the square, day-selection and priority dialog callbacks, so the dialogs opened by
 * showDaySelection and showPriorityDialog report back here. The date and priority results are
 * written for actionId, not for targetActionId.
 */
abstract class AbstractActionsActivity<VB> : BaseDrawerActivity(), SquareChangeListener,
    DaySelectionDialogFragment.DaySelectionListener, PriorityDialogFragment.PriorityListener {

    /**
     * These lateinit helpers must be assigned before onResume runs, because loadAction,
     * restoreFilterFromDb and the filter labels read dbAdapter and weekDayHelper. Kotlin throws
     * UninitializedPropertyAccessException on a read before assignment.
     */
    protected lateinit var dbAdapter: HabitsDatabase
    protected lateinit var priorityHelper: PriorityIndicators
    protected lateinit var weekDayHelper: WeekdayNames
    /**
     * Used only by vibrateIfEnabled, and only when the application's vibration setting is on.
     */
    protected lateinit var vibrator: Vibrator
    lateinit var inflater: LayoutInflater
    /**
     * Replaced by loadAction with a freshly built Action, or by an empty built Action in
     * clearSelectedAction. setActionViewsVisibility reads it, so it must be assigned before the
     * first call there.
     */
    protected lateinit var mSelectedAction: Action
    protected val selectedAction: Action
        get() = mSelectedAction
    /**
     * Id of the selected action; any value of 0 or below means nothing is selected, and
     * clearSelectedAction sets it to -1. loadAction uses it as its default argument.
     */
    protected var actionId: Long = 0
    /**
     * Taken from the loaded action's square_id column, and overwritten with a list's square number
     * when an item in that list is long-clicked. onActionDeleted uses it to choose which square's
     * list and adapter to update.
     */
    protected var squareId: Int = 0
    /**
     * Holds -1 until loadAction reads goal_id or updateGoalFilter copies a goal filter value into
     * it. deleteActionsInGoal passes it to removeCircleEntry.
     */
    protected var goalId: Long = -1
        private set
    /**
     * Written only when today's done-recurrence query returns a row.
     */
    private var dayEntryId: Long = -1
    /**
     * Captured when the instance is constructed.
     */
    protected var openedAtMillis: Long = System.currentTimeMillis()

    protected fun asActivity(): Activity = this

    // While an action is long-clicked in a list, menu commands work on that action instead of the selected one
    protected val targetActionId: Long
        get() = if (isMoving) moveActionId else actionId
    /**
     * Holds the adapter row id of the long-clicked item, and -1 after clearMovingState.
     */
    protected var moveActionId: Long = 0
    /**
     * Set by a long-click on a list item. Cleared after a move or a delete, on back press, or when
     * the popup reports an unknown item.
     */
    protected var isMoving: Boolean = false
    /**
     * Text colour restored on the action name when the selected action is not done; it stays 0
     * until something assigns it.
     */
    protected var defaultTextColor: Int = 0
    /**
     * Each filter button is cached on its first lookup by the matching find...FilterButton helper
     * and reused afterwards.
     */
    private var clearFilterButton: View? = null
    private var dayFilterButton: ViewGroup? = null
    private var roleFilterButton: ViewGroup? = null
    private var goalFilterButton: ViewGroup? = null

    /**
     * Maps a square number to the list behind that square's adapter. onActionDeleted looks up both
     * maps with the same squareId, so both must be keyed by the same square numbers.
     */
    protected val actionsBySquare: SparseArray<java.util.ArrayList<Action>> = SparseArray()
    protected val adaptersBySquare: SparseArray<ArrayAdapter<*>> = SparseArray()
    /**
     * One listener per square. Each stores its own square number into squareId when it fires, so a
     * later delete updates the right list.
     */
    protected val squareOneListener: AdapterView.OnItemLongClickListener = ActionLongClickListener(1)
    protected val squareTwoListener: AdapterView.OnItemLongClickListener = ActionLongClickListener(2)
    protected val squareThreeListener: AdapterView.OnItemLongClickListener = ActionLongClickListener(3)
    protected val squareFourListener: AdapterView.OnItemLongClickListener = ActionLongClickListener(4)
    /**
     * Either absent or "FILTER_NONE" means no filter. restoreFilter recognises only
     * "FILTER_BY_GOALS", "FILTER_BY_ROLES" and "FILTER_BY_DAYS".
     */
    protected var filterType: Optional<String> = ActionFilter.of("FILTER_NONE")
    /**
     * -1 makes reapplyFilter clear the filter. For day filters, -2 to -9 are the named choices in
     * updateDayFilterLabel, and values of 0 or more are read as instants in milliseconds.
     */
    protected var filterValue: Optional<Long> = ActionFilter.of(-1L)
    /**
     * Starts as by-priority ordering and is changed only through the three sort methods, each of
     * which also refreshes the list.
     */
    protected var sortMode: ActionComparator = ActionComparator.byPriority()
        private set

    /**
     * Casts the application object, so the application class must be MyApplication or the cast
     * throws ClassCastException.
     */
    protected val myApplication: MyApplication
        get() = application as MyApplication

    /**
     * Gives a 20 ms pulse, used as touch feedback by menus, filter buttons and dialogs.
     */
    protected fun vibrateIfEnabled() {
        if (myApplication.isVibrationEnabled) {
            vibrator.vibrate(20L)
        }
    }

    /**
     * Also hides the detail views. With INVISIBLE, setActionViewsVisibility still writes the empty
     * action's name and priority into them.
     */
    protected fun clearSelectedAction() {
        actionId = -1
        mSelectedAction = Action.builder().build()
        setActionViewsVisibility(View.INVISIBLE)
    }

    protected fun clearMovingState() {
        isMoving = false
        moveActionId = -1
    }

    /**
     * Attaches a popup to the "more" button; item ids 1, 2 and 3 map to delete, move and view.
     * Each acts on targetActionId, which is actionId unless a long-click set the move state.
     */
    protected fun setupMoreMenu() {
        val hotZone = findViewById<ViewGroup>(R.id.actionMoreButton)
        val menu = PopupMenu(this, hotZone)
        menu.menu.add(0, 1, 0, "Delete")
        menu.menu.add(0, 2, 0, "Move")
        menu.menu.add(0, 3, 0, "View")
        val self = this
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                self.vibrateIfEnabled()
                when (item.itemId) {
                    1 -> self.deleteAction()
                    2 -> self.showMoveDialog()
                    3 -> self.viewAction()
                    else -> return false
                }
                return true
            }
        })
        hotZone.setOnClickListener {
            self.vibrateIfEnabled()
            menu.show()
        }
    }

    /**
     * Refuses when no action is targeted. Otherwise it colours one dialog container per entry in
     * squareContainers with that slot's scheme colour. Tapping a container moves the action there
     * and closes the dialog.
     */
    protected fun showMoveDialog() {
        val targetId = targetActionId
        if (targetId <= 0) {
            AppUtils.showShortToast(this, "Select an action to move")
            return
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dlg_choose_square_2)
        dialog.setTitle("Choose the Square")
        val self = this
        val ftfScheme = myApplication.ftfScheme
        for ((key, value) in squareContainers) {
            // Each click listener keeps its own square number, so tapping the third container
            // calls moveActionToSquare(3).
            val hk = key
            val dialogItem = dialog.findViewById<View>(value)
            dialogItem.setBackgroundColor(resources.getColor(ftfScheme.colorForSlot(hk)))
            dialogItem.setOnClickListener {
                self.vibrateIfEnabled()
                self.moveActionToSquare(hk)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Saves the priority for actionId, then updates the widgets. onClear goes through the same
     * path with an empty string.
     */
    override fun onPrioritySelected(priority: String) {
        applyPriority(priority)
        refreshWidgets()
    }

    override fun onClear() = onPrioritySelected("")

    /**
     * The current priority is passed under "priority" only when it is not blank; otherwise the
     * dialog gets no arguments.
     */
    protected fun showPriorityDialog() {
        val priorityDialog = PriorityDialogFragment()
        if (AppUtils.isNotBlank(mSelectedAction.priority)) {
            val params = Bundle()
            params.putString("priority", mSelectedAction.priority)
            priorityDialog.setArguments(params)
        }
        priorityDialog.show(getSupportFragmentManager(), "priority_dialog")
    }

    /**
     * The choice comes back through onNowSelected, onDateSelected or onNoneSelected.
     */
    protected fun showDaySelection() {
        val daySelectionDialog = DaySelectionDialogFragment()
        daySelectionDialog.show(getSupportFragmentManager(), "ACTION_DAY_SELECTION")
    }

    /**
     * The result returns with PASSWORD_REQUEST_CODE. onActivityResult then calls checkPassword on
     * RESULT_OK, and finishes this activity on any other result.
     */
    protected fun requestPassword() {
        if (myApplication.shouldRequirePassword()) {
            startActivityForResult(Intent(this, PasswordActivity::class.java), PASSWORD_REQUEST_CODE)
        }
    }

    /**
     * Each sort method replaces sortMode and relies on the subclass's refreshList to apply it.
     */
    protected fun sortByDate() {
        sortMode = ActionComparator.byDate()
        refreshList()
    }

    protected fun sortByName() {
        sortMode = ActionComparator.byName()
        refreshList()
    }

    protected fun sortByPriority() {
        sortMode = ActionComparator.byPriority()
        refreshList()
    }

    /**
     * Builds mSelectedAction from four queries: the action row, its recurrence type, today's
     * done-recurrence entry and the goal name. It then shows the detail views. An id of 0 or
     * below, or an id with no row, clears the selection instead. The main cursor stays open until
     * its last columns are read, and is closed early on the empty path.
     */
    protected fun loadAction(id: Long = actionId) {
        val cursor: Cursor
        if (id <= 0) {
            clearSelectedAction()
            return
        } else {
            cursor = dbAdapter.queryActionDetails(id)
        }
        if (!cursor.moveToFirst()) {
            clearSelectedAction()
            cursor.close()
            return
        }
        squareId = cursor.getInt(cursor.getColumnIndex("square_id"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val details = cursor.getString(cursor.getColumnIndex("details"))
        goalId = cursor.getLong(cursor.getColumnIndex("goal_id"))
        val isDone = cursor.getInt(cursor.getColumnIndex("done")) > 0
        val db = dbAdapter.database
        val recurrCursor = RecurrenceDao.queryRecurrence(db, id)
        // Stays -1 when the action has no recurrence row.
        var recurr = -1
        if (recurrCursor.moveToFirst()) {
            recurr = recurrCursor.getInt(recurrCursor.getColumnIndex("rec_type_id"))
        }
        recurrCursor.close()
        // Start and end of the current day bound the done-recurrence query, so doneDay reflects
        // only a completion recorded today.
        val today = DateTime.now()
        val fromTime = DateUtils.startOfDay(today)
        val toTime = DateUtils.endOfDay(today)

        val dayCursor = dbAdapter.queryDoneRecurrences(id, fromTime, toTime)
        var dayName: String? = null
        if (dayCursor.moveToFirst()) {
            dayEntryId = dayCursor.getLong(dayCursor.getColumnIndex("_id"))
            dayName = dayCursor.getString(dayCursor.getColumnIndex("day"))
        }
        dayCursor.close()
        var goalName: String? = null
        // The goal name is fetched only for a positive goalId, so 0 or -1 leaves goalName null.
        if (goalId > 0) {
            val goalCursor = GoalDao.queryGoalById(dbAdapter.database, goalId)
            if (goalCursor.moveToFirst()) {
                goalName = goalCursor.getString(goalCursor.getColumnIndex("name"))
            }
            goalCursor.close()
        }
        val priority = cursor.getString(cursor.getColumnIndex("priority"))
        val weekDay = cursor.getInt(cursor.getColumnIndex("week_day"))
        val time = cursor.getString(cursor.getColumnIndex("planned_time"))
        // The due date is always today's date, not a value read from the row.
        val dueDate = today.toLocalDate()
        cursor.close()

        val dayOfWeek = WeekdayNames.getIndexOf(today)

        // isDone, the recurrence code and today's weekday index all go into the Action.
        // setActionViewsVisibility then reads isDue, repeatType and label from it.
        mSelectedAction = Action.builder().withId(id).withName(name).withDetails(details).withSquareId(squareId)
            .withDone(isDone).goalId(goalId).goalName(goalName).repeatType(recurr).doneDay(dayName)
            .withDueDate(dueDate).todaysWeekDay(dayOfWeek).plannedTime(time).withWeekDay(weekDay)
            .withPriority(priority).build()
        setActionViewsVisibility(View.VISIBLE)
    }

    /**
     * Acts only when no filter is held in memory, so a filter picked during this session survives
     * the next onResume. A saved type with a numeric saved value, such as FILTER_BY_GOALS and
     * "12", gives filterValue 12. A non-numeric stored value makes toLong throw
     * NumberFormatException.
     */
    protected fun restoreFilterFromDb() {
        if (!filterType.isPresent() || "FILTER_NONE" == filterType.get()) {
            // Re-wraps the setting in a Guava Optional so isPresent and get can be used below.
            val savedType = Optional.fromNullable(SettingsStore.getSetting(dbAdapter.database, "FTF_FILTER_TYPE").orNull())
            if (savedType.isPresent()) {
                filterType = savedType
                val savedValue = SettingsStore.getSetting(dbAdapter.database, "FTF_FILTER_VALUE")
                if ("FILTER_NONE" == filterType.get() || !savedValue.isPresent()) {
                    filterValue = ActionFilter.none()
                } else {
                    filterValue = ActionFilter.of((savedValue.get() as String).toLong())
                }
            } else {
                filterType = ActionFilter.of("FILTER_NONE")
                filterValue = ActionFilter.none()
            }
        }
    }

    /**
     * Called after each change to actions or to the filter, so both widget providers redraw.
     */
    protected fun refreshWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this)
        FirstThingsFirstWidgetProvider.requestUpdate(this)
    }

    /**
     * setActionSquare returns a row count, and any count above 0 counts as success. On success the
     * list is refreshed, and if the moved action is the selected one it is reloaded so its square
     * colour updates. A pending move state is cleared whether or not the update succeeded.
     */
    protected fun moveActionToSquare(square: Int) {
        val targetId = targetActionId
        if (targetId <= 0) {
            AppUtils.showShortToast(this, "Select an action to move")
            return
        }
        val rows = dbAdapter.setActionSquare(targetId, square)
        if (rows > 0) {
            val message = getString(R.string.common__moved_successfully)
            AppUtils.showShortToast(this, message)
            refreshList()
            if (targetId == actionId) {
                loadAction(actionId)
            }
        } else {
            val error = getString(R.string.common__moved_error)
            AppUtils.showShortToast(this, error)
        }
        if (isMoving) {
            clearMovingState()
        }
    }

    /**
     * Opens ActionActivity with the targeted id in the "_id" extra.
     */
    protected fun viewAction() {
        val targetId = targetActionId
        if (targetId <= 0) {
            AppUtils.showShortToast(this, "Select an action to view it")
            return
        }
        val intent = Intent(this, ActionActivity::class.java)
        intent.putExtra("_id", targetId)
        startActivity(intent)
    }

    /**
     * Reached when the normal delete throws NotDoneActionsExistException. Confirming calls
     * deleteRole with true and reports the outcome through onActionDeleted; cancelling only closes
     * the dialog.
     */
    protected open fun showHardDeleteDialog(id: Long) {
        val message = getString(R.string.first_things_activity__dlg_hard_delete_message)
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setNegativeButton(
            getString(R.string.first_things_activity__dlg_hard_delete_cancel),
            DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        builder.setPositiveButton(
            getString(R.string.first_things_activity__dlg_hard_delete_ok),
            DialogInterface.OnClickListener { dialog, which ->
                AppUtils.showShortToast(
                    asActivity(),
                    getString(R.string.first_things_activity__dlg_hard_delete_chosen)
                )
                val result = dbAdapter.deleteRole(id, true) > 0
                onActionDeleted(id, result)
                dialog.cancel()
            })
        val dlg = builder.create()
        dlg.show()
    }

    /**
     * On success, removes from the list of the current squareId the entry equal to an Action built
     * with only this id, then notifies that square's adapter. The !! calls throw if no list or
     * adapter is registered for that square. The move state and widget refresh are handled on both
     * outcomes.
     */
    protected fun onActionDeleted(id: Long, success: Boolean) {
        if (success) {
            val message = getString(R.string.first_things_activity__deleted_successfully)
            AppUtils.showShortToast(this, message)
            val forRemoval = Action.builder().withId(id).build()
            if (actionId == id) {
                clearSelectedAction()
            }
            val adapter = adaptersBySquare.get(squareId)
            actionsBySquare.get(squareId)!!.remove(forRemoval)
            adapter!!.notifyDataSetChanged()
            if (actionId == id) actionId = -1
        } else {
            AppUtils.showShortToast(this, "Did not delete, id = $id")
        }
        if (isMoving) {
            clearMovingState()
        }
        refreshWidgets()
    }

    /**
     * getExtras()!! throws if the result carries no extras. A missing stored password or a
     * mismatch shows a toast, records wasLocked as false and closes the screen; a match records it
     * as true.
     */
    protected fun checkPassword(data: Intent) {
        val prPassword = myApplication.mainPassword
        val enteredPassword = data.getExtras()!!.getString("password")
        if (prPassword == null || prPassword != enteredPassword) {
            AppUtils.showShortToast(this, "Probably, wrong password, sorry")
            myApplication.setWasLocked(false)
            finish()
        } else {
            myApplication.setWasLocked(true)
        }
    }

    /**
     * Uses the priority string stored under R.id.priRealTime, then plans the action for today.
     * Joda's getMonthOfYear is 1-based, so March is passed as 3.
     */
    override fun onNowSelected() {
        val selected = priorityHelper.priorityViewIds.get(R.id.priRealTime) as String
        applyPriority(selected)
        val now = LocalDate.now()
        onDateSelected(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth())
    }

    /**
     * A result above 0 from countActionsOnDate means the date was stored, and the planned time is
     * then read back and shown. Otherwise only a debug log is written. The widgets are refreshed
     * in both cases.
     */
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        if (countActionsOnDate(year, month, day) > 0) {
            val time = ActionQueries.getPlannedTime(actionId, dbAdapter.database)
            weekDayHelper.setDateText(time)
        } else {
            Log.d(
                MainWorkActivity.TAG,
                String.format("Couldn't save action date: year = %s, month = %s, day = %s", year, month, day)
            )
        }
        refreshWidgets()
    }

    override fun onSquareChanged(tag: Int) {
        // ignore
    }

    /**
     * Clears the weekday to 0 and passes -1 for year, month and day, then shows the text for
     * weekday 0.
     */
    override fun onNoneSelected() {
        ActionQueries.setWeekDay(actionId, 0, dbAdapter.database)
        countActionsOnDate(-1, -1, -1)
        weekDayHelper.showText(0, View.VISIBLE)
        refreshWidgets()
    }

    /**
     * Shows or hides every detail view, and fills them from mSelectedAction. A scheme colour id of
     * 0 or below falls back to white. Done, recurrence, goal and strike-through styling apply only
     * to an action with a positive id. Otherwise the name reverts to its default colour, without
     * strike-through.
     */
    protected fun setActionViewsVisibility(visibility: Int) {
        val typeImgView = findViewById<ImageView>(R.id.squareTypeImg)
        typeImgView.visibility = visibility
        if (visibility == View.VISIBLE) {
            val colorId = myApplication.ftfScheme.colorForSlot(mSelectedAction.squareId)
            if (colorId > 0) {
                typeImgView.setImageDrawable(resources.getDrawable(colorId))
            } else {
                typeImgView.setImageDrawable(resources.getDrawable(R.color.white))
            }
        }
        getBinding().actionName.visibility = visibility
        getBinding().actionName.text = mSelectedAction.name
        val goalView = findViewById<TextView>(R.id.actionGoal)
        val goalLabel = findViewById<TextView>(R.id.goalLabel)
        goalView.visibility = visibility
        goalLabel.visibility = visibility
        getBinding().actionDone.visibility = visibility

        val recurrView = findViewById<TextView>(R.id.recurrImg)
        if (mSelectedAction.id > 0) {
            // Only recurrence types with a code above ONCE show the recurrence marker.
            if (mSelectedAction.repeatType > RecurrenceType.ONCE.code) {
                recurrView.setVisibility(View.VISIBLE)
            } else {
                recurrView.setVisibility(View.INVISIBLE)
            }
            if (mSelectedAction.isDue) {
                getBinding().actionName.setTextColor(resources.getColor(R.color.crossed_action))
                // OR adds the strike-through flag, and AND with its inverse removes it; in both
                // cases the name's other paint flags are left as they were.
                getBinding().actionName.paintFlags = getBinding().actionName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                getBinding().actionDone.isChecked = true
            } else {
                getBinding().actionName.setTextColor(defaultTextColor)
                getBinding().actionName.paintFlags = getBinding().actionName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                getBinding().actionDone.isChecked = false
            }
            // A blank goal shows "__"; otherwise the goal name is shown with a leading "#".
            if (AppUtils.isBlank(mSelectedAction.goal)) {
                goalView.setText("__")
            } else {
                goalView.setText("#" + mSelectedAction.goal)
            }
        } else {
            recurrView.visibility = View.INVISIBLE
            getBinding().actionName.paintFlags = getBinding().actionName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            getBinding().actionName.setTextColor(getBinding().actionName.getTextColors().getDefaultColor())
            getBinding().actionDone.isChecked = false
        }
        val priorityView = findViewById<TextView>(R.id.actionPriorityView)
        PriorityIndicators.showPriority(mSelectedAction.priority, visibility, priorityView, this)
        weekDayHelper.setVisibility(visibility)
        // A non-blank label is shown as date text when the views are visible. If parsing it throws
        // IllegalFieldValueException, the weekday text is shown instead.
        if (visibility == View.VISIBLE && AppUtils.isNotBlank(mSelectedAction.label)) {
            try {
                weekDayHelper.setDateText(mSelectedAction.label)
            } catch (e: IllegalFieldValueException) {
                weekDayHelper.showText(mSelectedAction.weekDay, visibility)
            }
        } else {
            weekDayHelper.showText(mSelectedAction.weekDay, visibility)
        }
        val more = findViewById<View>(R.id.actionMoreButton)
        more.visibility = visibility
    }

    /**
     * Removes entries for the goal in goalId. On a count above 0 it clears the selection and
     * refreshes the list; otherwise it only shows a toast.
     */
    protected fun deleteActionsInGoal() {
        if (dbAdapter.removeCircleEntry(-1, goalId) > 0) {
            AppUtils.showShortToast(this, "Deleted successfully")
            clearSelectedAction()
            refreshList()
        } else {
            AppUtils.showShortToast(this, "Could not or nothing to delete")
        }
    }

    /**
     * Returns silently when nothing is targeted. The first attempt calls deleteRole with false. If
     * that throws NotDoneActionsExistException, the user is asked whether to delete anyway.
     */
    protected fun deleteAction() {
        val targetId = targetActionId
        if (targetId <= 0) {
            return
        }

        try {
            val rows = dbAdapter.deleteRole(targetId, false)
            onActionDeleted(targetId, rows > 0)
        } catch (e: NotDoneActionsExistException) {
            showHardDeleteDialog(targetId)
        }
    }

    /**
     * Only the day picker receives a FTF_FILTER_TYPE extra. All three pickers report back through
     * onActivityResult, told apart by request code.
     */
    protected fun openDayFilter() {
        val intent = Intent(asActivity(), DayChooseActivity::class.java)
        intent.putExtra("FTF_FILTER_TYPE", "FILTER_BY_DAYS")
        startActivityForResult(intent, DAY_REQUEST_CODE)
    }

    protected fun openGoalFilter() {
        val intent = Intent(asActivity(), GoalChooseActivity::class.java)
        startActivityForResult(intent, GOAL_REQUEST_CODE)
    }

    protected fun openRoleFilter() {
        val intent = Intent(asActivity(), RoleChooseActivity::class.java)
        startActivityForResult(intent, ROLE_REQUEST_CODE)
    }

    /**
     * An absent filterValue leaves the label null, and 0 shows the "unset" text. Any other value
     * becomes goalId and shows that goal's name if GoalDao finds one. Only the goal button and the
     * clear button stay visible.
     */
    private fun updateGoalFilter() {
        var filterText: String? = null
        if (filterValue.isPresent()) {
            filterText = getString(R.string.filter_actions_activity__goal_unset)
            if (filterValue.get() == 0L) {
                filterText = getString(R.string.filter_actions_activity__goal_unset)
            } else {
                goalId = filterValue.get()
                val goal = GoalDao.getGoal(goalId, dbAdapter.database)
                if (goal != null) {
                    filterText = goal.name
                }
            }
        }
        setGoalFilterVisible(true)
        setRoleFilterVisible(false)
        setDayFilterVisible(false)
        setGoalFilterLabel(filterText)
        setClearFilterVisible(true)
    }

    /**
     * Requires filterValue to be present, because Guava's Optional.get throws
     * IllegalStateException when it is absent. Only the role button and the clear button stay
     * visible.
     */
    private fun updateRoleFilter() {
        val roleId: Long = filterValue.get()
        val role = RoleDao.getRole(roleId, dbAdapter.database)
        val roleName = role.name
        setGoalFilterVisible(false)
        setRoleFilterVisible(true)
        setDayFilterVisible(false)
        setRoleFilterLabel(roleName)
        setClearFilterVisible(true)
    }

    /**
     * Negative codes -2 to -9 map to fixed labels, such as -2 for today and -5 for "Recurring".
     * Values of 0 or more are read by LocalDate as milliseconds and formatted as day, short month
     * and weekday. -1 and anything below -9 show "!unknown day filter".
     */
    private fun updateDayFilterLabel() {
        var timeLabel: String? = null
        val day = filterValue.get()
        timeLabel = when (day) {
            (-2).toLong() -> weekDayHelper.today
            (-3).toLong() -> {
                val tomorrow = weekDayHelper.tomorrow
                setDayFilterLabel(tomorrow)
                tomorrow
            }
            (-4).toLong() -> weekDayHelper.unset
            (-5).toLong() -> "Recurring"
            (-6).toLong() -> "Today & Recurring"
            (-7).toLong() -> "Tomorrow & Recurring"
            (-8).toLong() -> "This week"
            (-9).toLong() -> "This month"
            else -> if (day >= 0) LocalDate(day).toString("dd MMM, E ") else "!unknown day filter"
        }
        setDayFilterLabel(timeLabel)
        setGoalFilterVisible(false)
        setRoleFilterVisible(false)
        setDayFilterVisible(true)
        setClearFilterVisible(true)
    }

    // dayFilterButton is looked up in setupFilterButtons()
    private fun setDayFilterLabel(timeLabel: String?) {
        val dayFilter = dayFilterButton!!
        val dayFilterText = dayFilter.getChildAt(0) as TextView
        // A blank label is shown as given and centred. Otherwise the label gets the resource
        // prefix and is aligned left, so "Gym" becomes the prefix followed by "Gym".
        if (AppUtils.isBlank(timeLabel)) {
            dayFilterText.setText(timeLabel)
            (dayFilterButton as LinearLayout).setGravity(Gravity.CENTER)
        } else {
            val prepend = getString(R.string.abstract_actions_activity__filter_day_label)
            dayFilterText.setText(prepend + timeLabel!!)
            (dayFilterButton as LinearLayout).setGravity(Gravity.LEFT)
        }
    }

    /**
     * Follows the same blank-centred, prefixed-left rule as the day label, but looks up the button
     * first if it is not cached yet.
     */
    protected fun setGoalFilterLabel(goalName: String?) {
        findGoalFilterButton()
        val goalFilter = goalFilterButton!!
        val goalFilterText = goalFilter.getChildAt(0) as TextView
        if (AppUtils.isBlank(goalName)) {
            goalFilterText.setText(goalName)
            (goalFilterButton as LinearLayout).setGravity(Gravity.CENTER)
        } else {
            findRoleFilterButton()
            val prepend = getString(R.string.abstract_actions_activity__filter_goal_label)
            goalFilterText.setText(prepend + goalName!!)
            (goalFilterButton as LinearLayout).setGravity(Gravity.LEFT)
        }
    }

    /**
     * Follows the same blank-centred, prefixed-left rule for the role button.
     */
    protected fun setRoleFilterLabel(roleName: String?) {
        findRoleFilterButton()
        val roleFilter = roleFilterButton!!
        val roleFilterText = roleFilter.getChildAt(0) as TextView
        if (AppUtils.isBlank(roleName)) {
            roleFilterText.setText(roleName)
            (roleFilterButton as LinearLayout).setGravity(Gravity.CENTER)
        } else {
            findGoalFilterButton()
            val prepend = getString(R.string.abstract_actions_activity__filter_role_label)
            roleFilterText.setText(prepend + roleName!!)
            (roleFilterButton as LinearLayout).setGravity(Gravity.LEFT)
        }
    }

    /**
     * Resets the filter held in memory and shows all three filter buttons with empty labels. It
     * does not persist anything; clearFilter does that.
     */
    private fun resetFilter() {
        filterType = ActionFilter.of("FILTER_NONE")
        filterValue = ActionFilter.none()
        setGoalFilterVisible(true)
        setGoalFilterLabel(null as String?)
        setRoleFilterVisible(true)
        setRoleFilterLabel(null as String?)
        setDayFilterVisible(true)
        setDayFilterLabel(null as String?)
        setClearFilterVisible(false)
    }

    /**
     * Saves FILTER_NONE with -1 so that restoreFilterFromDb does not bring the old filter back on
     * the next resume.
     */
    protected fun clearFilter() {
        vibrateIfEnabled()
        resetFilter()
        saveFilterToDb("FILTER_NONE", -1L)
        refreshList()
        refreshWidgets()
    }

    /**
     * Redraws only the filter buttons for the current type. An absent or unrecognised type resets
     * them. The list itself is refreshed by onResume afterwards.
     */
    protected fun restoreFilter() {
        if (filterType.isPresent()) {
            val filter = filterType.get()
            if ("FILTER_BY_GOALS" == filter) {
                updateGoalFilter()
            } else if ("FILTER_BY_ROLES" == filter) {
                updateRoleFilter()
            } else if ("FILTER_BY_DAYS" == filter) {
                updateDayFilterLabel()
            } else {
                resetFilter()
            }
        } else {
            resetFilter()
        }
    }

    /**
     * A value of -1, the default when a picker returns no id or day, clears the filter. Any other
     * value is saved. The list is redrawn by the onResume that Android runs after
     * onActivityResult.
     */
    private fun reapplyFilter() {
        if (filterValue.get() != -1L) {
            saveFilterToDb(filterType.get(), filterValue.get())
            refreshWidgets()
        } else {
            clearFilter()
        }
    }

    /**
     * Both keys are written in one transaction. setTransactionSuccessful is reached only after
     * both writes return, and endTransaction in finally rolls back otherwise, so a failed write
     * leaves neither key changed.
     */
    protected fun saveFilterToDb(filterType: String, filterValue: Long) {
        val db = dbAdapter.database
        db.beginTransaction()
        try {
            SettingsStore.putSetting(db, "FTF_FILTER_TYPE", filterType)
            SettingsStore.putSetting(db, "FTF_FILTER_VALUE", filterValue.toString())
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Each find helper looks its view up only while the cache is null.
     */
    private fun findDayFilterButton() {
        if (dayFilterButton == null) {
            dayFilterButton = findViewById<ViewGroup>(R.id.dayFilterButton)
        }
    }

    private fun findGoalFilterButton() {
        if (goalFilterButton == null) {
            goalFilterButton = findViewById<ViewGroup>(R.id.goalFilterButton)
        }
    }

    private fun findRoleFilterButton() {
        if (roleFilterButton == null) {
            roleFilterButton = findViewById<ViewGroup>(R.id.roleFilterButton)
        }
    }

    protected fun findClearFilterButton() {
        if (clearFilterButton == null) {
            clearFilterButton = findViewById<View>(R.id.clearFilterButton)
        }
    }

    /**
     * Unlike the goal, role and clear variants, this does not look the view up first, so
     * dayFilterButton must already be cached.
     */
    private fun setDayFilterVisible(visible: Boolean) {
        dayFilterButton!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    protected open fun setGoalFilterVisible(visible: Boolean) {
        findGoalFilterButton()
        goalFilterButton!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    protected fun setRoleFilterVisible(visible: Boolean) {
        findRoleFilterButton()
        roleFilterButton!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    protected fun setClearFilterVisible(visible: Boolean) {
        findClearFilterButton()
        clearFilterButton!!.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Shows the goal label and the clear button and hides the role button; the day button is left
     * as it was.
     */
    protected fun showGoalFilter(goalName: String) {
        setGoalFilterLabel(goalName)
        setGoalFilterVisible(true)
        setRoleFilterLabel(null as String?)
        setRoleFilterVisible(false)
        setClearFilterVisible(true)
    }

    /**
     * Looks up all four filter buttons and wires their clicks. After this, the day-filter helpers
     * can use the cached day button.
     */
    protected open fun setupFilterButtons() {
        val self = this
        findDayFilterButton()
        dayFilterButton!!.setOnClickListener {
            self.vibrateIfEnabled()
            self.openDayFilter()
        }
        findGoalFilterButton()
        goalFilterButton!!.setOnClickListener {
            self.vibrateIfEnabled()
            self.openGoalFilter()
        }
        findRoleFilterButton()
        roleFilterButton!!.setOnClickListener {
            self.vibrateIfEnabled()
            self.openRoleFilter()
        }
        findClearFilterButton()
        clearFilterButton!!.setOnClickListener {
            self.clearFilter()
        }
    }

    /**
     * Passes the date for actionId to setPlannedDate and returns its Int result. Callers treat a
     * value above 0 as success, and onNoneSelected passes -1 for all three parts.
     */
    private fun countActionsOnDate(year: Int, month: Int, day: Int): Int =
        ActionQueries.setPlannedDate(actionId, year, month, day, dbAdapter.database)

    /**
     * Writes the priority for actionId and updates the on-screen priority text only when the
     * returned count is above 0.
     */
    private fun applyPriority(choice: String): Int {
        val count = ActionQueries.setPriority(actionId, choice, dbAdapter.database)
        if (count > 0) {
            val priorityView = findViewById<View>(R.id.actionPriorityView) as TextView
            priorityView.text = choice
        }
        return count
    }

    /**
     * Sets the window to 32-bit RGBA once it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        window.setFormat(PixelFormat.RGBA_8888)
    }

    /**
     * Leaving the screen drops any pending long-click target.
     */
    override fun onBackPressed() {
        if (isMoving) {
            clearMovingState()
        }
        super.onBackPressed()
    }

    /**
     * setActionViewsVisibility reads actionName and actionDone through this binding.
     */
    abstract fun getBinding(): ActionItemBinding

    /**
     * The sort items use ids 7–9 and the filter items ids 3–5, all in group 0;
     * onOptionsItemSelected matches the same ids.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val sortSub: SubMenu = menu.addSubMenu("Sort")
        sortSub.item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        sortSub.item.setIcon(R.drawable.ic_sort)
        val groupId: Int = DEFAULT_MENU_GROUP
        sortSub.add(groupId, MENU_ID_SORT_BY_NAME, 0, "by name")
        sortSub.add(groupId, MENU_ID_SORT_BY_PRIORITY, 0, "by priority")
        sortSub.add(groupId, MENU_ID_SORT_BY_DATE, 0, "by creation date")
        val filterSub = menu.addSubMenu(getString(R.string.common__filter))
        filterSub.item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        filterSub.item.setIcon(resources.getDrawable(R.drawable.menu_overflow_white))
        filterSub.add(
            groupId,
            MENU_ID_FILTER_BY_DAY,
            0,
            getString(R.string.filter_actions_buttons__by_day)
        )
        filterSub.add(
            groupId,
            MENU_ID_FILTER_BY_GOAL,
            0,
            getString(R.string.filter_actions_buttons__by_goal)
        )
        filterSub.add(
            groupId,
            MENU_ID_FILTER_BY_ROLE,
            0,
            getString(R.string.filter_actions_buttons__by_role)
        )
        return true
    }

    /**
     * Vibrates for every item, including those passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        vibrateIfEnabled()
        val id = item.itemId
        if (id == MENU_ID_FILTER_BY_DAY) {
            openDayFilter()
            return true
        }
        if (id == MENU_ID_FILTER_BY_GOAL) {
            openGoalFilter()
            return true
        }
        if (id == MENU_ID_FILTER_BY_ROLE) {
            openRoleFilter()
            return true
        }
        if (id == MENU_ID_SORT_BY_NAME) {
            sortByName()
            return true
        }
        if (id == MENU_ID_SORT_BY_PRIORITY) {
            sortByPriority()
            return true
        }
        if (id == MENU_ID_SORT_BY_DATE) {
            sortByDate()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected abstract fun refreshList()
    abstract fun loadData()

    /**
     * loadData runs first, then the saved filter is restored and drawn before refreshList uses it.
     * The selected action is reloaded last from actionId.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        restoreFilterFromDb()
        restoreFilter()
        refreshList()
        loadAction()
    }

    /**
     * On RESULT_OK, the goal and role pickers return "_id" and the day picker returns "day", each
     * defaulting to -1, and all three give their type in FTF_FILTER_TYPE. data!! throws if
     * RESULT_OK arrives without an intent. A cancelled picker leaves the filter unchanged, but a
     * cancelled password screen closes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val bundle = data!!.getExtras()
            if (requestCode == GOAL_REQUEST_CODE || requestCode == ROLE_REQUEST_CODE) {
                filterValue = ActionFilter.of(bundle!!.getLong("_id", -1L))
                filterType = ActionFilter.fromType(bundle.getString("FTF_FILTER_TYPE"))
                reapplyFilter()
            } else if (requestCode == DAY_REQUEST_CODE) {
                filterValue = ActionFilter.of(bundle!!.getLong("day", -1L))
                filterType = ActionFilter.fromType(bundle.getString("FTF_FILTER_TYPE"))
                reapplyFilter()
            } else if (requestCode == PASSWORD_REQUEST_CODE) {
                checkPassword(data)
            }
        } else if (requestCode == PASSWORD_REQUEST_CODE) {
            finish()
        }
    }

    // Opens the action popup menu for an item long-clicked in the list of the given square
    private inner class ActionLongClickListener(private val square: Int) : AdapterView.OnItemLongClickListener {
        /**
         * Records the square, the row id and isMoving before showing the popup, so delete, move
         * and view act on this item through targetActionId. Returning true marks the long-click as
         * handled.
         */
        override fun onItemLongClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
            vibrateIfEnabled()
            this@AbstractActionsActivity.squareId = square
            val self = this@AbstractActionsActivity
            self.moveActionId = id
            self.isMoving = true
            val menu = PopupMenu(this@AbstractActionsActivity.asActivity(), view)
            menu.menu.add(0, 1, 0, "Delete")
            menu.menu.add(0, 2, 0, "Move")
            menu.menu.add(0, 3, 0, "View")
            menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    self.vibrateIfEnabled()
                    when (item.itemId) {
                        1 -> self.deleteAction()
                        2 -> self.showMoveDialog()
                        3 -> self.viewAction()
                        else -> {
                            self.isMoving = false
                            self.moveActionId = -1
                            return false
                        }
                    }
                    return true
                }
            })
            menu.show()
            return true
        }
    }

    /**
     * Cycles through three states in a fixed order.
     */
    class StateCycle {

        private var state = FIRST_STATE
        private var states: IntArray = intArrayOf(FIRST_STATE, SECOND_STATE, THIRD_STATE)

        val isFirstState: Boolean
            get() = state == FIRST_STATE

        /**
         * Returns the current state and moves to the next, wrapping after the third. Starting from
         * the first state, calls return 0, 1, 2, then 0 again.
         */
        fun advance(): Int {
            val result: Int = state
            state = states[(result + 1) % 3]
            return result
        }

        val isThirdState: Boolean
            get() = state == THIRD_STATE

        val isSecondState: Boolean
            get() = state == SECOND_STATE

        companion object {

            private val FIRST_STATE = 0
            private val SECOND_STATE = 1
            private val THIRD_STATE = 2
        }
    }

    /**
     * Menu ids and request codes share a small integer range. The sort and filter items use 3–5
     * and 7–9, and the request codes 1–4 only need to differ from each other.
     */
    companion object {

        val DEFAULT_MENU_GROUP = 0
        val FIRST_MENU_ID = 1
        val DEFAULT_MENU_GROUP_VALUE = DEFAULT_MENU_GROUP
        // The "delete done" item of the subclasses' menus, and the id that closes the screen.
        val SQUARE_ONE_KEY = 6
        val SORT_NONE_ID = FIRST_MENU_ID
        private val MENU_ID_FILTER_BY_DAY = 3
        private val MENU_ID_FILTER_BY_GOAL = 4
        private val MENU_ID_FILTER_BY_ROLE = 5
        val FREE_MENU_ID = 6
        private val MENU_ID_SORT_BY_NAME = 7
        private val MENU_ID_SORT_BY_PRIORITY = 8
        private val MENU_ID_SORT_BY_DATE = 9
        private val MAX_MENU_ID = 10

        /**
         * Distinct codes let onActivityResult tell the goal, role, day and password results apart.
         */
        private val GOAL_REQUEST_CODE = 1
        private val ROLE_REQUEST_CODE = 2
        private val DAY_REQUEST_CODE = 3
        private val PASSWORD_REQUEST_CODE = 4

        // Square number -> container view in the "choose the square" dialog
        val squareContainers: MutableMap<Int, Int> = HashMap()

        // Square number -> square color
        val squareColors: MutableMap<Int, Int> = HashMap()

        /**
         * Filled once when the class is initialised. Keys 1 to 4 match the square numbers given to
         * the four long-click listeners.
         */
        init {
            squareContainers[1] = R.id.dlgListContainer_1
            squareContainers[2] = R.id.dlgListContainer_2
            squareContainers[3] = R.id.dlgListContainer_3
            squareContainers[4] = R.id.dlgListContainer_4
            squareColors[1] = R.color.squareOne
            squareColors[2] = R.color.squareTwo
            squareColors[3] = R.color.squareThree
            squareColors[4] = R.color.squareFour
        }
    }
}
