/*
 * Chooses a colour theme index from 0 to 11 and applies it to activity styles, the status bar and
 * colour lookups. The static currentTheme caches the index; it starts at -1 and is filled the
 * first time applyActivityTheme needs it. resolveThemeIndex reads the stored "theme_set" value or,
 * when "PREF_RANDOM_THEME" is on, draws a new index once per day and stores it with today's date.
 * applyTheme changes the cached index at runtime, restarts or notifies the activity, and asks the
 * widget for an update.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.Random;

import app.analytics.Analytics;

import org.joda.time.LocalDate;

public abstract class ThemeManager {
    /**
     * -1 means not yet resolved; applyActivityTheme checks for a negative value before reading
     * preferences.
     */
    private static int currentTheme = -1;
    private static boolean randomThemeEnabled;

    /**
     * Sets only the static cache, not the "theme_set" preference; a later applyActivityTheme call
     * in this process uses the new index because currentTheme is no longer negative. With recreate
     * true, the current activity is finished and a new instance of the same class is started;
     * otherwise a toast says the change applies fully on restart.
     */
    public static void applyTheme(Activity activity, int themeId, boolean recreate) {
        Analytics.INSTANCE.logEvent(activity, "Theme", "Change", (long)themeId);
        currentTheme = themeId;
        if (recreate) {
            activity.finish();
            activity.startActivity(new Intent(activity, activity.getClass()));
        } else {
            AppUtils.showShortToast(activity, "Theme changed, will be fully applied on restart.");
        }

        // Runs in both branches, so the widget update is requested whether or not the activity is
        // restarted.
        TodayActionsAppWidgetProvider.requestUpdate(activity);
    }

    /**
     * Resolves the index first, which in random mode can draw and store a new one, then looks up
     * that index's colours.
     */
    public static ThemeColors loadThemeColors(Context context) {
        return themeColorsFor(context, resolveThemeIndex(context));
    }

    /**
     * Any index outside 0 to 11 gets the same blue colours as index 0.
     */
    public static ThemeColors themeColorsFor(Context context, int themeIndex) {
        Resources res = context.getResources();
        switch (themeIndex) {
            case 0:
                return new ThemeColors(res.getColor(R.color.bluePrimaryLight), res.getColor(R.color.bluePrimary),
                        res.getColor(R.color.bluePrimaryDark));
            case 1:
                return new ThemeColors(res.getColor(R.color.redPrimaryLight), res.getColor(R.color.redPrimary),
                        res.getColor(R.color.redPrimaryDark));
            case 2:
                return new ThemeColors(res.getColor(R.color.orangePrimaryLight), res.getColor(R.color.orangePrimary),
                        res.getColor(R.color.orangePrimaryDark));
            case 3:
                return new ThemeColors(res.getColor(R.color.greenPrimaryLight), res.getColor(R.color.greenPrimary),
                        res.getColor(R.color.greenPrimaryDark));
            case 4:
                return new ThemeColors(res.getColor(R.color.purplePrimaryLight), res.getColor(R.color.purplePrimary),
                        res.getColor(R.color.purplePrimaryDark));
            case 5:
                return new ThemeColors(res.getColor(R.color.grayPrimaryLight), res.getColor(R.color.grayPrimary),
                        res.getColor(R.color.grayPrimaryDark));
            case 6:
                return new ThemeColors(res.getColor(R.color.indigoPrimaryLight), res.getColor(R.color.indigoPrimary),
                        res.getColor(R.color.indigoPrimaryDark));
            case 7:
                return new ThemeColors(res.getColor(R.color.tealPrimaryLight), res.getColor(R.color.tealPrimary),
                        res.getColor(R.color.tealPrimaryDark));
            case 8:
                return new ThemeColors(res.getColor(R.color.pinkPrimaryLight), res.getColor(R.color.pinkPrimary),
                        res.getColor(R.color.pinkPrimaryDark));
            case 9:
                return new ThemeColors(res.getColor(R.color.cyanPrimaryLight), res.getColor(R.color.cyanPrimary),
                        res.getColor(R.color.cyanPrimaryDark));
            case 10:
                return new ThemeColors(res.getColor(R.color.blackPrimaryLight), res.getColor(R.color.blackPrimary),
                        res.getColor(R.color.blackPrimaryLight));
            case 11:
                return new ThemeColors(res.getColor(R.color.yellowPrimaryLight), res.getColor(R.color.yellowPrimary),
                        res.getColor(R.color.yellowPrimaryLight));
            default:
                return new ThemeColors(res.getColor(R.color.bluePrimaryLight), res.getColor(R.color.bluePrimary),
                        res.getColor(R.color.bluePrimaryDark));
        }
    }

    /**
     * Holds three packed colour ints; the constructor takes them in light, primary, dark order,
     * not in field order.
     */
    public static class ThemeColors {
        private final int primaryColor;
        private final int lightColor;
        private final int darkColor;

        ThemeColors(int lightColor, int primaryColor, int darkColor) {
            this.lightColor = lightColor;
            this.primaryColor = primaryColor;
            this.darkColor = darkColor;
        }

        public int getPrimaryColor() {
            return primaryColor;
        }

        public int getLightColor() {
            return lightColor;
        }
    }

    private static int readSavedTheme(Context context) {
        // Defaults to 0 when nothing is stored and also overwrites the cache, so with the random
        // branch currentTheme always equals what resolveThemeIndex returns.
        currentTheme = PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_set", 0);
        return currentTheme;
    }

    /**
     * Example in random mode: the first call on a day finds no matching date, draws an index, and
     * stores it with today's date; a second call that day matches the date and reads the same
     * index back from "theme_set". With random mode off, the stored choice is returned.
     */
    public static int resolveThemeIndex(Context context) {
        randomThemeEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREF_RANDOM_THEME", false);
        if (randomThemeEnabled) {
            if (isRandomThemeSetToday(context)) {
                return readSavedTheme(context);
            } else {
                Random rand = new Random();
                // nextInt(10) yields 0 to 9, so the random pick never lands on 10 or 11.
                currentTheme = rand.nextInt(10);
                // Must come after currentTheme is set, because persistRandomTheme writes the
                // cached value rather than taking a parameter.
                persistRandomTheme(context);
                return currentTheme;
            }
        } else {
            return readSavedTheme(context);
        }
    }

    private static boolean isRandomThemeSetToday(Context context) {
        // Uses the device's local date, so the daily draw changes at local midnight.
        LocalDate now = new LocalDate();
        String today = now.toString("yyyyMMdd");
        String d = PreferenceManager.getDefaultSharedPreferences(context).getString("random_theme_set_date", "");
        return today.equals(d);
    }

    /**
     * Call this before the activity inflates its layout, since Activity.setTheme only affects
     * views created after it. Each case pairs a status bar colour with a style; case 10 uses
     * blackPrimary rather than a dark variant.
     */
    public static void applyActivityTheme(Activity activity) {
        if (currentTheme < 0) {
            // Called only to fill currentTheme as a side effect; its return value is not needed
            // here.
            resolveThemeIndex(activity);
        }

        switch (currentTheme) {
            case 0:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.bluePrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Blue);
                break;
            case 1:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.redPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Red);
                break;
            case 2:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.orangePrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Orange);
                break;
            case 3:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.greenPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Green);
                break;
            case 4:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.purplePrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Purple);
                break;
            case 5:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.grayPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Default);
                break;
            case 6:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.indigoPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Indigo);
                break;
            case 7:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.tealPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Teal);
                break;
            case 8:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.pinkPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Pink);
                break;
            case 9:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.cyanPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Cyan);
                break;
            case 10:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.blackPrimary));
                activity.setTheme(R.style.My_Theme_Dark);
                break;
            case 11:
                setStatusBarColor(activity, activity.getResources().getColor(R.color.yellowPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Yellow);
                break;
            default:
                // An unknown index, such as 12 read from preferences, is reset in the cache to 5,
                // the gray default; the stored preference is left unchanged.
                currentTheme = 5;
                setStatusBarColor(activity, activity.getResources().getColor(R.color.grayPrimaryDark));
                activity.setTheme(R.style.My_Theme_Light_Default);
                break;
        }
    }

    /**
     * Writes the index and the date in one editor so they are saved together; apply() queues the
     * disk write without blocking the caller.
     */
    public static void persistRandomTheme(Context context) {
        String today = new LocalDate().toString("yyyyMMdd");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("theme_set", currentTheme)
                .putString("random_theme_set_date", today)
                .apply();
    }


    private static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
