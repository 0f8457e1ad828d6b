/*
 * Renders the Today screen in Compose: a scrolling list with the mission quote, carried-over
 * actions, today's actions or a suggestion or empty block, and a pinned quick-add bar at the
 * bottom. All content comes from one collected TodayViewModel.uiState snapshot, and user input
 * goes back to the view model through refresh, moveToToday and addStructured, with analytics
 * events logged along the way. Quick add takes two steps: submitting the bar sets pendingQuickAdd,
 * which opens StructuredQuickAddSheet, and only a successful addStructured clears the text and
 * closes the sheet. moveActionsToToday serves both the "Move all" button and the suggestion
 * buttons, and raises the shared partial-move dialog flag.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dravinix.sevenhabits.activity.action.ActionsActivity

// ────────────────────────────
// Top-level Today screen
// ────────────────────────────

@Composable
fun TodayScreen(
    viewModel: TodayViewModel,
    onOpenAction: (TodayAction) -> Unit,
    onPlanAhead: () -> Unit,
    onMissionClick: () -> Unit,
    actionRow: @Composable (TodayAction, Modifier) -> Unit
) {
    // Every new emission recomposes the screen, and every section below reads from this same
    // snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val spacing = AppTheme.spacing

    // The isNotEmpty check matters because all{} on an empty list is true. With no carry-over and
    // no today actions, allDone is false. With two today actions both done, it is true.
    val allDone = uiState.carryOver.isEmpty() &&
        uiState.todayActions.isNotEmpty() &&
        uiState.todayActions.all { it.isDone }

    // rememberSaveable keeps the "+ N more" expansion across configuration changes. The plain
    // remember flags below reset whenever the screen leaves composition.
    var carryOverExpanded by rememberSaveable { mutableStateOf(false) }

    // Per-session flags so analytics events fire once per visit to the screen
    // (not on every recomposition).
    var carryOverShownLogged by remember { mutableStateOf(false) }
    var suggestionsShownLogged by remember { mutableStateOf(false) }

    // Shown when not every selected action could be moved to today.
    val showPartialMoveDialog = remember { mutableStateOf(false) }

    // One tracker is remembered per context and reused by the effects and by moveActionsToToday.
    // Some callbacks below build their own AnalyticsTracker(context) instead.
    val analytics = remember(context) { AnalyticsTracker(context) }

    // Inline creator input — drives the bare bottom bar.
    var quickAddText by remember { mutableStateOf("") }
    // A null value keeps the structured sheet hidden. A non-null value is the trimmed title that
    // the sheet is currently editing.
    var pendingQuickAdd by remember { mutableStateOf<String?>(null) }

    // Reload whenever the screen comes back to the foreground.
    DisposableEffect(lifecycleOwner) {
        // When the observer is added, the lifecycle replays events up to its current state, so a
        // screen that is already resumed also gets ON_RESUME at once and refreshes.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refresh()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a replaced owner, or a screen that has left, from
        // still triggering refresh.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The Unit key runs this once each time the screen enters composition, not on recompositions.
    LaunchedEffect(Unit) {
        AnalyticsTracker(context).trackScreen("today")
    }

    // This is re-keyed whenever the carry-over count changes, but the flag limits logging to the
    // first non-empty count. Sizes 0 → 3 → 2 produce one event, with count "3".
    LaunchedEffect(uiState.carryOver.size) {
        if (uiState.carryOver.isNotEmpty() && !carryOverShownLogged) {
            analytics.logEvent(
                "v2_today_carryover_shown",
                mapOf("count" to uiState.carryOver.size.toString())
            )
            carryOverShownLogged = true
        }
    }

    // This is keyed on the suggestions list itself. The "tiers" value joins each suggestion's tier
    // code with commas, in list order.
    LaunchedEffect(uiState.suggestions) {
        if (uiState.suggestions.isNotEmpty() && !suggestionsShownLogged) {
            analytics.logEvent(
                "v2_today_suggestions_shown",
                mapOf(
                    "count" to uiState.suggestions.size.toString(),
                    "tiers" to uiState.suggestions.joinToString(",") { it.tier.code.toString() }
                )
            )
            suggestionsShownLogged = true
        }
    }

    // The list and the quick-add bar share this column, so the bar stays below the scrolling
    // content.
    Column(modifier = Modifier.fillMaxSize()) {

        // weight(1f) gives the list all the height the quick-add bar does not use.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(top = spacing.large, bottom = spacing.medium),
            verticalArrangement = Arrangement.spacedBy(spacing.medium)
        ) {
            // The mission quote is always the first item, even when an error is shown.
            item {
                SlimMissionQuote(
                    missionQuote = uiState.missionQuote,
                    onClick = {
                        AnalyticsTracker(context).logEvent("v2_mission_quote_tapped")
                        onMissionClick()
                    },
                    modifier = Modifier.padding(horizontal = spacing.medium)
                )
            }

            // --- Carried over (recurring) ---
            if (uiState.carryOver.isNotEmpty()) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.medium),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "CARRIED OVER \u00b7 " + uiState.carryOver.size,
                            style = MaterialTheme.typography.labelMedium,
                            color = AppTheme.colors.accent
                        )
                        // "Move all" sends every carry-over id, including the ones hidden while
                        // the list is collapsed.
                        TextButton(
                            onClick = {
                                val allCarryoverIds = uiState.carryOver.map { it.action.id }
                                moveActionsToToday(
                                    viewModel = viewModel,
                                    analytics = analytics,
                                    showPartialMoveDialog = showPartialMoveDialog,
                                    ids = allCarryoverIds,
                                    source = "carryover_all"
                                )
                            }
                        ) { Text("Move all") }
                    }
                }
                // While collapsed, only the first five entries are shown. With eight carried-over
                // actions, five rows appear, followed by a "+ 3 more" button.
                val carryoverItems = if (carryOverExpanded) uiState.carryOver else uiState.carryOver.take(5)
                // Carry-over rows and today rows both use the action id as their lazy key, so ids
                // must be unique across both lists together.
                items(carryoverItems, key = { it.action.id }) { item ->
                    actionRow(item.action, Modifier.padding(horizontal = spacing.medium))
                }

                // Expansion only goes one way; nothing here collapses the list again.
                if (!carryOverExpanded && uiState.carryOver.size > 5) {
                    item {
                        TextButton(
                            onClick = { carryOverExpanded = true },
                            modifier = Modifier.padding(horizontal = spacing.medium)
                        ) {
                            Text("+ " + (uiState.carryOver.size - 5) + " more")
                        }
                    }
                }
            }

            // --- Today's actions ---
            if (uiState.todayActions.isNotEmpty() || uiState.carryOver.isEmpty()) {
                // The header shows when there are today actions or nothing is carried over. It is
                // hidden only when the screen holds carry-over actions and no today actions.
                item {
                    // "See all actions" launches ActionsActivity directly, not through the
                    // onPlanAhead callback.
                    TodaySectionHeader(
                        count = uiState.todayActions.size,
                        allDone = allDone,
                        onPlanAheadClick = {
                            context.startActivity(Intent(context, ActionsActivity::class.java))
                        },
                        modifier = Modifier.padding(horizontal = 18.dp),
                        separatorText = "\u00b7"
                    )
                }
            }
            // A local copy lets the nullable error be smart-cast inside the item lambda.
            val error = uiState.error
            if (error != null) {
                // An error replaces only the empty or suggestion block; the today action rows
                // below are still listed.
                item {
                    EmptyState(
                        title = error,
                        message = "Try again.",
                        actionLabel = "Retry",
                        onAction = viewModel::refresh,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.medium)
                    )
                }
            } else if (uiState.todayActions.isEmpty() && uiState.carryOver.isEmpty()) {
                // This block appears only when both lists are empty. It picks suggestions first,
                // then the all-caught-up message, then a generic empty state.
                item {
                    val suggestionsModifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing.medium)

                    if (uiState.suggestions.isNotEmpty()) {
                        TodaySuggestions(
                            suggestions = uiState.suggestions,
                            onAddClick = { action ->
                                moveActionsToToday(
                                    viewModel = viewModel,
                                    analytics = analytics,
                                    showPartialMoveDialog = showPartialMoveDialog,
                                    ids = listOf(action.id),
                                    source = "suggestion"
                                )
                            },
                            onMoreClick = onPlanAhead,
                            modifier = suggestionsModifier
                        )
                    } else if (uiState.allCaughtUp) {
                        Column(modifier = suggestionsModifier) {
                            Text(
                                text = "All caught up for today.",
                                style = MaterialTheme.typography.bodyMedium
                            )
                            val next = uiState.nextAction
                            if (next != null) {
                                // Tapping the next action opens it through onOpenAction; it does
                                // not move that action to today.
                                TextButton(onClick = { onOpenAction(next.action) }) {
                                    Text("Next: " + next.action.title + " \u00b7 " + next.dateLabel)
                                }
                            }
                        }
                    } else {
                        // Unlike the error state, this empty state has no action button.
                        EmptyState(
                            title = "No actions today",
                            message = "Add one or plan ahead.",
                            modifier = suggestionsModifier
                        )
                    }
                }
            }

            // Today's rows are always appended after the header and any error or empty item.
            items(uiState.todayActions, key = { it.id }) { action ->
                actionRow(action, Modifier.padding(horizontal = spacing.medium))
            }
        }

        // Text field at the bottom — adds to today.
        Column(modifier = Modifier.imePadding()) {
            HorizontalDivider()
            // The arguments are the current text, the placeholder, the change handler and the
            // submit handler. Submitting refreshes the view model and opens the sheet without
            // clearing the bar, so cancelling the sheet keeps the typed text.
            QuickAddBar(
                quickAddText,
                "Add to today\u2026",
                { quickAddText = it },
                { text ->
                    viewModel.refresh()
                    pendingQuickAdd = text.trim()
                }
            )
        }
    }

    // Structured sheet for the text field "Add to today"
    val pendingText = pendingQuickAdd
    // Reading pendingQuickAdd into a local gives the sheet and its closures a stable, non-null
    // title.
    if (pendingText != null) {
        StructuredQuickAddSheet(
            initialText = pendingText,
            goals = uiState.goals,
            lastGoalId = uiState.todayActions.firstNotNullOfOrNull { it.goalId },
            onDismiss = { pendingQuickAdd = null },
            addAction = { goalId, day, priority ->
                if (viewModel.addStructured(pendingText, goalId, day, priority)) {
                    AnalyticsTracker(context).logEvent(
                        "v2_quick_add_used",
                        mapOf("source" to "today", "style" to "structured")
                    )
                    quickAddText = ""
                    pendingQuickAdd = null
                }
            }
        )
    }

    // This flag is the same MutableState that moveActionsToToday writes.
    if (showPartialMoveDialog.value) {
        AlertDialog(
            onDismissRequest = { showPartialMoveDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showPartialMoveDialog.value = false }) { Text("OK") }
            },
            title = { Text("Some actions could not be moved.") }
        )
    }
}

/**
 * Asks the view model to move the given ids to today and uses the returned count. The event is
 * logged only when at least one action moved, and the dialog flag is set whenever the count
 * differs from the number requested. For example, three ids with two moved log count "2" and show
 * the dialog. An empty id list with zero moved shows nothing.
 */
fun moveActionsToToday(
    viewModel: TodayViewModel,
    analytics: AnalyticsTracker,
    showPartialMoveDialog: MutableState<Boolean>,
    ids: List<Long>,
    source: String
) {
    val moved = viewModel.moveToToday(ids)
    if (moved > 0) {
        analytics.logEvent(
            "v2_action_moved_to_today",
            mapOf("source" to source, "count" to moved.toString())
        )
    }
    // The flag is assigned in both directions, so a fully successful move also clears a dialog
    // that is still raised.
    showPartialMoveDialog.value = moved != ids.size
}

/**
 * Shows a label above a single-select row of filter chips. A chip counts as selected by string
 * equality with selected, and onSelect receives that chip's text, so duplicate options would all
 * appear selected together.
 */
@Composable
fun ChoiceRow(
    label: String,
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit
) {
    val spacing = AppTheme.spacing
    Column(verticalArrangement = Arrangement.spacedBy(spacing.tiny)) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = AppTheme.colors.textMuted
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.small),
            verticalAlignment = Alignment.Top
        ) {
            options.forEach { option ->
                FilterChip(
                    selected = option == selected,
                    onClick = { onSelect(option) },
                    label = { Text(option) }
                )
            }
        }
    }
}

/**
 * Shows the mission quote as a tappable card. With a quote, a tap toggles between one ellipsized
 * line and the full text, and the expanded state adds an "Edit mission" button. A long press
 * always calls onClick, and with no quote a tap calls onClick and the placeholder text is shown.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SlimMissionQuote(
    missionQuote: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The expanded state survives configuration changes but belongs to this card alone.
    var expanded by rememberSaveable { mutableStateOf(false) }
    val spacing = AppTheme.spacing
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .combinedClickable(
                onLongClick = onClick,
                onClick = {
                    // Without a mission the tap opens the editor, otherwise it expands the quote.
                    if (missionQuote == null) {
                        onClick()
                    } else {
                        expanded = !expanded
                    }
                }
            )
            .padding(horizontal = spacing.medium, vertical = spacing.large),
        verticalArrangement = Arrangement.spacedBy(spacing.tiny)
    ) {
        Text(
            text = "FROM YOUR MISSION",
            style = MaterialTheme.typography.labelMedium,
            color = AppTheme.colors.textMuted
        )
        // Int.MAX_VALUE effectively removes the line limit when expanded; collapsed, the text is
        // cut to one line with an ellipsis.
        Text(
            text = missionQuote ?: "Write your mission",
            style = MissionQuoteTextStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (expanded) Int.MAX_VALUE else 1
        )
        if (expanded) {
            TextButton(onClick = onClick) {
                Text("Edit mission")
            }
        }
    }
}

/**
 * Bottom sheet that shows the typed title read-only and lets the user pick a goal, a day and a
 * priority. "Add" passes the current choices to addAction but does not close the sheet; the caller
 * closes it through its own state, and Cancel or a swipe away call onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StructuredQuickAddSheet(
    initialText: String,
    goals: List<RoleOption>,
    lastGoalId: Long?,
    onDismiss: () -> Unit,
    addAction: (finalGoalId: Long?, finalDay: DayOfWeek, finalPriority: String) -> Unit
) {
    val spacing = AppTheme.spacing
    // Preselect the last used goal only if it is still among the available goals.
    var selectedGoalId by remember(lastGoalId, goals) {
        // Because lastGoalId and goals are keys, any change to either recomputes the default and
        // discards a goal the user picked by hand.
        mutableStateOf(lastGoalId?.takeIf { id -> goals.any { it.id == id } })
    }
    // The day starts at DayOfWeek.Today, and an empty priority means none.
    var selectedDay by remember { mutableStateOf(DayOfWeek.Today) }
    var selectedPriority by remember { mutableStateOf("") }
    var goalMenuExpanded by remember { mutableStateOf(false) }
    // The goal is looked up again on every recomposition. If the selected id is no longer in
    // goals, the button shows "No goal".
    val currentGoal = goals.firstOrNull { it.id == selectedGoalId }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = spacing.medium, vertical = spacing.large),
            verticalArrangement = Arrangement.spacedBy(spacing.medium)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(spacing.tiny)) {
                Text(
                    text = "Title",
                    style = MaterialTheme.typography.labelMedium,
                    color = AppTheme.colors.textMuted
                )
                Text(
                    text = initialText,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(spacing.tiny)) {
                Text(
                    text = "Goal",
                    style = MaterialTheme.typography.labelMedium,
                    color = AppTheme.colors.textMuted
                )
                OutlinedButton(onClick = { goalMenuExpanded = true }) {
                    Text(currentGoal?.getGoalLabel() ?: "No goal")
                }
                DropdownMenu(
                    expanded = goalMenuExpanded,
                    onDismissRequest = { goalMenuExpanded = false }
                ) {
                    DropdownMenuItem(
                        text = { Text("No goal") },
                        onClick = {
                            selectedGoalId = null
                            goalMenuExpanded = false
                        }
                    )
                    goals.forEach { goal ->
                        DropdownMenuItem(
                            text = { Text(goal.getGoalLabel()) },
                            onClick = {
                                selectedGoalId = goal.id
                                goalMenuExpanded = false
                            }
                        )
                    }
                }
            }

            // Options are the entry labels, and a pick is mapped back with first{} on the label.
            // That lookup always finds a match because the options come from the same labels, but
            // labels must be unique or the first matching entry wins.
            ChoiceRow(
                label = "Day",
                options = DayOfWeek.entries.map { it.label },
                selected = selectedDay.label,
                onSelect = { name -> selectedDay = DayOfWeek.entries.first { it.label == name } }
            )

            // Priorities are stored as "A"/"B" (empty for none) and shown as P1/P2.
            val priorityLabel = when (selectedPriority) {
                "A" -> "P1"
                "B" -> "P2"
                else -> "-"
            }
            // The mapping round-trips: choosing "P1" stores "A", which displays as "P1" again.
            // Choosing "-" stores an empty string.
            ChoiceRow(
                label = "Priority",
                options = listOf("-", "P1", "P2"),
                selected = priorityLabel,
                onSelect = { name ->
                    selectedPriority = when (name) {
                        "P1" -> "A"
                        "P2" -> "B"
                        else -> ""
                    }
                }
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onDismiss) { Text("Cancel") }
                // Passes the live selections. The sheet stays on screen until the caller clears
                // its pending state.
                Button(onClick = { addAction(selectedGoalId, selectedDay, selectedPriority) }) {
                    Text("Add")
                }
            }
        }
    }
}

/**
 * Builds the TODAY header label, with a link to all actions on the right. With count 4 and
 * separator "·", it reads "TODAY · 4 of 4 done" when allDone is true and "TODAY · 4" otherwise.
 * The default separator is "-".
 */
@Composable
fun TodaySectionHeader(
    count: Int,
    allDone: Boolean,
    onPlanAheadClick: () -> Unit,
    modifier: Modifier = Modifier,
    separatorText: String = "-"
) {
    val effectiveText = if (allDone) {
        "TODAY $separatorText $count of $count done"
    } else {
        "TODAY $separatorText $count"
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = effectiveText,
            style = MaterialTheme.typography.labelMedium,
            color = AppTheme.colors.textMuted
        )
        Text(
            text = "See all actions",
            modifier = Modifier.clickable(onClick = onPlanAheadClick),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Lists the suggested actions in a tinted card, each with a title, an optional goal tag and an add
 * button, followed by a "Plan ahead" button that calls onMoreClick. Upcoming-tier suggestions also
 * show their date tag and read "Do today"; all other tiers read "Add to today". Every add button
 * passes that suggestion's action to onAddClick.
 */
@Composable
fun TodaySuggestions(
    suggestions: List<Suggestion>,
    onAddClick: (TodayAction) -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacing = AppTheme.spacing
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.large)
            .padding(horizontal = spacing.large, vertical = spacing.small),
        verticalArrangement = Arrangement.spacedBy(spacing.tiny)
    ) {
        Text(
            text = "Nothing planned for today. Pick one:",
            style = MaterialTheme.typography.bodyMedium
        )
        suggestions.forEach { suggestion ->
            val action = suggestion.item.action
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(spacing.tiny)
                ) {
                    Text(
                        text = action.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Blank goal names are treated as missing, so no empty tag is drawn.
                    val goalName = action.goalName?.takeIf { it.isNotBlank() }
                    if (goalName != null) {
                        // A missing goal color falls back to 1L before the accent is resolved.
                        val accent = rememberGoalAccent(action.goalColor ?: 1L)
                        TagChip(
                            text = goalName,
                            color = AppTheme.colors.goalColor(accent)
                        )
                    }
                    // A date tag is drawn only for Upcoming suggestions whose dateLabel is not
                    // null.
                    if (suggestion.tier == SuggestionTier.Upcoming) {
                        val dateLabel = suggestion.item.dateLabel
                        if (dateLabel != null) {
                            TagChip(text = dateLabel)
                        }
                    }
                }
                TextButton(onClick = { onAddClick(action) }) {
                    Text(if (suggestion.tier == SuggestionTier.Upcoming) "Do today" else "Add to today")
                }
            }
        }
        TextButton(onClick = onMoreClick) { Text("Plan ahead") }
    }
}

/**
 * Joins the title and subtitle that are not null with " - ". A title "Health" with a null subtitle
 * gives "Health", and with subtitle "Run" it gives "Health - Run".
 */
fun RoleOption.getGoalLabel(): String = listOfNotNull(title, subtitle).joinToString(" - ")
