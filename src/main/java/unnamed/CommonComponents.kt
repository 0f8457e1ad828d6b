/*
 * Stateless Compose pieces: text fields take their value and report edits through callbacks, so
 * the caller owns the state. Colours come either from MaterialTheme and AppTheme or from a fixed
 * palette indexed by a role or goal id. rememberRoleAccent is the base of the colour chain:
 * rememberGoalAccent and roleColors build on it, and rememberRoleColors goes through roleColors.
 */
@file:JvmName("CommonComponentsKt")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The v2 design system's shared pieces, used by the Today, goals, goal and mission screens. */

@Composable
fun EmptyState(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The button appears only when both actionLabel and onAction are given; a label without a
    // callback shows no button.
    Column(modifier.padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        if (message != null) Text(message, color = AppTheme.colors.muted, style = MaterialTheme.typography.bodyMedium)
        if (actionLabel != null && onAction != null) TextButton(onClick = onAction) { Text(actionLabel) }
    }
}

@Composable
fun QuickAddBar(value: String, placeholder: String, onValueChange: (String) -> Unit, onSubmit: (String) -> Unit) {
    // The bar is the same field, stretched to full width with fixed padding.
    QuickAddField(value, placeholder, onValueChange, onSubmit, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}

@Composable
fun QuickAddField(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The keyboard's Done and the Add button submit the same text; blank text is not submitted.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            placeholder = { Text(placeholder) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (value.isNotBlank()) onSubmit(value) }),
        )
        // The field never clears itself after a submit; the caller resets value through its own
        // state.
        TextButton(onClick = { if (value.isNotBlank()) onSubmit(value) }) { Text("Add") }
    }
}

/**
 * Link items are clickable and carry an id; Current only displays its label, in the muted colour.
 */
sealed class BreadcrumbItem(val label: String) {
    class Link(label: String, val id: Long, val onClick: () -> Unit) : BreadcrumbItem(label)
    class Current(label: String) : BreadcrumbItem(label)
}

@Composable
fun Breadcrumbs(items: List<BreadcrumbItem>) {
    Row(Modifier.padding(horizontal = 18.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A slash goes before every item except the first, so [Goals, Goal, Action] renders as
        // Goals / Goal / Action.
        items.forEachIndexed { index, item ->
            if (index > 0) Text("/", color = AppTheme.colors.muted)
            when (item) {
                is BreadcrumbItem.Link -> Text(item.label, Modifier.clickable(onClick = item.onClick), color = MaterialTheme.colorScheme.primary)
                is BreadcrumbItem.Current -> Text(item.label, color = AppTheme.colors.muted)
            }
        }
    }
}

@Composable
fun TagChip(text: String, color: Color = AppTheme.colors.muted) {
    // The pill's background is the text colour at 12% alpha, so one colour tints the whole chip.
    Text(
        text,
        Modifier.background(color.copy(alpha = 0.12f), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}

/** A role's (or goal's) colour, picked from a fixed palette by its id. */
class RoleAccent(val color: Color)

/**
 * Six opaque ARGB colours; a role's accent is its id modulo six.
 */
private val accentPalette = listOf(0xFF6D4BC9, 0xFF3E55C6, 0xFF00897B, 0xFFEF6C00, 0xFFC2185B, 0xFF558B2F)

/**
 * floorMod keeps the index in 0..5 even for negative ids: id 7 picks index 1, and id -1 picks
 * index 5. remember(id) rebuilds the accent only when the id changes.
 */
@Composable
fun rememberRoleAccent(id: Long): RoleAccent = remember(id) { RoleAccent(Color(accentPalette[Math.floorMod(id, accentPalette.size.toLong()).toInt()])) }

/**
 * A goal and a role with the same id get the same accent.
 */
@Composable
fun rememberGoalAccent(id: Long): RoleAccent = rememberRoleAccent(id)

@Composable
fun RoleAccentDot(accent: RoleAccent, size: Dp) {
    Box(Modifier.size(size).background(accent.color, CircleShape))
}

/**
 * color and trackColor are aliases of accent and container.
 */
class RoleColors(val accent: Color, val container: Color, val onAccent: Color) {
    val color: Color get() = accent
    val trackColor: Color get() = container
}

@Composable
fun rememberRoleColors(colorKey: Long): RoleColors = roleColors(colorKey)

@Composable
fun ErrorState(message: String, actionLabel: String, onAction: () -> Unit) {
    // Reuses EmptyState with the message as title and a fixed "Try again." line. The button always
    // shows, since both its label and its callback are required here.
    EmptyState(title = message, message = "Try again.", actionLabel = actionLabel, onAction = onAction)
}

@Composable
fun roleColors(roleId: Long): RoleColors {
    val accent = rememberRoleAccent(roleId).color
    // The container is the accent at 10% alpha, and the colour on the accent is always white.
    return RoleColors(accent, accent.copy(alpha = 0.1f), Color.White)
}

data class ActionRowModel(val id: Long, val title: String, val done: Boolean, val note: String?)

/** One action with its done box; the box toggles, the row opens the action. */
@Composable
fun ActionRow(
    model: ActionRowModel,
    accentColor: Color,
    onToggle: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    /**
     * A tap anywhere on the row opens the action, except on the checkbox, which takes its own
     * taps.
     */
    Row(modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The new checked value is ignored: onToggle lets the caller flip done, and the box
        // redraws from the model.
        Checkbox(checked = model.done, onCheckedChange = { onToggle() })
        Column(Modifier.weight(1f)) {
            Text(model.title, textDecoration = if (model.done) TextDecoration.LineThrough else null)
            // The note shows only when it has non-blank text, drawn in the accent colour.
            if (!model.note.isNullOrBlank()) Text(model.note, color = accentColor, style = MaterialTheme.typography.bodySmall)
        }
    }
}

val MissionQuoteTextStyle = TextStyle(fontFamily = FontFamily.Serif, fontStyle = FontStyle.Italic, fontSize = 16.sp, lineHeight = 24.sp)

/** The day a quick-added action is planned for. */
enum class DayOfWeek(val label: String) {
    Today("Today"), Tomorrow("Tomorrow")
}
