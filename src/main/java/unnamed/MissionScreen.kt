/*
 * Runs a Compose screen for editing one mission text, keeping the live edit in `mission` and the
 * last saved or loaded text in `committed`, so unsaved changes show up as a difference between the
 * two. Stored text from `uiState` replaces the editor only when they match. Back, the toolbar
 * arrow, Done and a lifecycle pause all go through `commitTextIfChanged`, which saves and then
 * brings `committed` up to date. Each edit also schedules `updateMissionWithAutoScroll`, which
 * uses the text layout and window position captured from the field to scroll the caret above the
 * keyboard.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared by the field and its hint. The field copies it with the `onSurface` colour and the hint
 * uses it with `textHint`, so both use the same metrics and the hint lines up with where typed
 * text appears.
 */
private val DefaultTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    fontFamily = FontFamily.Serif,
    letterSpacing = (-0.01).sp,
    lineHeight = 25.sp
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MissionScreen(
    viewModel: MissionViewModel,
    navigateBack: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current
    val focusManager: FocusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val view = LocalView.current
    val imeInsets = WindowInsets.ime
    val spacing = AppTheme.spacing
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()

    // The live edit, including its selection, which the auto-scroll reads through `selection.end`.
    val mission = remember { mutableStateOf(TextFieldValue("")) }
    // The text last loaded or saved successfully. Whenever `mission.value.text` differs from it,
    // there are unsaved edits.
    val committed = remember { mutableStateOf("") }
    // `layout` and `coordinates` are filled by the field's `onTextLayout` and
    // `onGloballyPositioned` callbacks. They stay null until the first layout, and until then the
    // auto-scroll simply returns.
    val layout = remember { mutableStateOf<TextLayoutResult?>(null) }
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // System back saves before leaving. Navigation happens whether or not the save succeeds.
    BackHandler {
        commitAndNavigateBack(viewModel, context, mission, committed, navigateBack)
    }

    // Keyed on the owner, so a new owner removes the old observer and registers a fresh one.
    // Resuming reloads from the view model, and pausing saves any pending edit.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.refresh()
                Lifecycle.Event.ON_PAUSE -> commitTextIfChanged(viewModel, context, mission, committed)
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(Unit) {
        AnalyticsTracker(context).logScreen("mission")
    }

    // Take over the stored text only while there are no unsaved edits.
    LaunchedEffect(uiState.missionId, uiState.title) {
        // The effect reruns whenever `missionId` or `title` changes. For example, with `committed`
        // "" and the field holding "abc", a newly arrived title leaves "abc" untouched. After
        // loading, the cursor sits at the end and both states are equal again.
        if (mission.value.text == committed.value) {
            mission.value = updateMissionText(uiState.title)
            committed.value = uiState.title
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mission") },
                navigationIcon = {
                    IconButton(
                        onClick = { commitAndNavigateBack(viewModel, context, mission, committed, navigateBack) }
                    ) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    TextButton(
                        onClick = { finishEditing(focusManager, keyboardController, viewModel, context, mission, committed) }
                    ) {
                        Text("Done")
                    }
                }
            )
        }
    ) { padding ->
        if (uiState.error != null) {
            // The editor is replaced while an error is set. The remembered `mission` state
            // survives, so a successful Retry shows the same edit again.
            EmptyState(
                title = uiState.error ?: "",
                message = "Try again.",
                actionLabel = "Retry",
                onAction = { viewModel.refresh() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding)
                    .padding(horizontal = spacing.screenPadding)
            )
        } else {
            // Each change goes through `applyMissionUpdateWithAutoScroll`, which stores the value
            // and then schedules the scroll check.
            MissionContent(
                value = mission.value,
                onValueChange = { applyMissionUpdateWithAutoScroll(it, mission, scope, imeInsets, density, view, scrollState, layout, coordinates) },
                scrollState = scrollState,
                imeInsets = imeInsets,
                onTextLayout = { layout.value = it },
                onPositioned = { coordinates.value = it },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .imePadding()
            )
        }
    }
}

@Composable
private fun MissionContent(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    scrollState: ScrollState,
    imeInsets: WindowInsets,
    onTextLayout: (TextLayoutResult) -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.colors
    // `verticalScroll` is applied before the padding, so the padding is inside the scrollable
    // content and `scrollState.maxValue` covers the field, the padding and the keyboard spacer.
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 22.dp, vertical = 24.dp)
    ) {
        // `onGloballyPositioned` supplies the coordinates that let the caret rectangle be mapped
        // into window space. The 520dp minimum height keeps a tall tap area even when the text is
        // empty.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 520.dp)
                .onGloballyPositioned(onPositioned),
            textStyle = DefaultTextStyle.copy(color = MaterialTheme.colorScheme.onSurface),
            onTextLayout = onTextLayout,
            decorationBox = { innerTextField ->
                Box {
                    // Whitespace-only text also counts as blank, so the hint stays visible until a
                    // visible character is typed. It is drawn under `innerTextField` in the same
                    // Box.
                    if (value.text.isBlank()) {
                        Text(
                            text = "Health - I'll take good care of my health...\n\nRelationships - I'll be present and reliable...\n\nWork - I'll focus on meaningful contribution...",
                            color = colors.textHint,
                            style = DefaultTextStyle
                        )
                    }

                    innerTextField()
                }
            }
        )
        // Leaves room below the text so it can scroll above the keyboard.
        Spacer(Modifier.windowInsetsBottomHeight(imeInsets))
    }
}

/**
 * Places the cursor after the last character. For example, "Health" gets `TextRange(6)`.
 */
private fun updateMissionText(text: String): TextFieldValue =
    TextFieldValue(text, TextRange(text.length))

private fun commitTextIfChanged(
    viewModel: MissionViewModel,
    context: Context,
    mission: MutableState<TextFieldValue>,
    committed: MutableState<String>
): Boolean {
    // Returns true with nothing saved and no event logged when there are no unsaved edits.
    if (mission.value.text == committed.value) return true

    // `committed` advances only on success. After a failed save the two states still differ, so
    // the load effect won't overwrite the edit, and the next pause, back or Done tries to save
    // again. Only the text length is logged.
    val committedSuccessfully = viewModel.save(mission.value.text)
    if (committedSuccessfully) {
        committed.value = mission.value.text
        AnalyticsTracker(context).logEvent("v2_mission_edited", mapOf("length" to mission.value.text.length.toString()))
    }
    return committedSuccessfully
}

private fun commitAndNavigateBack(
    viewModel: MissionViewModel,
    context: Context,
    mission: MutableState<TextFieldValue>,
    committed: MutableState<String>,
    navigateBack: () -> Unit
) {
    // The save result is ignored here, so the screen is left even if saving failed.
    commitTextIfChanged(viewModel, context, mission, committed)
    navigateBack()
}

private fun finishEditing(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    viewModel: MissionViewModel,
    context: Context,
    mission: MutableState<TextFieldValue>,
    committed: MutableState<String>
) {
    commitTextIfChanged(viewModel, context, mission, committed)
    // Clearing focus with `force = true` takes focus off the field, and the keyboard is hidden as
    // well when a controller exists.
    focusManager.clearFocus(true)
    keyboardController?.hide()
}

private fun applyMissionUpdateWithAutoScroll(
    updated: TextFieldValue,
    mission: MutableState<TextFieldValue>,
    scope: CoroutineScope,
    imeInsets: WindowInsets,
    density: Density,
    view: View,
    scrollState: ScrollState,
    layout: MutableState<TextLayoutResult?>,
    coordinates: MutableState<LayoutCoordinates?>
) {
    // The new value is stored synchronously, so the field shows the keystroke at once. The scroll
    // runs later in its own coroutine.
    mission.value = updated
    updateMissionWithAutoScroll(scope, imeInsets, density, view, scrollState, layout, coordinates, updated, 120L)
}

// Scrolls so that the caret stays 24dp above the keyboard.
fun updateMissionWithAutoScroll(
    scope: CoroutineScope,
    imeInsets: WindowInsets,
    density: Density,
    view: View,
    scrollState: ScrollState,
    layout: MutableState<TextLayoutResult?>,
    coordinates: MutableState<LayoutCoordinates?>,
    updatedValue: TextFieldValue,
    autoScrollDelayMillis: Long
) {
    // Each call launches its own coroutine. The delay gives recomposition and layout time to run,
    // so `layout` and `coordinates` are read after the edit rather than before it.
    scope.launch {
        if (autoScrollDelayMillis > 0) {
            delay(autoScrollDelayMillis)
        }

        val textLayout = layout.value ?: return@launch
        val length = textLayout.layoutInput.text.length
        // Clamped to the laid-out text length, since the layout read here may hold a different
        // text than `updatedValue`, and `getCursorRect` needs an offset within its text.
        val caretOffset = updatedValue.selection.end.coerceIn(0, length)
        val caretRect = textLayout.getCursorRect(caretOffset)
        val textCoordinates = coordinates.value ?: return@launch
        // The bottom-left corner of the caret, converted to a window y coordinate, so it can be
        // compared with `view.height`.
        val caretPosition = textCoordinates.localToWindow(Offset(caretRect.left, caretRect.bottom)).y
        val imeBottom = imeInsets.getBottom(density)
        val margin = with(density) { 24.dp.toPx() }
        // The lowest y the caret may reach. For example, with a view height of 2000px, a keyboard
        // of 800px and density 3 (a 72px margin), the threshold is 1128.
        val threshold = view.height - imeBottom - margin

        if (caretPosition > threshold) {
            // Scrolls by exactly the overshoot. For example, a caret at 1300 against a threshold
            // of 1128 with a scroll of 400 gives a target of 572, clamped to `[0, maxValue]`.
            val target = (scrollState.value + caretPosition - threshold).roundToInt().coerceIn(0, scrollState.maxValue)
            scrollState.animateScrollTo(target)
        }
    }
}
