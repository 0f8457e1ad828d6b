package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The v2 theme: Material 3 colours from the app's palette, light or dark, and the app's extra colours. */
object HabitsThemeDefaults {
    private val lightColors = lightColorScheme(primary = Color(0xFF6D4BC9), secondary = Color(0xFF3E55C6))
    private val darkColors = darkColorScheme(primary = Color(0xFF8E7CDA), background = Color(0xFF141415), secondary = Color(0xFF7474D2))

    @JvmStatic
    @Composable
    fun HabitsThemeContent(darkTheme: Boolean, destination: Destination = Destination.MORE, content: @Composable () -> Unit) {
        val colors = if (darkTheme) AppColors(muted = Color(0xFFB0B0B8)) else AppColors(muted = Color(0xFF5F5F6A))
        CompositionLocalProvider(LocalAppColors provides colors) {
            MaterialTheme(colorScheme = if (darkTheme) darkColors else lightColors, content = content)
        }
    }
}

/** The app's colours beyond Material's scheme. */
data class AppColors(val muted: Color)

val LocalAppColors = staticCompositionLocalOf { AppColors(muted = Color(0xFF5F5F6A)) }

/** What the v2 screens read of the theme. */
object AppTheme {
    val colors: AppColors
        @Composable get() = LocalAppColors.current
}
