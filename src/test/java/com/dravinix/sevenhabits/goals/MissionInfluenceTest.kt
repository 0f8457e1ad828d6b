/*
 * Robolectric and Compose tests for the mission screen and for the circles of concern and
 * influence. The mission tests open the Compose mission screen from the home screen through
 * openMission, which keeps one ActivityController so the earlier mission screen is destroyed
 * before a new one starts. Password prompts go through answerPassword, which runs PasswordActivity
 * on the requested intent and passes its result back to the mission. The circle tests add concerns
 * with the input field and add button and reorder them through the adapter's drag callbacks. They
 * then compare rows of the concern table, its circle_type counts and the CircleView counters.
 */
package com.dravinix.sevenhabits.goals

import android.app.Activity
import android.content.Intent
import android.database.DatabaseUtils
import android.widget.EditText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.habits.db.HabitsDatabase
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.PasswordActivity
import com.dravinix.sevenhabits.activity.compose.mission.MyMissionComposeActivity
import com.dravinix.sevenhabits.activity.concern.ConcernEditActivity
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity
import com.dravinix.sevenhabits.view.CircleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Issue 8: the mission with its password, and the circles of concern and influence. */
@RunWith(RobolectricTestRunner::class)
class MissionInfluenceTest {
    /**
     * An empty rule: Robolectric builds the activities, and the rule is used only to find Compose
     * nodes and drive the Compose clock.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun closeDatabase() {
        // Closes after each test, and only when a helper was opened.
        if (HabitsDatabase.helper != null) HabitsDatabase(ApplicationProvider.getApplicationContext()).close()
    }

    private fun db() = HabitsDatabase.open(ApplicationProvider.getApplicationContext()).database

    /**
     * Checks that the last started activity targets the expected class, then builds that class
     * from the same intent so any extras reach the new screen. If nothing was started, or the
     * intent has no component, the test fails with an exception.
     */
    private fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    private fun home() = Robolectric.buildActivity(MainWorkActivity::class.java).setup().get()

    /** Types the password into the password screen the mission asked for and hands its answer back. */
    private fun answerPassword(mission: Activity, password: String) {
        // Takes the pending for-result request, then builds the password screen from that
        // request's own intent.
        val request = shadowOf(mission).nextStartedActivityForResult
        assertEquals(PasswordActivity::class.java.name, request.intent.component!!.className)
        val screen = Robolectric.buildActivity(PasswordActivity::class.java, request.intent).setup().get()
        screen.findViewById<EditText>(R.id.password_field)!!.setText(password)
        screen.findViewById<android.view.View>(R.id.password_submit)!!.performClick()
        // receiveResult hands the password screen's result code and data to the mission, which
        // dispatches its onActivityResult as the system would.
        shadowOf(mission).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /**
     * Holds the latest mission controller so it can be destroyed before the next mission opens,
     * and so a test can drive its lifecycle directly.
     */
    private var open: ActivityController<MyMissionComposeActivity>? = null

    /** Opens the mission from the home screen; the screen opened before is closed first. */
    private fun openMission(): MyMissionComposeActivity {
        // Keeps at most one mission screen alive; the earlier one goes through pause, stop and
        // destroy first.
        open?.pause()?.stop()?.destroy()
        val home = home()
        home.findViewById<android.view.View>(R.id.myMissionButton)!!.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MyMissionComposeActivity::class.java.name, next.component!!.className)
        open = Robolectric.buildActivity(MyMissionComposeActivity::class.java, next).setup()
        return open!!.get()
    }

    @Test
    fun missionIsWrittenProtectedAndRefusesAWrongPassword() {
        val mission = openMission()
        compose.onNode(hasSetTextAction()).performTextInput("Be kind")
        // The stored text is read only after the Compose clock has moved 1000 ms and the UI is
        // idle.
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
        assertEquals("Be kind", DatabaseUtils.stringForQuery(db(), "select text from mission", null))

        // Opens the overflow menu by its content description, then the Password entry, which
        // starts the password screen for a result.
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Password").performClick()
        answerPassword(mission, "secret")

        // A new mission screen asks for the password first; a wrong answer must finish it and show
        // the wrong_password toast.
        val again = openMission()
        answerPassword(again, "wrong")
        assertTrue(again.isFinishing)
        assertEquals(again.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast())

        // With the right password the screen stays open and shows the saved text.
        val third = openMission()
        answerPassword(third, "secret")
        assertFalse(third.isFinishing)
        compose.onNodeWithText("Be kind").assertExists()
    }

    @Test
    fun missionTypedJustBeforeLeavingIsSaved() {
        openMission()
        compose.onNode(hasSetTextAction()).performTextInput("Be brave")
        // Destroys the screen right after typing, without moving the clock, so the row can only
        // exist if leaving the screen writes it. open is cleared so a later openMission does not
        // destroy this controller again.
        open!!.pause().stop().destroy()
        open = null
        compose.waitForIdle()
        assertEquals("Be brave", DatabaseUtils.stringForQuery(db(), "select text from mission", null))
    }

    @Test
    fun secondDragKeepsTheOrderTheUserSees() {
        val circles = Robolectric.buildActivity(MyInfluenceActivity::class.java).setup().get()
        val input = circles.findViewById<EditText>(R.id.content_my_influence_input_field)!!
        for (name in listOf("A", "B", "C")) {
            input.setText(name)
            circles.findViewById<android.view.View>(R.id.content_my_influence_add_button)!!.performClick()
        }
        val adapter = circles.adapter
        // Each round moves the item at 2 to 0 and reports the drag finished. Trace: A,B,C becomes
        // C,A,B, then B,C,A. The stored positions must match the visible order after the second
        // drag as well, not only the first.
        repeat(2) {
            adapter.onMoveItem(2, 0)
            adapter.onItemDragFinished(2, 0, true)
        }
        // Reads names in position order. generateSequence stops at the first null, which comes
        // when the cursor is exhausted, and use closes the cursor.
        val names = db().rawQuery("select name from concern order by position", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        assertEquals(listOf("B", "C", "A"), names)
    }

    @Test
    fun concernsAndInfluenceAreAddedMovedAndDeleted() {
        val home = home()
        home.findViewById<android.view.View>(R.id.myInfluenceButton)!!.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MyInfluenceActivity::class.java.name, next.component!!.className)
        val controller = Robolectric.buildActivity(MyInfluenceActivity::class.java, next).setup()
        val circles = controller.get()
        val input = circles.findViewById<EditText>(R.id.content_my_influence_input_field)!!
        for (name in listOf("Weather", "Economy")) {
            input.setText(name)
            circles.findViewById<android.view.View>(R.id.content_my_influence_add_button)!!.performClick()
        }
        // This button is clicked between the adds. The counts below show that the first two
        // entries got circle_type 1 and the third got 2.
        circles.findViewById<android.view.View>(R.id.drawer_concern_edit_influence_circle_button_1)!!.performClick()
        input.setText("My health")
        circles.findViewById<android.view.View>(R.id.content_my_influence_add_button)!!.performClick()
        assertEquals(2L, DatabaseUtils.longForQuery(db(), "select count(*) from concern where circle_type = 1", null))
        assertEquals(1L, DatabaseUtils.longForQuery(db(), "select count(*) from concern where circle_type = 2", null))
        val circleView = circles.findViewById<CircleView>(R.id.drawer_header_circle_of_concern_view)!!
        assertEquals(2, circleView.countCon)
        assertEquals(1, circleView.countInf)
        assertEquals(android.view.View.GONE, circles.findViewById<android.view.View>(R.id.content_empty_view)!!.visibility)

        val list = circles.findViewById<RecyclerView>(R.id.content_my_influence_recycler)!!
        // Measures and lays out the list at a fixed 1080x1920 after idling, so the row is bound
        // before the holder at the position is looked up.
        fun open(position: Int): ConcernEditActivity {
            ShadowLooper.idleMainLooper()
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<android.view.View>(R.id.content_my_influence_item_container)!!.performClick()
            return follow(circles, ConcernEditActivity::class.java)
        }

        val weather = open(0)
        assertEquals("Weather", weather.findViewById<EditText>(R.id.concernEdit)!!.text.toString())
        // Moves Weather into the influence circle; its stored circle_type becomes 2.
        weather.findViewById<android.view.View>(R.id.influenceSelectButton)!!.performClick()
        assertEquals(2L, DatabaseUtils.longForQuery(db(), "select circle_type from concern where name = 'Weather'", null))

        val economy = open(1)
        // Menu item id 1 deletes the concern and finishes the edit screen.
        shadowOf(economy).clickMenuItem(1)
        assertTrue(economy.isFinishing)
        assertEquals(0L, DatabaseUtils.longForQuery(db(), "select count(*) from concern where name = 'Economy'", null))

        // Pause and resume the circles screen. Afterwards Economy is gone, and Weather and My
        // health are both in circle 2. The list holds two rows, the concern counter is 0 and the
        // influence counter is 2.
        controller.pause().resume()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(0, circleView.countCon)
        assertEquals(2, circleView.countInf)
        assertEquals(2L, DatabaseUtils.longForQuery(db(), "select count(*) from concern where circle_type = 2", null))
    }
}
