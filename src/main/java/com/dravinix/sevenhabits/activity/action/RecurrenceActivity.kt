/*
 * Edits how one action, named by the "_id" intent extra, repeats, and writes the result back
 * through RecurrenceDao. onCreate opens the database, loads the type and weekday labels and wires
 * the listeners. Each onResume then reloads the stored row into the fields recurrenceType,
 * weekDay, monthDay and maxCount. The pickers change those fields and call updateUi, which shows
 * the matching panels and resets day fields the chosen type does not use. Save and clear both end
 * in saveRecurrence, which writes the row, refreshes the widgets and finishes after a delay;
 * moving a stored type to TODAY asks for confirmation first.
 */
package com.dravinix.sevenhabits.activity.action

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.transition.TransitionManager

import app.ui.action.WeekdayNames
import app.core.AppUtils
import app.core.ThemeManager
import app.action.data.RecurrenceDao
import app.habits.db.HabitsDatabase
import app.binding.RecurrenceBinding2
import dialog.CustomMaxCountDialog
import app.model.RecurrenceType

import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.DoneRecurrencesActivity
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider

class RecurrenceActivity : AppCompatActivity(),
    CustomMaxCountDialog.Listener {

    // constants
    companion object {

        /**
         * Enables vector drawables from resources for compat views; it runs once, when the
         * companion object is first initialized.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Index i shows day i + 1, so picking index 30 stores monthDay 31.
         */
        private val monthDayItems = arrayOf<CharSequence>(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
            "27", "28", "29", "30", "31"
        )
    }

    // member variables
    private lateinit var dbHelper: HabitsDatabase
    private lateinit var weekDayNames: WeekdayNames
    /**
     * Set from the stored row or from the DAO on save; a value above 0 means a stored recurrence
     * exists, and it gates the widget refresh and the done-days screen.
     */
    private var recurrenceId: Long = 0
    private var actionId: Long = 0
    /**
     * Type read from the database, left at 0 when no row exists; onSaveClicked compares against it
     * to detect a change of type.
     */
    private var originalRecurrenceType: Int = 0
    /**
     * 0 means no limit, shown as "indefinitely".
     */
    private var maxCount: Int = 0
    private var recurrenceCount: Int = 0
    /**
     * Set only by clearRecurrence and passed on by onSaveClicked as the isCleared flag.
     */
    private var recurrenceCleared: Boolean = false
    /**
     * Read by type value minus one, so type 1 is at index 0.
     */
    private lateinit var recurrenceTypeItems: Array<String>
    private lateinit var weekDayItems: Array<String>
    /**
     * Null until loaded from the database; holds weekday numbers 1 to 7, Monday first.
     */
    private var selectedWeekDays: List<Int>? = null

    private lateinit var binding: RecurrenceBinding2

    private var recurrenceType: Int = RecurrenceType.ONCE.value
    /**
     * -1 means no weekday; 1 to 7 is Monday to Sunday.
     */
    private var weekDay: Int = -1
    /**
     * -1 means no month day; otherwise 1 to 31.
     */
    private var monthDay: Int = -1

    /**
     * Monday first, so index + 1 gives the weekday number used in the saved lists.
     */
    private val weekDayCheckboxIds = intArrayOf(
        R.id.selectMonday,
        R.id.selectTuesday,
        R.id.selectWednesday,
        R.id.selectThursday,
        R.id.selectFriday,
        R.id.selectSaturday,
        R.id.selectSunday
    )

    /**
     * Handler bound to the thread that builds the activity; it runs the delayed checkbox reveal
     * and the delayed finish.
     */
    private val handler = Handler()

    /**
     * Sets the label directly, then updateUi writes the same label again from monthDay.
     */
    private fun showMonthDayDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.recurrence_activity__dlg_choose_monthday_title))
        builder.setItems(monthDayItems) { dialog, which ->
            binding.monthDay.text = monthDayItems[which]
            monthDay = which + 1
            updateUi()
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * The message names the stored type (for example originalRecurrenceType 4 reads
     * recurrenceTypeItems[3]) and the TODAY type. Only the positive button saves, passing true as
     * isCleared; the negative button leaves the screen open.
     */
    private fun confirmRecurrenceChange() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.recurrence_activity__dlg_change_recur_title))
            .setMessage(getString(R.string.recurrence_activity__dlg_change_recur_message_1)
                    + recurrenceTypeItems[originalRecurrenceType - 1]
                    + getString(R.string.recurrence_activity__dlg_change_recur_message_2)
                    + recurrenceTypeItems[RecurrenceType.TODAY.value - 1]
                    + getString(R.string.recurrence_activity__dlg_change_recur_message_3))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.recurrence_activity__dlg_change_recur_positive)
            ) { _, _ ->
                saveRecurrence(true)
            }
            .setNegativeButton(getString(R.string.recurrence_activity__dlg_change_recur_negative)
            ) { _, _ ->
                // nothing to do...
            }

        builder.create().show()
    }

    /**
     * Item index + 1 is the type value; WEEKLY and MONTHLY start on day 1 so a day is set even if
     * the user never opens the day picker.
     */
    private fun showRecurrenceTypeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.recurrence_activity__dlg_choose_recur_title))
        builder.setItems(recurrenceTypeItems as Array<CharSequence>) { dialog, which ->
            recurrenceType = RecurrenceType.get(which + 1).value
            if (recurrenceType == RecurrenceType.WEEKLY.value) {
                weekDay = 1
            } else if (recurrenceType == RecurrenceType.MONTHLY.value) {
                monthDay = 1
            }
            updateUi()
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun showWeekDayDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.recurrence_activity__dlg_choose_weekday_title))
        builder.setItems(weekDayItems as Array<CharSequence>) { dialog, which ->
            binding.weekDay.text = weekDayItems[which]
            weekDay = which + 1
            updateUi()
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Shows the current type name in the switcher, or an empty text when the type is 0 or below.
     */
    private fun updateRecurrenceTypeText() {
        if (recurrenceType > 0) {
            binding.recurrenceSelected.setText(recurrenceTypeItems[recurrenceType - 1])
        } else {
            binding.recurrenceSelected.setText("")
        }
    }

    private fun notifyWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this)
        FirstThingsFirstWidgetProvider.requestUpdate(this)
    }

    /**
     * Returns the numbers of the checked boxes, e.g. Tuesday and Friday checked gives [2, 5]; a
     * box not found in the layout is skipped.
     */
    private fun selectedWeekDaysFromCheckboxes(): MutableList<Int> {

        val selectedWeekdays = mutableListOf<Int>()
        for (i in 0 until 7) {
            val cb = findViewById<CheckBox>(weekDayCheckboxIds[i])
            if (cb != null) {
                if (cb.isChecked) {
                    selectedWeekdays.add(i + 1)
                }
            }
        }
        return selectedWeekdays
    }

    /**
     * The layout animation plays when the checkbox panel lays out its children; the factory builds
     * the TextView that the switcher displays.
     */
    private fun setupSwitcher() {
        // weekday checkboxes appear animation
        val switcher = findViewById<ViewGroup>(R.id.selectWeekDaysCheckboxesPanel)
        val weekdayAppear = AnimationUtils
            .loadLayoutAnimation(this, R.anim.recurr_weekday_appear)
        switcher.layoutAnimation = weekdayAppear
        binding.recurrenceSelected.setFactory {
            val tv = TextView(this)
            tv.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            tv.textSize = 16f
            tv
        }
    }

    /**
     * Drops the first entry of the resource array, so that the list lines up with the type values
     * starting at 1.
     */
    private fun loadRecurrenceTypeItems() {
        val items = resources.getStringArray(R.array.recurrence_type)
        recurrenceTypeItems = AppUtils.copyOfRange(items, 1, items.size)
    }

    /**
     * Types of 0 or below fall back to ONCE. Types that use no weekday or month day reset those
     * fields to -1, so stale picks are never saved.
     */
    private fun updateUi() {
        if (recurrenceType <= 0) {
            recurrenceType = RecurrenceType.ONCE.value
        }
        binding.repeatText.setText(recurrenceTypeItems[recurrenceType - 1])
        val selectWeekDaysCb = findViewById<ViewGroup>(R.id.selectWeekDaysCheckboxesPanel)
        // Only repeating types show the done count and the max count.
        if (recurrenceType == RecurrenceType.NOT_SET.value ||
            recurrenceType == RecurrenceType.ONCE.value ||
            recurrenceType == RecurrenceType.TODAY.value) {
            // hide done count panel
            binding.doneCountPanel.visibility = View.GONE
        } else {
            binding.doneCountPanel.visibility = View.VISIBLE
            updateMaxCountText()
            showDoneCount()
        }
        if (recurrenceType == RecurrenceType.NOT_SET.value ||
            recurrenceType == RecurrenceType.ONCE.value ||
            recurrenceType == RecurrenceType.TODAY.value ||
            recurrenceType == RecurrenceType.DAILY.value ||
            recurrenceType == RecurrenceType.WEEKDAY.value ||
            recurrenceType == RecurrenceType.WEEKEND.value) {
            // hide all param panels
            binding.onceWeekPanel.visibility = View.GONE
            binding.onceMonthPanel.visibility = View.GONE
            binding.selectWeekDayPanel.visibility = View.GONE
            selectWeekDaysCb.visibility = View.GONE
            weekDay = -1
            monthDay = -1
        } else if (recurrenceType == RecurrenceType.WEEKLY.value) {
            // show only once week panel
            binding.onceWeekPanel.visibility = View.VISIBLE
            binding.onceMonthPanel.visibility = View.GONE
            binding.selectWeekDayPanel.visibility = View.GONE
            selectWeekDaysCb.visibility = View.GONE
            if (weekDay > 0) {
                binding.weekDay.text = weekDayItems[weekDay - 1]
            }
            monthDay = -1
        } else if (recurrenceType == RecurrenceType.MONTHLY.value) {
            // show only once month panel
            binding.onceWeekPanel.visibility = View.GONE
            binding.onceMonthPanel.visibility = View.VISIBLE
            binding.selectWeekDayPanel.visibility = View.GONE
            selectWeekDaysCb.visibility = View.GONE
            if (monthDay > 0) {
                binding.monthDay.text = monthDayItems[monthDay - 1]
            }
            weekDay = -1
        } else if (recurrenceType == RecurrenceType.SELECT_WEEKDAY.value) {
            // show select weekday panel
            binding.onceWeekPanel.visibility = View.GONE
            binding.onceMonthPanel.visibility = View.GONE
            binding.selectWeekDayPanel.visibility = View.VISIBLE
            weekDay = -1
            monthDay = -1
            // show the weekday checkboxes with a transition after a short delay
            handler.postDelayed({
                TransitionManager.beginDelayedTransition(selectWeekDaysCb)
                selectWeekDaysCb.visibility = View.VISIBLE
            }, 400)
            // Re-checks the loaded days; each value must be 1 to 7 to index weekDayCheckboxIds.
            if (selectedWeekDays != null) {
                for (weekday in selectedWeekDays!!) {
                    val checkbox = findViewById<CheckBox>(weekDayCheckboxIds[weekday - 1])
                    checkbox.isChecked = true
                }
            }
        } else {
            // Any other type value ends the activity with this exception.
            throw IllegalArgumentException("Unknown recurrence type: $recurrenceType")
        }
    }

    /**
     * Uses the same Monday-first order as the checkboxes and the weekDay numbering.
     */
    private fun loadWeekDayNames() {
        weekDayItems = arrayOf(weekDayNames.monday, weekDayNames.tuesday, weekDayNames.wednesday,
            weekDayNames.thursday, weekDayNames.friday, weekDayNames.saturday, weekDayNames.sunday)
    }

    private fun loadDoneCount() {
        val db = dbHelper.database
        recurrenceCount = RecurrenceDao.countDoneRecurrences(db, actionId)
    }

    /**
     * Reads only the first row; with no row the fields keep their current values. Weekdays load
     * only for SELECT_WEEKDAY. The done count and type are then set before the UI is refreshed.
     */
    private fun loadRecurrence() {
        val db = dbHelper.database
        val cursor = RecurrenceDao.queryRecurrence(db, actionId)
        try {
            if (cursor.moveToFirst()) {
                recurrenceId = cursor.getLong(cursor.getColumnIndex("_id"))
                originalRecurrenceType = cursor.getInt(cursor.getColumnIndex("rec_type_id"))
                recurrenceType = originalRecurrenceType
                weekDay = cursor.getInt(cursor.getColumnIndex("week_day"))
                monthDay = cursor.getInt(cursor.getColumnIndex("month_day"))
                maxCount = cursor.getInt(cursor.getColumnIndex("max_count"))
            }
        } finally {
            cursor.close()
        }
        if (recurrenceType == RecurrenceType.SELECT_WEEKDAY.value) {
            loadSelectedWeekDays()
        }
        loadDoneCount()
        updateUi()
        updateRecurrenceTypeText()
    }

    /**
     * Collects the "day" column of every row; an empty cursor gives an empty list instead of null.
     */
    private fun loadSelectedWeekDays() {
        val cursor = dbHelper.queryRecurrences(actionId)
        try {
            if (cursor.moveToFirst()) {
                selectedWeekDays = ArrayList(cursor.count)
                do {
                    val day = cursor.getInt(cursor.getColumnIndex("day"))
                    (selectedWeekDays as ArrayList<Int>).add(day)
                } while (cursor.moveToNext())
            } else {
                selectedWeekDays = mutableListOf()
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Resets every field to the unset state and saves at once with isCleared true; saveRecurrence
     * then closes the screen, so updateUi is not called here.
     */
    private fun clearRecurrence() {
        recurrenceCleared = true
        refreshApplication()
        recurrenceType = RecurrenceType.NOT_SET.value
        binding.repeatText.setText("")
        binding.repeatText.hint = getString(R.string.recurrence_activity__not_set)
        monthDay = -1
        weekDay = -1
        binding.onceWeekPanel.visibility = View.GONE
        binding.onceMonthPanel.visibility = View.GONE
        binding.doneCountPanel.visibility = View.GONE
        maxCount = 0
        saveRecurrence(true)
    }

    private fun refreshApplication() {
        (application as MyApplication).refreshState()
    }

    /**
     * Only a change from a stored nonzero type to TODAY asks first. For example, WEEKLY to TODAY
     * shows the dialog, while WEEKLY to DAILY saves straight away.
     */
    private fun onSaveClicked() {
        refreshApplication()
        if (originalRecurrenceType > 0 && recurrenceType != originalRecurrenceType) {
            // changing recurrence type on non unset recurrence
            if (recurrenceType == RecurrenceType.TODAY.value) {
                confirmRecurrenceChange()
            } else {
                // we can simply save
                saveRecurrence(recurrenceCleared)
            }
        } else {
            // no change, or first recurrence... simple
            saveRecurrence(recurrenceCleared)
        }
    }

    /**
     * Checkbox state is read only for SELECT_WEEKDAY; other types save an empty day list.
     */
    private fun saveRecurrence(isCleared: Boolean) {
        var selectedWeekDays: List<Int> = emptyList()
        if (recurrenceType == RecurrenceType.SELECT_WEEKDAY.value) {
            selectedWeekDays = selectedWeekDaysFromCheckboxes()
        }

        val db = dbHelper.database
        // The local enum hides the Int field of the same name for the rest of this method.
        val recurrenceType = RecurrenceType.get(recurrenceType)
        recurrenceId = RecurrenceDao.saveRecurrence(db, actionId, recurrenceType,
            weekDay, monthDay, isCleared, selectedWeekDays, maxCount)
        // A positive id means the write gave a row, so widgets refresh; the finish below is
        // scheduled either way.
        if (recurrenceId > 0) {
            notifyWidgets()
            updateRecurrenceTypeText()
        }

        // delay finish
        handler.postDelayed({
            finish()
        }, 700)
    }

    /**
     * The count is written only when above 0; otherwise the label keeps its previous text.
     */
    private fun showDoneCount() {
        if (recurrenceCount > 0) {
           binding.doneCount.text = "$recurrenceCount"
        }
    }

    private fun setMaxCount(count: Int) {
        maxCount = count
    }

    /**
     * 0 is shown as "indefinitely"; any positive count is shown as its number.
     */
    private fun updateMaxCountText() {
        if (maxCount > 0) {
            binding.maxCount.text = "$maxCount"
        } else {
            binding.maxCount.text = "indefinitely"
        }
    }

    private fun setupListeners() {

        binding.repeatText.setOnClickListener {
            showRecurrenceTypeDialog()
        }

        binding.weekDay.setOnClickListener {
            showWeekDayDialog()
        }

        binding.monthDay.setOnClickListener {
            showMonthDayDialog()
        }

        binding.maxCount.setOnClickListener {
            showMaxCountMenu()
        }

        // the done count of a stored recurrence leads to the days the action was done
        binding.doneCountPanel.setOnClickListener {
            // Passes the action id and the shown repeat text; there is nothing to show before a
            // recurrence is stored.
            if (recurrenceId > 0) {
                startActivity(Intent(this, DoneRecurrencesActivity::class.java)
                    .putExtra("_id", actionId)
                    .putExtra("name", binding.repeatText.text.toString()))
            }
        }

        val okButton = findViewById<View>(R.id.saveButton)
        okButton.setOnClickListener {
            onSaveClicked()
        }

        val clearButton = findViewById<View>(R.id.clearButton)
        clearButton.setOnClickListener {
            clearRecurrence()
        }

        // Cancel sets RESULT_CANCELED; the save paths set no result.
        val cancelButton = findViewById<View>(R.id.cancelButton)
        cancelButton.setOnClickListener {
            refreshApplication()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun showCustomMaxCountDialog() {
        val dialog = CustomMaxCountDialog()
        dialog.show(supportFragmentManager, "customMaxCountDlg")
    }

    /**
     * Numeric entries use their count as item id; id 1 means no limit and id 100 opens the custom
     * dialog. For example, tapping "25" parses its title, so maxCount becomes 25.
     */
    private fun showMaxCountMenu() {
        val maxCountV = binding.maxCount as View
        val popup = PopupMenu(this, maxCountV)
        val menu = popup.menu

        // inflate
        val indefinitely = 1
        menu.add(Menu.NONE, indefinitely, Menu.NONE, getString(R.string.recurrence_plan_indefinitely))
        menu.add(Menu.NONE, 2, Menu.NONE, "2")
        menu.add(Menu.NONE, 3, Menu.NONE, "3")
        menu.add(Menu.NONE, 5, Menu.NONE, "5")
        menu.add(Menu.NONE, 10, Menu.NONE, "10")
        menu.add(Menu.NONE, 25, Menu.NONE, "25")
        menu.add(Menu.NONE, 50, Menu.NONE, "50")
        val custom = 100
        menu.add(Menu.NONE, custom, Menu.NONE, getString(R.string.recurrence_plan_custom))


        // The listener is attached after show, which is in time because clicks arrive later.
        popup.show()

        popup.setOnMenuItemClickListener { item ->
            val order = item.title
            when (item.itemId) {
                indefinitely -> {
                    setMaxCount(0)
                    updateMaxCountText()
                }
                custom -> {
                    // custom count
                    showCustomMaxCountDialog()
                }
                else -> {
                    // set plans count
                    setMaxCount(order.toString().toInt())
                    updateMaxCountText()
                }
            }
            true
        }

    }

    // CustomMaxCountDialog.Listener impl

    override fun onMaxCountSelected(dialog: DialogFragment, maxCount: Int) {
        // Stores the count from the custom dialog and updates its label; updateUi is not run
        // again.
        setMaxCount(maxCount)
        updateMaxCountText()
    }

    /**
     * Cancelling the custom dialog leaves maxCount unchanged.
     */
    override fun onCancel(dialog: DialogFragment) {
        // nothing to do...
    }

    // Activity impl

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be inflated before any findViewById call below.
        super.onCreate(savedInstanceState)
        ThemeManager.applyActivityTheme(this)
        binding = RecurrenceBinding2.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val extras = intent.extras
        if (extras != null) {
            // load the action data.
            actionId = extras.getLong("_id", -1)
        }

        // If actionId is not valid write out an error message and finish
        if (actionId <= 0) {
            AppUtils.showShortToast(this, "No action while trying to set recurrence")
            // finish() does not return, so the rest of onCreate still runs.
            finish()
        }

        // load db
        dbHelper = HabitsDatabase(this)
        // The database must be open before onResume calls loadRecurrence.
        dbHelper.openDatabase()

        loadRecurrenceTypeItems()

        // The weekday names must exist before loadWeekDayNames reads them.
        weekDayNames = WeekdayNames(this, R.id.weekDayView, 14)
        loadWeekDayNames()

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        setupSwitcher()
        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refreshes the application state before any menu item is handled, including Up.
        refreshApplication()
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading here re-reads the done count after returning from the done-days screen; a
        // stored row also replaces any unsaved edits in the fields.
        loadRecurrence()
    }
}
