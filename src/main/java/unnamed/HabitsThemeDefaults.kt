/*
 * HabitsThemeContent picks the light or dark Material colour scheme and a matching AppColors from
 * the darkTheme flag. It provides the AppColors through LocalAppColors around a MaterialTheme, so
 * content inside it reads them through AppTheme.colors. AppColors derives its hint, muted, accent
 * and container colours from two base colours. AppSpacing is a fixed set of dp values shared by
 * all screens.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The v2 theme: Material 3 colours from the app's palette, light or dark, and the app's extra colours. */
object HabitsThemeDefaults {
    /**
     * Only the colours listed are set; every other slot keeps Material 3's default.
     */
    private val lightColors = lightColorScheme(primary = Color(0xFF6D4BC9), secondary = Color(0xFF3E55C6))
    private val darkColors = darkColorScheme(primary = Color(0xFF8E7CDA), background = Color(0xFF141415), secondary = Color(0xFF7474D2))

    /**
     * JvmStatic lets Java call it as a static method.
     */
    @JvmStatic
    @Composable
    fun HabitsThemeContent(darkTheme: Boolean, destination: Destination = Destination.MORE, content: @Composable () -> Unit) {
        // The dark palette overrides the accent. The light one keeps the default accent, which
        // equals the light primary colour.
        val colors = if (darkTheme) AppColors(muted = Color(0xFFB0B0B8), accent = Color(0xFF8E7CDA)) else AppColors(muted = Color(0xFF5F5F6A))
        // LocalAppColors is a static composition local, so a new value recomposes the whole
        // content below it.
        CompositionLocalProvider(LocalAppColors provides colors) {
            MaterialTheme(colorScheme = if (darkTheme) darkColors else lightColors, content = content)
        }
    }
}

/** The app's colours beyond Material's scheme. */
data class AppColors(val muted: Color, val accent: Color = Color(0xFF6D4BC9), val success: Color = Color(0xFF2E7D32)) {
    /**
     * The hint is the muted colour at 60% alpha, and the accent container is the accent at 15%
     * alpha.
     */
    val textHint: Color get() = muted.copy(alpha = 0.6f)
    val textMuted: Color get() = muted
    val mutedText: Color get() = muted
    val accentText: Color get() = accent
    val accentContainer: Color get() = accent.copy(alpha = 0.15f)
    val onAccentContainer: Color get() = accent
    fun goalColor(accent: RoleAccent): Color = accent.color
}

/** The v2 screens' spacing, in dp. */
data class AppSpacing(
    val tiny: Dp = 4.dp, val extraSmall: Dp = 4.dp, val small: Dp = 8.dp, val medium: Dp = 16.dp, val large: Dp = 24.dp,
    val screenPadding: Dp = 16.dp, val screenHorizontal: Dp = 16.dp, val sectionVertical: Dp = 16.dp,
    val itemGap: Dp = 6.dp, val chipRowVertical: Dp = 8.dp, val fabClearance: Dp = 88.dp
)

/**
 * Used when no HabitsThemeContent is above, and matches the light muted colour with the default
 * accent.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors(muted = Color(0xFF5F5F6A)) }

/** What the v2 screens read of the theme. */
object AppTheme {
    val colors: AppColors
        /**
         * The getter is composable and returns the nearest provided AppColors.
         */
        @Composable get() = LocalAppColors.current
    /**
     * A single AppSpacing with its default values, the same in light and dark.
     */
    val spacing = AppSpacing()
}
