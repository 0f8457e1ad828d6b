/*
 * Robolectric tests of the settings screens opened from the home screen's settings menu item.
 * openSettings builds SettingsActivity from the intent that menu item starts. shown idles the main
 * looper so fragment changes are committed, then returns the preference fragment in the settings
 * container. choose clicks a list preference and picks a row in its dialog. The tests check that
 * choices reach the application object, the stored preferences and, for the language, a newly
 * opened settings screen.
 */
package com.dravinix.sevenhabits.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.preference.GeneralSettingsFragment;
import com.dravinix.sevenhabits.activity.preference.SettingsActivity;
import com.dravinix.sevenhabits.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screens, reached from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity openSettings() {
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        // Clearing the activities started during setup leaves the settings intent as the next one
        // started.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(MainWorkActivity.MENU_SETTINGS);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private PreferenceFragmentCompat shown(SettingsActivity settings) {
        ShadowLooper.idleMainLooper();
        // The cast throws if the container holds a fragment that is not a preference screen.
        Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        return (PreferenceFragmentCompat) f;
    }

    /** Opens a list preference's dialog and picks the entry at the position. */
    private void choose(PreferenceFragmentCompat screen, int keyRes, int position) {
        // Keys come from string resources, the same resources the preference XML is keyed by.
        Preference pref = screen.findPreference(screen.getString(keyRes));
        assertNotNull(pref);
        pref.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        // getChildAt only returns rows that have been laid out, but the item listener still
        // receives the position.
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changesLanguageAndColourSchemeFromTheGeneralScreen() {
        SettingsActivity settings = openSettings();
        // The click replaces the fragment; the next shown call idles so it returns the general
        // screen.
        shown(settings).findPreference("general_settings").performClick();
        PreferenceFragmentCompat general = shown(settings);
        assertEquals(GeneralSettingsFragment.class, general.getClass());

        choose(general, R.string.pref_ftf_scheme, 1);
        MyApplication app = ApplicationProvider.getApplicationContext();
        // Picking the row at position 1 leaves the application's scheme with id 2.
        assertEquals(2, app.getFtfScheme().getId());

        choose(general, R.string.pref_language, 1);
        SettingsActivity again = openSettings();
        // A newly opened settings screen shows the German title, so the second language choice was
        // stored and applies to later screens.
        assertEquals("Allgemein", shown(again).findPreference("general_settings").getTitle().toString());
    }

    @Test
    public void circleChooserStoresTheThemeCircle() {
        SettingsActivity settings = openSettings();
        shown(settings).findPreference("general_settings").performClick();
        shown(settings).findPreference("theme_set").performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.circleGreen).performClick();
        ShadowLooper.idleMainLooper();
        // The green circle is stored as 3 under theme_set; -1 would mean the key was never
        // written.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(settings).getInt("theme_set", -1));
    }
}
