/*
 * Runs the pomodoro timer against a simulated clock. Before each test the work period is set to
 * one minute, and Joda's clock is tied to Robolectric's SystemClock starting at 10:00, so idling
 * the main looper for n seconds also moves the times the app records. Robolectric only records
 * service starts, so each test builds PomodoroService from the captured intent, runs startCommand
 * itself and later calls destroy. The screens under test follow the service through the timer
 * fragment's state or the home screen's pomoState, and stored work periods are read back through
 * WorkPeriodDao.
 */
package com.dravinix.sevenhabits.pomo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.action.data.WorkPeriodDao;
import app.habits.db.HabitsDatabase;
import app.model.TimeWindow;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.preference.SettingsActivity;
import com.dravinix.sevenhabits.activity.preference.WorkodoroSettingsFragment;
import com.dravinix.sevenhabits.pomo.service.PomodoroService;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.time.Duration;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.PomoState;
import unnamed.PomoTimerFragment;

/** A work period from the pomodoro screen: start, pause, resume, finish, stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class PomodoroTest {

    /**
     * The cast requires the test application to be MyApplication, which holds the loaded timer
     * lengths.
     */
    private final MyApplication app = ApplicationProvider.getApplicationContext();

    @Before
    public void oneMinuteWork() {
        // A database that an earlier test class left open would still be shared here.
        if (HabitsDatabase.helper != null) {
            // Closed through a fresh instance because the helper is a static field.
            new HabitsDatabase(app).close();
        }
        // Joda's clock follows Robolectric's, from 10:00 today.
        long tenAm = DateTime.now().withTime(10, 0, 0, 0).getMillis() - SystemClock.elapsedRealtime();
        // tenAm is 10:00 today minus the current elapsed time, so the provider yields 10:00 plus
        // however far the looper has advanced since. After idle(5), Joda reads 10:00:05.
        DateTimeUtils.setCurrentMillisProvider(() -> tenAm + SystemClock.elapsedRealtime());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_pomodoro_work_period), "1").commit();
        // The length is stored as the string "1" and only takes effect once loadPreferences reads
        // it into the application.
        app.loadPreferences();
    }

    @After
    public void realClock() {
        // Joda goes back to the system clock so that later tests don't see the simulated one.
        DateTimeUtils.setCurrentMillisSystem();
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }

    private static void idle(int seconds) {
        // idleFor advances the looper's clock by the given seconds and runs every task that falls
        // due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void workPeriodRunsPausesResumesAndIsStored() throws Exception {
        // visible() attaches the window so the views can take clicks.
        ActivityController<PomoActivity> screen = Robolectric.buildActivity(PomoActivity.class).setup().visible();
        PomoActivity activity = screen.get();
        // Item 0 of the pager adapter is taken as the timer fragment whose state is checked.
        PomoTimerFragment timer = (PomoTimerFragment) ((PomoActivity.PomoPagerAdapter) activity.pager.getAdapter()).getItem(0);

        // Tapping the title starts the service, and its intent is captured rather than run.
        activity.findViewById(R.id.TITLE_VIEW).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PomodoroService.class.getName(), started.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1, as for a first start.
        ServiceController<PomodoroService> service = Robolectric.buildService(PomodoroService.class, started).create().startCommand(0, 1);
        idle(5);
        assertEquals(PomoState.WORK, timer.state);
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        // The running timer keeps an ongoing foreground notification, whose Stop action is used at
        // the end of the test.
        assertNotNull(ongoing);

        activity.findViewById(R.id.PAUSE_BUTTON).performClick();
        idle(1);
        assertEquals(PomoState.PAUSE, timer.state);

        idle(61); // the pause runs out and the work resumes
        // After the pause the state is WORK_AFTER_PAUSE rather than WORK.
        assertEquals(PomoState.WORK_AFTER_PAUSE, timer.state);

        idle(60); // the rest of the minute
        // Time since the start is 5 + 1 + 61 + 60 = 127 seconds, putting the clock at 10:02:07, by
        // which point the one-minute work period has ended in a break.
        assertEquals(PomoState.BREAK, timer.state);

        HabitsDatabase db = new HabitsDatabase(app);
        // A separate HabitsDatabase instance is opened to read the stored periods.
        db.openDatabase();
        List periods = WorkPeriodDao.getAllWorkPeriods(db.getDatabase());
        assertEquals(1, periods.size());
        TimeWindow period = (TimeWindow) periods.get(0);
        assertEquals("1000", period.getStart());
        // Start and end are hours and minutes as HHmm text. By the clock trace, the work began at
        // 10:00 and ended during 10:02.
        assertEquals("1002", period.getEnd());

        // today's summary counts it
        activity.pager.setCurrentItem(2);
        // Page 2 of the pager holds the summary, and pomoHowIdid is pressed to fill it.
        idle(1);
        activity.findViewById(R.id.pomoHowIdid).performClick();
        idle(1);
        // The count is the second child of the workPeriodsDoneToday group.
        TextView done = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.workPeriodsDoneToday)).getChildAt(1);
        assertEquals("1", done.getText().toString());

        // the history lists its day
        activity.pager.setCurrentItem(3);
        idle(1);
        RecyclerView history = activity.findViewById(R.id.todayPomos);
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measured with exact 1080 by 1920 specs and laid out so the history rows exist as child
        // views.
        history.layout(0, 0, 1080, 1920);
        // There is one row, for today, and its count reads 1.
        assertEquals(1, history.getAdapter().getItemCount());
        TextView count = history.getChildAt(0).findViewById(R.id.workPeriodsDoneTodayCount);
        assertEquals("1", count.getText().toString());

        // the notification's Stop broadcasts "stopPomoService" to the service
        ongoing.actions[0].actionIntent.send();
        // Idling delivers the broadcast that the Stop action's PendingIntent sent.
        idle(1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Robolectric records stopSelf without tearing the service down. destroy is therefore
        // called by hand to run its teardown, after which the timer returns to INITIAL.
        service.destroy();
        idle(1);
        assertEquals(PomoState.INITIAL, timer.state);
    }

    /**
     * Destroying the service while the timer is paused must reset the timer and leave no
     * notification posted.
     */
    @Test
    public void stoppingDuringAPauseEndsThePauseAndItsNotification() {
        PomoActivity activity = Robolectric.buildActivity(PomoActivity.class).setup().visible().get();
        PomoTimerFragment timer = (PomoTimerFragment) ((PomoActivity.PomoPagerAdapter) activity.pager.getAdapter()).getItem(0);
        activity.findViewById(R.id.TITLE_VIEW).performClick();
        ServiceController<PomodoroService> service =
                Robolectric.buildService(PomodoroService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(5);
        activity.findViewById(R.id.PAUSE_BUTTON).performClick();
        idle(5);
        assertEquals(PomoState.PAUSE, timer.state);

        service.destroy();
        idle(5);
        assertEquals(PomoState.INITIAL, timer.state);
        // No notifications remain in the manager, neither the ongoing one nor any posted during
        // the pause.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void workodoroSettingsSetTheLengths() {
        // The settings screen's root preferences fragment lives in R.id.settings. Clicking
        // workodoro_settings replaces it there with WorkodoroSettingsFragment.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(1);
        PreferenceFragmentCompat root = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        root.findPreference("workodoro_settings").performClick();
        idle(1);
        WorkodoroSettingsFragment workodoro = (WorkodoroSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        EditTextPreference shortBreak = workodoro.findPreference(app.getString(R.string.pref_pomodoro_short_break_period));
        // callChangeListener runs the preference's change listener, which must accept "3" before
        // setText stores it.
        assertTrue(shortBreak.callChangeListener("3"));
        shortBreak.setText("3");
        // The summary is the value followed by the common minutes string.
        assertEquals("3 " + app.getString(R.string.common_minutes), shortBreak.getSummary().toString());
        app.loadPreferences();
        assertEquals(3, app.getShortBreakMinutes());
        // Reloading picks up 3 for the short break, while the work period stays at the one minute
        // set in oneMinuteWork.
        assertEquals(1, app.getPomodoroMinutes());
    }

    @Test
    public void homeCardStartsFollowsAndStopsTheService() {
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        // The home screen's start button starts the service, and the home activity follows it
        // through pomoState.
        home.pomoControls.startStopButton.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<PomodoroService> service = Robolectric.buildService(PomodoroService.class, started).create().startCommand(0, 1);
        idle(5);
        assertEquals(PomoState.WORK, home.pomoState);

        home.pomoControls.container.performClick();
        // Tapping the card opens the pomodoro screen.
        assertEquals(PomoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.pomoControls.pauseButton.performClick();
        // The home card's pause button stops the service, which Robolectric records as a stopped
        // service.
        assertEquals(PomodoroService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop is only recorded, so destroy runs the teardown that returns the home state to
        // INITIAL.
        service.destroy();
        idle(1);
        assertEquals(PomoState.INITIAL, home.pomoState);
    }

    @Test
    public void timerFollowsTheServiceAfterTheScreenIsRecreated() {
        ActivityController<PomoActivity> screen = Robolectric.buildActivity(PomoActivity.class).setup().visible();
        // The screen is recreated before the timer starts, and the timer fragment is then taken
        // from the new activity's pager.
        screen.recreate();
        idle(1);
        PomoActivity activity = screen.get();
        PomoTimerFragment timer = (PomoTimerFragment) ((PomoActivity.PomoPagerAdapter) activity.pager.getAdapter()).getItem(0);

        activity.findViewById(R.id.TITLE_VIEW).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<PomodoroService> service = Robolectric.buildService(PomodoroService.class, started).create().startCommand(0, 1);
        idle(5);
        // The recreated screen's timer still tracks the service, through WORK and back to INITIAL.
        assertEquals(PomoState.WORK, timer.state);
        service.destroy();
        idle(1);
        assertEquals(PomoState.INITIAL, timer.state);
    }
}
