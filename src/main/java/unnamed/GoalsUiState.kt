/*
 * Holds the all-goals screen's state as data classes and enums. GoalRow and GoalSection compute
 * their progress and counts on every read from the values they hold. SortOrder.next cycles through
 * the orders in the order they are declared.
 */
package unnamed

/** The all-goals list state that GoalsViewModel builds and AllGoalsScreen shows. */
data class GoalsUiState(
    val sections: List<GoalSection>,
    val goals: List<GoalRow>,
    val roles: List<RoleItem>,
    val allCount: Int,
    val activeCount: Int,
    val completedCount: Int,
    val filter: GoalFilter,
    val sort: SortOrder,
    val viewMode: GroupingMode,
    val errorMessage: String?,
)

/** One goal with its role and top-level action counts; the Java side reads it with record-style names. */
data class GoalRow(
    @get:JvmName("id") val id: Long,
    @get:JvmName("goalName") val title: String,
    val isCompleted: Boolean,
    @get:JvmName("roleId") val roleId: Long?,
    @get:JvmName("roleName") val roleName: String,
    @get:JvmName("dueTime") val dueTime: Long?,
    @get:JvmName("openActions") val openActions: Int,
    @get:JvmName("completedActions") val completedActions: Int,
    @get:JvmName("totalActions") val totalActions: Int,
) {
    /**
     * The JvmName lets Java call progress(). With zero actions the result is 0 rather than a
     * division by zero. For example, 3 of 4 completed gives 0.75.
     */
    @get:JvmName("progress")
    val progress: Float get() = if (totalActions == 0) 0f else completedActions.toFloat() / totalActions
}

data class GoalSection(val key: String, val roleId: Long?, val name: String, val goals: List<GoalRow>) {
    /**
     * Counted from the goals list on each read.
     */
    val completedCount: Int get() = goals.count { it.isCompleted }
    val totalCount: Int get() = goals.size
}

data class RoleItem(val id: Long, val name: String)

enum class GoalFilter(val label: String) { All("All"), Active("Active"), Completed("Completed") }

enum class SortOrder(val label: String) {
    Role("role"), DueDate("due date"), Progress("progress"), MostActive("most active");

    /**
     * Wraps at the end: MostActive has ordinal 3, (3 + 1) % 4 = 0, so next returns Role.
     */
    fun next(): SortOrder = entries[(ordinal + 1) % entries.size]
}

enum class GroupingMode(val label: String) { Grouped("Grouped"), Flat("Flat") }
