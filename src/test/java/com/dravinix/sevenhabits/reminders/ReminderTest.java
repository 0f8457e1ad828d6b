/*
 * Tests reminder alarms with Joda's clock fixed at 10:00 today and one action whose reminder is at
 * 10:02. Boot is simulated by calling BootReceiver.onReceive directly. The alarms it schedules are
 * read from the AlarmManager shadow, filtered to components under the app's service package, and
 * fired by hand through passTime, which moves the fixed clock and sends each due PendingIntent.
 * Other tests drive the action editor's reminder sheets, and the shared database helper is closed
 * both before and after each test.
 */
package com.dravinix.sevenhabits.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import androidx.test.core.app.ApplicationProvider;

import app.action.data.ActionQueries;
import app.database.ReminderDao;
import app.habits.db.HabitsDatabase;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.NotificationSnoozeActivity;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.service.BootReceiver;
import com.dravinix.sevenhabits.service.ReminderRegisterReceiver;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.DbAdapter;

/** A reminder fires at its time, can be snoozed, and boot registers the day's reminders again. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * 10:00 today in millis; every expected time is counted from it.
     */
    private long now;
    /**
     * Row id of the action inserted in setup; reminder intents carry it under "_id".
     */
    private long actionId;

    @Before
    public void actionWithReminderInTwoMinutes() {
        now = DateTime.now().withTime(10, 0, 0, 0).getMillis();
        // The clock is fixed rather than running, and only passTime and the past-reminder test
        // move it.
        DateTimeUtils.setCurrentMillisFixed(now);
        // Exact alarms are allowed, so the exact-alarm permission check does not change what the
        // app schedules.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A database that an earlier test class left open would still be shared here.
        if (HabitsDatabase.helper != null) {
            // The static helper may still be open from another test class.
            new HabitsDatabase(context).close();
        }
        SQLiteDatabase db = new DbAdapter(context).open().getDatabase();
        actionId = ActionQueries.insertAction(db, 2, 0, "Call the school", "about Friday", false, null, 0, 1, null);
        DateTime at = new DateTime(now).plusMinutes(2);
        // The date comes from now plus two minutes, but hour and minute are passed as 10 and 2.
        // These match that instant only because now is 10:00.
        new ReminderDao(db).insertReminder(actionId, at.getYear(), at.getMonthOfYear(), at.getDayOfMonth(), 10, 2, 0);
    }

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }

    /** Moves the clock to the given time and fires the alarms due by then. */
    private void passTime(long to) throws Exception {
        // The clock moves first so that receivers reading the time see the new one.
        DateTimeUtils.setCurrentMillisFixed(to);
        for (ShadowAlarmManager.ScheduledAlarm alarm : reminderAlarms()) {
            // An alarm is due when its trigger time is at or before the new time, and alarms
            // without a PendingIntent are skipped.
            if (alarm.getTriggerAtMs() <= to && alarm.operation != null) {
                alarm.operation.send();
            }
        }
        // Idling delivers the broadcasts the sends queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarms this app's reminder receivers get. */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> mine = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The intent a PendingIntent wraps is recovered through its shadow. Alarms with no
            // PendingIntent get none and are left out.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            // Only explicit intents naming a class in the app's service package count, so other
            // alarms don't change the counts.
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().startsWith("com.dravinix.sevenhabits.service.")) {
                mine.add(alarm);
            }
        }
        return mine;
    }

    @Test
    public void reminderPostsAtItsTimeAndAgainAfterSnooze() throws Exception {
        // Boot registers today's reminders from the database.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        passTime(now + 60_000);
        // At 10:01 the 10:02 alarm is not yet due.
        assertEquals(0, shadowOf(notifications).size());

        // At 10:02:01 the reminder fires and posts one notification.
        passTime(now + 121_000);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals("Call the school", shadowOf(reminder).getContentTitle().toString());
        assertEquals("about Friday", String.valueOf(shadowOf(reminder).getContentText()));
        // The content intent opens the action editor for this action, tagged with source
        // "notification".
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ActionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("source"));
        assertEquals(actionId, open.getLongExtra("_id", -1));

        // The first action button's saved intent builds the snooze screen.
        Intent snooze = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        NotificationSnoozeActivity screen = Robolectric.buildActivity(NotificationSnoozeActivity.class, snooze).setup().get();
        screen.findViewById(R.id.snooze_5_min).performClick();
        // Choosing five minutes removes the posted reminder.
        assertEquals(0, shadowOf(notifications).size());

        // 10:02:01 plus five minutes is 10:07:01, past the snoozed alarm, so the reminder is
        // posted again.
        passTime(now + 121_000 + 5 * 60_000);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void bootRegistersTodaysRemindersAndTheDailyAlarm() {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = reminderAlarms();
        // There must be exactly two alarms: the 10:02 reminder and one daily alarm.
        assertEquals(2, scheduled.size());
        boolean reminder = false, daily = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The reminder's alarm is set for 120,000 ms after 10:00, that is 10:02, and must
            // carry the action id.
            if (alarm.getTriggerAtMs() == now + 120_000) {
                reminder = intent.getLongExtra("_id", -1) == actionId;
            } else {
                // Any other alarm must be the daily one for ReminderRegisterReceiver, set for one
                // minute past midnight tomorrow.
                daily = ReminderRegisterReceiver.class.getName().equals(intent.getComponent().getClassName())
                        && alarm.getTriggerAtMs() == new DateTime(now).plusDays(1).withTimeAtStartOfDay().plusMinutes(1).getMillis();
            }
        }
        assertTrue(reminder);
        assertTrue(daily);
    }

    @Test
    public void pastRemindersAreNotRegistered() {
        // At 10:03 the 10:02 reminder is past, so boot schedules only the daily alarm.
        DateTimeUtils.setCurrentMillisFixed(now + 3 * 60_000);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, reminderAlarms().size());
    }

    private ActivityController<ActionActivity> openEditor() {
        // Granting the notification permission lets the editor open without asking for it.
        shadowOf((android.app.Application) context).grantPermissions("android.permission.POST_NOTIFICATIONS");
        return Robolectric.buildActivity(ActionActivity.class,
                new Intent(context, ActionActivity.class).putExtra("_id", actionId)).setup();
    }

    private static View sheet(ActionActivity activity, String tag) {
        // Idling first lets a sheet shown by the last click attach.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        // Returns the fragment's own view, or the dialog window's decor view when the fragment has
        // none.
        return sheet.getView() != null ? sheet.getView() : sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aReminderClearedInTheEditorIsNotScheduledAgainOnPause() {
        ActivityController<ActionActivity> controller = openEditor();
        ActionActivity editor = controller.get();
        // Opens the date sheet and picks tomorrow through the parent of its tomorrow view. It then
        // picks morning on the time sheet that follows and clears the reminder before pausing.
        editor.findViewById(R.id.reminderDate).performClick();
        ((View) sheet(editor, "ReminderDateDialogFragment").findViewById(R.id.tomorrow).getParent()).performClick();
        sheet(editor, "ReminderTimeDialogFragment").findViewById(R.id.morning).performClick();
        editor.findViewById(R.id.clearReminder).performClick();
        // After pause, no app alarm may carry this action's id; with no app alarms at all, the
        // loop passes too.
        controller.pause();
        for (ShadowAlarmManager.ScheduledAlarm alarm : reminderAlarms()) {
            assertTrue(shadowOf(alarm.operation).getSavedIntent().getLongExtra("_id", -1) != actionId);
        }
    }

    @Test
    public void aReminderDatePickedAfterTheScreenIsRecreatedReachesTheEditor() {
        ActivityController<ActionActivity> controller = openEditor();
        controller.get().findViewById(R.id.reminderDate).performClick();
        // pickDateTime opens the date picker dialog fragment tagged actionReminderDatePicker.
        sheet(controller.get(), "ReminderDateDialogFragment").findViewById(R.id.pickDateTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is recreated with the picker open, and the fragment manager restores the
        // picker onto the new activity.
        controller.recreate();
        ActionActivity editor = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found on the new activity and confirmed with its positive button.
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("actionReminderDatePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time sheet appearing on the recreated editor shows that the picked date reached it.
        assertNotNull(sheet(editor, "ReminderTimeDialogFragment"));
    }
}
