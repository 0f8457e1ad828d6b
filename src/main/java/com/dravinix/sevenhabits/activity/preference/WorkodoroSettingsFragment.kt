/*
 * Builds the work-timer settings screen with three minute-valued text entries: work period, short
 * break and long break. Each entry first shows its stored text plus the minutes word as its
 * summary. A change listener then rewrites the summary with the newly entered value and accepts
 * it, so the summary tracks the saved value. All summary writes go through setSummary.
 */
package com.dravinix.sevenhabits.activity.preference

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.dravinix.sevenhabits.R

class WorkodoroSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_workodoro, rootKey)

        findPreference<EditTextPreference>(getString(R.string.pref_pomodoro_work_period))!!
            .apply {
                // With nothing stored yet, text is null, and Kotlin's string concatenation renders
                // it as "null" in the summary.
                setSummary(
                    this,
                    text + " " + getString(R.string.common_minutes)
                )
            }
            .apply {
                // The library calls this listener before saving the value. Because
                // onWorkPeriodChanged returns true, every entry is accepted and saved.
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                    onWorkPeriodChanged(this@WorkodoroSettingsFragment, preference, newValue)
                }
            }

        findPreference<EditTextPreference>(getString(R.string.pref_pomodoro_short_break_period))!!
            .apply {
                setSummary(
                    this,
                    text + " " + getString(R.string.common_minutes)
                )
            }
            .apply {
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                    onShortBreakChanged(this@WorkodoroSettingsFragment, preference, newValue)
                }
            }

        findPreference<EditTextPreference>(getString(R.string.pref_pomodoro_long_break_period))!!
            .apply {
                setSummary(
                    this,
                    text + " " + getString(R.string.common_minutes)
                )
            }
            .apply {
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                    onLongBreakChanged(this@WorkodoroSettingsFragment, preference, newValue)
                }
            }
    }

    /**
     * Entering 25, for example, sets the summary to "25", a space and the common_minutes string.
     * The cast throws if this handler is attached to anything but an EditTextPreference.
     */
    private fun onWorkPeriodChanged(
        fragment: WorkodoroSettingsFragment,
        preference: Preference,
        newValue: Any,
    ): Boolean {
        // update the changed settings entry summary
        val pref = preference as EditTextPreference
        fragment.setSummary(
            pref,
            newValue.toString() + " " + fragment.getString(R.string.common_minutes)
        )
        return true
    }

    /**
     * Works like onWorkPeriodChanged, but for the short break entry.
     */
    private fun onShortBreakChanged(
        fragment: WorkodoroSettingsFragment,
        preference: Preference,
        newValue: Any,
    ): Boolean {
        // update the changed settings entry summary
        val pref = preference as EditTextPreference
        fragment.setSummary(
            pref,
            newValue.toString() + " " + fragment.getString(R.string.common_minutes)
        )
        return true
    }

    /**
     * Works like onWorkPeriodChanged, but for the long break entry.
     */
    private fun onLongBreakChanged(
        fragment: WorkodoroSettingsFragment,
        preference: Preference,
        newValue: Any,
    ): Boolean {
        // update the changed settings entry summary
        val pref = preference as EditTextPreference
        fragment.setSummary(
            pref,
            newValue.toString() + " " + fragment.getString(R.string.common_minutes)
        )
        return true
    }

    /**
     * Does nothing when preference is null. A null value clears the summary.
     */
    private fun setSummary(preference: EditTextPreference?, value: String?) {
        preference?.apply { summary = value }
    }

}
