/*
 * Builds the v2 Compose shell; Java sees these functions as static methods of V2MainKt. Navigation
 * lives in two remembered values. The destination is seeded once from SettingsStore and changed
 * only through go(), which first saves it under the "destination" setting. An optional open goal
 * id overlays the goal detail. The done boxes in the Today and Week lists share one toggle, which
 * writes through ActionDbUtilsKt and then calls ChangeNotifier with "action", or raises
 * UpdateFailedDialog when the write reports failure.
 */
@file:JvmName("V2MainKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.BaseColumns
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.database.PurchaseDao
import com.dravinix.sevenhabits.activity.HelpActivity
import com.dravinix.sevenhabits.activity.action.ActionActivity
import com.dravinix.sevenhabits.activity.billing.Purchase2Activity
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity
import com.dravinix.sevenhabits.activity.preference.SettingsActivity
import com.dravinix.sevenhabits.activity.role.MyRolesActivity
import com.dravinix.sevenhabits.activity.role.RoleScrollingActivity
import com.dravinix.sevenhabits.pomo.PomoActivity
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity

/**
 * The v2 content: the current destination's screen under a bottom navigation bar, with the
 * callbacks that change the appearance (language), reread the stored destination, and switch back
 * to the classic screens. A goal opened from the goals list shows its detail over the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun mainAppContent(
    db: DbAdapter,
    context: Context,
    onLanguageChanged: (Language) -> Unit,
    onDestinationChanged: () -> Unit,
    onSwitchToClassic: (String) -> Unit
) {
    // FLAG_ACTIVITY_NEW_TASK lets these helpers start activities even when the passed context is
    // not an Activity.
    fun open(screen: Class<out Activity>) =
        context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    // The action id goes under BaseColumns._ID, the "_id" extra.
    fun openAction(id: Long) =
        context.startActivity(Intent(context, ActionActivity::class.java).putExtra(BaseColumns._ID, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    // remember keeps this across recompositions, so the stored destination is read only on first
    // composition. Later changes come only through go().
    var destination by remember { mutableStateOf(SettingsStore(db).currentDestination()) }
    // A non-null id shows that goal's detail in place of the destination and leaves no bottom item
    // selected.
    var openGoalId by remember { mutableStateOf<Long?>(null) }
    // Created here so the Today screen and the Week screen's roles read the same TodayViewModel
    // instance.
    val todayViewModel: TodayViewModel = viewModel(factory = TodayViewModel.Factory(db, context))
    var updateFailed by remember { mutableStateOf(false) }
    // The done box marks the action done for today, as the classic today list does.
    fun toggleDone(id: Long, done: Boolean) {
        // Writes the opposite of the shown state: a done action (done = true) is stored as not
        // done. On success the "action" change notice goes out; a false result raises the dialog
        // below.
        if (ActionDbUtilsKt.updateDoneState(db.database, context, id, !done, System.currentTimeMillis())) {
            ChangeNotifier.notifyChange("action")
        } else {
            updateFailed = true
        }
    }
    fun go(to: Destination) {
        // Saving before the state change keeps currentDestination in step, so the same screen
        // returns on the next launch. Closing any open goal lets the bar show the selection again.
        SettingsStore.putSetting(db.database, "destination", to.name)
        destination = to
        openGoalId = null
        onDestinationChanged()
    }
    Scaffold(topBar = {
        // The Week destination's bar pages the shown week back and forth.
        if (destination == Destination.WEEK && openGoalId == null) {
            // viewModel without a key is keyed by class, so this bar and the Week list below get
            // the same WeekPlanViewModel, and paging here moves the list's week.
            val week: WeekPlanViewModel = viewModel(factory = WeekPlanViewModel.Factory(db, context))
            // Each arrow moves the offset by one; for example, from 2 to 1 for the previous week.
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { week.setWeekOffset(week.weekOffset - 1) }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous week")
                    }
                },
                actions = {
                    IconButton(onClick = { week.setWeekOffset(week.weekOffset + 1) }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next week")
                    }
                }
            )
        }
    }, bottomBar = {
        NavigationBar {
            // Bar order follows the Destination entries. The icon when is an expression, so a new
            // entry will not compile until it has an icon.
            Destination.entries.forEach { d ->
                NavigationBarItem(
                    selected = d == destination && openGoalId == null,
                    onClick = { go(d) },
                    icon = {
                        Icon(when (d) {
                            Destination.TODAY -> Icons.Filled.CheckCircle
                            Destination.WEEK -> Icons.Filled.DateRange
                            Destination.GOALS -> Icons.Filled.Star
                            Destination.MISSION -> Icons.Filled.Edit
                            Destination.MORE -> Icons.Filled.Menu
                        }, contentDescription = null)
                    },
                    label = { Text(d.label) }
                )
            }
        }
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // Copied to a local so it smart-casts to Long; a delegated var cannot.
            val goalId = openGoalId
            if (goalId != null) {
                // The key gives each goal its own GoalDetailViewModel. Without it, the first one
                // created would be handed back for every later goal.
                GoalDetailScreen(
                    viewModel = viewModel(key = "goal-$goalId") { GoalDetailViewModel(db, goalId) },
                    onBack = { openGoalId = null },
                    onOpenAction = ::openAction,
                    onStartFocus = { open(PomoActivity::class.java) },
                    onOpenRole = { context.startActivity(Intent(context, RoleScrollingActivity::class.java).putExtra(BaseColumns._ID, it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                )
            } else when (destination) {
                // Rows take their accent from goalColor, which is the role id, and fall back to 1
                // when an action has no role.
                Destination.TODAY -> TodayScreen(
                    viewModel = todayViewModel,
                    onOpenAction = { openAction(it.id) },
                    onPlanAhead = { go(Destination.WEEK) },
                    onMissionClick = { go(Destination.MISSION) },
                    actionRow = { action, modifier ->
                        ActionRow(
                            ActionRowModel(action.id, action.title, action.isDone, action.goalName),
                            rememberGoalAccent(action.goalColor ?: 1L).color,
                            onToggle = { toggleDone(action.id, action.isDone) },
                            onClick = { openAction(action.id) },
                            modifier = modifier
                        )
                    }
                )
                // The unscheduled actions are read from the database during composition, each time
                // this branch recomposes.
                Destination.WEEK -> ActionListWeek(
                    viewModel = viewModel(factory = WeekPlanViewModel.Factory(db, context)),
                    roles = todayViewModel.uiState.collectAsState().value,
                    actions = UnscheduledAction.load(db.database),
                    itemContent = { item, modifier ->
                        ActionRow(
                            ActionRowModel(item.id, item.title, item.done, item.carriedFrom),
                            MaterialTheme.colorScheme.primary,
                            onToggle = { toggleDone(item.id, item.done) },
                            onClick = { openAction(item.id) },
                            modifier = modifier
                        )
                    }
                )
                // Opening a goal only sets openGoalId, so the stored destination stays GOALS and
                // the detail's back button returns to this list.
                Destination.GOALS -> AllGoalsScreen(
                    viewModel = viewModel(factory = GoalsViewModel.ViewModelFactory(db, context)),
                    onBack = { go(Destination.TODAY) },
                    onOpenGoal = { openGoalId = it }
                )
                Destination.MISSION -> MissionScreen(
                    viewModel = viewModel { MissionViewModel(db) },
                    navigateBack = { go(Destination.TODAY) }
                )
                // Ads count as removed when any active purchase exists. The classic switch reports
                // "more_menu" as the place it came from.
                Destination.MORE -> MoreMenuScreen(
                    adsRemoved = PurchaseDao(db.database).activePurchases.isNotEmpty(),
                    onBack = { go(Destination.TODAY) },
                    onRoles = { open(MyRolesActivity::class.java) },
                    onAllGoals = { go(Destination.GOALS) },
                    onMission = { go(Destination.MISSION) },
                    onPomodoro = { open(PomoActivity::class.java) },
                    onInfluence = { open(MyInfluenceActivity::class.java) },
                    onSettings = { open(SettingsActivity::class.java) },
                    onBackupSync = { open(DriveSyncComposeActivity::class.java) },
                    onPurchase = { open(Purchase2Activity::class.java) },
                    onHelp = { open(HelpActivity::class.java) },
                    onSwitchToClassic = { onSwitchToClassic("more_menu") }
                )
            }
        }
    }
    // Stays shown until closed, which clears the flag; another failed toggle shows it again.
    if (updateFailed) UpdateFailedDialog { updateFailed = false }
}

/** Shown when an action's done state could not be stored. */
@Composable
fun UpdateFailedDialog(onClose: () -> Unit) = AlertDialog(
    onDismissRequest = onClose,
    confirmButton = { TextButton(onClick = onClose) { Text("Close") } },
    title = { Text("Couldn't update this action") }
)
