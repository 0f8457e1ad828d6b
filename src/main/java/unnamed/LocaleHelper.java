package unnamed;

import android.app.Activity;
import android.content.Context;

import app.core.AppUtils;
import app.core.ThemeManager;

/** Applies the stored language (and the chosen theme) to a screen before it sets its content. */
public final class LocaleHelper {
    private final Context context;

    private LocaleHelper(Context context) {
        this.context = context;
    }

    public static LocaleHelper from(Context context) {
        return new LocaleHelper(context);
    }

    /** The stored theme's primary colour, for texts drawn outside the screens (the Today widget). */
    public int getTextColor() {
        return ThemeManager.loadThemeColors(context).getPrimaryColor();
    }

    public static void applyLocale(Activity activity) {
        AppUtils.applyStoredLanguage(activity);
        applyTheme(activity);
    }

    public static void setup(Activity activity) {
        applyLocale(activity);
    }

    public static void apply(Activity activity) {
        applyLocale(activity);
    }

    public static void applyTheme(Activity activity) {
        ThemeManager.applyActivityTheme(activity);
    }
}
