/*
 * Builds the timer settings screen with three minute-valued text preferences for work, break and
 * long break time. On creation each preference gets a summary of its current value plus the
 * minutes unit. Each also gets a listener that rewrites the summary from the newly entered value.
 * The three static handlers have identical bodies and all go through setSummaryText.
 */
package com.dravinix.sevenhabits.activity.preference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import unnamed.StringRes;
import unnamed.XmlRes;

public final class WorkodoroSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Returning true lets the preference keep newValue; the summary joins the raw value and the
     * unit with a space, so an entry of 25 shows as "25" followed by the unit.
     */
    public static boolean onWorkTimeChanged(final WorkodoroSettingsFragment fragment, final Preference preference, final Object newValue) {
        fragment.setSummaryText((EditTextPreference) preference, newValue + " " + fragment.getString(StringRes.unit_minutes));
        return true;
    }

    public static boolean onBreakTimeChanged(final WorkodoroSettingsFragment fragment, final Preference preference, final Object newValue) {
        fragment.setSummaryText((EditTextPreference) preference, newValue + " " + fragment.getString(StringRes.unit_minutes));
        return true;
    }

    public static boolean onLongBreakChanged(WorkodoroSettingsFragment fragment, Preference preference, Object newValue) {
        fragment.setSummaryText((EditTextPreference) preference, newValue + " " + fragment.getString(StringRes.unit_minutes));
        return true;
    }

    /**
     * A null preference is skipped instead of throwing.
     */
    public final void setSummaryText(@Nullable final EditTextPreference preference, @NonNull final String text) {
        if (preference != null) {
            preference.w0(text);
        }
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // Inflation must come before the findPreference lookups below.
        setPreferencesFromResource(XmlRes.workodoro_preferences, rootKey);

        EditTextPreference workPreference = (EditTextPreference) findPreference(getString(StringRes.pref_workodoro_work_time));
        setSummaryText(workPreference, workPreference.Q0() + " " + getString(StringRes.unit_minutes));
        // The lambda captures this fragment, which the static handler needs for getString and
        // setSummaryText.
        workPreference.setOnPreferenceChangeListener((preference, newValue) -> WorkodoroSettingsFragment.onLongBreakChanged(this, preference, newValue));

        EditTextPreference breakPreference = (EditTextPreference) findPreference(getString(StringRes.pref_workodoro_break_time));
        setSummaryText(breakPreference, breakPreference.Q0() + " " + getString(StringRes.unit_minutes));
        breakPreference.setOnPreferenceChangeListener((preference, newValue) -> WorkodoroSettingsFragment.onWorkTimeChanged(this, preference, newValue));


        EditTextPreference longBreakPreference = (EditTextPreference) findPreference(getString(StringRes.pref_workodoro_long_break_time));
        setSummaryText(longBreakPreference, longBreakPreference.Q0() + " " + getString(StringRes.unit_minutes));
        longBreakPreference.setOnPreferenceChangeListener((preference, newValue) -> WorkodoroSettingsFragment.onBreakTimeChanged(this, preference, newValue));
    }
}
