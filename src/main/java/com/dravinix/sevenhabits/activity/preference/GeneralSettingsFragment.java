/*
 * Builds the general settings screen from XML and attaches change listeners that apply reminder
 * and colour choices at once. Each listener forwards to a static handler that shows a short
 * message and applies the value. The colour handler also switches the application's scheme and
 * asks both home-screen widget providers to redraw. CircleChooserPreference rows open
 * CircleChooserDialog instead of the stock preference dialog.
 */
package com.dravinix.sevenhabits.activity.preference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import unnamed.FilterUtils;
import unnamed.StringRes;
import unnamed.XmlRes;

public final class GeneralSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Returning true lets the preference store newValue; the scheme is set on the application
     * before the widget updates are requested, so the widgets redraw with the new colours.
     */
    public static boolean onColorsPreferenceChanged(FragmentActivity activity, Preference preference, Object newValue) {
        FilterUtils.showMessage(activity, "First Things colors modified");
        MyApplication app = (MyApplication) activity.getApplication();
        // The cast expects the string entry value that a ListPreference delivers.
        app.setFtfSchemeFromPref((String) newValue);
        TodayActionsAppWidgetProvider.requestUpdate(activity);
        FirstThingsFirstWidgetProvider.requestUpdate(activity);
        return true;
    }

    /**
     * String.valueOf turns a null newValue into the text "null" instead of throwing.
     */
    public static boolean onReminderPreferenceChanged(FragmentActivity activity, Preference preference, Object newValue) {
        FilterUtils.Companion.applyReminderSetting(String.valueOf(newValue), activity);
        FilterUtils.showMessage(activity, activity.getString(StringRes.latest_activity_reminder_modified));
        return true;
    }

    /**
     * Uses the same reminder call and message as onReminderPreferenceChanged.
     */
    public static boolean onSyncPreferenceChanged(FragmentActivity activity, Preference preference, Object newValue) {
        FilterUtils.Companion.applyReminderSetting(String.valueOf(newValue), activity);
        FilterUtils.showMessage(activity, activity.getString(StringRes.latest_activity_reminder_modified));
        return true;
    }

    @Override
    public void onDisplayPreferenceDialog(@NonNull final Preference preference) {
        final CircleChooserDialog dialogFragment;
        // Any other preference type leaves dialogFragment null and falls through to the default
        // handling below.
        if (preference instanceof CircleChooserPreference) {
            dialogFragment = CircleChooserDialog.Companion.newInstance(((CircleChooserPreference) preference).p());
        } else {
            dialogFragment = null;
        }
        if (dialogFragment != null) {
            // The dialog's getPreference looks up its key through the target fragment, so this
            // must be set before the dialog is shown.
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.H2(Y(), "CIRCLE_CHOOSER_DIALOG_FRAGMENT");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // Preferences must be inflated first, because every findPreference call below depends on
        // them.
        setPreferencesFromResource(XmlRes.general_preferences, rootKey);

        final FragmentActivity activity = S1();

        EditTextPreference syncPreference = (EditTextPreference) findPreference(getString(StringRes.pref_section_sync));
        syncPreference.w0(syncPreference.Q0() + " " + getString(StringRes.unit_minutes));

        Preference reminderPreference = (ListPreference) findPreference(getString(StringRes.pref_last_activity_reminder));
        // The activity captured once above is passed to the handler each time the value changes.
        reminderPreference.setOnPreferenceChangeListener((preference, newValue) -> GeneralSettingsFragment.onReminderPreferenceChanged(activity, preference, newValue));

        Preference reminderSecondPreference = (ListPreference) findPreference(getString(StringRes.pref_last_activity_reminder));
        reminderSecondPreference.setOnPreferenceChangeListener((preference, newValue) -> GeneralSettingsFragment.onSyncPreferenceChanged(activity, preference, newValue));

        Preference colorsPreference = (ListPreference) findPreference(getString(StringRes.pref_section_colors));
        colorsPreference.setOnPreferenceChangeListener((preference, newValue) -> GeneralSettingsFragment.onColorsPreferenceChanged(activity, preference, newValue));
    }
}
