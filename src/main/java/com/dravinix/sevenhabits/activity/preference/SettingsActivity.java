package com.dravinix.sevenhabits.activity.preference;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.core.AppUtils;
import app.core.ThemeManager;
import com.dravinix.sevenhabits.R;

/**
 * Shows every settings screen in one container, swaps in sub-screens named by preferences, and
 * keeps the activity title in step with the screen shown.
 */
public final class SettingsActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Set when a sub-screen is pushed, so that back pops it instead of finishing the activity.
     */
    public boolean subScreenShown;

    @Override
    public void onBackPressed() {
        if (subScreenShown) {
            // Cleared on pop, so the next back press finishes the activity.
            subScreenShown = false;
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the theme is in place when the layout
        // is inflated.
        ThemeManager.applyActivityTheme(this);
        AppUtils.applyStoredLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Only on first creation. After recreation the fragment manager restores the shown
        // fragment, and adding the root again would put a second one on top.
        if (savedInstanceState == null) {
            // Create the root preferences page
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new RootSettingsFragment())
                    .commit();
        } else {
            // Get the setting screen title from the saved instance state
            setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
        }

        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Whenever the fragment back stack changes, if we don't have anything left, reset to the activity title
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // Back at the root screen, which has no saved title of its own.
                setTitle(R.string.activity_settings_title);
            }
        });

        // Use the toolbar as the action bar
        setSupportActionBar((Toolbar) findViewById(R.id.settings_toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        // The fetch item is consumed without doing anything.
        if (itemId == R.id.activity_settings_fetch) {
            return true;
        }
        if (itemId == android.R.id.home) {
            // Home behaves like back, and the item is consumed here.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull PreferenceFragmentCompat caller, @NonNull Preference preference) {

        Bundle args = preference.getExtras();

        final Fragment fragment =
                getSupportFragmentManager()
                        .getFragmentFactory()
                        .instantiate(
                                getClassLoader(),
                                // The preference names the class of the fragment to show
                                preference.getFragment());

        // Arguments carried by the preference go to the new screen.
        fragment.setArguments(args);

         // Lets the sub-screen reach the screen that opened it.
         fragment.setTargetFragment(caller, 0);
         subScreenShown = true;

        // Show the new Fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, fragment)
                .addToBackStack(null)
                .commit();

        // Set after the transaction is queued; onSaveInstanceState keeps it across recreation.
        setTitle(preference.getTitle());

        // Must return true to indicate we have handled the Preference screen transition
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keep the title of the shown settings screen across recreation
        outState.putCharSequence("settingsActivityTitle", getTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (getSupportFragmentManager().popBackStackImmediate()) { // Handle navigating back to the previous Fragment by popping off the Fragment back stack
            return true;
        }
        // Nothing to pop, fall back on the default behaviour
        return super.onSupportNavigateUp();
    }

    public static final class RootSettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}
