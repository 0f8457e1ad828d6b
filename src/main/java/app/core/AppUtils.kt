/*
 * Stateless helpers shared across the app: an external-storage check and an image folder path,
 * PendingIntent flag sets picked by SDK level, locale lookup and application from the stored
 * language preference, keyboard and toast/snackbar shortcuts, a view hit test, and an array range
 * copy. getAppLocale and applyStoredLanguage read the same preference key and fall back to "en".
 * applyStoredLanguage then passes the result to setAppLocale, which writes it into the context's
 * resource configuration. Most members carry @JvmStatic so Java callers can invoke them as plain
 * static methods.
 */
package app.core

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.dravinix.sevenhabits.R
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.Locale

object AppUtils {
    /**
     * Relative folder that getImageDirectoryPath appends to the external storage root;
     * File.separator supplies the platform's path separator.
     */
    private val imageDirName =
        "MyHabits${File.separator}img"

    @JvmStatic
    fun isExternalStorageMounted(): Boolean =
        when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> true
            Environment.MEDIA_MOUNTED_READ_ONLY -> false
            else -> false
        }

    @JvmStatic
    fun getImmutablePendingFlags(): Int {
        // The mutability flag is added only on S and later; earlier levels get just
        // FLAG_CANCEL_CURRENT, which cancels any matching pending intent before creating the new
        // one.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_IMMUTABLE else 0
        return flag or PendingIntent.FLAG_CANCEL_CURRENT
    }

    @JvmStatic
    fun getImageDirectoryPath(): String {
        // The folder and any missing parents are created on first use; the path is returned
        // whether or not mkdirs succeeds.
        val path = "${Environment.getExternalStorageDirectory()}${File.separator}$imageDirName"
        val f = File(path)
        if (!f.exists()) {
            f.mkdirs()
        }
        return path
    }

    @JvmStatic
    fun getAppLocale(ctx: Context): Locale {
        val languageToLoad =
            PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString(ctx.getString(R.string.pref_language), "en")

        return Locale(languageToLoad)
    }

    @JvmStatic
    fun hideKeyboard(view: View, activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    @JvmStatic
    fun isPointInView(v: View, x: Int, y: Int): Boolean {
        // Translation is rounded by adding 0.5 and truncating, so translationX 2.6 gives 3;
        // truncation goes toward zero, so -2.6 gives -2.
        val viewX = (v.translationX + 0.5f).toInt()
        val viewY = (v.translationY + 0.5f).toInt()

        val left: Int = viewX + v.left
        val right: Int = viewX + v.right
        val top: Int = viewY + v.top
        val bottom: Int = viewY + v.bottom

        // Both bounds are inclusive, so a point on the right or bottom edge counts as inside; x
        // and y must be in the parent's coordinates, because left and top are relative to the
        // parent.
        return x in left..right && y in top..bottom
    }

    @JvmStatic
    fun isBlank(cs: String?): Boolean {
        // Characters up to and including the space count as blank
        return cs == null || cs.trim { it <= ' ' }.isEmpty()
    }

    @JvmStatic
    fun isNotBlank(cs: String?): Boolean {
        return !isBlank(cs)
    }

    @JvmStatic
    fun applyStoredLanguage(ctx: Context) {
        val languageToLoad =
            PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString(ctx.getString(R.string.pref_language), "en")

        setAppLocale(languageToLoad, ctx)
    }

    @JvmStatic
    fun toggleKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The second argument is the hide flag, so a toggle hides the keyboard only when it was
        // shown implicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun showToast(ctx: Context, text: String, toastDur: Int) {
        Toast.makeText(ctx, text, toastDur).show()
    }

    @JvmStatic
    fun showShortToast(ctx: Context, message: String) {
        showToast(ctx, message, Toast.LENGTH_SHORT)
    }

    fun showLongToast(ctx: Context, message: String) {
        showToast(ctx, message, Toast.LENGTH_LONG)
    }

    /**
     * Both arguments are force-unwrapped, so a null view or text throws NullPointerException.
     */
    fun showSnackbar(view: View?, str: String?) {
        Snackbar.make(
            view!!, str!!, Snackbar.LENGTH_SHORT
        ).show()
    }

    fun setAppLocale(localeCode: String?, ctx: Context) {
        val res = ctx.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // Only the locale is replaced on the context's existing Configuration, and
        // updateConfiguration pushes it into that context's resources.
        conf.locale = Locale(localeCode)
        res.updateConfiguration(conf, dm)
    }

    @JvmStatic
    fun getMutablePendingFlags(): Int {
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE else 0
        return flag or PendingIntent.FLAG_UPDATE_CURRENT
    }

    fun <T> copyOfRange(original: Array<T>, from: Int, to: Int): Array<T> {
        val size = original.size
        // from greater than to throws IllegalArgumentException; from outside 0..size throws
        // ArrayIndexOutOfBoundsException.
        require(from <= to)
        return if (from >= 0 && from <= size) {
            val fillSize = to - from
            // The result always has length to - from, and only the part that overlaps the source
            // is copied. For example, size 5, from 3, to 7 gives length 4 with 2 copied elements
            // and 2 trailing nulls.
            val resultSize = Math.min(fillSize, size - from)
            @Suppress("UNCHECKED_CAST")
            val result = java.lang.reflect.Array.newInstance(original.javaClass.componentType, fillSize) as Array<T>
            System.arraycopy(original, from, result, 0, resultSize)
            result
        } else {
            throw ArrayIndexOutOfBoundsException()
        }
    }

    fun getOrCreateFile(path: String?, mkdirs: Boolean): File {
        val file = File(path)
        if (file.exists()) {
            return file
        }
        // With mkdirs true the path itself is created as a directory, not as an empty file; with
        // false a nonexistent path is returned as-is.
        if (mkdirs) {
            file.mkdirs()
        }
        return file
    }

    fun getDatabasePath(activity: Activity): String =
        activity.getDatabasePath("7Habits.db").path
}
