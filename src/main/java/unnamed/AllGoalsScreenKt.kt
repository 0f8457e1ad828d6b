/*
 * Renders the goals list screen from the view model's state flow: status filter chips, sort and
 * grouping controls, then exactly one body. That body is an error, a first-goal prompt, a no-match
 * prompt, or a lazy list of goal cards. Flat mode lists uiState.goals directly, while grouped mode
 * lists uiState.sections, each under a header that collapses it. Collapsed section keys and the
 * add-sheet flag are held locally with rememberSaveable; every other change goes to the view model
 * through method references and comes back as a new state emission. Saving in the add sheet calls
 * viewModel.addGoal and opens the new goal only when the returned id is positive.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The body is chosen in priority order: error, then no goals at all, then no sections for the
 * current filter, then the list. For example, allCount 5 with a filter that leaves no sections
 * shows EmptyFilterState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun AllGoalsScreen(
    viewModel: GoalsViewModel,
    onBack: () -> Unit,
    onOpenGoal: (Long) -> Unit,
) {
    // collectAsState recomposes this function on each emission, and everything below reads from
    // this one snapshot.
    val uiState by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current
    val spacing = AppTheme.spacing
    // Held in a local val so the null check below tests the same value that is passed on as the
    // title.
    val errorMessage = uiState.errorMessage
    // Keys of the role sections whose goals are hidden
    var collapsedSections by rememberSaveable { mutableStateOf(emptyList<String>()) }
    // The sheet's open flag is kept with rememberSaveable, so an open sheet reappears after the
    // activity is recreated.
    var addSheetOpen by rememberSaveable { mutableStateOf(false) }

    // Records a visit to this screen whenever the goal count or the filter changes
    LaunchedEffect(uiState.allCount, uiState.filter) {
        // A new tracker is built on each run of the effect, using the composition's current
        // context.
        AnalyticsTracker(context).trackScreen("all_goals")
    }

    // The Scaffold's contentPadding is applied to the Column so filters and list start below the
    // top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("All goals") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { addSheetOpen = true },
                containerColor = MaterialTheme.colorScheme.onSurface,
                contentColor = MaterialTheme.colorScheme.surface,
            ) {
                Icon(Icons.Filled.Add, contentDescription = "Add goal")
            }
        },
    ) { contentPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            // Handlers are view model method references; the chips only reflect the new filter
            // once the view model emits an updated state.
            GoalFilters(uiState, viewModel::setStatusFilter)
            SortAndViewControls(uiState, viewModel::cycleSortOrder, viewModel::setGrouping)
            if (errorMessage != null) {
                // The error branch takes precedence even when goals exist, and Retry calls
                // refresh.
                EmptyState(
                    title = errorMessage,
                    message = "Try again.",
                    actionLabel = "Retry",
                    onAction = viewModel::refresh,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.screenHorizontal),
                )
            } else if (uiState.allCount == 0) {
                // Shown only when no goals exist under any filter; its action opens the same sheet
                // as the floating button.
                EmptyState(
                    title = "What do you want to achieve?",
                    message = "Goals turn your roles into intentions.",
                    actionLabel = "+ Set your first goal",
                    onAction = { addSheetOpen = true },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.screenHorizontal),
                )
            } else if (uiState.sections.isEmpty()) {
                // Goals exist, but the current filter leaves no sections; Show all resets the
                // filter to All.
                EmptyFilterState(
                    onReset = { viewModel.setStatusFilter(GoalFilter.All) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.screenHorizontal),
                )
            } else {
                // The bottom padding, fabClearance, lets the last card scroll clear of the
                // floating button.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = spacing.fabClearance),
                ) {
                    if (uiState.viewMode == GroupingMode.Flat) {
                        // Keying by goal id keeps each item's identity stable when the sort order
                        // or filter changes the list.
                        items(uiState.goals, key = { it.id }) { goal ->
                            GoalCard(
                                goal,
                                onClick = { onOpenGoal(goal.id) },
                                modifier = Modifier.padding(horizontal = spacing.screenHorizontal, vertical = spacing.itemGap),
                            )
                        }
                    } else {
                        // Each section emits a header item and, only while expanded, its goal
                        // items; a collapsed section contributes just its header.
                        for (section in uiState.sections) {
                            val collapsed = collapsedSections.contains(section.key)
                            // LazyColumn keys must be unique across the whole list, so section
                            // keys must differ from one another.
                            item(key = "header-${section.key}") {
                                RoleSectionHeader(section, collapsed) {
                                    // Toggles membership: tapping the header for b with ["a"]
                                    // stored gives ["a","b"], and tapping a afterwards gives
                                    // ["b"]; distinct stops a repeated key from piling up.
                                    collapsedSections = if (collapsed) {
                                        collapsedSections - section.key
                                    } else {
                                        (collapsedSections + section.key).distinct()
                                    }
                                }
                            }
                            if (!collapsed) {
                                items(section.goals, key = { it.id }) { goal ->
                                    GoalCard(
                                        goal,
                                        onClick = { onOpenGoal(goal.id) },
                                        modifier = Modifier.padding(horizontal = spacing.screenHorizontal, vertical = spacing.itemGap),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The sheet is composed outside the Scaffold and shows only while addSheetOpen is true.
    if (addSheetOpen) {
        AddGoalSheet(
            roles = uiState.roles,
            onDismiss = { addSheetOpen = false },
            onSave = { roleId, title ->
                val newGoalId = viewModel.addGoal(roleId, title)
                if (newGoalId > 0L) {
                    // The sheet closes and navigation happens only for a positive id; otherwise it
                    // stays open with the typed title intact.
                    addSheetOpen = false
                    onOpenGoal(newGoalId)
                }
            },
        )
    }
}

/**
 * Lets the user pick a role with chips and type a single-line title; Save is enabled only when a
 * role is selected and the title is not blank, and it passes both to onSave without closing the
 * sheet itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddGoalSheet(
    roles: List<RoleItem>,
    onDismiss: () -> Unit,
    onSave: (Long, String) -> Unit,
) {
    val spacing = AppTheme.spacing
    // The title survives recreation through rememberSaveable, while the role choice uses plain
    // remember and does not.
    var title by rememberSaveable { mutableStateOf("") }
    // Defaults to the last role; remember(roles) resets the choice whenever a different roles list
    // arrives, and an empty list gives null, which keeps Save disabled.
    var selectedRoleId by remember(roles) { mutableStateOf(roles.lastOrNull()?.id) }
    // isBlank treats whitespace-only input such as "   " as empty, but the title is passed to
    // onSave untrimmed.
    val isSaveEnabled = selectedRoleId != null && !title.isBlank()
    // Dismissing by swipe or scrim only calls onDismiss; the caller decides whether the sheet
    // closes.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = spacing.screenHorizontal, vertical = spacing.sectionVertical),
            verticalArrangement = Arrangement.spacedBy(spacing.screenHorizontal),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(spacing.itemGap)) {
                Text("New goal", style = MaterialTheme.typography.headlineSmall)
                Text(
                    "Choose a role and name the outcome.",
                    color = AppTheme.colors.mutedText,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // With no roles the chips are replaced by a hint, and selectedRoleId stays null, so
            // Save cannot be pressed.
            if (roles.isEmpty()) {
                Text(
                    "Create a role first before adding goals.",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(spacing.itemGap)) {
                    Text("Role", color = AppTheme.colors.mutedText, style = MaterialTheme.typography.labelMedium)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Chips are keyed by role id, and the highlighted chip is whichever
                        // matches selectedRoleId.
                        items(roles, key = { it.id }) { role ->
                            FilterChip(
                                selected = selectedRoleId == role.id,
                                onClick = { selectedRoleId = role.id },
                                label = { Text(if (role.name.isBlank()) "Untitled role" else role.name) },
                            )
                        }
                    }
                }
            }
            OutlinedTextField(
                value = title,
                onValueChange = { title = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Goal") },
                singleLine = true,
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text("Cancel") }
                // The handler copies selectedRoleId into a local so the null check can smart-cast
                // it; a delegated var cannot be smart-cast directly.
                Button(
                    onClick = {
                        val roleId = selectedRoleId
                        if (roleId != null) {
                            onSave(roleId, title)
                        }
                    },
                    enabled = isSaveEnabled,
                ) { Text("Save") }
            }
        }
    }
}

@Composable
internal fun GoalFilters(
    uiState: GoalsUiState,
    onFilterSelected: (GoalFilter) -> Unit,
) {
    val spacing = AppTheme.spacing
    // Scrolls horizontally, and only the chip equal to uiState.filter is shown as selected.
    LazyRow(
        contentPadding = PaddingValues(horizontal = spacing.screenHorizontal, vertical = spacing.chipRowVertical),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each chip shows its own filter's total whichever filter is selected. The exhaustive when
        // means a new GoalFilter entry will not compile until it gets a count here and below.
        items(GoalFilter.entries.toList()) { filter ->
            val itemCount = when (filter) {
                GoalFilter.All -> uiState.allCount
                GoalFilter.Active -> uiState.activeCount
                GoalFilter.Completed -> uiState.completedCount
            }
            // The label is the filter's label plus its count, so a label of Active with
            // activeCount 3 reads "Active 3".
            FilterChip(
                selected = uiState.filter == filter,
                onClick = { onFilterSelected(filter) },
                label = { Text("${filter.label} $itemCount") },
            )
        }
    }
}

@Composable
internal fun SortAndViewControls(
    uiState: GoalsUiState,
    onCycleSort: () -> Unit,
    onViewModeSelected: (GroupingMode) -> Unit,
) {
    // Picks the count for the selected filter; for example, filter Completed with completedCount 2
    // gives 2.
    val visibleCount = when (uiState.filter) {
        GoalFilter.All -> uiState.allCount
        GoalFilter.Active -> uiState.activeCount
        GoalFilter.Completed -> uiState.completedCount
    }
    // Grouped mode adds the section count, so 4 goals across 2 sections reads "4 goals in 2
    // groups".
    val summary = if (uiState.viewMode == GroupingMode.Grouped) {
        "$visibleCount goals in ${uiState.sections.size} groups"
    } else {
        "$visibleCount goals"
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // The button does not offer a choice: cycleSortOrder advances to the next order, and
            // the text shows the order in the current state.
            TextButton(onClick = onCycleSort) {
                Text("Sorted by ${uiState.sort.label}")
            }
            Text(
                summary,
                modifier = Modifier.padding(start = 12.dp),
                color = AppTheme.colors.mutedText,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // One chip per GroupingMode entry; tapping the already selected chip still calls
            // onViewModeSelected.
            for (mode in GroupingMode.entries) {
                FilterChip(
                    selected = uiState.viewMode == mode,
                    onClick = { onViewModeSelected(mode) },
                    label = { Text(mode.label) },
                )
            }
        }
    }
}

@Composable
internal fun RoleSectionHeader(
    section: GoalSection,
    collapsed: Boolean,
    onClick: () -> Unit,
) {
    // A null roleId falls back to the accent for id 1, so sections without a role share that
    // colour.
    val accent = rememberRoleAccent(section.roleId ?: 1L)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                role = Role.Button
                contentDescription = if (collapsed) "Expand ${section.name}" else "Collapse ${section.name}"
            }
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The arrow's description is null because the row's semantics already describe the action.
        Icon(
            if (collapsed) Icons.Filled.KeyboardArrowRight else Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            tint = AppTheme.colors.mutedText,
        )
        RoleAccentDot(accent, 8.dp)
        Text(
            section.name,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        )
        // The goal count comes from the goals list size, while the ratio beside it uses the
        // section's own completedCount and totalCount fields.
        Text(
            "${section.goals.size} goals",
            color = AppTheme.colors.mutedText,
            style = MaterialTheme.typography.labelLarge,
        )
        Text(
            "${section.completedCount}/${section.totalCount}",
            color = AppTheme.colors.mutedText,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
public fun GoalCard(
    goal: GoalRow,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Goals without a role use the same id 1 fallback as section headers, so the strip colour
    // matches their group.
    val accent = rememberRoleAccent(goal.roleId ?: 1L)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .alpha(if (goal.isCompleted) 0.65f else 1.0f),
    ) {
        // Role colour strip along the left edge
        Box(Modifier.width(4.dp).fillMaxHeight().background(accent.color))
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (goal.title.isBlank()) "Untitled goal" else goal.title,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    textDecoration = if (goal.isCompleted) TextDecoration.LineThrough else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                )
                if (goal.isCompleted) {
                    Text("Done", color = AppTheme.colors.success, style = MaterialTheme.typography.labelMedium)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // goal.progress drives the bar, which LinearProgressIndicator draws over the range
                // 0 to 1.
                LinearProgressIndicator(
                    progress = goal.progress,
                    modifier = Modifier.weight(1f).height(5.dp).clip(CircleShape),
                    color = accent.color,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "${goal.completedActions}/${goal.totalActions}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // Open actions take precedence: total 3 with open 1 gives "1 open", total 3 with open
            // 0 gives "All actions complete", and total 0 gives "No actions yet".
            val actionsSummary = if (goal.openActions > 0) {
                "${goal.openActions} open"
            } else if (goal.totalActions > 0) {
                "All actions complete"
            } else {
                "No actions yet"
            }
            Text(actionsSummary, color = AppTheme.colors.mutedText, style = MaterialTheme.typography.labelMedium)
        }
    }
}

@Composable
internal fun EmptyFilterState(
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Centred message with a single reset action; the caller supplies the width and horizontal
    // padding through modifier.
    Column(
        modifier = modifier.padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("No goals match this filter.", style = MaterialTheme.typography.titleMedium)
        TextButton(onClick = onReset) { Text("Show all") }
    }
}
