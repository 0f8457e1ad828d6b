/*
 * Runs the home screen, which shows today's actions in a bottom-sheet list, counts of actions due
 * today and tomorrow, a summary of roles, goals and done actions, and a Pomodoro timer card.
 * onCreate binds the views, opens the habits database and starts a PomoPresenter. From then on the
 * presenter drives the timer widgets through the PomoView callbacks, and the mirrored pomoState
 * decides what the start/stop button does. onResume reloads the action list and counters on each
 * return, and asks for the main password when the app requires one. Password, backup, settings and
 * help flows start other activities, and onActivityResult routes their results by request code.
 */
package com.dravinix.sevenhabits

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.action.ActionHost
import app.ui.action.TodayActionsAdapter
import app.ui.action.WeekdayNames
import ads.AdConsentManager
import analytics.Analytics
import animators.ListItemAnimator
import app.binding.MainBinding
import app.binding.PomodoroBinding
import dialogs.DialogBuilder
import app.core.AppUtils
import intents.IntentActions
import listeners.ActionListListener
import app.model.Action
import optional.ValueHolder
import app.pomodoro.ui.PomoControls
import app.pomodoro.ui.PomoPresenter
import app.pomodoro.ui.PomoView
import app.action.data.ActionQueries
import state.PomoState
import app.habits.db.HabitsDatabase

import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.activity.HelpActivity
import com.dravinix.sevenhabits.activity.PasswordActivity
import com.dravinix.sevenhabits.activity.ReleaseNotesActivity
import com.dravinix.sevenhabits.activity.action.ActionActivity
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity
import com.dravinix.sevenhabits.activity.backup.BackupActivity
import com.dravinix.sevenhabits.activity.backup.ManageBackupsActivity
import com.dravinix.sevenhabits.activity.backup.RestoreActivity
import com.dravinix.sevenhabits.activity.compose.mission.MyMissionComposeActivity
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity
import com.dravinix.sevenhabits.activity.note.NotesActivity
import com.dravinix.sevenhabits.activity.preference.SettingsActivity
import com.dravinix.sevenhabits.activity.role.MyRolesActivity
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity
import com.dravinix.sevenhabits.pomo.PomoActivity
import com.dravinix.sevenhabits.pomo.service.PomodoroService
import com.dravinix.sevenhabits.service.worker.TodaysRemindersRegisteringWorker
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView

import java.io.File
import java.util.Collections

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Serves as host and update listener for the today list adapter, and as the PomoView that the
 * Pomodoro presenter pushes timer progress and state changes into.
 */
class MainWorkActivity : BaseDrawerActivity(), ActionHost, ActionListListener,
    PomoView {
    /**
     * Opened once in onCreate and then shared by the list queries, the adapter, the tomorrow count
     * and the summary counters, so it must be open before onResume runs.
     */
    private lateinit var actionStore: HabitsDatabase
    private lateinit var reminderManager: WeekdayNames
    private lateinit var googleMobileAdsConsentManager: AdConsentManager
    /**
     * Cached copy of the stored main password. Null means it has not been read yet or none is
     * stored. loadPasswordIfNeeded fills it lazily and clearSessionPassword resets it.
     */
    private var mainPassword: String? = null

    /**
     * Replaced by a new list on each loadActionList call, so an adapter keeps the list it was
     * built or last updated with.
     */
    private lateinit var actionList: MutableList<Action>
    private lateinit var actionAdapter: TodayActionsAdapter

    private lateinit var presenter: PomoControls

    private lateinit var bottomSheet: BottomSheetBehavior<*>
    private lateinit var binding: MainBinding
    private lateinit var pomoControls: PomodoroBinding
    /**
     * Mirrors the last state the view applied. Every show* method sets it, updateProgress compares
     * against it, and onPomoMainAction reads it to choose between start and stop.
     */
    private var pomoState = PomoState.INITIAL
    /**
     * Taken once when the activity is created and never refreshed, so the adapter and the
     * week-plan shortcuts keep using that date for the activity's lifetime.
     */
    private val today = LocalDate.now()


    /**
     * Clears the stored password and the cached copy together, so the next loadPasswordIfNeeded
     * reads the store again instead of keeping a stale value.
     */
    private fun clearSessionPassword() {
        getApp().clearMainPrPassword()
        mainPassword = null
    }

    /**
     * Exhaustive dispatch from a presenter-reported state to the matching view setup. Each branch
     * also updates pomoState.
     */
    private fun applyPomoState(state: PomoState) = when (state) {
        PomoState.WORK -> showWork()
        PomoState.WORK_AFTER_PAUSE -> showWorkAfterPause()
        PomoState.BREAK -> showBreak()
        PomoState.PAUSE -> showPause()
        PomoState.INITIAL -> showInitial()
    }

    private fun onPomoSecondaryClick() {
        presenter.fastForward()
    }

    private fun hideNavDrawerFirstItem() {
        (findViewById<View>(R.id.navDrawerView) as NavigationView).n(0).visibility = View.GONE
    }

    /**
     * Calls updatePomoDurationText, which writes into pomoControls, so onCreate must assign
     * pomoControls before calling this.
     */
    private fun initBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(binding.mainContents.mainBottomList.container)
        updatePomoDurationText()
        hideNavDrawerFirstItem()
    }

    private fun getPomoControls(): PomodoroBinding = binding.mainContents.pomoControls

    /**
     * The WeekPlanActivity receives the date as a Serializable extra under "selectedDate".
     */
    private fun openWeekPlan(date: LocalDate) {
        val intent = Intent(this, WeekPlanActivity::class.java)
        val extras = Bundle()
        extras.putSerializable("selectedDate", date)
        intent.putExtras(extras)
        startActivity(intent)
    }

    private fun openHelp(shortHelp: Boolean) {
        onBeforeAction()
        val intent = Intent(this, HelpActivity::class.java)
        intent.putExtra("shortHelp", shortHelp)
        startActivity(intent)
    }

    private fun openReleaseNotes() {
        startActivity(Intent(this, ReleaseNotesActivity::class.java))
    }

    private fun openWeekPlanToday() {
        onBeforeAction()
        openWeekPlan(today)
    }

    /**
     * Tomorrow is derived from the cached today field, not from the current clock.
     */
    private fun openWeekPlanTomorrow() {
        onBeforeAction()
        openWeekPlan(today.plusDays(1))
    }

    /**
     * Builds a new adapter over the current actionList each time, so a refresh rebinds the whole
     * list instead of diffing it. The activity itself is passed as host and as action updater.
     */
    private fun setupMainList() {
        val layoutManager = LinearLayoutManager(this)
        val bottomList = binding.mainContents.mainBottomList
        bottomList.todayActionsList.layoutManager = layoutManager
        bottomList.todayActionsList.itemAnimator = ListItemAnimator()
        actionAdapter = TodayActionsAdapter(actionList, this, actionStore, today, this, false)
        actionAdapter.setActionUpdater(this)
        bottomList.todayActionsList.adapter = actionAdapter
    }

    /**
     * Result arrives in onActivityResult under mainPasswordRequestCode. A non-OK result there
     * finishes this activity.
     */
    private fun promptPasswordIfProtected() {
        if (getApp().isPasswordCheckRequired()) {
            val intent = Intent(this, PasswordActivity::class.java)
            intent.putExtra("origin", "MAIN_PASSWORD")
            startActivityForResult(intent, mainPasswordRequestCode)
        }
    }

    /**
     * Loading must come first because setupMainList builds the adapter from actionList.
     */
    private fun refreshMainList() {
        loadActionList()
        setupMainList()
    }

    /**
     * Sorts in place with the week plan's comparator, so the home list uses the same order as the
     * week plan.
     */
    private fun loadActionList() {
        actionList = ActionQueries.getTodaysActions(actionStore.getDatabase())
        Collections.sort(actionList, WeekPlanActivity.getActionComparator())
    }

    /**
     * Today's count comes from the already loaded actionList, so it is only current after
     * loadActionList. Tomorrow's count needs its own database query. Both count only actions whose
     * isDue is false.
     */
    private fun updateNotifyCounts() {
        val today = DateTime.now()
        val todayDayIndex = WeekdayNames.getTodayIndex()
        var count = actionList.count { !it.isDue }
        findViewById<TextView>(R.id.todayNotifyCount).text = count.toString()
        // Weekday index wraps after 7. For example, today 3 gives 4, and today 7 gives 8, which
        // fails the check and becomes 8 % 7 = 1.
        val tomorrowDayIndex = todayDayIndex.inc().let { it.takeIf { it <= 7 } ?: (it % 7) }
        val tomorrowDayMonth = today.plusDays(1).toLocalDate().dayOfMonth
        // Queries with tomorrow's weekday index and day of month. The remaining false and 0
        // arguments are passed as fixed values.
        count =
            ActionQueries.readTodaysActions(
                today,
                tomorrowDayIndex, tomorrowDayMonth,
                false, 0,
                actionStore.getDatabase()
            )
                .count { !it.isDue }
        val tomorrowCount = count.toString()
        findViewById<TextView>(R.id.tomorrowNotifyCount).text = tomorrowCount
    }

    /**
     * Builds two coloured sentences. The first joins role, goal and open root action counts with
     * ", ". The second joins the week's done total with today's done count. Each span position is
     * derived from the lengths of the appended pieces.
     */
    private fun updateDoneSummary() {
        val doneActionsRoles = actionStore.countRoles()
        val doneActionsGoals = actionStore.countGoals()
        val doneActionsActions = actionStore.countOpenRootActions()
        val rolesText = doneActionsRoles.toString() + " " + getString(R.string.done_actions_roles)
        val goalsText = doneActionsGoals.toString() + " " + getString(R.string.done_actions_goals)
        val actionsText =
            doneActionsActions.toString() + " " + getString(R.string.done_actions_actions)
        val text = SpannableStringBuilder()
            .append(rolesText).append(", ")
            .append(goalsText).append(", ")
            .append(actionsText)
        val rolesColorStartPos = 0
        // The end is one past rolesText, so the orange span also covers the following comma. With
        // rolesText "3 roles" (length 7) it spans 0..8.
        val rolesColorEndPos = rolesText.length + 1
        text.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.orangePrimaryDark)),
            rolesColorStartPos, rolesColorEndPos, 0
        )
        // Skips the ", " separator. With rolesText length 7 the goals span starts at 9, and with
        // goalsText length 7 it ends at 17, again covering its comma.
        val goalsColorStartPos = rolesText.length + 2
        val goalsColorEndPos = rolesText.length + 2 + goalsText.length + 1
        text.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.bluePrimaryDark)),
            goalsColorStartPos, goalsColorEndPos, 0
        )
        // With the same lengths the actions span starts at 7 + 2 + 7 + 2 = 18 and runs to the end
        // of the text.
        val actionsColorStartPos = rolesText.length + 2 + goalsText.length + 2
        val actionsColorEndPos = text.length
        text.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.redPrimary)),
            actionsColorStartPos, actionsColorEndPos, 0
        )
        val rootView = binding.mainContents.mainYouHavePanel
        rootView.youHaveView.text = text

        // second part
        val doneActionsCount = getDoneActionsCount()
        val weekActionsCount = getDoneActionsTotal()
        val toTheWeekActions =
            weekActionsCount.toString() + " " + getString(R.string.done_actions_actions) + ", "
        val todayActions =
            doneActionsCount.toString() + " " + getString(R.string.done_actions_of_them_today) + " "
        val text2 = SpannableStringBuilder()
            .append(toTheWeekActions)
            .append(todayActions)
        val weekActionsColorStartPos = 0
        val weekActionsColorEndPos = toTheWeekActions.length
        text2.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.purplePrimaryDark)),
            weekActionsColorStartPos, weekActionsColorEndPos, 0
        )
        // Measured back from the end, so today's span begins right after the week part, including
        // its trailing ", ", and covers the trailing space of todayActions.
        val todayActionsColorStartPos = text2.length - todayActions.length
        val todayActionsColorEndPos = text2.length
        text2.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.greenPrimaryDark)),
            todayActionsColorStartPos, todayActionsColorEndPos, 0
        )
        rootView.youHaveDoneView.text = text2
    }

    private fun openManageBackups() {
        startActivity(Intent(this, ManageBackupsActivity::class.java))
    }

    /**
     * Both counters are read from the application object, not from the database.
     */
    private fun getDoneActionsCount() = getApp().getTodayDoneCount()

    private fun getDoneActionsTotal() = getApp().getWeekDoneCount()

    /**
     * Handles the reset-password flow. A matching password clears the stored one and invalidates
     * the menu, so onPrepareOptionsMenu drops the reset item. A mismatch only shows a toast.
     */
    private fun checkPasswordResult(data: Intent?) {
        loadPasswordIfNeeded()
        val enteredPassword = data?.extras?.getString("password")
        if (mainPassword != null && mainPassword == enteredPassword) {
            bindClickListeners()
            clearSessionPassword()
            invalidateOptionsMenu()
        } else {
            AppUtils.showShortToast(
                this,
                "Probably, wrong password, sorry"
            )
        }
    }

    /**
     * When a password check is required and today is before a fixed cutoff date, the stored
     * password is cleared.
     */
    private fun resetLegacyProtectionIfNeeded() {
        if (getApp().isPasswordCheckRequired()) {
            val date01Jan2020 = LocalDate(2020, 1, 23)
            val now = LocalDate()
            if (now.isBefore(date01Jan2020)) {
                clearSessionPassword()
            }
        }
    }

    private fun openRestore() {
        startActivity(Intent(this, RestoreActivity::class.java))
    }

    /**
     * Same restore screen, but opened with the restore-from-share flag set.
     */
    private fun openRestoreForExport() {
        val intent = Intent(this, RestoreActivity::class.java)
        intent.putExtra(BackupActivity.restoreFromShareExtra, true)
        startActivity(intent)
    }

    private fun openRestoreFromBackup() {
        val intent = Intent(this, RestoreActivity::class.java)
        intent.putExtra(BackupActivity.restoreByNameExtra, true)
        startActivity(intent)
    }

    /**
     * The password extra is force-unwrapped, so this expects PasswordActivity to always return one
     * on RESULT_OK. The cache, keep-unlocked flag and menu change only when the save reports
     * success.
     */
    private fun onPasswordSaved(data: Intent?) {
        val password = data?.extras?.getString("password")
        val success = getApp().saveMainPrPassword(password!!)
        if (success) {
            mainPassword = password
            getApp().setKeepUnlocked(true)
            AppUtils.showShortToast(
                this,
                getString(R.string.main_work_activity__password_saved)
            )
            invalidateOptionsMenu()
        }
    }

    /**
     * Shows the configured work period as whole minutes, for example a period of 25 gives "25:00".
     */
    private fun updatePomoDurationText() {
        pomoControls.progressText.text = "${getApp().getPomodoroWorkPeriod()}:00"
    }

    /**
     * Also called again after a successful unlock. setOnClickListener replaces any earlier
     * listener, so repeated calls do not stack handlers. Most navigation buttons call
     * onBeforeAction first, but the notes and Pomodoro card handlers do not.
     */
    private fun bindClickListeners() {
        val missionButton = binding.mainContents.missionSection.missionButton
        missionButton.setOnClickListener {
            onBeforeAction()
            startActivity(Intent(this, MyMissionComposeActivity::class.java))
        }
        findViewById<View>(R.id.myInfluenceButton).setOnClickListener {
            onBeforeAction()
            startActivity(Intent(this, MyInfluenceActivity::class.java))
        }
        findViewById<View>(R.id.firstThingsButton).setOnClickListener {
            onBeforeAction()
            startActivity(Intent(this, FirstThingsActivity::class.java))
        }
        findViewById<View>(R.id.weekPlanButton).setOnClickListener {
            onBeforeAction()
            startActivity(Intent(this, WeekPlanActivity::class.java))
        }
        findViewById<View>(R.id.myRolesButton).setOnClickListener {
            onBeforeAction()
            startActivity(Intent(this, MyRolesActivity::class.java))
        }
        findViewById<View>(R.id.mainNotesButton).setOnClickListener {
            startActivity(Intent(this, NotesActivity::class.java))
        }
        findViewById<View>(R.id.todayNotifyPanel).setOnClickListener {
            openWeekPlanToday()
        }
        findViewById<View>(R.id.tomorrowNotifyPanel).setOnClickListener {
            openWeekPlanTomorrow()
        }
        getPomoControls().pomoMain.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    PomoActivity::class.java,
                ),
            )
        }
    }

    /**
     * Shared by onCreateOptionsMenu and onPrepareOptionsMenu, so the reset item looks the same
     * whichever path adds it.
     */
    private fun addResetPasswordMenuItem(menu: Menu) {
        menu.add(menuGroupId, resetPasswordMenuId, 0, getString(R.string.main_work_activity__reset_password))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_lock_open_white_24dp))
    }

    /**
     * Slides three panels up from 500 px below with 200, 300 and 400 ms start delays, giving a
     * staggered entrance. Each panel is made visible only when its own animation starts.
     */
    private fun animateCardsIn() {
        val yourResy = binding.mainContents.mainYouHavePanel.youHaveMain
        ObjectAnimator.ofFloat(yourResy, "translationY", 500f, 0f)
            .setDuration(200L).apply {
                this.startDelay = 200L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        yourResy.visibility = View.VISIBLE
                    }
                })
                interpolator = DecelerateInterpolator()
                start()
            }

        val pomoArea = pomoControls.pomoMain
        ObjectAnimator.ofFloat(pomoArea, "translationY", 500f, 0f)
            .setDuration(200L).apply {
                startDelay = 300L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        pomoArea.visibility = View.VISIBLE
                    }
                })
                interpolator = DecelerateInterpolator()
                start()
            }

        val switcher = binding.mainContents.mainBottomList.mainNotifyPanel.notifySwitcher
        ObjectAnimator.ofFloat(switcher, "translationY", 500f, 0f)
            .setDuration(200L).apply {
                this.startDelay = 400L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        switcher.visibility = View.VISIBLE
                    }
                })
                interpolator = DecelerateInterpolator()
                start()
            }
    }

    private fun openBackup() {
        startActivity(Intent(this, BackupActivity::class.java))
    }

    /**
     * Opens the backup screen with the backup-and-share flag set.
     */
    private fun openBackupWithFlag() {
        val intent = Intent(this, BackupActivity::class.java)
        intent.putExtra(BackupActivity.backupAndShareExtra, true)
        startActivity(intent)
    }

    /**
     * Wires the timer buttons. The start/stop button's effect depends on pomoState, fast-forward
     * goes to the presenter, and the pause button calls onPomoPlayPressed.
     */
    private fun bindPomoControls() {
        val pomoControls = binding.mainContents.pomoControls
        pomoControls.startStopButton.setOnClickListener {
            onPomoMainAction()
        }
        pomoControls.fastForwardButton.setOnClickListener {
            onPomoSecondaryClick()
        }
        pomoControls.pauseButton.setOnClickListener {
            onPomoPlayPressed()
        }
    }

    /**
     * Only checked on API 31 and above, where AlarmManager.canScheduleExactAlarms exists. The
     * dialog appears on each launch while the permission is missing, until "Don't show again"
     * stores the preference flag.
     */
    private fun checkExactAlarmPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            val preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE)
            val dontShowAlarmPermissionDialog = preferences.getBoolean("dont_show_alarm_permission_dialog", false)
            if (dontShowAlarmPermissionDialog) {
                return
            }
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (!alarmManager.canScheduleExactAlarms()) {
                val alertDialog = DialogBuilder(this)
                        .setMessage("You can set reminders for the actions in the MyEffectiveness. To be able to do that, please enable the 'SCHEDULE_EXACT_ALARM' permission for the app in the settings.\n\nUsually it means enabling 'Alarms and Reminders' for the app in the settings.")
                        .setPositiveButton("Go to settings") {
                                _, _ ->
                            val intent = Intent()
                            // Opens the system screen for the exact alarm permission by its intent
                            // action string.
                            intent.action = "android.settings.REQUEST_SCHEDULE_EXACT_ALARM"
                            startActivity(intent)
                        }
                        .setNegativeButton("Don't show again"){
                            _, _ ->
                            preferences.edit().putBoolean("dont_show_alarm_permission_dialog", true).apply()
                        }
                alertDialog.show()
            }
        }
    }

    private fun onPomoStopAction() {
        presenter.stopService()
    }

    /**
     * On API 30 and above this opens the Drive sync screen directly. Below that, a list dialog is
     * shown whose item positions map to the six handlers in order, so the string array order must
     * match this when.
     */
    private fun showBackupDialog() {
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            startActivity(Intent(this, DriveSyncComposeActivity::class.java))
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.main_work_activity__backup_restore))
            val options = resources.getStringArray(R.array.main_work_acitvity__backup_dlg)
            builder.setItems(options) { _, which ->
                when (which) {
                    0 -> openBackup()
                    1 -> openRestore()
                    2 -> openManageBackups()
                    3 -> openBackupWithFlag()
                    4 -> openRestoreForExport()
                    5 -> openRestoreFromBackup()
                }
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Starting a new timer session is delegated to the presenter's service start.
     */
    private fun onPomoResetPressed() {
        presenter.startService()
    }

    /**
     * Handles the unlock prompt shown on resume. A match keeps the app unlocked and rebinds the
     * buttons. A mismatch shows a toast, clears keep-unlocked and finishes the screen.
     */
    private fun checkPasswordForUnlock(data: Intent?) {
        loadPasswordIfNeeded()
        val enteredPassword = data?.extras?.getString("password")
        if (mainPassword != null && mainPassword == enteredPassword) {
            getApp().setKeepUnlocked(true)
            bindClickListeners()
        } else {
            AppUtils.showShortToast(
                this, getString(R.string.main_work_activity__wrong_password)
            )
            getApp().setKeepUnlocked(false)
            finish()
        }
    }

    /**
     * INITIAL starts a session, and working or break states stop it. Any state for which neither
     * isWorking nor isOnBreak holds, besides INITIAL, does nothing here.
     */
    private fun onPomoMainAction() {
        if (pomoState == PomoState.INITIAL) {
            onPomoResetPressed()
        } else if (pomoState.isWorking() || pomoState.isOnBreak()) {
            onPomoStopAction()
        }
    }

    /**
     * Called by the presenter on each tick. The state-specific setup runs only when the reported
     * state differs from pomoState, so drawables and colours are not reapplied on every tick,
     * while max, text and progress are always updated.
     */
    override fun updateProgress(
        progress: Int, max: Int, statusText: String,
        progressText: String, pomoState: PomoState,
    ) {
        pomoControls.progress.max = max
        // The qualified name is needed because the parameter shadows the field of the same name.
        if (pomoState != this@MainWorkActivity.pomoState) applyPomoState(pomoState)
        pomoControls.progressText.text = progressText
        pomoControls.status.text = statusText
        pomoControls.progress.progress = progress
    }

    override fun getApp() = application as MyApplication

    /**
     * Lets the presenter replace the controls the view talks to.
     */
    override fun setPresenter(presenter: PomoControls) {
        this.presenter = presenter
    }

    /**
     * Break mode uses green styling, resets progress to 0, shows the stop icon and hides the pause
     * button.
     */
    override fun showBreak() {
        pomoState = PomoState.BREAK
        pomoControls.progress.progressDrawable =
            ContextCompat.getDrawable(this, R.drawable.pomo_progress_line_break)
        pomoControls.startStopButton.setTextColor(resources.getColor(R.color.greenPrimaryDark))
        pomoControls.progressText.setTextColor(resources.getColor(R.color.greenPrimaryDark))
        pomoControls.progress.progress = 0
        pomoControls.startStopButton.text = getString(R.string.fa_stop)
        pomoControls.pauseButton.visibility = View.INVISIBLE
    }

    override fun getContext(): Context {
        return this
    }

    override fun showInitial() {
        showInitialPomoState()
    }

    /**
     * Every user-triggered navigation calls this so the application records activity before the
     * next screen opens.
     */
    override fun onBeforeAction() {
        getApp().touchApplication()
    }

    override fun getActivity(): Activity = this

    /**
     * Request codes are matched only against this class's constants. On RESULT_OK each flow gets
     * its handler. On any other result, cancelling the main password prompt finishes the screen
     * and update failures report the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                savePasswordRequestCode -> onPasswordSaved(data)
                mainPasswordRequestCode -> checkPasswordForUnlock(data)
                resetPasswordRequestCode -> checkPasswordResult(data)
                updateRequestCode -> AppUtils.showShortToast(
                    this,
                    "Update success!"
                )
            }
        } else {
            when (requestCode) {
                mainPasswordRequestCode -> finish()
                updateRequestCode -> AppUtils.showShortToast(
                    this,
                    "Update error: $resultCode"
                )
            }
        }
    }

    /**
     * When the value read through u0 equals STATE_EXPANDED, back calls Y0 with STATE_COLLAPSED and
     * consumes the press. Otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (bottomSheet.u0() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.Y0(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters here: the binding and pomoControls must exist before initBottomSheet and the
     * animations, and the database is opened before onResume loads the list. The presenter is
     * started before its buttons are bound, so their clicks always have a presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pomoControls = binding.mainContents.pomoControls
        actionStore = HabitsDatabase(this).apply {
            openDatabase()
        }
        reminderManager = WeekdayNames(this)
        initBottomSheet()
        bindClickListeners()
        animateCardsIn()
        resetLegacyProtectionIfNeeded()
        val pomoPresenter = PomoPresenter(this, this)
        presenter = pomoPresenter
        pomoPresenter.start()
        bindPomoControls()
        // Enqueues the worker that registers today's reminders on each creation of this screen.
        TodaysRemindersRegisteringWorker.enqueue(this)
        onCreateHook()
        googleMobileAdsConsentManager = AdConsentManager.getInstance(applicationContext)
        googleMobileAdsConsentManager.requestConsent(this) {
        }
        checkExactAlarmPermission()
    }

    /**
     * The add item always shows in the action bar, and the rest sit in a submenu. The
     * reset-password item is added only when a password is stored, and onPrepareOptionsMenu keeps
     * it in sync afterwards.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(menuGroupId, addMenuId, 0, getString(R.string.actions_list_activity__menu_add))
            .setIcon(R.drawable.ic_add_white)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val overflowMenu = menu.addSubMenu("Menu")
        val overflowMenuItem = overflowMenu.item
        overflowMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        overflowMenuItem.icon = ContextCompat.getDrawable(this, R.drawable.menu_overflow_white)
        overflowMenu.add(menuGroupId, backupMenuId, 0, getString(R.string.main_work_activity__backup_restore))
            .setIcon(
                ContextCompat.getDrawable(this, R.drawable.ic_backup_white_24dp),
            )
        overflowMenu.add(menuGroupId, protectPasswordMenuId, 0, getString(R.string.main_work_activity__protect_password))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_lock_white_24dp))
        loadPasswordIfNeeded()
        if (mainPassword != null) {
            addResetPasswordMenuItem(overflowMenu)
        }
        overflowMenu.add(menuGroupId, settingsMenuId, 0, getString(R.string.main_work_activity__settings))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_settings_white_24dp))
        overflowMenu.add(menuGroupId, helpMenuId, 0, getString(R.string.main_work_activity__help))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_help_white_24dp))
        overflowMenu.add(menuGroupId, releaseNotesMenuId, 0, getString(R.string.release_notes))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_history_white_24dp))
        return true
    }

    /**
     * Unregisters this view from the PomodoroService singleton so the service stops reporting to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        PomodoroService.getInstance().unregister(this)
    }

    /**
     * Unknown ids fall through to the superclass, which lets the drawer's base class handle its
     * own items. Handled ids return true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBeforeAction()
        when (item.itemId) {
            settingsMenuId ->
                startActivity(Intent(getContext(), SettingsActivity::class.java))

            protectPasswordMenuId -> {
                val intent = Intent(this, PasswordActivity::class.java)
                // The "save" extra selects PasswordActivity's save mode. Its result returns under
                // savePasswordRequestCode.
                intent.putExtra("save", true)
                startActivityForResult(intent, savePasswordRequestCode)
            }

            resetPasswordMenuId -> {
                val intent = Intent(this, PasswordActivity::class.java)
                intent.putExtra("origin", "MAIN_PASSWORD")
                startActivityForResult(intent, resetPasswordRequestCode)
            }

            backupMenuId -> showBackupDialog()
            helpMenuId -> openHelp(false)
            addMenuId -> openNewAction()
            releaseNotesMenuId -> openReleaseNotes()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Runs after each invalidateOptionsMenu. It removes or re-adds the reset item according to
     * whether a password is now stored, avoiding duplicates through findItem.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        loadPasswordIfNeeded()
        if (mainPassword == null) {
            menu.removeItem(resetPasswordMenuId)
        } else if (menu.findItem(resetPasswordMenuId) == null) {
            addResetPasswordMenuItem(menu)
        }
        return true
    }

    /**
     * Preferences are reloaded first because the password prompt and counters read application
     * state. The list must load before updateNotifyCounts, which counts today's actions from it.
     */
    override fun onResume() {
        super.onResume()
        getApp().loadPreferences()
        onResumeHook()
        promptPasswordIfProtected()
        refreshMainList()
        updateNotifyCounts()
        updateDoneSummary()
        onStartHook()
    }

    /**
     * Logs an analytics event, then opens the action editor in add mode with fixed extras.
     */
    private fun openNewAction() {
        onBeforeAction()
        Analytics.logEvent(this, "add_action_from_main", "clicked", 1L)
        val addNew = Intent(this, ActionActivity::class.java)
        addNew.action = IntentActions.getActionAdd()
        addNew.putExtra("addNew", true)
        addNew.putExtra("squareId", 2)
        startActivity(addNew)
    }

    /**
     * The bell reflects the stored alarm state. An unset holder is treated as off, and showing the
     * bell also writes the state back.
     */
    override fun onStart() {
        super.onStart()
        val pomodoroAlarmState = getApp().getPomodoroAlarmState()
        if (pomodoroAlarmState.isSet() && pomodoroAlarmState.value) {
            showPomoBellOn()
        } else {
            showPomoBellOff()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Work mode uses red styling and shows all three timer buttons. progress is not reset here,
     * unlike break and pause.
     */
    override fun showWork() {
        pomoState = PomoState.WORK
        pomoControls.startStopButton.setTextColor(resources.getColor(R.color.redPrimary))
        pomoControls.progressText.setTextColor(resources.getColor(R.color.redPrimary))
        pomoControls.progress.progressDrawable = ContextCompat.getDrawable(this, R.drawable.pomo_progress_line_work)
        pomoControls.startStopButton.text = getString(R.string.fa_stop)
        pomoControls.startStopButton.visibility = View.VISIBLE
        pomoControls.fastForwardButton.visibility = View.VISIBLE
        pomoControls.pauseButton.visibility = View.VISIBLE
    }

    /**
     * Pause hides every timer button and zeroes the progress bar.
     */
    override fun showPause() {
        pomoState = PomoState.PAUSE
        pomoControls.progress.progressDrawable =
            ContextCompat.getDrawable(this, R.drawable.pomo_progress_line_pause)
        pomoControls.progress.progress = 0
        pomoControls.startStopButton.visibility = View.INVISIBLE
        pomoControls.fastForwardButton.visibility = View.INVISIBLE
        pomoControls.pauseButton.visibility = View.INVISIBLE
    }

    /**
     * Uses the bell button's current glyph as the on/off state. The outlined bell means off, so a
     * click turns it on, and either branch persists the new state.
     */
    fun switchPomoAlarmOnOff(view: View) {
        if (pomoControls.alarmButton.text.toString().equals(
                resources.getString(R.string.fa_bell_o),
                ignoreCase = true
            )
        ) {
            showPomoBellOn()
        } else {
            showPomoBellOff()
        }
    }

    /**
     * showWork sets pomoState to WORK, so the state must be overwritten after that call. The pause
     * button is then hidden again.
     */
    override fun showWorkAfterPause() {
        showWork()
        pomoState = PomoState.WORK_AFTER_PAUSE
        pomoControls.pauseButton.visibility = View.INVISIBLE
    }

    /**
     * Reloads the list after an edit and finds the action's new index. If the action is gone, the
     * list is rebuilt. Otherwise the item is updated through the adapter's Y and b0 calls with the
     * old and new positions, and the RecyclerView's y1 is called with the old position.
     */
    override fun onActionUpdated(actionId: Long, position: Int) {
        loadActionList()
        val newAction = actionList.withIndex().firstOrNull() { it.value.id == actionId }
        // If the updated action is no longer in the reloaded list, the list is bound again from
        // the reloaded actions instead of moving an item.
        val newPosition = newAction?.index ?: actionList.size - 1
        actionAdapter.setActions(actionList)
        if (newAction == null) {
            setupMainList()
        } else {
            actionAdapter.Y(position)
            actionAdapter.b0(position, newPosition)
            binding.mainContents.mainBottomList.todayActionsList.y1(position)
        }
        // Counters and home-screen widgets are refreshed after each action change so they match
        // the list.
        updateNotifyCounts()
        updateWidgets()
    }

    /**
     * Both widget providers are asked to redraw from the current data.
     */
    protected fun updateWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this)
        FirstThingsFirstWidgetProvider.requestUpdate(this)
    }

    private fun onCreateHook() {}

    private fun onStartHook() {}

    private fun onResumeHook() {}

    /**
     * Changes the glyph and persists the alarm state, so the bell choice survives restarts and is
     * read back in onStart.
     */
    private fun showPomoBellOff() {
        pomoControls.alarmButton.text = resources.getString(R.string.fa_bell_o)
        getApp().setPomodoroAlarmState(ValueHolder.of(false))
    }

    private fun showPomoBellOn() {
        pomoControls.alarmButton.text = resources.getString(R.string.fa_bell)
        getApp().setPomodoroAlarmState(ValueHolder.of(true))
    }

    /**
     * Restores idle styling and hides the fast-forward and pause buttons, using GONE so they take
     * no space. It ends by showing the configured work duration.
     */
    fun showInitialPomoState() {
        pomoState = PomoState.INITIAL
        pomoControls.progress.progress = 0
        pomoControls.startStopButton.text = getString(R.string.fa_play)
        pomoControls.startStopButton.setTextColor(resources.getColor(R.color.blue_3))
        pomoControls.progressText.setTextColor(resources.getColor(R.color.gray))
        pomoControls.progressText.setTextColor(resources.getColor(R.color.gray))
        pomoControls.status.text = getString(R.string.pomodoro__title)
        pomoControls.startStopButton.visibility = View.VISIBLE
        pomoControls.fastForwardButton.visibility = View.GONE
        pomoControls.pauseButton.visibility = View.GONE
        updatePomoDurationText()
    }

    /**
     * This is bound to the pause button and asks the presenter to pause.
     */
    private fun onPomoPlayPressed() {
        presenter.pause()
    }

    /**
     * Reads the store only while the cache is null, so a stored password is read at most once
     * until clearSessionPassword resets the cache.
     */
    private fun loadPasswordIfNeeded() {
        if (mainPassword == null) {
            mainPassword = getApp().getMainPrPassword()
        }
    }

    /**
     * Menu ids and request codes share numeric values but are matched in separate places. Only the
     * request codes must stay distinct among themselves for onActivityResult dispatch.
     */
    companion object {
        private const val menuGroupId = 0
        val appTitle: String = "My Effectiveness Habits"
        private const val dataFolderName = "MyHabits"
        /**
         * Paths are relative and built with the platform separator under the data folder name.
         */
        private val exportFolderPath: String = dataFolderName + File.separator + "export"
        val backupFolderPath: String = dataFolderName + File.separator + "backup"

        private const val settingsMenuId = 1
        private const val protectPasswordMenuId = 2
        private const val resetPasswordMenuId = 3
        private const val backupMenuId = 4
        private const val helpMenuId = 5
        private const val addMenuId = 6
        private const val releaseNotesMenuId = 7

        /**
         * Request codes passed to startActivityForResult and matched in onActivityResult.
         */
        private const val savePasswordRequestCode = 1
        private const val mainPasswordRequestCode = 2
        private const val resetPasswordRequestCode = 3

        private const val exportRequestCode = 4
        private const val updateRequestCode = 5
    }
}
