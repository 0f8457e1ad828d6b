package unnamed

import app.model.Action
import org.joda.time.LocalDate

/** What the Today screen shows: TodayViewModel builds it from today's actions and the week's plan. */
data class WeekUiState(
    val missionQuote: String?,
    val progress: List<RoleProgress>,
    val goals: List<RoleOption>,
    val todayActions: List<TodayAction>,
    val carryOver: List<PlanEntry>,
    val suggestions: List<Suggestion>,
    val allCaughtUp: Boolean,
    val nextAction: PlanEntry?,
    val error: String?,
) {
    /** The week list reads the carried-over actions and the roles' week progress under these names. */
    val carried: List<PlanEntry> get() = carryOver
    val roles: List<RoleProgress> get() = progress
}

data class RoleProgress(val roleId: Long, val name: String, val completed: Int, val total: Int) {
    val colorKey: Long get() = roleId
    val done: Int get() = completed
}

/** A goal offered by the quick-add sheet, with its role's name as the subtitle. */
data class RoleOption(val id: Long, val title: String, val subtitle: String?)

/** One action as the Today screen lists it; the role id picks its goal colour. */
data class TodayAction(
    val id: Long,
    val title: String,
    val isDone: Boolean,
    val orderValue: Long,
    val goalName: String?,
    val goalId: Long?,
    val roleName: String?,
    val roleId: Long?,
) {
    val goalColor: Long? get() = roleId
    val done: Boolean get() = isDone
    val date: Long get() = orderValue
}

object TodayActionMapper {
    @JvmStatic
    fun toItem(action: Action, roleId: Long?): TodayAction =
        TodayAction(action.id, action.name ?: "", action.isDone, action.position.toLong(), action.goal, action.goalId, action.role, roleId)
}

data class PlanEntry(val task: TodayAction, val dateLabel: String?) {
    val action: TodayAction get() = task
    val carriedFrom: String? get() = dateLabel
}

data class WeekPlanItem(
    val entry: PlanEntry,
    val date: LocalDate?,
    val isUnscheduled: Boolean,
    val squareId: Int,
    val priority: String,
    val createTime: Long,
)

enum class SuggestionTier(val code: Int) { Unscheduled(1), OlderOverdue(2), Upcoming(3) }

data class Suggestion(val item: PlanEntry, val tier: SuggestionTier)
