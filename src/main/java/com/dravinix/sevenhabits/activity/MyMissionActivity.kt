/*
 * Shows the stored mission text, saves edits when the screen pauses, and can guard the screen with
 * a password kept in shared preferences. On creation it opens the database and decides whether
 * PasswordActivity must check the password. The typed text returns through onActivityResult, where
 * a wrong or cancelled check closes the screen. Menu actions set, check or reset the password, and
 * invalidateOptionsMenu rebuilds the menu whenever the stored password changes.
 */
package com.dravinix.sevenhabits.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.binding.MyMissionBinding
import app.core.AppUtils
import app.core.ViewUtils
import app.dao.MissionDao
import app.database.MissionDaoImpl
import app.database.PurchaseDao
import app.habits.db.HabitsDatabase
import app.model.Tag
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import java.util.Date

class MyMissionActivity : BaseDrawerActivity() {

    private lateinit var dbAdapter: HabitsDatabase
    /**
     * Cached stored password; null means not loaded yet or none set, so loadPasswordIfNeeded
     * rereads preferences whenever it is null.
     */
    private var password: String? = null

    lateinit var missionDao: MissionDao

    private var mission: Tag? = null
    /**
     * When true, onPause leaves the database untouched.
     */
    private var skipSave: Boolean = false

    private lateinit var binding: MyMissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyMissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The database must be open before getDatabase is handed to the DAOs.
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()
        missionDao = MissionDaoImpl(dbAdapter.getDatabase())

        val app = application as MyApplication
        val now = Date().time

        // Compares elapsed milliseconds with the timeout in minutes; a 5 minute timeout gives a
        // limit of 5 * 60 * 1000 = 300000 ms, and past it the prompt always runs.
        if (now - app.lastWeekStartTime > app.passwordTimeoutMinutes * 60 * 1000) {
            app.lastWeekStartTime = now
            promptPassword()
        } else {
            // Within the timeout the prompt is skipped only while an earlier correct check has set
            // reminderSuppressed.
            if (!app.reminderSuppressed) {
                app.lastWeekStartTime = now
                promptPassword()
            }
        }

        val purchaseDao = PurchaseDao(dbAdapter.getDatabase())
        hideAdIfPurchased(purchaseDao, binding.adView.container)
    }

    override fun getNavigationItemId(): Int {
        return R.id.navMyMission
    }

    /**
     * Hides the ad container only when it exists and the purchase DAO reports isSupported.
     */
    fun hideAdIfPurchased(purchaseDao: PurchaseDao, adView: FrameLayout?) {
        if (adView != null && purchaseDao.isSupported) {
            ViewUtils.hide(adView)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-OK check result closes this screen, so backing out of the check closes it
        // too, while a cancelled save or reset changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SAVE_PASSWORD) {
                savePassword(data)
            } else if (requestCode == REQUEST_CHECK_PASSWORD) {
                handleCheckPasswordResult(data)
            } else if (requestCode == REQUEST_RESET_PASSWORD) {
                handleResetPasswordResult(data)
            }
        } else {
            if (requestCode == REQUEST_CHECK_PASSWORD) {
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(
            groupId, MENU_PASSWORD_ID, Menu.NONE,
            getString(R.string.my_mission_activity__menu_password)
        )
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        loadPasswordIfNeeded()
        if (password != null) {
            addResetPasswordMenuItem(menu)
        }

        return true
    }

    private fun addResetPasswordMenuItem(menu: Menu?) {
        val resetPasswordItem = menu?.add(
            groupId, MENU_PASSWORD_RESET_ID, Menu.NONE,
            getString(R.string.my_mission_activity__menu_password_reset)
        )
        resetPasswordItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Resets the application session on every menu selection, before the item is handled.
        touchSession() // reset session
        return when (item.getItemId()) {
            MENU_FINISH_ID -> {
                finish()
                true
            }

            MENU_PASSWORD_ID -> {
                val passwordIntent = Intent(this, PasswordActivity::class.java)
                // The save flag makes PasswordActivity hide its hint, and the returned text is
                // stored rather than compared.
                passwordIntent.putExtra("save", true)
                startActivityForResult(passwordIntent, REQUEST_SAVE_PASSWORD)
                true
            }


            MENU_PASSWORD_RESET_ID -> {
                val resetPasswordIntent = Intent(this, PasswordActivity::class.java)
                startActivityForResult(resetPasswordIntent, REQUEST_RESET_PASSWORD)
                true
            }

            else -> super.onOptionsItemSelected(item)

        }
    }

    override fun onPause() {
        super.onPause()
        if (!skipSave) {
            saveMission()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Keeps the reset item in step with the stored password: it is removed when none is set,
        // and added to the MENU_SUBMENU_ID submenu when one exists and the item is missing.
        loadPasswordIfNeeded()
        if (password == null) {
            menu.removeItem(MENU_PASSWORD_RESET_ID)
        } else {
            if (menu.findItem(MENU_PASSWORD_RESET_ID) == null) {
                val subMenu = menu.findItem(MENU_SUBMENU_ID).subMenu
                addResetPasswordMenuItem(subMenu)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces the field's text with the stored mission.
        loadMission()
        hideKeyboard()
    }

    private fun savePassword(intent: Intent?) {
        val extras = intent!!.extras
        val password = extras!!.getString("password")
        val prefs = getSharedPreferences(PREFS_NAME, 0)
        val editor = prefs.edit()
        editor.putString("password", password)
        editor.apply()
        this.password = password

        // Rebuilding the menu makes the reset item appear now that a password exists.
        invalidateOptionsMenu()

        val msg = getString(R.string.my_mission_activity__password_saved)
        AppUtils.showShortToast(this, msg)
    }

    private fun promptPassword() {
        loadPasswordIfNeeded()
        // With no stored password there is nothing to check, so the mission shows at once.
        if (password == null) {
            return
        }

        val checkPasswordIntent = Intent(this, PasswordActivity::class.java)
        startActivityForResult(checkPasswordIntent, REQUEST_CHECK_PASSWORD)
    }

    private fun hideKeyboard() {
        // Falls back to a new View when nothing has focus, so the call always has a view.
        val view = currentFocus ?: View(this)
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    private fun loadMission() {
        // The returned Tag's name fills the field, or null when getMission returns null.
        mission = missionDao.getMission(null)
        showMissionText(mission?.name)
    }

    private fun loadPasswordIfNeeded() {
        if (password == null) {
            val prefs = getSharedPreferences(PREFS_NAME, 0)
            password = prefs.getString("password", null)
        }
    }

    private fun showMissionText(text: String?) {
        binding.contents.missionText.setText(text)
    }

    private fun handleCheckPasswordResult(intent: Intent?) {
        loadPasswordIfNeeded()

        val extras = intent!!.extras
        val providedPassword = extras!!.getString("password")

        if (password != null && password == providedPassword) {
            (getApplication() as MyApplication).reminderSuppressed = true
            // A match suppresses the prompt on later openings within the timeout.
            loadMission()
        } else {
            (getApplication() as MyApplication).reminderSuppressed = false
            val msg = getString(R.string.my_mission_activity__probably_wrong_password)
            AppUtils.showShortToast(this, msg)
            finish()
        }
    }

    private fun handleResetPasswordResult(intent: Intent?) {
        loadPasswordIfNeeded()

        val extras = intent!!.extras
        val userProvidedPassword = extras!!.getString("password")
        // Reset needs the current password: a match reloads the mission and removes the stored
        // password, and a mismatch only shows a toast.
        if (password != null && password == userProvidedPassword) {
            loadMission()
            clearSavedPassword()
        } else {
            val msg = getString(R.string.my_mission_activity__probably_wrong_password)
            AppUtils.showShortToast(this, msg)
        }

        // Runs in both cases, so onPrepareOptionsMenu drops the reset item once the password is
        // gone.
        invalidateOptionsMenu()
    }

    private fun clearSavedPassword() {
        val prefs = getSharedPreferences(PREFS_NAME, 0)
        prefs.edit().remove("password").apply()

        password = null
    }

    private fun saveMission() {
        val missionText = binding.contents.missionText.getText().toString()
        // A missing mission or a non-positive id means no stored row, so upsertMission is used and
        // its Tag is kept, letting the next pause update by id.
        if (mission == null || mission!!.getId() <= 0) {
            this.mission = missionDao.upsertMission(missionText)
        } else {
            missionDao.updateMission(mission!!.getId(), missionText)
        }
    }

    private fun touchSession() {
        val app = getApplication() as MyApplication
        app.resetSession()
    }

    companion object {
        private const val groupId = 0
        /**
         * Menu ids are offsets from Menu.FIRST and must stay distinct for the when branches.
         */
        private const val MENU_PASSWORD_ID = Menu.FIRST
        private const val MENU_PASSWORD_RESET_ID = Menu.FIRST + 1
        private const val MENU_FINISH_ID = Menu.FIRST + 2
        private const val MENU_SUBMENU_ID = Menu.FIRST + 3
        /**
         * Request codes that let onActivityResult tell save, check and reset results apart.
         */
        private const val REQUEST_SAVE_PASSWORD = 1
        private const val REQUEST_CHECK_PASSWORD = 2
        private const val REQUEST_RESET_PASSWORD = 3
        const val GONE: Int = 8
        /**
         * Preference file that holds the password under the key "password".
         */
        private const val PREFS_NAME = "pr_lock"
    }
}
