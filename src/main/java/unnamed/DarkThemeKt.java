/*
 * Returns the platform dark-theme flag from PlatformDarkTheme, passing 0 as its change flags and
 * wrapping the read in composer trace events only while tracing is active.
 */
package unnamed;

public abstract class DarkThemeKt {

    public static final boolean isSystemInDarkTheme(Composer composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1100791446, $changed, -1, "androidx.compose.foundation.isSystemInDarkTheme (DarkTheme.kt:36)");
        }
        boolean isDark = PlatformDarkTheme.readSystemDarkTheme(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return isDark;
    }
}
