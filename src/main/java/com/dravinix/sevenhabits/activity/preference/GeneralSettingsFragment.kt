/*
 * Builds the general settings screen from XML and wires its change listeners. The password timeout
 * summary shows its value in minutes. A language change applies the new locale at once and
 * confirms it with a toast. A change of the first-things color scheme is passed to the
 * application, and both home-screen widgets are asked to update. Circle-chooser preferences open a
 * custom dialog instead of the library's default one.
 */
package com.dravinix.sevenhabits.activity.preference

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import app.core.AppUtils
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider

class GeneralSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_general_settings, rootKey)
        val activity = requireActivity()

        // The `!!` throws if this key is missing from the XML. A stored text of "5" reads as "5
        // minutes", and a newly entered value updates the summary the same way.
        findPreference<EditTextPreference>(getString(R.string.pref_password_timeout))!!
            .apply {
                summary = text + " " + getString(R.string.common_minutes)
                setOnPreferenceChangeListener { preference, newValue -> preference.summary = "$newValue " + getString(R.string.common_minutes); true }
            }

        findPreference<ListPreference>(getString(R.string.pref_language))!!
            .setOnPreferenceChangeListener { preference, newValue -> onLanguageChanged(activity, preference, newValue) }

        findPreference<ListPreference>(getString(R.string.pref_language))!!
            .setOnPreferenceChangeListener { preference, newValue -> onLanguageUpdated(activity, preference, newValue) }

        findPreference<ListPreference>(getString(R.string.pref_ftf_scheme))!!
            .setOnPreferenceChangeListener { preference, newValue -> onFtfSchemeChanged(activity, preference, newValue) }
    }

    private fun onLanguageChanged(
        activity: FragmentActivity,
        preference: Preference,
        newValue: Any,
    ): Boolean {
        // The string template turns the list entry's value into the locale string passed to
        // setAppLocale.
        AppUtils.setAppLocale("$newValue", activity)

        // toast on changed return true to add new value to shared prefs
        val msg = activity.getString(R.string.language_modified)

        AppUtils.showShortToast(activity, msg)

        return true
    }

    private fun onLanguageUpdated(
        activity: FragmentActivity,
        preference: Preference,
        newValue: Any,
    ): Boolean {
        AppUtils.setAppLocale("$newValue", activity)

        // toast on changed return true to add new value to shared prefs
        val msg = activity.getString(R.string.language_modified)

        AppUtils.showShortToast(activity, msg)

        return true
    }

    private fun onFtfSchemeChanged(
        activity: FragmentActivity,
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        val title = "First Things colors modified"
        AppUtils.showShortToast(activity, title)
        val myApp = activity.application as MyApplication
        // The cast throws if newValue is not a String; a ListPreference hands over its entry value
        // as a string. The scheme is set on the application before either widget is asked to
        // update.
        myApp.setFtfSchemeFromPref(newValue as String)

        TodayActionsAppWidgetProvider.requestUpdate(activity)
        FirstThingsFirstWidgetProvider.requestUpdate(activity)

        // Returning true lets the library save the new scheme to shared preferences.
        return true
    }

    /**
     * Only a CircleChooserPreference gets the custom dialog; every other dialog preference falls
     * through to the default handling.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        var dialogFragment: PreferenceDialogFragmentCompat? = null
        if (preference is CircleChooserPreference) {
            dialogFragment =
                CircleChooserDialogFragment.newInstance(preference.getKey())
        }
        if (dialogFragment != null) {
            // The base dialog class finds its preference by asking the target fragment for the key
            // passed to newInstance. Without this call it has no fragment to look the preference
            // up in.
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(parentFragmentManager, "CIRCLE_CHOOSER_DIALOG_FRAGMENT")
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

}
