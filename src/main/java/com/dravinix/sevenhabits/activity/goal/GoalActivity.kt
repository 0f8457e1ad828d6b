/*
 * Shows and edits one goal, whose id comes from the launching intent's "_id" extra, against a
 * HabitsDatabase opened in onCreate. onCreate wires the quick-add controller with the goal as
 * parent, then the listeners. onResume repaints the square colors and reloads the goal through
 * refreshGoalView, and onPause writes the edited name, details and reached state back through
 * saveGoal. The options menu leads to a role change (which returns through onActivityResult to
 * moveToRole), role navigation, the achievement dialog, splitting details into actions, and
 * deletion with an optional hard-delete confirmation. goalReached and roleId are set only by
 * refreshGoalView, and later saves, achievement checks and role navigation read them.
 */
package com.dravinix.sevenhabits.activity.goal

import app.ui.action.ActionAddedListener
import app.ui.action.QuickAddController
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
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
import android.widget.TextView
import app.binding.GoalBinding
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.activity.action.ActionActivity
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity
import com.dravinix.sevenhabits.activity.filter.RoleChooseActivity
import com.dravinix.sevenhabits.activity.role.RoleScrollingActivity
import com.dravinix.sevenhabits.data.NotDoneActionsExistException
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider
import com.google.android.material.snackbar.Snackbar
import app.core.AppUtils
import app.action.data.GoalDao
import unnamed.RoleDao
import app.database.AchievementDao
import app.habits.db.HabitsDatabase
import dialog.SaveAchievementDialogFragment
import intent.IntentActions

/**
 * Receives SaveAchievementDialogFragment results through onAchievementSaved and quick-add results
 * through onActionAdded.
 */
class GoalActivity : BaseDrawerActivity(),
    SaveAchievementDialogFragment.SaveListener,
    ActionAddedListener {

    /**
     * Created on the main thread, so the delayed block in onActionAdded runs on the UI thread and
     * can touch views.
     */
    private val handler = Handler()

    /**
     * Stays 0 when the intent has no extras and becomes -1 when extras lack "_id"; refreshGoalView
     * and setGoalReached both refuse ids of 0 or less.
     */
    private var goalId: Long = 0

    /**
     * Reached state as last loaded from the database; saveGoal and setGoalReached pass it as the
     * previous state next to the checkbox's new state.
     */
    private var goalReached: Boolean = false

    /**
     * Loaded by refreshGoalView; while it is 0 or less, openRole does nothing.
     */
    private var roleId: Long = 0

    private lateinit var doTheNextButton: TextView

    /**
     * Captured in onCreate before any reached styling, so an unreached goal can get its original
     * text colors back.
     */
    private lateinit var goalNameColors: ColorStateList

    private lateinit var binding: GoalBinding

    private lateinit var dbAdapter: HabitsDatabase

    private lateinit var quickAddAction: QuickAddController

    private lateinit var vibrator: Vibrator

    /**
     * Order matters: the binding must exist before its colors are read, and goalId and the
     * vibrator must be set before initQuickAddAction hands them to the controller.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GoalBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        goalNameColors = binding.goalContents.goalEdit.textColors
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        val b: Bundle? = intent.extras
        if (b != null) {
            // A default of -1 marks an intent that carried extras but no goal id.
            goalId = b.getLong("_id", -1)
        }

        initQuickAddAction()
        setDoTheNextText()
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // All items share group 0 and order 0 and are never shown as actions, so they appear only
        // in the overflow menu.
        menu.add(
            menuGroupId,
            menuChangeRoleId,
            0,
            "Change role"
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(
            menuGroupId,
            menuGotoRoleId,
            0,
            getString(R.string.goal_activity__menu_goto_role)
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(
            menuGroupId,
            menuAddAchieveId,
            0,
            getString(R.string.goal_activity__menu_add_achiev)
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(
            menuGroupId,
            menuDetailsToActionsId,
            0,
            getString(R.string.action__menu_details_to_actions)
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(
            menuGroupId,
            menuDeleteId,
            0,
            resources.getString(R.string.common__delete)
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        return true
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Application state is refreshed before any item runs, including items this method does
        // not handle.
        refreshApp()

        val menuItemId = item.itemId

        if (menuItemId == menuChangeRoleId) {
            chooseRole()
            return true
        } else if (menuItemId == menuGotoRoleId) {
            openRole()
            return true
        } else if (menuItemId == menuAddAchieveId) {
            showAddAchieveDialog()
            return true
        } else if (menuItemId == menuDetailsToActionsId) {
            createActionsFromDetails()
            return true
        } else if (menuItemId == menuDeleteId) {
            deleteGoal()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Saves on every pause; a blank name shows a toast and writes nothing.
        saveGoal()
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Colors are re-read from MyApplication's scheme on each resume, so a scheme changed
        // elsewhere shows here after returning.
        applySquareColors()
        refreshGoalView()
    }

    /**
     * The keyboard is hidden at once. After 500 ms the goal is saved and then reloaded: saving
     * first keeps the reload from overwriting unsaved name or details edits. A snackbar then
     * offers to open the new action, dated with the current time. Widgets are refreshed right
     * away, before the delayed block runs.
     */
    override fun onActionAdded(actionColor: Int, actionId: Long) {
        val view = quickAddAction.inputEdit
        AppUtils.hideKeyboard(view, this)

        handler.postDelayed({
            saveGoal()
            refreshGoalView()

            Snackbar.make(
                quickAddAction.inputEdit,
                getString(R.string.quick_add_action__added),
                Snackbar.LENGTH_LONG
            ).setAction(
                R.string.quick_add_action__goto_action
            ) { openAction(actionId, System.currentTimeMillis()) }
                .show()

        }, 500L)

        refreshWidgets()
    }

    @Override
    override fun onDialogDismissed() {
    }

    /**
     * The rating becomes addAchieve's third argument, and isActive is not passed on.
     */
    @Override
    override fun onAchievementSaved(goalId: Long, achieveName: String, rating: Int, isActive: Int) {
        addAchieve(goalId, achieveName, rating)
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only roleRequestCode is handled. On success the data and its extras are asserted
        // non-null, and a missing "_id" reads as 0, which moveToRole rejects.
        if (resultCode == Activity.RESULT_OK) {
            val bundle = data!!.extras
            if (requestCode == roleRequestCode) {
                moveToRole(bundle!!.getLong("_id"))
            }
        } else {
            // Any non-OK result for the role request, a user cancel included, shows this toast.
            if (requestCode == roleRequestCode) {
                AppUtils.showShortToast(this, "Was problem changing role")
            }
        }
    }

    /**
     * Called after a hard delete. Success finishes the activity, and failure appends the goal id
     * to the message. Widgets are refreshed either way.
     */
    private fun handleDeleteResult(isDeleted: Boolean) {
        if (isDeleted) {
            val action = getString(R.string.goal_activity__deleted_successfully)
            AppUtils.showShortToast(this, action)
            finish()
        } else {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__didnt_delete) + goalId
            )
        }
        refreshWidgets()
    }

    /**
     * Maps the four square buttons to the scheme's four colors, resolving each resource id to a
     * color value.
     */
    private fun applySquareColors() {
        val theme =
            (application as MyApplication).ftfScheme

        val squareChooser = binding.quickAddAction.squareChooserPanel
        squareChooser.square1Button.setBackgroundColor(
            resources.getColor(
                theme.colorOne
            )
        )
        squareChooser.square2Button.setBackgroundColor(
            resources.getColor(
                theme.colorTwo
            )
        )
        squareChooser.square3Button.setBackgroundColor(
            resources.getColor(
                theme.colorThree
            )
        )
        squareChooser.square4Button.setBackgroundColor(
            resources.getColor(
                theme.colorFour
            )
        )
    }

    /**
     * updateGoalRole returns the number of rows changed, so a value above 0 means the move took.
     * The view is reloaded either way so the role label matches the database.
     */
    private fun moveToRole(roleId: Long?) {
        if (roleId != null && roleId > 0) {
            val sqLiteDatabase = dbAdapter.database
            if (GoalDao.updateGoalRole(goalId, roleId, sqLiteDatabase) > 0) {
                AppUtils.showShortToast(
                    this,
                    getString(R.string.common__moved_successfully)
                )
            } else {
                AppUtils.showShortToast(
                    this,
                    getString(R.string.common__moved_error)
                )
            }

            refreshGoalView()
        } else {
            // Reached for ids of 0 or less, for example when the chooser result had no "_id".
            AppUtils.showShortToast(this, "Wrong role id to change: ${roleId!!}")
        }
    }

    /**
     * Deletes the goal without a hard delete; if not-done actions exist,
     * asks the user whether to hard delete it.
     */
    private fun deleteGoal() {
        // A return of 0 without an exception leaves the activity open with no message. On success
        // goalId becomes -1 before finish, so later refreshes treat the goal as unloadable.
        refreshApp()
        try {
            val ret = dbAdapter.deleteGoal(goalId, false)
            if (ret > 0) {
                AppUtils.showShortToast(
                    this,
                    getString(R.string.goal_activity__deleted_successfully)
                )
                goalId = -1
                finish()
            }
        } catch (nda: NotDoneActionsExistException) {
            // The soft delete was refused because open actions remain, so the user decides whether
            // to hard delete.
            showHardDeleteDialog()
        }
    }

    /**
     * Each non-blank part of the details text, split by IntentActions.actionSplitPattern, becomes
     * a trimmed weekday action in the selected square under this goal. For example, parts "Call",
     * "  " and " Write " yield two actions, "Call" and "Write". The trim removes spaces and
     * control characters.
     */
    private fun createActionsFromDetails() {
        val strDetails = binding.goalContents.goalEnvisionEdit.text.toString()
        if (strDetails.trim { it <= ' ' }.isEmpty()) {
            val action = getString(R.string.action__no_details_to_actions)
            AppUtils.showShortToast(this, action)
            return
        }

        // trailing empty parts are dropped
        val strDetailsArr =
            strDetails.split(IntentActions.actionSplitPattern().toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        // Blank parts in the middle are not dropped by the split, so the isBlank check skips them
        // here.
        for (name in strDetailsArr) {
            if (!AppUtils.isBlank(name)) {
                val cleanedName = name.trim { it <= ' ' }
                Log.d(MainWorkActivity.TAG, "Creating action: $cleanedName")
                dbAdapter.addWeekdayAction(
                    quickAddAction.selectedSquare,
                    cleanedName,
                    goalId,
                    -1
                )
            }
        }

        // Reloads so the progress and action counts include the new actions.
        refreshGoalView()
    }

    /**
     * Assigns doTheNextButton, which refreshGoalView uses; onCreate runs this before onResume
     * triggers the first refresh.
     */
    private fun setDoTheNextText() {
        doTheNextButton = binding.goalContents.goalProgress.doTheNextButton
        doTheNextButton.text = getString(R.string.goal_activity__do_the_next_text)
    }

    /**
     * Reads the count that refreshGoalView wrote into the label instead of querying again. A blank
     * or zero count returns silently.
     */
    private fun openFirstThings() {
        refreshApp()
        val firstThingsCount = binding.actionCountLabel.text.toString()
        if (AppUtils.isBlank(firstThingsCount)) {
            return
        }

        try {
            val firstThingsIntCount = firstThingsCount.toInt()

            if (firstThingsIntCount <= 0) {
                return
            }

            val intent =
                Intent(this, FirstThingsActivity::class.java)
            intent.putExtra("square_id", quickAddAction.selectedSquare)
            intent.putExtra("goal_id", goalId)
            startActivity(intent)
        } catch (nfe: NumberFormatException) {
            AppUtils.showShortToast(this, "Couldn't parse action count")
        }
    }

    /**
     * The same timestamp is used to look up the next action and as the date passed to the action
     * screen.
     */
    private fun doNextAction() {
        refreshApp()

        val currentDate = System.currentTimeMillis()

        val actionId =
            dbAdapter.findNextActionForGoals(
                goalId,
                currentDate
            )
        // An id of 0 or less means no next action was found.
        if (actionId > 0) {
            openAction(actionId, currentDate)
        } else {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__no_next_action)
            )
        }
    }

    private fun openAction(actionId: Long, actionDate: Long) {
        val intent =
            Intent(this, ActionActivity::class.java)
        intent.putExtra("_id", actionId)
        intent.putExtra("actionDate", actionDate)
        startActivity(intent)
    }

    private fun openRole() {
        if (roleId <= 0) {
            return
        }
        val intent =
            Intent(this, RoleScrollingActivity::class.java)
        intent.putExtra("_id", roleId)
        startActivity(intent)
    }

    /**
     * Relies on goalReached from the last refresh. The dialog gets the current name from the edit
     * field, not the stored one.
     */
    private fun showAddAchieveDialog() {
        if (!goalReached) {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__goal_not_reached)
            )
        } else {

            val goalName = binding.goalContents.goalEdit.text.toString()

            val dialog = SaveAchievementDialogFragment.newInstance(goalName, 1)

            dialog.show(supportFragmentManager, "add_to_achieve")
        }
    }

    private fun chooseRole() {
        val intent =
            Intent(this, RoleChooseActivity::class.java)
        // The result comes back to onActivityResult under roleRequestCode.
        startActivityForResult(intent, roleRequestCode)
    }

    /**
     * An id of 0 or less only shows a toast and leaves the screen as it is. A goal missing from
     * the database is logged and the activity finishes. goalReached and roleId are updated even
     * when the name is blank, but the views are filled only for a non-blank name.
     */
    private fun refreshGoalView() {
        if (goalId <= 0) {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__cant_load_goal) + goalId
            )
            return
        }

        val goal = GoalDao.getGoal(goalId, dbAdapter.database)
        if (goal == null) {
            val msg =
                getString(R.string.goal_activity__cant_load_goal_deleted) +
                        goalId + ")"
            Log.d(MainWorkActivity.TAG, msg)
            finish()
            return
        }

        val goalName = goal.name
        val clearName = goal.description
        goalReached = goal.isReached
        roleId = goal.roleId
        val role =
            RoleDao.getRole(roleId, dbAdapter.database)
        // A missing role shows as an empty name, so the label reads just "#".
        val roleName = if (role != null) role.name else ""
        val roleNameLabel: TextView = findViewById(R.id.goalRole)

        val nameTextView: EditText =
            findViewById(R.id.goalEdit)
        if (!AppUtils.isBlank(goalName)) {
            nameTextView.setText(goalName)
            roleNameLabel.text = "#$roleName"
            binding.goalContents.goalEnvisionEdit.setText(clearName)
            val reached: CheckBox = findViewById(
                R.id.goalReachedCheck
            )
            reached.setChecked(goalReached)
            // A reached goal is drawn blue and struck through. Otherwise the saved colors come
            // back and only the strike-through bit is cleared, so other paint flags stay.
            if (goalReached) {
                nameTextView.setTextColor(resources.getColor(R.color.blue_5))
                nameTextView.setPaintFlags(
                    nameTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                )
            } else {
                nameTextView
                    .setTextColor(
                        goalNameColors
                    )
                nameTextView.setPaintFlags(
                    nameTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                )
            }

            // Both counts stay 0 if their cursor returns no row. Each cursor is closed right after
            // its "_count" column is read.
            var totalActions = 0
            var done = 0

            val countCursor =
                GoalDao.countRootActions(
                    goalId,
                    dbAdapter.database
                )
            if (countCursor.moveToFirst()) {
                totalActions = countCursor
                    .getInt(countCursor.getColumnIndex("_count"))
            }
            countCursor.close()

            val countDoneCursor =
                GoalDao.countDoneRootActions(
                    goalId,
                    dbAdapter.database
                )
            if (countDoneCursor.moveToFirst()) {
                done = countDoneCursor
                    .getInt(countDoneCursor.getColumnIndex("_count"))
            }
            countDoneCursor.close()

            val pBar =
                binding.goalContents.goalProgress.actionsProgress
            // max is set before progress because ProgressBar clamps progress to the current max,
            // which could be smaller.
            pBar.invalidate()
            pBar.max = totalActions
            pBar.progress = done

            val progressLabel: TextView =
                findViewById(R.id.actionsProgressLabel)
            val wouldMakeLabel: TextView =
                findViewById(R.id.actionWouldMakeLabel)

            // With zero actions, the button, labels and their visibility stay as the previous
            // refresh left them.
            if (totalActions > 0) {
                doTheNextButton.visibility = View.VISIBLE
                wouldMakeLabel.visibility = View.VISIBLE

                // When all actions are done, the button is hidden, the label shows 100 % and a
                // congratulation replaces the would-be percentage.
                if (done == totalActions && totalActions > 0) {
                    doTheNextButton.visibility = View.GONE
                    progressLabel.text =
                        "100 %"
                    wouldMakeLabel.text =
                        getString(R.string.goal_activity__congratulations_all_done)
                    progressLabel
                        .setTextColor(resources.getColor(R.color.progress_startColor))
                } else if (done < totalActions) {
                    // Example: 2 of 5 done gives 40.0, shown as "40 %" in red, and one more would
                    // make 60.0, shown as "60 %". 1 of 3 gives 33.33, truncated to "33 %", with
                    // "66 %" to come. 1 of 2 gives 50.0, which passes the 49.9 threshold and uses
                    // the start color.
                    val donePercent = done * 1.0 / totalActions * 100.0
                    val wouldBe = (done + 1) * 1.0 / totalActions * 100.0

                    val progressText = "${donePercent.toInt()} %"

                    if (donePercent > 49.9) {
                        progressLabel
                            .setTextColor(resources.getColor(R.color.progress_startColor))
                    } else {
                        progressLabel.setTextColor(resources.getColor(R.color.red))
                    }
                    progressLabel.text = progressText

                    val wouldMaking = "${wouldBe.toInt()} %"
                    wouldMakeLabel.text = wouldMaking
                } else {
                    progressLabel.text = ""
                    wouldMakeLabel.text = ""
                }
            }

            // openFirstThings parses this text later.
            binding.actionCountLabel.text = "$totalActions"

            if (totalActions > 0) {
                binding.actionCountViewButton.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the button's layout space, so nearby views do not shift.
                binding.actionCountViewButton.visibility = View.INVISIBLE
            }
        }
    }

    private fun refreshApp() {
        val app = application as MyApplication
        app.refreshState()
    }

    /**
     * Cancel only closes the dialog. OK calls deleteGoal with the hard flag set, treats a return
     * above 0 as success and passes that to handleDeleteResult.
     */
    private fun showHardDeleteDialog() {

        val message = getString(R.string.goal_activity__dlg_hard_delete_message)

        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder.setMessage(message)
            .setNegativeButton(
                getString(R.string.goal_activity__dlg_hard_delete_cancel)
            ) { dialog, _ -> dialog.cancel() }
            .setPositiveButton(
                getString(R.string.goal_activity__dlg_hard_delete_ok)
            ) { dialog, _ ->
                val chosen =
                    getString(R.string.goal_activity__dlg_hard_delete_chosen)
                AppUtils.showShortToast(this, chosen)

                val isDeleted =
                    dbAdapter.deleteGoal(goalId, true) > 0
                handleDeleteResult(isDeleted)
                dialog.cancel()
            }

        val alertD = dialogBuilder.create()
        alertD.show()
    }

    /**
     * The checkbox supplies the new reached state and goalReached the state loaded at the last
     * refresh; updateGoal receives both.
     */
    private fun saveGoal() {
        val goalName = binding.goalContents.goalEdit.text.toString()
        if (AppUtils.isBlank(goalName)) {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__cant_save_empty)
            )
            return
        }

        val goalDetails = binding.goalContents.goalEnvisionEdit.text.toString()

        val goalReachedCheck: CheckBox = findViewById(R.id.goalReachedCheck)
        val reachedState = goalReachedCheck.isChecked

        GoalDao.updateGoal(
            dbAdapter.database,
            goalId,
            goalName,
            goalDetails,
            reachedState,
            goalReached
        )
    }

    /**
     * The third parameter carries the dialog's rating. A saveAchievement result of 0 or less fails
     * with no message.
     */
    private fun addAchieve(gId: Long, achievName: String, active: Int) {
        val settingName: String = achievName
        if (AppUtils.isBlank(settingName)) {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__empty_name_cant_save)
            )
            return
        }

        val achiev =
            AchievementDao(
                dbAdapter.database
            )
        if (achiev.saveAchievement(gId, settingName, active, 1) > 0) {
            AppUtils.showShortToast(
                this,
                getString(R.string.goal_activity__added_to_achiev)
            )
        }
    }

    /**
     * A checkbox click writes the reached state to the database at once instead of waiting for
     * onPause.
     */
    private fun setupListeners() {
        val reached: CheckBox = findViewById(R.id.goalReachedCheck)
        reached.setOnClickListener { setGoalReached(reached.isChecked) }

        // Tapping the count panel opens the first-things list for this goal and the selected
        // square.
        binding.actionCountPanel.setOnClickListener { view -> openFirstThings() }

        binding.goalContents.goalProgress.progressClick
            .setOnClickListener { doNextAction() }

        val roleNameLabel: TextView = findViewById(R.id.goalRole)
        roleNameLabel.setOnClickListener { openRole() }
    }

    /**
     * The controller starts on square 2 and gets goalId as parent, which is why onCreate reads the
     * intent before this call.
     */
    private fun initQuickAddAction() {
        quickAddAction = QuickAddController(dbAdapter, this)
        quickAddAction.setupListeners()
        quickAddAction.setActionAddedListener(this)
        quickAddAction.showSquare(2)
        quickAddAction.setParentId(goalId)
        quickAddAction.setVibrator(vibrator)
    }

    /**
     * The view is reloaded only when the update changed a row, so the strike-through and progress
     * follow the stored state.
     */
    private fun setGoalReached(checkBoxState: Boolean) {
        if (goalId > 0) {
            if (dbAdapter.setGoalReached(goalId, checkBoxState, goalReached) > 0) {
                refreshGoalView()
            }
        }
    }

    /**
     * Both widget providers are asked to update, since goal and action changes here can alter what
     * they show.
     */
    protected fun refreshWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this)
        FirstThingsFirstWidgetProvider.requestUpdate(this)
    }

    /**
     * The menu ids are offsets from Menu.FIRST and unique within the group. onActivityResult
     * compares roleRequestCode to match the role chooser's result.
     */
    companion object {
        private const val menuGroupId = 0
        const val maxCount = 8

        private const val menuGotoRoleId = Menu.FIRST
        private const val menuChangeRoleId = Menu.FIRST + 1
        private const val menuAddAchieveId = Menu.FIRST + 3
        private const val menuDetailsToActionsId = Menu.FIRST + 4
        private const val menuDeleteId = Menu.FIRST + 5

        private const val roleRequestCode = 1
    }
}
