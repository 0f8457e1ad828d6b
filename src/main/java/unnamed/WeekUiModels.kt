package unnamed

import app.model.Action

/** The week list's state that WeekPlanViewModel builds: seven days from the week's Monday, shifted by weekOffset weeks. */
data class WeekState(val days: List<DayGroup>, val today: Long, val weekOffset: Int, val error: String?)

data class DayGroup(
    val date: Long,
    val dayName: String,
    val shortName: String,
    val label: String,
    val isToday: Boolean,
    val items: List<DayItem>,
)

data class DayItem(val id: Long, val title: String, val done: Boolean, val date: Long, val roleId: Long?)

object WeekActionMapper {
    @JvmStatic
    fun toItem(action: Action, roleId: Long?): DayItem =
        DayItem(action.id, action.name ?: "", action.isDone, action.timestamp, roleId)
}

/** One row the week list shows for an action: a day's, a carried-over or an unscheduled one. */
data class PlanItem(
    val id: Long,
    val title: String,
    val done: Boolean,
    val date: Long,
    val source: String,
    val carriedFrom: String? = null,
    val isCarried: Boolean = false,
)

sealed class WeekRow(val key: String) {
    object Roles : WeekRow("roles")
    object PlanNextWeek : WeekRow("plan-next-week")
    class Header(key: String, val title: String, val isFirst: Boolean, val highlighted: Boolean) : WeekRow(key)
    class Item(key: String, val item: PlanItem) : WeekRow(key)
    class Empty(key: String, val text: String) : WeekRow(key)
    class DoneToggle(key: String, val date: Long, val count: Int) : WeekRow(key)
}

/** An open top-level action with no day and no date, listed under the week's "Unscheduled". */
data class UnscheduledAction(val id: Long, val title: String) {
    val isUnscheduled: Boolean get() = true

    companion object {
        fun load(db: android.database.sqlite.SQLiteDatabase): Map<Long, UnscheduledAction> =
            db.rawQuery(
                "SELECT _id, name FROM action WHERE COALESCE(done, 0) <= 0 AND planned_time IS NULL AND COALESCE(week_day, 0) = 0 AND (parent_id IS NULL OR parent_id <= 0)",
                null
            ).use { c -> buildMap { while (c.moveToNext()) put(c.getLong(0), UnscheduledAction(c.getLong(0), c.getString(1) ?: "")) } }
    }
}
