package unnamed;

import android.app.Activity;
import android.content.Context;

import app.core.AppUtils;
import app.core.ThemeManager;

/** Applies the stored language (and the chosen theme) to a screen before it sets its content. */
public final class LocaleHelper {
    private LocaleHelper() {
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
