/*
 * Drives the navigation drawer of a BaseDrawerActivity through a single stateless INSTANCE.
 * setupNavigation retitles the main-work item when the host is MainWorkActivity, styles the
 * purchase item when the database holds no active purchase, and binds the classic switch to the
 * stored v2 setting. It also installs a listener that sends every selection to
 * onNavigationItemSelected, which refreshes application state, closes the drawer and starts the
 * screen for the chosen id. The classic-switch item and its switch both lead to switchToV2, which
 * records analytics, stores the v2 flag and restarts the app in V2MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.AchievementsActivity;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.MyMissionActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.billing.Purchase2Activity;
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity;
import com.dravinix.sevenhabits.activity.note.NotesActivity;
import com.dravinix.sevenhabits.activity.preference.SettingsActivity;
import com.dravinix.sevenhabits.activity.role.MyRolesActivity;
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity;
import com.dravinix.sevenhabits.pomo.PomoActivity;
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.v2.V2MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

import app.database.PurchaseDao;

public final class NavDrawerHelper {
    public static final NavDrawerHelper INSTANCE = new NavDrawerHelper();

    /**
     * When the activity reports a default item id other than -1, that item is checked; with -1
     * every item is unchecked, so no entry shows as selected.
     */
    public final void updateCheckedItem(BaseDrawerActivity baseDrawerActivity) {
        // The getClass() call only makes a null activity throw NullPointerException right away.
        baseDrawerActivity.getClass();
        NavigationView navigationView = baseDrawerActivity.getNavigationView();
        if (baseDrawerActivity.getDefaultMenuItemId() != -1) {
            baseDrawerActivity.getNavigationView().setCheckedItem(baseDrawerActivity.getDefaultMenuItemId());
            return;
        }
        int size = baseDrawerActivity.getNavigationView().getMenu().size();
        int i = 0;
        while (i < size) {
            navigationView.getMenu().getItem(i).setChecked(false);
            i++;
        }
    }

    public final void setupNavigation(BaseDrawerActivity baseDrawerActivity) {
        NavigationView nav = baseDrawerActivity.getNavigationView();
        if (baseDrawerActivity instanceof MainWorkActivity) {
            nav.getMenu().findItem(ResourceIds.NAV_MAIN_WORK).setTitle(StringRes.MAIN_WORK_TITLE);
        }
        INSTANCE.styleUpgradeItem(baseDrawerActivity, nav);
        INSTANCE.setupClassicSwitch(baseDrawerActivity, nav);
        // The lambda captures this activity, so each selection is handled against the activity the
        // drawer was set up for.
        baseDrawerActivity.getNavigationView().setNavigationItemSelectedListener(item -> onNavigationItemSelected(baseDrawerActivity, item));
    }

    public final void refreshNavigation(BaseDrawerActivity baseDrawerActivity) {
        baseDrawerActivity.getClass();
        // Runs the whole setup again; the item listener and the switch listener are replaced
        // rather than added, because both setters keep a single listener.
        INSTANCE.setupNavigation(baseDrawerActivity);
    }

    /**
     * Returns early once an active purchase exists, leaving the purchase item as it was.
     */
    public final void styleUpgradeItem(BaseDrawerActivity baseDrawerActivity, NavigationView navigationView) {
        // A DbAdapter is opened on every call to look up active purchases.
        DbAdapter dbAdapter = new DbAdapter(baseDrawerActivity);
        dbAdapter.open();
        SQLiteDatabase database = dbAdapter.getDatabase();
        database.getClass();
        boolean hasPurchases = !new PurchaseDao(database).getActivePurchases().isEmpty();
        if (hasPurchases) {
            return;
        }
        // Only reached when there is no active purchase. The purchase item's action view must be a
        // TextView, or the getClass() check or the cast throws.
        MenuItem purchaseItem = navigationView.getMenu().findItem(ResourceIds.NAV_PURCHASE);
        View view = purchaseItem.getActionView();
        view.getClass();
        TextView purchaseTextView = (TextView) view;
        purchaseTextView.setTextColor(baseDrawerActivity.getResources().getColor(ColorRes.UPGRADE_TEXT));
        purchaseTextView.setText(baseDrawerActivity.getResources().getText(StringRes.UPGRADE_LABEL));
        purchaseTextView.setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void setupClassicSwitch(BaseDrawerActivity baseDrawerActivity, NavigationView navigationView) {
        MenuItem switchMenuItem = navigationView.getMenu().findItem(ResourceIds.NAV_CLASSIC_SWITCH);
        View actionView = switchMenuItem.getActionView();
        // Without an action view, or without the switch inside it, nothing is bound and no error
        // is raised.
        if (actionView != null) {
            SwitchCompat switchCompat = actionView.findViewById(ResourceIds.SWITCH_CLASSIC);
            if (switchCompat != null) {
                // The switch shows as checked when the v2 setting is true. The value is set before
                // the new listener is attached, so this initial value does not reach switchToV2
                // through that listener.
                boolean isCurrentlyV2 = ((Boolean) new SettingsStore(Objects.requireNonNull(DbAdapter.getInstance(baseDrawerActivity))).v2Enabled().getValue()).booleanValue();
                switchCompat.setChecked(isCurrentlyV2);
                switchCompat.setOnCheckedChangeListener((button, isChecked) -> onClassicSwitchChanged(baseDrawerActivity, button, isChecked));
            }
        }
    }

    public final void refreshApp(Activity activity) {
        Application application = activity.getApplication();
        application.getClass();
        // The cast throws ClassCastException unless the application object is a MyApplication.
        MyApplication myApplication = (MyApplication) application;
        myApplication.refreshState();
    }

    public final void switchToV2(BaseDrawerActivity baseDrawerActivity, String source) {
        AnalyticsTracker tracker = new AnalyticsTracker(baseDrawerActivity);
        // Events go out in the order attempted, switch, completed. The completed event comes after
        // the setting is written, so it is skipped if ensureTable or setV2Enabled throws.
        tracker.trackVersionSwitchAttempted("classic", "v2", source);
        tracker.trackVersionSwitch("classic", "v2", source);
        SettingsStore settingsStore = new SettingsStore(Objects.requireNonNull(DbAdapter.getInstance(baseDrawerActivity)));
        settingsStore.ensureTable();
        settingsStore.setV2Enabled(true);
        tracker.trackVersionSwitchCompleted("classic", "v2", source);
        Intent intent = new Intent(baseDrawerActivity, V2MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task, so the classic screens are
        // not left on the back stack behind the v2 screen; finish then ends this activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseDrawerActivity.startActivity(intent);
        baseDrawerActivity.finish();
    }

    /**
     * Finishes the calling activity, so main work replaces it instead of being stacked on top.
     */
    public final void openMainWork(Activity activity) {
        Intent intent = new Intent(activity, MainWorkActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public final void rateApp(Activity activity, MenuItem menuItem) {
        // The click is recorded in private preferences before the store page opens, so the flag is
        // set even if starting the activity fails.
        SharedPreferences.Editor editor = activity.getSharedPreferences("PREF_RATE_BUTTON", Context.MODE_PRIVATE).edit();
        editor.putBoolean("RATE_BUTTON_CLICKED", true);
        editor.apply();
        String packageName = activity.getApplicationContext().getPackageName();
        // Opens this app's store details page, built from the package name, through a generic VIEW
        // intent.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        activity.startActivity(intent);
    }

    /**
     * Runs for every drawer selection. App state is refreshed and the drawer is closed before the
     * id is examined, so even an unmatched id gets both. Returning true in all cases lets the
     * drawer mark the item as selected.
     */
    public static boolean onNavigationItemSelected(BaseDrawerActivity activity, MenuItem item) {
        item.getClass();
        NavDrawerHelper.INSTANCE.refreshApp(activity);
        activity.getDrawerLayout().closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        // Main work and the classic switch leave this activity; every other matched id starts its
        // screen on top of it.
        if (id == ResourceIds.NAV_MAIN_WORK) {
            NavDrawerHelper.INSTANCE.openMainWork(activity);
        } else if (id == ResourceIds.NAV_MY_MISSION) {
            Intent intent = new Intent(activity, MyMissionActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_MY_INFLUENCE) {
            Intent intent = new Intent(activity, MyInfluenceActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_FIRST_THINGS) {
            Intent intent = new Intent(activity, FirstThingsActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_MY_ROLES) {
            Intent intent = new Intent(activity, MyRolesActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_NOTES) {
            Intent intent = new Intent(activity, NotesActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_WEEK_PLAN) {
            Intent intent = new Intent(activity, WeekPlanActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_POMO) {
            Intent intent = new Intent(activity, PomoActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_RATE) {
            NavDrawerHelper.INSTANCE.rateApp(activity, item);
        } else if (id == ResourceIds.NAV_ACHIEVEMENTS) {
            Intent intent = new Intent(activity, AchievementsActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_PURCHASE) {
            Intent intent = new Intent(activity, Purchase2Activity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_DRIVE_SYNC) {
            Intent intent = new Intent(activity, DriveSyncComposeActivity.class);
            activity.startActivity(intent);
        } else if (id == ResourceIds.NAV_CLASSIC_SWITCH) {
            // Uses the same source tag as the switch listener, so the analytics events do not tell
            // the item and the switch apart.
            NavDrawerHelper.INSTANCE.switchToV2(activity, "classic_drawer");
        } else if (id == ResourceIds.NAV_SETTINGS) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }
        return true;
    }

    public static void onClassicSwitchChanged(BaseDrawerActivity baseDrawerActivity, CompoundButton compoundButton, boolean isChecked) {
        compoundButton.getClass();
        // Only turning the switch on does anything; turning it off is ignored here.
        if (isChecked) {
            INSTANCE.switchToV2(baseDrawerActivity, "classic_drawer");
        }
    }
}
