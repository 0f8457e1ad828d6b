/*
 * Robolectric and Compose tests of the Drive sync screen against LocalDriveServer, which keeps
 * uploaded files in a temporary folder. The drive rule runs before the Compose rule. It starts the
 * server, closes any open database helper and writes the server's root URL into the default
 * preferences before the activity launches. signIn runs SignInStandIn on the screen's sign-in
 * request and passes its result back. confirm taps a button and its confirmation, then waits for a
 * toast.
 */
package com.dravinix.sevenhabits.settings

import android.app.Activity
import android.preference.PreferenceManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.habits.db.HabitsDatabase
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity
import com.dravinix.sevenhabits.sync.drive.LocalDriveServer
import java.io.File
import java.nio.file.Files
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.GoogleDriveHelper
import unnamed.SignInStandIn

/** Drive sync against the local Drive replacement, signed in through the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DriveSyncTest {
    /**
     * A new temporary folder per test instance; the server stores its files there and the tests
     * count them.
     */
    private val driveDir: File = Files.createTempDirectory("drive").toFile()
    private lateinit var server: LocalDriveServer

    /**
     * Order 0 puts this rule ahead of the Compose rule, so the server and its URL exist when the
     * activity starts.
     */
    @get:Rule(order = 0)
    val drive = object : ExternalResource() {
        override fun before() {
            server = LocalDriveServer.start(driveDir)
            if (HabitsDatabase.helper != null) HabitsDatabase(ApplicationProvider.getApplicationContext()).close()
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putString(GoogleDriveHelper.PREF_DRIVE_ROOT_URL, server.rootUrl).commit()
        }

        override fun after() {
            // Wrapped in runCatching because one test has already stopped the server itself.
            runCatching { server.stop() }
            if (HabitsDatabase.helper != null) HabitsDatabase(ApplicationProvider.getApplicationContext()).close()
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<DriveSyncComposeActivity>()

    private fun countActions(name: String): Int {
        val c = HabitsDatabase.open(ApplicationProvider.getApplicationContext()).database
            .rawQuery("select count(*) from action where name = ?", arrayOf(name))
        c.moveToFirst()
        return c.getInt(0).also { c.close() }
    }

    private fun signIn() {
        rule.onNodeWithText("Sign in with Google").performClick()
        val activity = rule.activity
        // The sign-in request is built into SignInStandIn, whose result intent is returned to the
        // screen as a successful result.
        val request = shadowOf(activity).nextStartedActivityForResult
        val standIn = Robolectric.buildActivity(SignInStandIn::class.java, request.intent).setup().get()
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(standIn).resultIntent)
        // The upload button appearing marks the signed-in state; the wait gives up after 10
        // seconds.
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("upload").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun confirm(button: String, toast: String) {
        rule.onNodeWithTag(button).performClick()
        rule.onNodeWithTag("confirm").performClick()
        try {
            rule.waitUntil(10_000) {
                // Idling the main looper on each poll runs posted work, so the toast can appear
                // during the wait.
                ShadowLooper.idleMainLooper()
                ShadowToast.getTextOfLatestToast()?.startsWith(toast) == true
            }
        } catch (e: Throwable) {
            // Rethrows a timeout with the latest toast text, so a failure shows which message
            // appeared instead.
            throw AssertionError("last toast: " + ShadowToast.getTextOfLatestToast(), e)
        }
    }

    @Test
    fun uploadThenDownloadDropsTheLaterActionAndShowsTheTimes() {
        signIn()
        rule.onNodeWithText("backup.user@example.com").assertExists()

        confirm("upload", "Backed up to Google Drive")
        // Files ending in .name are left out of the count; one upload leaves exactly one other
        // file.
        assertEquals(1, driveDir.listFiles { f -> !f.name.endsWith(".name") }!!.size)

        HabitsDatabase.open(ApplicationProvider.getApplicationContext())
            .addAction(1, 0, "Added after the upload", "", false, null, 0, 0)
        assertEquals(1, countActions("Added after the upload"))

        // Download is only tapped once the screen has stopped showing "No backup found".
        rule.waitUntil(10_000) { rule.onAllNodesWithText("No backup found").fetchSemanticsNodes().isEmpty() }
        confirm("download", "Restored from Google Drive")
        assertEquals(0, countActions("Added after the upload"))
        rule.waitUntil(10_000) {
            // After the restore, the test waits until at least three texts contain the current
            // year.
            rule.onAllNodesWithText(DateTime.now().year.toString(), substring = true).fetchSemanticsNodes().size >= 3
        }
    }

    @Test
    fun signOutForgetsTheAccount() {
        signIn()
        rule.onNodeWithTag("signOut").performClick()
        rule.onNodeWithText("Sign in with Google").assertExists()
        assertTrue(SignInStandIn.getLastSignedInAccount(rule.activity) == null)
    }

    @Test
    fun errorBannerShowsWhenDriveIsUnreachable() {
        signIn()
        // With the server stopped, the recreated screen's fresh load fails, which shows the
        // banner; tapping the banner dismisses it.
        server.stop()
        rule.activityRule.scenario.recreate()
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("errorBanner").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("errorBanner").performClick()
        rule.onNodeWithTag("errorBanner").assertDoesNotExist()
    }
}
