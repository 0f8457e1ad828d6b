/*
 * Shows one goal as an editable page: its title, description and brief can be edited in place, and
 * its open and completed actions can be toggled or opened. GoalDetailScreen reads the goal from
 * the view model's state flow and copies the three text fields into local buffers. It writes a
 * buffer back through saveEdits after a one-second pause in typing, when a field loses focus, on
 * pause, on back, or before the full editor opens. Quick-add and toggle results come back as
 * booleans. A successful quick add bumps a counter that GoalDetailContent watches so it can scroll
 * to the open actions; a failed toggle raises a dialog.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dravinix.sevenhabits.activity.goal.GoalActivity
import kotlinx.coroutines.delay

/**
 * Entry screen for one goal. It owns every piece of edit state and the save logic, and passes
 * plain values and callbacks down to GoalDetailContent, so the child composables never talk to the
 * view model directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoalDetailScreen(
    viewModel: GoalDetailViewModel,
    onBack: () -> Unit,
    onOpenAction: (Long) -> Unit,
    onStartFocus: () -> Unit,
    onOpenRole: (Long) -> Unit,
) {
    // Each new state from the view model recomposes the screen; goal is null until loaded or when
    // an error is shown.
    val uiState by viewModel.uiState.collectAsState()
    val goal = uiState.goal
    val context: Context = LocalContext.current
    val spacing = AppTheme.spacing

    var menuExpanded by remember { mutableStateOf(false) }
    var quickAddText by remember { mutableStateOf("") }
    val quickAddFocusRequester = remember { FocusRequester() }
    // title, description and brief are the live editor buffers. The saved* copies hold the values
    // last loaded or saved, and are used to tell whether anything is pending.
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var brief by remember { mutableStateOf("") }
    var savedTitle by remember { mutableStateOf("") }
    var savedDescription by remember { mutableStateOf("") }
    var savedBrief by remember { mutableStateOf("") }
    // Set by every field change callback and cleared only after a successful save. While it is
    // true, updates coming from the goal no longer overwrite the buffers.
    var edited by remember { mutableStateOf(false) }
    // Bumped once per successful quick add. GoalDetailContent keys a scroll effect on it, so the
    // value itself matters only as a change signal.
    var quickAddCount by remember { mutableStateOf(0) }
    var updateFailed by remember { mutableStateOf(false) }

    // Pending means the user typed and a buffer differs from its saved copy. Example: saved title
    // "Run", typed "Run " gives true; retyping back to "Run" gives false even while edited stays
    // true.
    val hasPendingChanges = goal != null && edited &&
        (title != savedTitle || description != savedDescription || brief != savedBrief)

    // Every save path goes through here, so repeated calls from focus loss, autosave and pause
    // cost nothing once the buffers match. State changes only when saveEdits returns true; on
    // false the buffers and edited stay as they were and the next trigger tries again.
    fun savePendingChanges() {
        if (hasPendingChanges && viewModel.saveEdits(title, description, brief)) {
            // Title and description are stored and shown trimmed, while the brief is kept exactly
            // as typed. Resetting the buffers to the trimmed text keeps them equal to the saved
            // copies, so hasPendingChanges turns false.
            savedTitle = title.trim()
            savedDescription = description.trim()
            savedBrief = brief
            title = savedTitle
            description = savedDescription
            edited = false
        }
    }

    // Saves before leaving, so edits still inside the one-second autosave window are not lost.
    fun navigateBack() {
        savePendingChanges()
        onBack()
    }

    // Saves pending edits before opening the full goal editor.
    fun openFullEditor() {
        // The editor needs the goal id, so nothing happens before the goal loads.
        if (goal == null) return
        savePendingChanges()
        // The goal id goes to GoalActivity as the "_id" extra.
        context.startActivity(Intent(context, GoalActivity::class.java).putExtra("_id", goal.id))
    }

    // Routes the system back gesture through the same save-then-leave path as the toolbar arrow.
    BackHandler(onBack = ::navigateBack)
    // Saves when the lifecycle pauses, for example when the app goes to the background, since the
    // autosave delay might never finish.
    SaveOnPause(onPause = ::savePendingChanges)

    LaunchedEffect(Unit) {
        // Logged once when the screen enters composition, not on every recomposition.
        AnalyticsTracker(context).logScreen("goal_detail")
    }

    // Loads the goal's fields into the editors unless the user is editing.
    LaunchedEffect(goal?.id, goal?.title, goal?.description, goal?.brief) {
        // Skipped while edited is true, so an update arriving mid-typing does not replace what the
        // user typed. After a save the effect runs again only when one of its keys changes.
        if (goal != null && !edited) {
            title = goal.title
            description = goal.description
            brief = goal.brief
            savedTitle = goal.title
            savedDescription = goal.description
            savedBrief = goal.brief
        }
    }

    // Autosaves a second after the last edit.
    LaunchedEffect(title, description, brief, goal?.id) {
        // Each keystroke changes a key, which cancels the running delay and starts a new one. Only
        // a full second without changes reaches the save. Example: typing at 0.0s, 0.4s and 0.9s
        // saves at about 1.9s.
        if (goal != null && edited) {
            delay(1000L)
            savePendingChanges()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Goal") },
                navigationIcon = {
                    IconButton(onClick = ::navigateBack) {
                        // Back arrow in the top bar, running the same save-then-leave path as the
                        // system back gesture.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { menuExpanded = true }) {
                        // Opens the overflow menu; menuExpanded is reset by dismiss or by picking
                        // the item.
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                    ) {
                        // Closes the menu first, then saves and starts GoalActivity.
                        DropdownMenuItem(
                            text = { Text("Open full editor") },
                            onClick = {
                                menuExpanded = false
                                openFullEditor()
                            },
                        )
                    }
                },
            )
        },
        bottomBar = {
            if (goal != null) {
                // The quick-add bar appears only once a goal is loaded, because adding an action
                // needs a target goal. navigationBarsPadding keeps it above the system navigation
                // bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .navigationBarsPadding(),
                ) {
                    // Divider separating the quick-add bar from the scrolling content above it.
                    HorizontalDivider()
                    // Shares quickAddFocusRequester with the progress card's "Add next action"
                    // button, which moves focus here instead of opening a new screen.
                    QuickAddField(
                        value = quickAddText,
                        placeholder = "+ Add an action to this goal...",
                        onValueChange = { quickAddText = it },
                        onSubmit = { text ->
                            if (viewModel.addAction(text)) {
                                // The event is logged only when addAction accepts the text.
                                AnalyticsTracker(context).logEvent(
                                    "v2_quick_add_used",
                                    mapOf("source" to "goal_detail", "style" to "title_only"),
                                )
                                // The text is cleared only on success, so rejected input stays in
                                // the field for the user to correct.
                                quickAddText = ""
                                // This change triggers the scroll effect in GoalDetailContent.
                                quickAddCount += 1
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 16.dp),
                        focusRequester = quickAddFocusRequester,
                    )
                }
            }
        },
    ) { padding ->
        if (uiState.error != null) {
            // An error takes precedence over any goal data. Retry is handed to the view model, and
            // an empty string covers a null error.
            EmptyState(
                title = uiState.error ?: "",
                message = "Try again.",
                actionLabel = "Retry",
                onAction = viewModel::retry,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = spacing.medium),
            )
        } else if (goal != null) {
            // If there is neither an error nor a goal, the content area stays blank.
            GoalDetailContent(
                goal = goal,
                title = title,
                description = description,
                brief = brief,
                onTitleChange = {
                    title = it
                    edited = true
                },
                onDescriptionChange = {
                    description = it
                    edited = true
                },
                onBriefChange = {
                    brief = it
                    edited = true
                },
                onCommit = ::savePendingChanges,
                onStartFocus = {
                    AnalyticsTracker(context).logEvent(
                        "v2_focus_started",
                        mapOf("source" to "goal_detail", "goal_id" to goal.id.toString()),
                    )
                    onStartFocus()
                },
                onOpenAction = onOpenAction,
                onOpenRole = onOpenRole,
                onAddAction = { quickAddFocusRequester.requestFocus() },
                onToggleAction = { action ->
                    if (viewModel.toggleAction(action)) {
                        // "done" logs the state after the toggle, the inverse of the state the row
                        // showed.
                        AnalyticsTracker(context).logEvent(
                            "v2_action_toggled",
                            mapOf(
                                "action_id" to action.id.toString(),
                                "done" to (!action.done).toString(),
                                "source" to "goal_detail",
                            ),
                        )
                    } else {
                        // A rejected toggle shows UpdateFailedDialog instead of an analytics
                        // event.
                        updateFailed = true
                    }
                },
                quickAddCount = quickAddCount,
                modifier = Modifier.padding(padding),
            )
        }
    }
    // The dialog is drawn outside the Scaffold, and dismissing it just clears the flag.
    if (updateFailed) UpdateFailedDialog { updateFailed = false }
}

/**
 * Lays out the loaded goal as one scrolling list below a fixed breadcrumb. All values and events
 * are passed in, so this composable holds no edit state beyond the list's scroll position.
 */
@Composable
fun GoalDetailContent(
    goal: GoalDetail,
    title: String,
    description: String,
    brief: String,
    onTitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onBriefChange: (String) -> Unit,
    onCommit: () -> Unit,
    onStartFocus: () -> Unit,
    onOpenAction: (Long) -> Unit,
    onOpenRole: (Long) -> Unit,
    onAddAction: () -> Unit,
    onToggleAction: (ActionItem) -> Unit,
    quickAddCount: Int,
    modifier: Modifier = Modifier,
) {
    val spacing = AppTheme.spacing
    // A goal without a role falls back to role id 1 for its colour scheme.
    val roleColors = roleColors(goal.roleId ?: 1L)
    val listState = rememberLazyListState()

    // Brings the open actions into view after a quick add.
    LaunchedEffect(quickAddCount) {
        // Skipping zero avoids scrolling on first display. Index 3 is the "OPEN ACTIONS" header,
        // after the header, progress card and brief items; the breadcrumb sits outside the list
        // and does not count. Adding or removing an earlier item would shift this target.
        if (quickAddCount > 0) {
            listState.animateScrollToItem(3)
        }
    }

    Column(modifier = modifier.fillMaxSize()) {
        // Placed above the LazyColumn, so it stays visible while the list scrolls.
        GoalBreadcrumb(goal, onOpenRole)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = spacing.large),
            verticalArrangement = Arrangement.spacedBy(spacing.medium),
        ) {
            // The first three items are always present, which keeps the open-actions header at a
            // fixed index.
            item {
                GoalHeader(title, description, onTitleChange, onDescriptionChange, onCommit)
            }
            item {
                GoalProgressCard(goal, onStartFocus, onAddAction, Modifier.padding(horizontal = 18.dp))
            }
            item {
                BriefSection(brief, onBriefChange, Modifier.padding(horizontal = 18.dp))
            }
            item {
                ActionSectionHeader("OPEN ACTIONS", goal.openActions.size, Modifier.padding(horizontal = 18.dp))
            }
            // An empty open list shows a placeholder while its header still shows the count 0.
            if (goal.openActions.isEmpty()) {
                item {
                    EmptyState(
                        title = "No open actions",
                        message = "Add the next useful step.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.medium),
                    )
                }
            } else {
                // Keys by action id, so rows keep their state when actions are added, reordered or
                // moved between sections.
                items(goal.openActions, key = { it.id }) { action ->
                    ActionRow(
                        model = toRowModel(action),
                        accentColor = roleColors.accent,
                        onToggle = { onToggleAction(action) },
                        onClick = { onOpenAction(action.id) },
                        modifier = Modifier.padding(horizontal = spacing.medium),
                    )
                }
            }
            // The completed section, header included, is left out entirely when there are no
            // completed actions.
            if (goal.completedActions.isNotEmpty()) {
                item {
                    ActionSectionHeader("COMPLETED", goal.completedActions.size, Modifier.padding(horizontal = 18.dp))
                }
                // Same row and callbacks as the open actions; toggling here sends the action back
                // through onToggleAction.
                items(goal.completedActions, key = { it.id }) { action ->
                    ActionRow(
                        model = toRowModel(action),
                        accentColor = roleColors.accent,
                        onToggle = { onToggleAction(action) },
                        onClick = { onOpenAction(action.id) },
                        modifier = Modifier.padding(horizontal = spacing.medium),
                    )
                }
            }
        }
    }
}

/**
 * Builds the path shown above the goal. The role link appears only when both a role id and a
 * non-blank role name exist; otherwise only the current "Goal" entry shows.
 */
@Composable
fun GoalBreadcrumb(goal: GoalDetail, onOpenRole: (Long) -> Unit) {
    val items = buildList<BreadcrumbItem> {
        val roleId = goal.roleId
        val roleName = goal.roleName
        if (roleId != null && !roleName.isNullOrBlank()) {
            // roleId is captured as a local non-null value, so the click lambda passes that exact
            // id.
            add(BreadcrumbItem.Link(roleName, roleId, { onOpenRole(roleId) }))
        }
        add(BreadcrumbItem.Current("Goal"))
    }
    Breadcrumbs(items)
}

/**
 * Inline title and description editors without visible borders. Each forwards keystrokes upward,
 * and calls onCommit whenever it is not focused, which is when focus leaves.
 */
@Composable
fun GoalHeader(
    title: String,
    description: String,
    onTitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onCommit: () -> Unit,
) {
    val colors = AppTheme.colors
    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Edits are committed when a field loses focus.
        BasicTextField(
            value = title,
            onValueChange = onTitleChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { if (!it.isFocused) onCommit() },
            textStyle = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.onSurface),
            maxLines = 3,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn beneath the real text field in the same Box, so the
                    // cursor still appears while the hint shows.
                    if (title.isBlank()) {
                        Text(
                            text = "Untitled goal",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = MaterialTheme.typography.headlineSmall.copy(color = colors.muted),
                        )
                    }
                    innerTextField()
                }
            },
        )
        // The description editor is capped at one line, and its placeholder is ellipsized to
        // match.
        BasicTextField(
            value = description,
            onValueChange = onDescriptionChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { if (!it.isFocused) onCommit() },
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
            maxLines = 1,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The hint is built from the body size and line height so it lines up with the
                    // text style of the field.
                    if (description.isBlank()) {
                        Text(
                            text = "Add a description",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle.Default.merge(
                                TextStyle(
                                    color = colors.muted,
                                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                                    lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                                )
                            ),
                        )
                    }
                    innerTextField()
                }
            },
        )
    }
}

/**
 * Summary card coloured by the goal's role. It shows the progress bar and done/total count, then
 * one call to action: focus on the first open action, or add one when none exist.
 */
@Composable
fun GoalProgressCard(
    goal: GoalDetail,
    onStartFocus: () -> Unit,
    onAddAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val roleColors = roleColors(goal.roleId ?: 1L)
    // The first open action in list order is treated as next up; a null value switches the card to
    // the add button.
    val nextAction = goal.openActions.firstOrNull()
    val shape = MaterialTheme.shapes.medium
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(roleColors.container, shape)
            .border(1.dp, roleColors.accent.copy(alpha = 0.2f), shape)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // goal.progress is passed straight to the indicator, which draws a fraction from 0 to
            // 1.
            LinearProgressIndicator(
                progress = goal.progress,
                modifier = Modifier
                    .weight(1f)
                    .height(8.dp)
                    .clip(CircleShape),
                color = roleColors.accent,
                trackColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.6f),
            )
            Text(
                text = "${goal.doneCount}/${goal.totalCount}",
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.labelSmall,
            )
        }
        if (nextAction != null) {
            NextUpRow(nextAction, roleColors.accent)
            // Starts focus on the goal; the label repeats the next action's title, cut by truncate
            // to keep the button to a short line.
            Button(
                onClick = onStartFocus,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = roleColors.accent,
                    contentColor = roleColors.onAccent,
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
            ) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(14.dp))
                Spacer(modifier = Modifier.size(6.dp))
                Text("Focus on next: " + truncate(nextAction.title))
            }
        } else {
            // Shown when no open actions remain; onAddAction moves focus to the quick-add field.
            Button(
                onClick = onAddAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = roleColors.accent,
                    contentColor = roleColors.onAccent,
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
            ) {
                Text("Add next action")
            }
        }
    }
}

/**
 * Highlights the next action with a star and a bold "NEXT UP" label over its title, which is
 * clipped to a single ellipsized line.
 */
@Composable
fun NextUpRow(action: ActionItem, accentColor: Color) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Star, contentDescription = null, modifier = Modifier.size(15.dp), tint = accentColor)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "NEXT UP",
                style = MaterialTheme.typography.labelSmall.copy(
                    color = accentColor,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.08.em,
                ),
            )
            Text(
                text = action.title,
                modifier = Modifier.padding(top = 1.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}

/**
 * Free-form brief editor in an outlined box, with a minimum height of 96dp. Unlike the header
 * fields it does not commit on focus loss; its changes are saved by the autosave and the other
 * save triggers.
 */
@Composable
fun BriefSection(text: String, onBriefChange: (String) -> Unit, modifier: Modifier = Modifier) {
    val spacing = AppTheme.spacing
    val colors = AppTheme.colors
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.small),
    ) {
        Text(text = "BRIEF", color = colors.muted, style = MaterialTheme.typography.labelSmall)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.medium)
                .padding(spacing.medium),
        ) {
            BasicTextField(
                value = text,
                onValueChange = onBriefChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 96.dp),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
                decorationBox = { innerTextField ->
                    Box {
                        // The placeholder sits under the field so typing replaces the hint without
                        // moving the cursor.
                        if (text.isBlank()) {
                            Text(
                                text = "Add a brief",
                                style = MaterialTheme.typography.bodyLarge.merge(TextStyle(color = colors.muted)),
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
    }
}

/**
 * Section label on the left and item count on the right, both in muted small text.
 */
@Composable
fun ActionSectionHeader(title: String, count: Int, modifier: Modifier = Modifier) {
    val colors = AppTheme.colors
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = colors.muted, style = MaterialTheme.typography.labelSmall)
        Text(text = count.toString(), color = colors.muted, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Calls onPause on each ON_PAUSE of the current lifecycle owner. The effect restarts when the
 * owner or the callback changes.
 */
@Composable
fun SaveOnPause(onPause: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, onPause) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                onPause()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer when the effect leaves, so the old observer does not keep the
        // callback alive.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Copies the four fields the row shows: id, title, done and note.
 */
fun toRowModel(action: ActionItem): ActionRowModel =
    ActionRowModel(id = action.id, title = action.title, done = action.done, note = action.note)

/**
 * Returns text up to maxLength characters unchanged. Longer text is cut to maxLength, trailing
 * spaces are dropped, and "..." is added. Example: "Write the quarterly report" (26 characters)
 * becomes "Write the quarterly re...".
 */
fun truncate(text: String, maxLength: Int = 22): String =
    if (text.length <= maxLength) {
        text
    } else {
        // trimEnd keeps a cut that lands on a space from leaving a gap before the dots.
        text.take(maxLength).trimEnd() + "..."
    }
