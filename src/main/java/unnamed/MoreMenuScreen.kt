/*
 * Renders a scrollable menu of navigation rows grouped under titled cards, and reports each row
 * tap to analytics before passing control to a callback supplied by the caller. MoreMenuScreen
 * lays out three MoreSection cards filled with MoreRow entries, then adds a closing button that
 * calls onSwitchToClassic. Each MoreRow draws a RowMarker badge, a one-line title and subtitle,
 * and a trailing arrow. When tapped, it first sends a "v2_more_row_tapped" event carrying its
 * destination key, then runs its onClick. These composables hold no state of their own and only
 * forward clicks.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * More screen: grouped navigation rows (framework, tools & rituals, system)
 * plus a switch back to the classic UI.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreMenuScreen(
    adsRemoved: Boolean,
    onBack: () -> Unit,
    onRoles: () -> Unit,
    onAllGoals: () -> Unit,
    onMission: () -> Unit,
    onPomodoro: () -> Unit,
    onInfluence: () -> Unit,
    onSettings: () -> Unit,
    onBackupSync: () -> Unit,
    onPurchase: () -> Unit,
    onHelp: () -> Unit,
    onSwitchToClassic: () -> Unit,
    isClassicUI: Boolean = false
) {
    val context = LocalContext.current
    // Because the effect is keyed on Unit, it runs once each time the screen enters composition,
    // not on every recomposition, so a change to flags such as adsRemoved does not log another
    // screen view.
    LaunchedEffect(Unit) { AnalyticsTracker(context).trackScreenView("more") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("More") },
                navigationIcon = {
                    // No back button when hosted in the classic UI.
                    if (!isClassicUI) {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The destination key each MoreRow takes ("roles", "all_goals", "mission" here) only
            // labels the analytics event; the actual navigation comes from the callback passed as
            // the last argument.
            MoreSection("THE FRAMEWORK") {
                MoreRow("R", "My Roles", "Who you choose to be", "roles", onRoles)
                MoreRow("G", "All Goals", "Across every role", "all_goals", onAllGoals)
                MoreRow("M", "My Mission", "Review every quarter", "mission", onMission)
            }

            MoreSection("TOOLS & RITUALS") {
                MoreRow("P", "Workodoro", "Focus timer", "pomodoro", onPomodoro)
                MoreRow("I", "My Influence", "Influence vs. concern", "influence", onInfluence)
            }

            MoreSection("SYSTEM") {
                MoreRow("S", "Settings", "Preferences and account", "settings", onSettings)
                MoreRow("B", "Backup & Sync", "Google Drive backup", "backup_sync", onBackupSync)
                // Once adsRemoved is true, the purchase row is left out entirely, so the SYSTEM
                // card shows three rows instead of four.
                if (!adsRemoved) {
                    MoreRow("A", "Remove ads", "Upgrade", "purchase", onPurchase)
                }
                MoreRow("?", "About & Help", "FAQ and app guide", "help", onHelp)
            }

            // Unlike MoreRow, this clickable text sends no analytics event and only calls
            // onSwitchToClassic.
            Text(
                "Try Classic UI \u00b7 Switch back",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .clickable(onClick = onSwitchToClassic)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                color = AppTheme.colors.muted,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

@Composable
fun MoreSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Zero spacing keeps the section title directly above its card.
    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
            color = AppTheme.colors.muted,
            style = MaterialTheme.typography.labelMedium
        )
        // Clipping comes before the border and background, so the rounded shape applies to both.
        // The rows run as content inside this ColumnScope and stack edge to edge with no dividers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.medium)
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface),
            content = content
        )
    }
}

@Composable
fun MoreRow(
    marker: String,
    title: String,
    subtitle: String,
    destination: String,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Because clickable comes before padding, the whole padded row responds to taps, not only its
    // text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The event is sent before onClick, so it is still recorded when the callback
                // navigates away and removes this row from composition. A new tracker is built
                // from the current context on every tap.
                AnalyticsTracker(context).trackEvent(
                    "v2_more_row_tapped",
                    mapOf("destination" to destination)
                )
                onClick()
            }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        RowMarker(marker)
        // weight(1f) gives the text column all the width left after the marker and the arrow.
        // Together with maxLines = 1, this makes long titles or subtitles end in an ellipsis
        // instead of pushing the arrow off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(
                subtitle,
                color = AppTheme.colors.muted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            ">",
            color = AppTheme.colors.muted,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun RowMarker(marker: String) {
    // The marker text is centred in a rounded square that stays 36dp whatever the marker's length.
    Row(
        modifier = Modifier
            .size(36.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.primaryContainer),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            marker,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
