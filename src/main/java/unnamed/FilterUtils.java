/*
 * Offers static shorthands for toasts, snackbars, text checks, the keyboard, hit tests, storage,
 * PendingIntent flags and theming. Most methods pass their arguments to one app.core.AppUtils
 * call. Several names share the same target: three short toasts, three blank checks and four
 * point-in-view tests. The PendingIntent flag methods build their values from the SDK level. The
 * two theme methods go through LocaleHelper.applyTheme.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;

import app.core.AppUtils;

/** Static shorthands for app.core.AppUtils (with the theme step of ThemeManager); callers use it statically. */
public final class FilterUtils {
    /**
     * The constructor is private, so this is the only instance. All methods are static, so it
     * holds no state.
     */
    public static final FilterUtils INSTANCE = new FilterUtils();
    /**
     * Refers to the same object as INSTANCE, for callers that read either name.
     */
    public static final FilterUtils Companion = INSTANCE;

    private FilterUtils() {
    }

    /**
     * showToast, toast and showMessage all show the same short toast.
     */
    public static void showToast(Context context, String text) {
        AppUtils.showShortToast(context, text);
    }

    public static void toast(Context context, String text) {
        AppUtils.showShortToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        AppUtils.showShortToast(context, text);
    }

    /**
     * The one toast that uses AppUtils' long duration.
     */
    public static void showWarning(Context context, String text) {
        AppUtils.INSTANCE.showLongToast(context, text);
    }

    /** A message that stays until the user dismisses it. */
    public static void showDismissableMessage(Activity activity, String text) {
        // Attaches to android.R.id.content, the root of the activity's content. With
        // LENGTH_INDEFINITE the bar stays until its action runs.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_INDEFINITE);
        // The lambda captures the local snackbar, so the OK action dismisses this bar.
        snackbar.setAction(android.R.string.ok, v -> snackbar.dismiss());
        snackbar.show();
    }

    /**
     * isBlank, isNullOrBlank and isInvalid give the same answer.
     */
    public static boolean isBlank(String text) {
        return AppUtils.isBlank(text);
    }

    public static boolean isNullOrBlank(String text) {
        return AppUtils.isBlank(text);
    }

    public static boolean isInvalid(String text) {
        return AppUtils.isBlank(text);
    }

    /**
     * TextUtils.isEmpty tests only for null or zero length, so a string of spaces counts as having
     * text.
     */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static void hideKeyboard(View view, Activity activity) {
        AppUtils.hideKeyboard(view, activity);
    }

    public static void hideKeyboard(Activity activity) {
        // When no view has focus, the window's decor view is used instead, so AppUtils always
        // receives a view.
        View view = activity.getCurrentFocus();
        AppUtils.hideKeyboard(view != null ? view : activity.getWindow().getDecorView(), activity);
    }

    public static void showKeyboard(Context context) {
        AppUtils.toggleKeyboard(context);
    }

    public static Locale getLocale(Context context) {
        return AppUtils.getAppLocale(context);
    }

    /**
     * isPointInView, isPointInside, hitTest and canDragTo all run the same test.
     */
    public static boolean isPointInView(View view, int x, int y) {
        return AppUtils.isPointInView(view, x, y);
    }

    public static boolean isPointInside(View view, int x, int y) {
        return AppUtils.isPointInView(view, x, y);
    }

    public static boolean hitTest(View view, int x, int y) {
        return AppUtils.isPointInView(view, x, y);
    }

    public static boolean canDragTo(View view, int x, int y) {
        return AppUtils.isPointInView(view, x, y);
    }

    /** Immutable, replacing an earlier PendingIntent of the same request. */
    public static int pendingIntentFlags() {
        return AppUtils.getImmutablePendingFlags();
    }

    /** Mutable from API 31, so a collection widget's template can take the fill-in intent. */
    public static int mutablePendingIntentFlags() {
        // Below API 31 (S) no mutability flag is added, so the result is FLAG_UPDATE_CURRENT
        // alone.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        return flag | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * alarmPendingIntentFlags, getPendingFlags and getActivityFlags all return
     * immutableUpdateFlags. pendingIntentFlags instead goes to AppUtils.
     */
    public static int alarmPendingIntentFlags() {
        return immutableUpdateFlags();
    }

    public static int getPendingFlags() {
        return immutableUpdateFlags();
    }

    public static int getActivityFlags() {
        return immutableUpdateFlags();
    }

    private static int immutableUpdateFlags() {
        // FLAG_IMMUTABLE is added only from API 31. On lower levels the result is
        // FLAG_UPDATE_CURRENT alone.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        return flag | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static String storageDir() {
        return AppUtils.getImageDirectoryPath();
    }

    public static boolean isExternalStorageAvailable() {
        return AppUtils.isExternalStorageMounted();
    }

    /**
     * Returns the same mount check as isExternalStorageAvailable.
     */
    public static boolean isExternalStorageWritable() {
        return AppUtils.isExternalStorageMounted();
    }

    public static File getDirectory(String path, boolean mkdirs) {
        return AppUtils.INSTANCE.getOrCreateFile(path, mkdirs);
    }

    public static String getDbFilePath(Activity activity) {
        return AppUtils.INSTANCE.getDatabasePath(activity);
    }

    public static <T> T[] copyOfRange(T[] original, int from, int to) {
        return AppUtils.INSTANCE.copyOfRange(original, from, to);
    }

    /** Applies the chosen theme; it must run before the activity sets its content view. */
    public static void applyColorScheme(Activity activity) {
        // applyColorScheme and prepareActivity apply only the theme. LocaleHelper.applyLocale
        // applies the stored language as well.
        LocaleHelper.applyTheme(activity);
    }

    public static void prepareActivity(Activity activity) {
        LocaleHelper.applyTheme(activity);
    }
}
