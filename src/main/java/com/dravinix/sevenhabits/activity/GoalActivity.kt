/*
 * Shows and edits one goal, picked by the "_id" extra. It keeps the goal's title, envision text,
 * reached flag, role caption and action progress in step with the database through DbAdapter,
 * GoalQueries and RoleQueries. onCreate opens the adapter and wires the quick-add presenter and
 * the click listeners. onResume reloads the view through refreshGoalView, and onPause writes the
 * edited fields back through saveGoal. refreshGoalView caches goalReached and roleId from the
 * stored goal, and later menu actions depend on those cached values. Results come back through
 * onActivityResult for role changes, AddAchieveDialog for achievements and the onActionAdded
 * callback for quick-added actions.
 */
package com.dravinix.sevenhabits.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.ViewIds
import com.dravinix.sevenhabits.activity.action.ActionActivity
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity
import com.dravinix.sevenhabits.activity.filter.RoleChooseActivity
import com.dravinix.sevenhabits.activity.role.RoleScrollingActivity
import com.dravinix.sevenhabits.data.DbAdapter
import com.dravinix.sevenhabits.data.NotDoneActionsExistException
import com.dravinix.sevenhabits.data.queries.GoalQueries
import com.dravinix.sevenhabits.data.queries.RoleQueries
import com.dravinix.sevenhabits.settings.prefs.SettingsKeys
import com.dravinix.sevenhabits.db.dao.AchieveDao
import com.dravinix.sevenhabits.utils.AppUtils
import com.dravinix.sevenhabits.utils.AppUtils.isBlank
import com.dravinix.sevenhabits.utils.AppUtils.showToast
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

/**
 *
 * A Goal screen
 */

class GoalActivity : BaseDrawerActivity(),
        AddAchieveDialog.AchieveAddedListener,
        GoalCallbacks {
    /**
     * Id of the shown goal: read from the "_id" extra (-1 if the key is missing, left at 0 if
     * there are no extras) and set to -1 after a soft delete, so any value <= 0 means there is no
     * loadable goal.
     */
    private var goalId: Long = 0
    /**
     * Reached flag as last loaded by refreshGoalView, not the live checkbox state; saveGoal and
     * updateGoalReached pass it next to the new value, and openAddAchievementDialog checks it.
     */
    private var goalReached: Boolean = false
    /**
     * Role of the goal, refreshed on every reload; openRole does nothing while it is 0 or below.
     */
    private var roleId: Long = 0
    /**
     * Created with the activity on the main thread, so the delayed block in onActionAdded runs on
     * the UI thread.
     */
    private val handler = Handler()
    /**
     * Opened in onCreate and used by every database call here, so nothing may touch it before
     * onCreate.
     */
    private lateinit var dbAdapter: DbAdapter
    private lateinit var quickAddAction: QuickAddActionPresenter
    private lateinit var vibrator: Vibrator

    /**
     * Shared negative-button handler that only cancels the dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }

    /**
     * Called by AddAchieveDialog on confirm; the goalId argument is not used, and the dialog's
     * type is stored as the achievement place.
     */
    override fun onAchieveSaved(squareId: Long, achieveName: String, type: Int, goalId: Int) {
        addToAchievements(squareId, achieveName, type)
    }

    override fun onDialogDismissed() {
    }

    /**
     * Only REQUEST_CHANGE_ROLE is handled. On RESULT_OK the chosen role id arrives as the "_id"
     * extra and the goal is moved; any other result, including a cancelled chooser, shows an error
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val extras = intent!!.extras
            when (requestCode) {
                REQUEST_CHANGE_ROLE -> moveGoalToRole(extras!!.getLong("_id"))
            }
        } else {
            when (requestCode) {
                REQUEST_CHANGE_ROLE -> showToast(this, "Was problem changing role")
            }
        }
    }

    /**
     * Binds the presenter to this goal. It needs dbAdapter, vibrator and goalId already set,
     * because setGoalId receives the id's value at this point.
     */
    private fun setupQuickAddAction() {
        quickAddAction = QuickAddActionPresenter(dbAdapter, this)
        quickAddAction.init()
        quickAddAction.attach(this)
        quickAddAction.setMode(2)
        quickAddAction.setGoalId(goalId)
        quickAddAction.setVibrator(vibrator)
    }

    /**
     * Order matters: the layout must be set before any findViewById, and the adapter, vibrator and
     * goalId must exist before setupQuickAddAction. Loading the goal itself is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.goal)
        dbAdapter = DbAdapter(this)
        dbAdapter.open()
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        val extras = intent.extras
        if (extras != null) {
            goalId = extras.getLong("_id", -1)
        }
        setupQuickAddAction()
        updateDoTheNextButton()
        setupListeners()
    }

    override fun onPause() {
        super.onPause()
        // Saves edits whenever the screen leaves the foreground, including when another activity
        // is opened from here; a blank title is skipped with a toast.
        saveGoal()
    }

    override fun onResume() {
        super.onResume()
        applyButtonColors()
        // Reloads on every return, so changes made on other screens, such as actions done or a
        // role change, show up here.
        refreshGoalView()
    }

    override fun onStart() {
        super.onStart()
        // The bus registration lasts only from onStart to onStop.
        AppUtils.registerBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterBus(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Every item uses order 0 and showAsAction 0, so all of them stay in the overflow menu in
        // the order they are added.
        menu.add(MENU_GROUP_ID, MENU_CHANGE_ROLE, 0, "Change role").setShowAsAction(0)
        menu.add(MENU_GROUP_ID, MENU_GOTO_ROLE, 0, getString(R.string.goal_activity__menu_goto_role)).setShowAsAction(0)
        menu.add(MENU_GROUP_ID, MENU_ADD_ACHIEVE, 0, getString(R.string.goal_activity__menu_add_achiev)).setShowAsAction(0)
        menu.add(MENU_GROUP_ID, MENU_DETAILS_TO_ACTIONS, 0, getString(R.string.action__menu_details_to_actions)).setShowAsAction(0)
        menu.add(MENU_GROUP_ID, MENU_DELETE, 0, resources.getString(R.string.common__delete)).setShowAsAction(0)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each menu action runs only after the application refreshes its state.
        initAppState()

        // Handle item selection
        when (item.itemId) {
            MENU_CHANGE_ROLE -> {
                openRoleChooser()
                return true
            }
            MENU_DELETE -> {
                deleteGoal()
                return true
            }
            MENU_GOTO_ROLE -> {
                openRole()
                return true
            }
            MENU_ADD_ACHIEVE -> {
                openAddAchievementDialog()
                return true
            }
            MENU_DETAILS_TO_ACTIONS -> {
                createActionsFromDetails()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setupListeners() {
        val goalReachedCheck = findViewById<CheckBox>(R.id.goalReachedCheck)
        // Checkbox clicks write the reached flag at once rather than waiting for onPause.
        goalReachedCheck.setOnClickListener {
            val checked = goalReachedCheck.isChecked
            updateGoalReached(checked)
        }
        findViewById<LinearLayout>(ViewIds.actionCountPanel).setOnClickListener {
            openFirstThings()
        }
        findViewById<LinearLayout>(ViewIds.progressClick).setOnClickListener {
            openNextAction()
        }
        findViewById<View>(R.id.goalRole).setOnClickListener { openRole() }
    }

    private fun initAppState() {
        (application as MyApplication).refreshState()
    }

    private fun applyButtonColors() {
        // Colors are fetched from the application on each resume, so a change to the square colors
        // shows when the user returns.
        val squareColors = (application as MyApplication).squareColors()
        findViewById<View>(ViewIds.square1Button).setBackgroundColor(resources.getColor(squareColors.square1Color()))
        findViewById<View>(ViewIds.square2Button).setBackgroundColor(resources.getColor(squareColors.square2Color()))
        findViewById<View>(ViewIds.square3Button).setBackgroundColor(resources.getColor(squareColors.square3Color()))
        findViewById<View>(ViewIds.square4Button).setBackgroundColor(resources.getColor(squareColors.square4Color()))
    }

    /**
     * Animates the quick-add view at once, then after 500 ms saves the goal, reloads the counts
     * and shows a snackbar whose action opens the new action. Saving before the reload keeps typed
     * title and envision edits from being replaced by stored values. Widgets are refreshed right
     * away, before the delayed block runs.
     */
    override fun onActionAdded(position: Int, actionId: Long) {
        AppUtils.animateView(quickAddAction.getView(), this)
        handler.postDelayed(
                {
                    saveGoal()
                    refreshGoalView()
                    val snackbar = Snackbar.make(
                            quickAddAction.getView(),
                            getString(R.string.quick_add_action__added),
                            Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction(R.string.quick_add_action__goto_action) {
                        openActionActivity(actionId, System.currentTimeMillis())
                    }
                    snackbar.show()
                },
                500)
        refreshWidgets()
    }

    /**
     * Redraws the instances of both widget providers after actions are added or a goal is deleted.
     */
    protected fun refreshWidgets() {
        TodayActionsAppWidgetProvider.updateAll(this)
        FirstThingsFirstWidgetProvider.updateAll(this)
    }

    /**
     * Writes the title, the envision text and the checkbox state, and passes this.goalReached, the
     * flag from the last load, alongside the new value. A blank title writes nothing, so the
     * stored title keeps its old value.
     */
    private fun saveGoal() {
        val title = findViewById<TextInputEditText>(ViewIds.goalEdit).text.toString()
        if (isBlank(title)) {
            showToast(this, getString(R.string.goal_activity__cant_save_empty))
            return
        }
        val envision = findViewById<EditText>(ViewIds.goalEnvisionEdit).text.toString()
        val goalReached = findViewById<CheckBox>(R.id.goalReachedCheck).isChecked
        val db = dbAdapter.db
        GoalQueries.updateGoal(db, goalId, title, envision, goalReached, this.goalReached)
    }

    private fun openRoleChooser() {
        val intent = Intent(this, RoleChooseActivity::class.java)
        startActivityForResult(intent, REQUEST_CHANGE_ROLE)
    }

    /**
     * Allowed only when the loaded goal is reached; the dialog gets the current title as its
     * "achieveName" argument.
     */
    private fun openAddAchievementDialog() {
        if (!goalReached) {
            showToast(this, getString(R.string.goal_activity__goal_not_reached))
            return
        }
        val achieveName = findViewById<TextInputEditText>(ViewIds.goalEdit).text.toString()
        val newFragment = AddAchieveDialog()
        val data = Bundle()
        data.putString("achieveName", achieveName)
        newFragment.arguments = data
        newFragment.show(supportFragmentManager, "add_to_achieve")
    }

    private fun openRole() {
        if (roleId <= 0) {
            return
        }
        val intent = Intent(this, RoleScrollingActivity::class.java)
        intent.putExtra("_id", roleId)
        startActivity(intent)
    }

    /**
     * Updates existing goals only (id > 0). The view is reloaded only when a row changed, so if
     * the update fails the checkbox stays as the user set it.
     */
    private fun updateGoalReached(reached: Boolean) {
        if (goalId > 0) {
            val numRows = dbAdapter.updateReached(goalId, reached, goalReached)
            if (numRows > 0) {
                refreshGoalView()
            }
        }
    }

    /**
     * Reloads everything from the database. An id <= 0 only shows a toast, and a goal that no
     * longer exists closes the screen. Unsaved field edits are replaced by the stored values.
     */
    private fun refreshGoalView() {
        if (goalId <= 0) {
            showToast(
                    this,
                    getString(R.string.goal_activity__cant_load_goal) + goalId)
            return
        }
        val db = dbAdapter.db
        val goal = GoalQueries.getGoal(goalId, db)
        if (goal == null) {
            val logMsg = getString(R.string.goal_activity__cant_load_goal_deleted) + goalId + ")"
            Log.d(MainWorkActivity.TAG, logMsg)
            finish()
            return
        }
        val title = goal.title()
        val envision = goal.envision()
        goalReached = goal.reached()
        roleId = goal.roleId()
        val role = RoleQueries.getRole(roleId, dbAdapter.db)
        // A missing role gives an empty name, so the caption becomes just "#".
        val roleName = role?.name() ?: ""
        val goalEdit = findViewById<EditText>(R.id.goalEdit)
        // If the stored title is blank, none of the fields, progress or counts below are updated.
        if (!isBlank(title)) {
            goalEdit.setText(title)
            val roleCaption = "#" + roleName
            val goalRole = findViewById<TextView>(R.id.goalRole)
            goalRole.text = roleCaption
            findViewById<EditText>(ViewIds.goalEnvisionEdit).setText(envision)
            findViewById<CheckBox>(R.id.goalReachedCheck).isChecked = goalReached
            if (goalReached) {
                goalEdit.setTextColor(resources.getColor(R.color.blue_5))
                // Reached goals are struck through; the else branch clears only the strike-through
                // bit, so other paint flags stay as they are.
                goalEdit.paintFlags = goalEdit.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                goalEdit.setTextColor(goalEdit.textColors.defaultColor)

                goalEdit.paintFlags = goalEdit.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // load progress
            var countActions: Int
            // Both counts come from the "_count" column of a single-row cursor. An empty cursor
            // counts as 0, and each cursor is closed before the next one is opened.
            var cursor = GoalQueries.countAllActions(goalId, dbAdapter.db)
            countActions = if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex("_count"))
            } else {
                0
            }
            cursor.close()
            var countDone: Int
            cursor = GoalQueries.countDoneActions(goalId, dbAdapter.db)
            countDone = if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex("_count"))
            } else {
                0
            }
            cursor.close()
            findViewById<ProgressBar>(ViewIds.actionsProgress).invalidate()
            findViewById<ProgressBar>(ViewIds.actionsProgress).max = countActions
            findViewById<ProgressBar>(ViewIds.actionsProgress).progress = countDone
            val progressLabel = findViewById<TextView>(R.id.actionsProgressLabel)
            val wouldMakeLabel = findViewById<TextView>(R.id.actionWouldMakeLabel)
            // The progress labels and the do-the-next button change only when the goal has
            // actions.
            if (countActions > 0) {
                findViewById<TextView>(ViewIds.doTheNextButton).visibility = View.VISIBLE
                wouldMakeLabel.visibility = View.VISIBLE
                if (countDone == countActions && countActions > 0) {
                    findViewById<TextView>(ViewIds.doTheNextButton).visibility = View.GONE
                    progressLabel.text = "100 %"
                    wouldMakeLabel.text = getString(R.string.goal_activity__congratulations_all_done)
                    progressLabel.setTextColor(resources.getColor(R.color.progress_startColor))
                } else if (countDone < countActions) {
                    // Shows the done percent and the percent after one more action is done, both
                    // truncated. With 3 of 7 done, 3/7*100 = 42.86 shows "42 %" and 4/7*100 =
                    // 57.14 shows "57 %".
                    var donePercent = countDone.toDouble()
                    donePercent = donePercent * 1.0 / countActions.toDouble() * 100.0
                    countDone++
                    var wouldMakePercent = countDone.toDouble()
                    wouldMakePercent = wouldMakePercent * 1.0 / countActions.toDouble() * 100.0
                    val doneText = donePercent.toInt().toString() + " %"
                    // The comparison happens before truncation: 1 of 2 (50.0) gets the start
                    // color, while 2 of 5 (40.0) is red.
                    if (donePercent > 49.9) {
                        progressLabel.setTextColor(resources.getColor(R.color.progress_startColor))
                    } else {
                        progressLabel.setTextColor(resources.getColor(R.color.red))
                    }
                    progressLabel.text = doneText
                    wouldMakeLabel.text = wouldMakePercent.toInt().toString() + " %"
                } else {
                    // This branch runs only if more actions are done than counted; both labels are
                    // cleared.
                    progressLabel.text = ""
                    wouldMakeLabel.text = ""
                }
            }
            val actionCountLabel = findViewById<TextView>(ViewIds.actionCountLabel)
            // openFirstThings later parses this text, so it must stay a plain number.
            actionCountLabel.text = Integer.toString(countActions)
            if (countActions > 0) {
                findViewById<TextView>(ViewIds.actionCountViewButton).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.actionCountViewButton).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Finds the next action of this goal relative to now, where an id <= 0 means none. The same
     * timestamp goes to ActionActivity as "actionDate".
     */
    private fun openNextAction() {
        initAppState()
        val time = System.currentTimeMillis()
        val actionId = dbAdapter.findNextAction(goalId, time)
        if (actionId <= 0) {
            showToast(this, getString(R.string.goal_activity__no_next_action))
            return
        }
        openActionActivity(actionId, time)
    }

    private fun updateDoTheNextButton() {
        val doTheNextButton = findViewById<TextView>(ViewIds.doTheNextButton)
        doTheNextButton.text = getString(R.string.goal_activity__do_the_next_text)
    }

    /**
     * Uses the displayed count instead of querying again. A blank, zero or unparsable count opens
     * nothing. FirstThingsActivity receives the presenter's current square and this goal.
     */
    private fun openFirstThings() {
        initAppState()
        val code = findViewById<TextView>(ViewIds.actionCountLabel).text.toString()
        if (isBlank(code)) {
            return
        }
        try {
            val count = Integer.valueOf(code)!!
            if (count <= 0) {
                return
            }
            val intent = Intent(this, FirstThingsActivity::class.java)
            intent.putExtra("square_id", quickAddAction.squareId())
            intent.putExtra("goal_id", goalId)
            startActivity(intent)
        } catch (e: NumberFormatException) {
            showToast(this, "Couldn't parse action count")
        }

    }

    private fun openActionActivity(actionId: Long, actionTime: Long) {
        val actionIntent = Intent(this, ActionActivity::class.java)
        actionIntent.putExtra("_id", actionId)
        actionIntent.putExtra("actionDate", actionTime)
        startActivity(actionIntent)
    }

    /**
     * Turns each non-blank line of the envision text into a new action for this goal in the
     * presenter's current square. The text is split by the configured separator, which is used as
     * a regex, and trailing empty pieces are dropped. For example, with a newline separator, "Buy
     * shoes\n\n Run 5k \n" creates "Buy shoes" and "Run 5k". The text is read from the field, so
     * unsaved edits count.
     */
    private fun createActionsFromDetails() {
        val envisionEdit = findViewById<EditText>(ViewIds.goalEnvisionEdit)
        val details = envisionEdit.text.toString()

        if (details.trim { it <= ' ' }.isEmpty()) {
            showToast(this, getString(R.string.action__no_details_to_actions))
            return
        }
        val splitter = SettingsKeys.listSeparator()
        val lines = details.split(splitter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in lines) {
            if (!isBlank(line)) {
                val trimmed = line.trim { it <= ' ' }
                Log.d(MainWorkActivity.TAG, "Creating action: $trimmed")
                dbAdapter.addAction(quickAddAction.squareId(), trimmed, goalId, -1)
            }
        }
        refreshGoalView()
    }

    /**
     * Tries a soft delete first. If DbAdapter throws NotDoneActionsExistException, the user is
     * asked to confirm a hard delete. If nothing was deleted and no exception was thrown, nothing
     * happens.
     */
    private fun deleteGoal() {
        initAppState()
        try {
            val numDeleted = dbAdapter.deleteGoal(goalId, false)
            if (numDeleted > 0) {
                showToast(this, getString(R.string.goal_activity__deleted_successfully))
                // Set to -1 so the saves and reloads that follow finish no longer target the
                // deleted goal.
                goalId = -1
                finish()
            }
        } catch (e: NotDoneActionsExistException) {
            confirmHardDelete()
        }

    }

    /**
     * Result handling for the confirmed hard delete: on success it closes the screen, otherwise it
     * reports the goal id. Widgets are refreshed in both cases.
     */
    private fun handleDeleteResult(deleted: Boolean) {
        if (deleted) {
            showToast(
                    this,
                    getString(R.string.goal_activity__deleted_successfully))
            finish()
        } else {
            showToast(
                    this,
                    getString(R.string.goal_activity__didnt_delete) + goalId)
        }
        refreshWidgets()
    }

    private fun confirmHardDelete() {
        val message = getString(R.string.goal_activity__dlg_hard_delete_message)
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        val cancelButton = getString(R.string.goal_activity__dlg_hard_delete_cancel)
        val deleteButton = getString(R.string.goal_activity__dlg_hard_delete_ok)
        builder.setNegativeButton(cancelButton, CancelClickListener)
        // Runs the hard delete and counts any deleted row count above 0 as success.
        builder.setPositiveButton(deleteButton) { dialog, _ ->
            val chosenMsg = getString(R.string.goal_activity__dlg_hard_delete_chosen)
            showToast(this, chosenMsg)
            val deleted = dbAdapter.deleteGoal(goalId, true) > 0 // hard delete
            handleDeleteResult(deleted)
            dialog.cancel()
        }
        val alert11 = builder.create()
        alert11.show()
    }

    /**
     * Moves the goal under the chosen role, where a result id above 0 means success. The view is
     * reloaded in both cases, so the role caption and the cached roleId follow the database.
     */
    private fun moveGoalToRole(newRoleId: Long?) {
        if (newRoleId == null || newRoleId <= 0) {
            showToast(this, "Wrong role id to change: " + newRoleId!!)
            return
        }
        val db = dbAdapter.db
        val resultId = GoalQueries.moveGoal(goalId, newRoleId, db)
        if (resultId > 0) {
            showToast(
                    this,
                    getString(R.string.common__moved_successfully))
        } else {
            showToast(
                    this,
                    getString(R.string.common__moved_error))
        }
        refreshGoalView()
    }

    /**
     * Stores one achievement entry (count 1) with the chosen square and place. A blank name is
     * rejected, and a failed insert (id <= 0) shows nothing.
     */
    private fun addToAchievements(squareId: Long, achieveName: String, place: Int) {
        if (isBlank(achieveName)) {
            showToast(
                    this,
                    getString(R.string.goal_activity__empty_name_cant_save))
            return
        }
        val db = dbAdapter.db
        val dao = AchieveDao(db)
        val numAchievs = 1
        val id = dao.insert(squareId, achieveName, place, numAchievs)
        if (id > 0) {
            showToast(
                    this,
                    getString(R.string.goal_activity__added_to_achiev))
        }
    }

    companion object {
        private val MENU_GROUP_ID = Menu.NONE
        /**
         * The ids only need to be distinct within the group; the display order follows the order
         * of the menu.add calls, not these values.
         */
        private val MENU_CHANGE_ROLE = Menu.FIRST + 1
        private val MENU_GOTO_ROLE = Menu.FIRST
        private val MENU_ADD_ACHIEVE = Menu.FIRST + 3
        private val MENU_DETAILS_TO_ACTIONS = Menu.FIRST + 4
        private val MENU_DELETE = Menu.FIRST + 5
        /**
         * Request code matched in onActivityResult for the role chooser.
         */
        private val REQUEST_CHANGE_ROLE = 1
    }
}
