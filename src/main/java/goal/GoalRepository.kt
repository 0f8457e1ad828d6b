package goal

/**
 * Takes the goal name typed in AddGoalDialogFragment, with the id the sheet was opened for.
 */
interface GoalRepository {
    fun addGoal(id: Long?, goal: String)
}
