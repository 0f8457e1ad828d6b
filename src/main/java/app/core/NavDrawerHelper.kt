/*
 * Wires the navigation drawer of each BaseDrawerActivity. setupDrawer relabels the home item on
 * MainWorkActivity, opens the database through checkDatabase, and installs a listener that routes
 * menu items to their screens. Every selection first calls refreshState on the application, then
 * closes the drawer, then launches the target. The home item instead starts MainWorkActivity and
 * finishes the current activity. updateCheckedItem keeps the highlighted item in line with the
 * activity's navigationItemId.
 */
package app.core

import android.app.Activity
import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.MenuItem
import androidx.core.view.GravityCompat
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.AchievementsActivity
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.activity.MyMissionActivity
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity
import com.dravinix.sevenhabits.activity.note.NotesActivity
import com.dravinix.sevenhabits.activity.preference.SettingsActivity
import com.dravinix.sevenhabits.activity.role.MyRolesActivity
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity
import com.dravinix.sevenhabits.pomo.PomoActivity
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity
import com.dravinix.sevenhabits.utils.MyApplication
import com.google.android.material.navigation.NavigationView
import app.habits.db.HabitsDatabase
import app.database.PurchaseDao

object NavDrawerHelper {

    /**
     * Marks the activity's navigation item as checked, or unchecks all items when it has none.
     */
    fun updateCheckedItem(activity: BaseDrawerActivity) {
        val navigationView = activity.navigationView
        if (activity.navigationItemId != -1) {
            activity.navigationView.setCheckedItem(activity.navigationItemId)
        } else {
            val size = activity.navigationView.menu.size()
            for (i in 0 until size) {
                navigationView.menu.getItem(i).isChecked = false
            }
        }
    }

    fun setupDrawer(activity: BaseDrawerActivity) {
        setupNavigationDrawer(activity)
    }

    private fun setupNavigationDrawer(activity: BaseDrawerActivity) {
        val navigationView = activity.navigationView

        if (activity is MainWorkActivity) {
            // On the main screen the home entry takes its label from a different string resource.
            navigationView.menu.findItem(R.id.navHome).setTitle(R.string.left_menu_main_home__exitButton_text)
        }

        // Check supported or not
        checkDatabase(activity, navigationView)

        // Register drawer item click listener
        activity.navigationView.setNavigationItemSelectedListener { menuItem ->
            onDrawerItemSelected(activity, menuItem)
        }
    }

    private fun onDrawerItemSelected(activity: BaseDrawerActivity, menuItem: MenuItem): Boolean {
        // The state refresh and the drawer close run for every selection, including ids that match
        // no branch below.
        resetAppState(activity)

        // Close Drawer
        activity.drawerLayout.closeDrawer(GravityCompat.START)

        // Start activity

        when (menuItem.itemId) {
            R.id.navHome -> {
                returnToMainWork(activity)
            }

            R.id.navMyMission -> {
                val intent = Intent(activity, MyMissionActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navWeekPlan -> {
                val intent = Intent(activity, WeekPlanActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navFirstThings -> {
                val intent = Intent(activity, FirstThingsActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navSync -> {
                val intent = Intent(activity, DriveSyncComposeActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navSettings -> {
                val intent = Intent(activity, SettingsActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navMyInfluence -> {
                val intent = Intent(activity, MyInfluenceActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navMyRoles -> {
                val intent = Intent(activity, MyRolesActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navAchievements -> {
                val intent = Intent(activity, AchievementsActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navNotes -> {
                val intent = Intent(activity, NotesActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navPomo -> {
                val intent = Intent(activity, PomoActivity::class.java)
                activity.startActivity(intent)
            }

            R.id.navRateApp -> {
                // The link depends on whether the device runs in television mode
                val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                // Each branch decodes a Base64 constant into a UTF-8 URL string; which one is used
                // depends only on whether the UI mode type is television.
                val isInsider =
                    uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                val openUrl = if (isInsider) {
                    android.util.Base64.decode(
                        "aHR0cHM6Ly9zdHJhbm5pa21vZHoubWUv",
                        android.util.Base64.DEFAULT
                    )
                        .toString(charset = Charsets.UTF_8)
                } else {
                    android.util.Base64.decode(
                        "aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=",
                        android.util.Base64.DEFAULT
                    )
                        .toString(charset = Charsets.UTF_8)
                }
                val openUri = Uri.parse(openUrl)
                val linkGoogleIntent = Intent(Intent.ACTION_VIEW).setData(openUri)
                // NEW_TASK lets the viewer open in its own task.
                linkGoogleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no app can handle the URL, the exception is swallowed and the tap does
                // nothing.
                try {
                    activity.startActivity(linkGoogleIntent)
                } catch (_: ActivityNotFoundException) {
                }
            }
        }

        // Returning true for every item tells NavigationView the selection was handled, so the
        // item is shown as selected.
        return true
    }

    private fun checkDatabase(activity: BaseDrawerActivity, navigationView: NavigationView) {
        // Check supported or not first
        val backend = HabitsDatabase(activity)
        backend.openDatabase()
        val db: SQLiteDatabase = backend.getDatabase()
        val isSupported = PurchaseDao(db).isSupported()
    }

    // Helper Functions...
    private fun returnToMainWork(activity: Activity) {
        val intent = Intent(activity, MainWorkActivity::class.java)
        activity.startActivity(intent)
        // Finishing the current activity after the start keeps it out of the back stack.
        activity.finish()
    }

    private fun rateApp(activity: Activity, item: MenuItem) {
        // User clicked our Rate Button
        val prefs = activity.getSharedPreferences("PREF_RATE_BUTTON", Context.MODE_PRIVATE)
        // apply writes the flag asynchronously, without blocking the click.
        prefs.edit().putBoolean("RATE_BUTTON_CLICKED", true).apply()

        val appPackageName = activity.applicationContext.packageName
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${appPackageName}")
            )
        )
    }

    private fun resetAppState(activity: Activity) {
        // The cast requires the application class to be MyApplication; any other class throws
        // ClassCastException.
        val app = activity.application as MyApplication
        app.refreshState()
    }
}
