/*
 * Keeps a single editable mission text behind an optional password, with the password stored in
 * private shared preferences. onCreate opens the database, builds the MissionDao and may launch
 * PasswordActivity; the results come back through onActivityResult, which sends them to the set,
 * check or remove handlers. The password field is a lazy cache filled by loadPassword, so every
 * write to the preference also updates or clears that field. The text is reloaded in onResume and
 * saved in onPause. The banner is shown only when no purchase is active.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.Date;
import java.util.Objects;

import app.binding.MyMissionBinding;
import app.database.MissionDao;
import app.database.PurchaseDao;
import app.habits.db.HabitsDatabase;
import app.model.Tag;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AdBannerHelper;
import unnamed.FilterUtils;
import unnamed.ResourceIds;
import unnamed.StringRes;

public final class MyMissionActivity extends BaseDrawerActivity {

    public HabitsDatabase dbAdapter;
    public MissionDao missionDao;
    public String password;
    public Tag currentMission;
    public MyMissionBinding binding;
    public boolean skipSave;

    /**
     * Menu item ids start at Menu.FIRST, which is 1, so set is 1, remove is 2, exit is 3 and the
     * submenu lookup id is 4.
     */
    public static final int menuGroupId = 0;
    public static final int menuSetPassword = Menu.FIRST;
    public static final int menuRemovePassword = Menu.FIRST + 1;
    public static final int menuExit = Menu.FIRST + 2;
    public static final int menuSubmenuId = Menu.FIRST + 3;
    public static final int passwordLength = 8;
    /**
     * Request codes passed to startActivityForResult. onActivityResult matches on them to decide
     * which handler gets PasswordActivity's result.
     */
    public static final int requestSetPassword = 1;
    public static final int requestCheckPassword = 2;
    public static final int requestRemovePassword = 3;

    public static final Companion Companion = new Companion(null);

    /**
     * Name of the private shared-preferences file that holds the "password" key.
     */
    public static final String prefsName = "pr_lock";

    @Override
    public int getDefaultMenuItemId() {
        return ResourceIds.NAV_MY_MISSION;
    }

    /**
     * A null menu adds nothing. This lets onPrepareOptionsMenu pass in a submenu lookup result
     * directly.
     */
    private void addLockMenuItem(Menu menu) {
        MenuItem item = menu != null
                ? menu.add(menuGroupId, menuRemovePassword, 0, getString(StringRes.remove_password))
                : null;

        if (item != null) {
            item.setShowAsAction(0);
        }
    }

    /**
     * Clears the cached field as well as the preference. loadPassword only rereads the preference
     * while the field is null, so a stale cache would keep the lock active.
     */
    private void clearPassword() {
        getSharedPreferences(prefsName, MODE_PRIVATE)
                .edit()
                .remove("password")
                .apply();

        password = null;
    }

    /**
     * Handles the unlock prompt: compares the entered text against the stored password, then
     * either shows the mission or closes the screen.
     */
    public final void checkPasswordResult(Intent data) {
        loadPassword();
        Bundle extras = data != null ? data.getExtras() : null;
        String passwordControl = extras.getString("password");
        String current = password;
        // areEqual accepts nulls, and the explicit null check means a screen with no stored
        // password never counts as a match.
        boolean ok = current != null && Intrinsics.areEqual(current, passwordControl);

        MyApplication app = (MyApplication) getApplication();

        if (ok) {
            app.setPrLocked(true);
            loadCurrentMission();
        } else {
            app.setPrLocked(false);
            String error = getString(StringRes.wrong_password);
            FilterUtils.showToast(this, error);
            finish();
        }
    }

    private void refreshSession() {
        ((MyApplication) getApplication()).refreshState();
    }

    /**
     * Reads the preference at most once while a value is cached. savePassword and clearPassword
     * keep the field in step with the preference.
     */
    private void loadPassword() {
        if (password != null) return;
        password = getSharedPreferences(prefsName, MODE_PRIVATE)
                .getString("password", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results carry a password to act on. The other request codes ignore
        // cancelled results.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestSetPassword) {
                savePassword(data);
            } else if (requestCode == requestCheckPassword) {
                checkPasswordResult(data);
            } else if (requestCode == requestRemovePassword) {
                removePasswordResult(data);
            }
        } else if (requestCode == requestCheckPassword) {
            // Cancelling the unlock prompt closes this screen, so backing out does not leave the
            // mission visible.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyMissionBinding inflated = MyMissionBinding.inflate(getLayoutInflater());
        binding = inflated;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());

        // The DAOs below are built on this opened database, so it must be opened before
        // setMissionDao and the PurchaseDao.
        dbAdapter = new HabitsDatabase(this);
        dbAdapter.openDatabase();

        setMissionDao(new MissionDao(Objects.requireNonNull(dbAdapter.getDatabase())));

        MyApplication app = (MyApplication) getApplication();

        // Ask for the password again once the lock timeout has passed or the screen is not unlocked
        long currentTime = new Date().getTime();
        long timeoutMillis = app.getLockTimeoutMinutes() * 60000;

        // A prompt is requested when the time since the last count is past the timeout, or when
        // the application is not flagged as locked. Example: with a 5 minute timeout (300000 ms)
        // and a last count 6 minutes ago, the prompt is requested. Both branches reset the count
        // time first.
        if (currentTime - app.getLastCountTime() > timeoutMillis) {
            ((MyApplication) getApplication()).setLastCountTime(currentTime);
            requestPassword();
        } else if (!app.isPrLocked()) {
            ((MyApplication) getApplication()).setLastCountTime(currentTime);
            requestPassword();
        }

        // The purchase table decides whether showBanner hides or loads the ad.
        PurchaseDao purchaseDao = new PurchaseDao(
                Objects.requireNonNull(dbAdapter.getDatabase())
        );
        MyMissionBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        showBanner(purchaseDao, currentBinding.adView.adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // "Set password" is always offered. "Remove password" is added only when a password is
        // stored.
        menu.add(menuGroupId, menuSetPassword, 0, getString(StringRes.set_password))
                .setShowAsAction(0);
        loadPassword();
        if (password != null) {
            addLockMenuItem(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        refreshSession();

        int itemId = item.getItemId();
        if (itemId == menuExit) {
            finish();
        } else if (itemId == menuSetPassword) {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("save", true);
            startActivityForResult(intent, requestSetPassword);
        } else if (itemId == menuRemovePassword) {
            startActivityForResult(
                    new Intent(this, PasswordActivity.class),
                    requestRemovePassword
            );
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the edited text each time the screen is paused, unless skipSave is set.
        if (!skipSave) {
            saveMission();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the remove item in step with the stored password. When a password exists but the
        // item is missing, the item is added to the submenu found by menuSubmenuId.
        loadPassword();
        String current = password;
        if (current == null) {
            menu.removeItem(menuRemovePassword);
        } else if (menu.findItem(menuRemovePassword) == null) {
            Menu submenu = menu.findItem(menuSubmenuId).getSubMenu();
            addLockMenuItem(submenu);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the text every time the screen returns, which also follows an unlock or removal.
        loadCurrentMission();
        hideKeyboard();
    }

    public final void removePasswordResult(Intent data) {
        loadPassword();
        Bundle extras = data != null ? data.getExtras() : null;
        String passwordControl = extras.getString("password");
        String current = password;
        boolean ok = current != null && Intrinsics.areEqual(current, passwordControl);

        // The password is cleared only after a correct entry. In both outcomes the menu is
        // invalidated so onPrepareOptionsMenu can add or drop the remove item.
        if (ok) {
            loadCurrentMission();
            clearPassword();
        } else {
            String error = getString(StringRes.wrong_password);
            FilterUtils.showToast(this, error);
        }
        invalidateOptionsMenu();
    }

    public final void saveMission() {
        MyMissionBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        String text = currentBinding.contents.missionEdit.getText().toString();
        Tag current = currentMission;
        // A missing mission or a non-positive id means no row exists yet. The returned Tag is kept
        // so later saves update that row by id.
        if (current == null
                || current.getId() <= 0L) {
            currentMission = getMissionDao().upsertMission(text);
        } else {
            MissionDao dao = getMissionDao();
            Tag m = currentMission;
            dao.updateMission(m.getId(), text);
        }
    }

    public final void savePassword(Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        String enteredPassword = extras.getString("password");

        getSharedPreferences(prefsName, MODE_PRIVATE)
                .edit()
                .putString("password", enteredPassword)
                .apply();
        // The cache is updated together with the preference, so requestPassword and the menu see
        // the new value at once.
        password = enteredPassword;

        invalidateOptionsMenu();

        String message = getString(StringRes.password_was_set);
        FilterUtils.showToast(this, message);
    }

    public final void setMissionText(String value) {
        MyMissionBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.contents.missionEdit.setText(value);
    }

    public final void loadCurrentMission() {
        MissionDao dao = getMissionDao();
        // Stores the fetched Tag so saveMission knows whether to update or upsert. A null result
        // sets the edit text to null.
        Tag m = dao.getMission(null);
        currentMission = m;
        setMissionText(m != null ? m.getName() : null);
    }

    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // Falls back to a new View when nothing has focus, so there is always a view to take a
        // window token from.
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Throws when called before onCreate has set the DAO.
     */
    public final MissionDao getMissionDao() {
        MissionDao dao = missionDao;
        if (dao != null) return dao;
        Intrinsics.throwUninitializedPropertyAccessException("missionDao");
        return null;
    }

    public final void setMissionDao(MissionDao dao) {
        missionDao = dao;
    }

    public final void requestPassword() {
        loadPassword();
        // Without a stored password no prompt is shown, and the screen opens directly.
        if (password == null) return;

        Intent intent = new Intent(this, PasswordActivity.class);
        startActivityForResult(intent, requestCheckPassword);
    }

    public final void showBanner(PurchaseDao purchaseDao, FrameLayout container) {
        if (container == null) {
            return;
        }
        // Any active purchase hides the banner. An empty purchase list loads it.
        if (!purchaseDao.getActivePurchases().isEmpty()) {
            AdBannerHelper.hideBanner(container);
        } else {
            AdBannerHelper.loadBanner(this, container);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
