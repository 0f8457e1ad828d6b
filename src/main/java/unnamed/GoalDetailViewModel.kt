package unnamed

import androidx.lifecycle.ViewModel
import app.action.data.GoalDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** One action of a goal, as the goal screen lists it. */
data class ActionItem(val id: Long, val title: String, val done: Boolean, val note: String?)

data class GoalDetail(
    val id: Long,
    val title: String,
    val description: String,
    val brief: String,
    val roleId: Long?,
    val roleName: String?,
    val openActions: List<ActionItem>,
    val completedActions: List<ActionItem>,
) {
    val doneCount: Int get() = completedActions.size
    val totalCount: Int get() = openActions.size + completedActions.size
    val progress: Float get() = if (totalCount == 0) 0f else doneCount.toFloat() / totalCount
}

data class GoalDetailUiState(val goal: GoalDetail? = null, val error: String? = null)

/**
 * One goal with its top-level actions, read and changed through GoalDao and ActionQueries, the
 * DAOs the classic goal screen uses. The brief is kept in the settings table under the goal's id.
 */
class GoalDetailViewModel(private val db: DbAdapter, private val goalId: Long) : ViewModel() {
    private val state = MutableStateFlow(load())
    val uiState: StateFlow<GoalDetailUiState> = state.asStateFlow()

    private fun briefKey() = "goal_brief_$goalId"

    private fun load(): GoalDetailUiState = try {
        val database = db.database
        val goal = GoalDao.getGoal(goalId, database)
        if (goal == null) GoalDetailUiState(error = "Couldn't load the goal.") else {
            val actions = ArrayList<ActionItem>()
            database.rawQuery(
                "SELECT _id, name, done, details FROM action WHERE goal_id = ? AND (parent_id IS NULL OR parent_id <= 0) ORDER BY _id",
                arrayOf(goalId.toString())
            ).use { c ->
                while (c.moveToNext()) actions.add(ActionItem(c.getLong(0), c.getString(1) ?: "", c.getInt(2) > 0, c.getString(3)))
            }
            GoalDetailUiState(
                GoalDetail(
                    goal.id, goal.name ?: "", goal.description ?: "",
                    SettingsStore.getSetting(database, briefKey()).or(""),
                    goal.roleId.takeIf { it > 0 }, goal.roleName,
                    actions.filter { !it.done }, actions.filter { it.done },
                )
            )
        }
    } catch (e: Exception) {
        GoalDetailUiState(error = "Couldn't load the goal.")
    }

    fun retry() {
        state.value = load()
    }

    /** Stores the trimmed title and description as the goal's name and envision, and the brief as typed. */
    fun saveEdits(title: String, description: String, brief: String): Boolean {
        val goal = GoalDao.getGoal(goalId, db.database) ?: return false
        val saved = GoalDao.updateGoal(db.database, goalId, title.trim(), description.trim(), goal.isReached, goal.isReached) > 0
        if (saved) {
            SettingsStore.putSetting(db.database, briefKey(), brief)
            ChangeNotifier.notifyChange("goal")
            retry()
        }
        return saved
    }

    fun addAction(text: String): Boolean {
        if (text.isBlank()) return false
        val added = db.insertSimpleAction(2, text.trim(), goalId, -1) > 0
        if (added) {
            ChangeNotifier.notifyChange("action")
            retry()
        }
        return added
    }

    /** Marks the action done or not done, the way the classic today list does. */
    fun toggleAction(action: ActionItem): Boolean {
        val changed = ActionDbUtilsKt.updateDoneState(db.database, db.context, action.id, !action.done, System.currentTimeMillis())
        if (changed) {
            ChangeNotifier.notifyChange("action")
            retry()
        }
        return changed
    }
}
