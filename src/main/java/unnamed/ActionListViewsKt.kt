/*
 * Renders a week plan screen: a strip of day chips, a lazy list of week rows and a quick-add bar
 * at the bottom. ActionListWeek collects the view model's state and passes it, with carried items,
 * unscheduled actions and role progress, to buildWeekRows, which flattens them into keyed WeekRow
 * values that the list draws by kind. Tapping a chip selects that day and scrolls to its header,
 * found by the same dayKey string buildWeekRows gives headers. A saved LongArray of dates decides
 * which days show their done items; the done toggles replace it, which rebuilds the rows.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

/**
 * Lays out role progress cards two per row under a caption; each card shows the role name, a
 * done/total count and a bar drawn in the role's own colors.
 */
@Composable
private fun WeekRoles(roles: WeekUiState, modifier: Modifier) {
    val spacing = AppTheme.spacing
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            "THIS WEEK BY ROLE",
            color = AppTheme.colors.textMuted,
            style = MaterialTheme.typography.labelSmall,
        )
        // chunked(2) yields pairs with a possibly shorter last chunk, e.g. five roles give rows of
        // 2, 2 and 1.
        for (row in roles.roles.chunked(2)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                for (role in row) {
                    val roleColors = rememberRoleColors(role.colorKey)
                    Surface(
                        modifier = Modifier.weight(1f),
                        shape = MaterialTheme.shapes.medium,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                    ) {
                        Column(
                            Modifier.padding(spacing.medium),
                            verticalArrangement = Arrangement.spacedBy(spacing.small),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    role.name,
                                    Modifier.weight(1f).padding(end = spacing.extraSmall),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    "${role.done}/${role.total}",
                                    color = AppTheme.colors.textMuted,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            // The bar fills by the done share, e.g. 3 done of 4 total gives 0.75.
                            LinearProgressIndicator(
                                progress = { role.done.toFloat() / role.total },
                                modifier = Modifier.fillMaxWidth(),
                                color = roleColors.color,
                                trackColor = roleColors.trackColor,
                            )
                        }
                    }
                }
                // Keeps a lone last card at half width.
                if (row.size == 1) {
                    Column(Modifier.weight(1f)) {}
                }
            }
        }
    }
}

/**
 * Header key for a day, "day-" followed by the raw Long date; chip taps and the first auto-scroll
 * look rows up by this same string, so the format must stay shared.
 */
private fun dayKey(day: Long): String = "day-$day"

@Composable
fun ActionListWeek(
    viewModel: WeekPlanViewModel,
    roles: WeekUiState,
    actions: Map<*, UnscheduledAction>,
    itemContent: @Composable (PlanItem, Modifier) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val spacing = AppTheme.spacing
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Only offset 0 counts as the current week; other weeks get no carried items, roles card,
    // unscheduled section or plan-next-week card.
    val isCurrentWeek = state.weekOffset == 0
    // Identifies the shown week by its first day, falling back to today while no days are loaded.
    val anchorDay = state.days.firstOrNull()?.date ?: state.today

    // Keyed on today and the anchor, so a week change resets the selection: today in the current
    // week, the first day in any other week.
    var selectedDay by rememberSaveable(state.today, anchorDay) {
        mutableStateOf(if (isCurrentWeek) state.today else anchorDay)
    }
    var newActionText by rememberSaveable { mutableStateOf("") }
    // Dates whose done items are expanded; the array is replaced on every toggle, never mutated,
    // so each change is a new value.
    var expandedDoneDays by rememberSaveable { mutableStateOf(LongArray(0)) }
    // Week anchor the list was last auto-scrolled for.
    var lastScrolledAnchor by rememberSaveable { mutableStateOf<Long?>(null) }

    // Rebuilds the rows only when a listed input changes; isCurrentWeek comes from state, so it is
    // covered by that key.
    val rows = remember(state, roles.carried, roles.roles, actions, expandedDoneDays) {
        val carried = if (!isCurrentWeek) {
            emptyList()
        } else {
            roles.carried.map { carriedItem ->
                val task = carriedItem.task
                // Carried items become PlanItems that keep their source date and pass true as the
                // last argument, which the day and unscheduled items built in buildWeekRows leave
                // out.
                PlanItem(task.id, task.title, task.done, task.date, "week", carriedItem.carriedFrom, true)
            }
        }
        buildWeekRows(
            days = state.days,
            carried = carried,
            unscheduled = actions.values.filter { it.isUnscheduled }.sortedBy { it.title.lowercase(Locale.ROOT) },
            today = state.today,
            isCurrentWeek = isCurrentWeek,
            showRoles = isCurrentWeek && roles.roles.isNotEmpty(),
            expandedDoneDays = expandedDoneDays,
        )
    }

    LaunchedEffect(Unit) {
        AnalyticsTracker(context).logScreen("week")
    }

    // Restarts when the week changes or when days first arrive; lastScrolledAnchor is saveable, so
    // recreating the screen for the same week does not jump the list again.
    LaunchedEffect(anchorDay, state.days.isNotEmpty()) {
        if (state.days.isEmpty()) return@LaunchedEffect
        if (lastScrolledAnchor == anchorDay) return@LaunchedEffect
        // In the current week the carried header wins, then today's header; any other week starts
        // at the top.
        val target = if (isCurrentWeek) {
            rows.indexOfFirst { it.key == "carry" }.takeIf { it >= 0 }
                ?: rows.indexOfFirst { it.key == dayKey(state.today) }
        } else {
            0
        }
        // indexOfFirst returns -1 when neither header exists, e.g. today missing from the days,
        // and the clamp turns that into a scroll to the first row.
        listState.scrollToItem(target.coerceAtLeast(0))
        lastScrolledAnchor = anchorDay
    }

    val error = state.error
    // An error replaces the whole screen with a retry that calls refresh; the effects above are
    // already registered before this early return.
    if (error != null) {
        ErrorState(message = error, actionLabel = "Retry", onAction = viewModel::refresh)
        return
    }

    Column(Modifier.fillMaxSize().imePadding()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = spacing.large),
            horizontalArrangement = Arrangement.spacedBy(spacing.extraSmall),
        ) {
            for (day in state.days) {
                // The chip shows this count of not-done items, or a dash when it is zero.
                val openCount = day.items.count { !it.done }
                val colorScheme = MaterialTheme.colorScheme
                val appColors = AppTheme.colors
                val isPast = day.date < state.today
                // Today's accent outranks selection, so selecting today changes nothing on its
                // chip; other selected days get the accent container.
                val background = when {
                    day.isToday -> appColors.accent
                    day.date == selectedDay -> appColors.accentContainer
                    else -> colorScheme.surfaceContainer
                }
                val content = when {
                    day.isToday -> colorScheme.onPrimary
                    day.date == selectedDay -> appColors.onAccentContainer
                    isPast -> colorScheme.onSurface.copy(alpha = 0.5f)
                    else -> colorScheme.onSurface
                }
                // Today's chip has no border; the others get an outline that is accent when
                // selected and half-faded for past days.
                val border = if (day.isToday) {
                    null
                } else {
                    BorderStroke(
                        1.dp,
                        when {
                            day.date == selectedDay -> appColors.accent
                            isPast -> colorScheme.outlineVariant.copy(alpha = 0.5f)
                            else -> colorScheme.outlineVariant
                        },
                    )
                }
                // A tap selects the day and animates to its header; an index below zero means no
                // row carries that key, so no scroll is started.
                Surface(
                    onClick = {
                        selectedDay = day.date
                        val index = rows.indexOfFirst { it.key == dayKey(day.date) }
                        if (index >= 0) {
                            scope.launch { listState.animateScrollToItem(index) }
                        }
                    },
                    modifier = Modifier.weight(1f).padding(vertical = spacing.extraSmall),
                    shape = MaterialTheme.shapes.small,
                    color = background,
                    contentColor = content,
                    border = border,
                ) {
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 2.dp, vertical = 5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            day.shortName,
                            autoSize = TextAutoSize.StepBased(8.sp, 11.sp),
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // Reads the Long date as epoch milliseconds in the default time zone to
                        // show the day of the month.
                        Text(
                            DateTime(day.date).dayOfMonth.toString(),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Text(
                            if (openCount == 0) "\u2014" else "$openCount open",
                            autoSize = TextAutoSize.StepBased(6.sp, 10.sp),
                            maxLines = 1,
                        )
                    }
                }
            }
        }

        // Recreating the list's composition per week keeps item animations and per-item state from
        // carrying over from the previous week, while listState lives outside and is kept.
        key(anchorDay) {
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                contentPadding = PaddingValues(spacing.large, spacing.medium),
                verticalArrangement = Arrangement.spacedBy(spacing.small),
            ) {
                // Keys must be unique in a LazyColumn, which is why buildWeekRows removes
                // duplicates; grouping content types by row class lets rows of one kind reuse each
                // other's compositions.
                items(rows, key = { it.key }, contentType = { it::class }) { row ->
                    when (row) {
                        WeekRow.Roles -> WeekRoles(roles, Modifier.animateItem())
                        is WeekRow.Header -> Text(
                            row.title,
                            Modifier.animateItem().padding(top = if (row.isFirst) 0.dp else spacing.medium),
                            color = if (row.highlighted) AppTheme.colors.accentText else AppTheme.colors.textMuted,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        is WeekRow.Item -> itemContent(row.item, Modifier.animateItem())
                        is WeekRow.Empty -> Text(
                            row.text,
                            Modifier.animateItem(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        is WeekRow.DoneToggle -> TextButton(
                            onClick = {
                                expandedDoneDays = if (row.date in expandedDoneDays) {
                                    // Collapsing removes every copy of the date; expanding appends
                                    // it, e.g. [a] becomes [a, b].
                                    expandedDoneDays.filter { it != row.date }.toLongArray()
                                } else {
                                    expandedDoneDays + row.date
                                }
                            },
                            modifier = Modifier.animateItem(),
                        ) {
                            Text("\u2713 ${row.count} done")
                        }
                        // Moves the view model one week forward and logs the navigation with its
                        // source.
                        WeekRow.PlanNextWeek -> Surface(
                            onClick = {
                                viewModel.setWeekOffset(state.weekOffset + 1)
                                AnalyticsTracker(context).logEvent(
                                    "v2_week_navigated",
                                    mapOf("direction" to "next", "source" to "plan_card"),
                                )
                            },
                            modifier = Modifier.animateItem().fillMaxWidth(),
                            shape = MaterialTheme.shapes.medium,
                            color = AppTheme.colors.accentContainer,
                        ) {
                            Text(
                                "Plan next week \u2192",
                                Modifier.padding(horizontal = spacing.large, vertical = spacing.medium),
                                color = AppTheme.colors.onAccentContainer,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                }
            }
        }

        // Null when the selected date is not among the loaded days.
        val targetDay = state.days.firstOrNull { it.date == selectedDay }
        // The placeholder says "today" both for a selected today and when no loaded day matches.
        val targetLabel = targetDay?.takeIf { !it.isToday }?.dayName ?: "today"
        HorizontalDivider()
        QuickAddBar(
            value = newActionText,
            placeholder = "Add to $targetLabel\u2026",
            onValueChange = { newActionText = it },
            onSubmit = { text ->
                if (viewModel.addAction(text, targetDay?.date ?: state.today)) {
                    newActionText = ""
                }
            },
        )
    }
}

/**
 * Past days list only their done items, then carried-over items, then upcoming days
 * (open items first, done items behind a toggle), then unscheduled actions.
 */
private fun buildWeekRows(
    days: List<DayGroup>,
    carried: List<PlanItem>,
    unscheduled: List<UnscheduledAction>,
    today: Long,
    isCurrentWeek: Boolean,
    showRoles: Boolean,
    expandedDoneDays: LongArray,
): List<WeekRow> {
    // Rows go in screen order; the roles card, when shown, is always the very first row.
    val rows = buildList {
        if (showRoles) add(WeekRow.Roles)
        // Days before today are past; for a future week every day is upcoming, for a past week
        // every day is past.
        val (past, upcoming) = days.partition { it.date < today }
        for (day in past) {
            val done = day.items.filter { it.done }
            // Past headers count done items, unlike upcoming headers, which count open ones.
            addHeader(dayKey(day.date), dayLabel(day), done.size)
            if (done.isEmpty()) {
                add(WeekRow.Empty("empty-${day.date}", "Nothing done"))
            }
            for (item in done) addDayItem(day, item)
        }
        if (carried.isNotEmpty()) {
            addHeader("carry", "Carried over", carried.size, true)
            for (item in carried) {
                add(WeekRow.Item("carry-${item.date}-${item.id}", item))
            }
        }
        for (day in upcoming) {
            addHeader(dayKey(day.date), dayLabel(day), day.items.count { !it.done })
            // Only a day with no items at all gets this text; a day holding only done items shows
            // its toggle instead.
            if (day.items.isEmpty()) {
                add(WeekRow.Empty("empty-${day.date}", "Nothing planned"))
            }
            val (done, open) = day.items.partition { it.done }
            for (item in open) addDayItem(day, item)
            if (done.isNotEmpty()) {
                // The toggle row is keyed by date and shows the done count; the items follow only
                // while the date is expanded.
                add(WeekRow.DoneToggle("done-${day.date}", day.date, done.size))
                if (day.date in expandedDoneDays) {
                    for (item in done) addDayItem(day, item)
                }
            }
            // The next-week card follows today only when today is the last loaded day.
            if (isCurrentWeek && day.isToday && day == days.last()) {
                add(WeekRow.PlanNextWeek)
            }
        }
        if (isCurrentWeek) {
            // The unscheduled header is added even with no actions; a zero count leaves the count
            // off its title.
            addHeader("unscheduled", "Unscheduled", unscheduled.size)
            for (action in unscheduled) {
                // Unscheduled actions are shown as open items dated today.
                add(WeekRow.Item("u-${action.id}", PlanItem(action.id, action.title, false, today, "week")))
            }
        }
    }
    // Keeps the first row of each key, so a repeated key, such as one item listed twice on a day,
    // cannot reach the LazyColumn twice.
    return rows.distinctBy { it.key }
}

/**
 * The key joins the day's date and the item id, so one id on two days gives two distinct rows;
 * add's Boolean result is unused.
 */
private fun MutableList<WeekRow>.addDayItem(day: DayGroup, item: DayItem): Boolean =
    add(WeekRow.Item("d-${day.date}-${item.id}", PlanItem(item.id, item.title, item.done, item.date, "week")))

/**
 * Today's header reads "Today, " plus the label; other days use their day name.
 */
private fun dayLabel(day: DayGroup): String =
    if (day.isToday) "Today, ${day.label}" else "${day.dayName}, ${day.label}"

private fun MutableList<WeekRow>.addHeader(
    key: String,
    label: String,
    count: Int,
    highlighted: Boolean = false,
): Boolean {
    // Upper-cases the label and appends a middle dot and the count when positive, e.g. "Carried
    // over" with 3 becomes "CARRIED OVER · 3".
    val title = if (count > 0) "${label.uppercase(Locale.ROOT)} \u00b7 $count" else label.uppercase(Locale.ROOT)
    // isFirst is true only if the list is still empty, so once the roles card leads, no header
    // counts as first and every header keeps its top padding.
    return add(WeekRow.Header(key, title, isEmpty(), highlighted))
}
