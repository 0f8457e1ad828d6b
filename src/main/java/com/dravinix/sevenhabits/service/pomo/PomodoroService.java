/*
 * Runs a Pomodoro timer as a started foreground service: onStartCommand registers the service on
 * the static EVENT_BUS, enters the foreground with notification id 1981 and begins a work period.
 * startPomodoro and startBreak each replace the timer, record the old and new period and update
 * the same notification; WorkTimer and BreakTimer are constructed with this service. The
 * notification's "Stop!" action broadcasts "stopPomoService", handled by the receiver registered
 * in startPomodoro. onDestroy cancels the timer, notification and receiver and releases the alarm
 * player.
 */
package com.dravinix.sevenhabits.service.pomo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.utils.PomodoroTimer;

/**
 * Background service implementing the Pomodoro timer
 */
public class PomodoroService extends Service {

	/**
	 * Static, so every component in the process refers to the same instance.
	 */
	public static final com.b.a.b EVENT_BUS = new com.b.a.b();

	/**
	 * Length of the current period in milliseconds, also reported by lastChangePeriodTypeEvent.
	 */
	int periodDuration;

	PomodoroPeriod currentPeriod = PomodoroPeriod.INITIAL;
	private PomodoroPeriod previousPeriod = PomodoroPeriod.INITIAL;
	private NotificationManager notificationManager;
	/**
	 * Number of work periods started since the service was created; shown at the end of the work
	 * notification text.
	 */
	int pomodoroCount;
	private PomodoroTimer timer;
	private BroadcastReceiver stopReceiver = new StopReceiver(this);
	/**
	 * Guards unregisterReceiver so stopPomodoro never unregisters a receiver that is not
	 * registered.
	 */
	private boolean receiverRegistered;

	private void startBreak(int periodDuration, String notificationText) {
		this.periodDuration = periodDuration;
		EVENT_BUS.c(new BreakStartedEvent(periodDuration));

		timer = new BreakTimer(this, periodDuration, 1000L, periodDuration, notificationText);
		timer.start();

		// The old period is copied before currentPeriod changes, so the change event can report
		// both.
		previousPeriod = currentPeriod;
		currentPeriod = PomodoroPeriod.BREAK;
		showNotification(notificationText, notificationText);
	}

	private void showNotification(final String notificationText, final String title) {
		// Below Honeycomb no notification is shown for period changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Notification notification = buildNotification(notificationText, title);
			// Uses the same id as startForeground, so each update replaces the foreground
			// notification.
			notificationManager.notify(1981, notification);
		}
	}

	/**
	 * Builds the Pomodoro notification with a "Stop!" action that broadcasts the stop intent.
	 */
	private Notification buildNotification(String notificationText, String title) {
		Intent intent = new Intent("stopPomoService");
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
		int flags = PendingIntent.FLAG_CANCEL_CURRENT;
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, flags);

		Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_pomodoro).setContentTitle(notificationText).setContentText(title)
				.addAction(R.drawable.ic_notification_cancel, "Stop!", pi).build();
		return notification;
	}

	final void startPomodoro() {
		pomodoroCount++;

		registerReceiver(stopReceiver, new IntentFilter("stopPomoService"));
		receiverRegistered = true;

		// configured minutes to milliseconds
		periodDuration = (getMyApp().pomodoroWorkMinutes * 60 * 1000);
		EVENT_BUS.c(new WorkStartedEvent(periodDuration));

		// The count is appended after the resource text and closed with ")", so the third period
		// ends in "3)".
		String workString = getString(R.string.pomodoro_work) + pomodoroCount + ")";
		// The running timer is cancelled first so only one countdown is active.
		if (timer != null) {
			timer.cancel();
		}
		timer = new WorkTimer(this, periodDuration, 1000L);
		timer.start();

		previousPeriod = currentPeriod;
		currentPeriod = PomodoroPeriod.WORK;
		showNotification(workString, workString);
	}

	private void stopPomodoro() {
		EVENT_BUS.c(new PomodoroStoppedEvent());

		timer.cancel();

		notificationManager.cancel("HABITS_NOTIFICATION_TAG", 1981);
		if (receiverRegistered) {
			unregisterReceiver(stopReceiver);
			receiverRegistered = false;
		}

		// unregister subscribed objects
		EVENT_BUS.b(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopPomodoro();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private MediaPlayer mediaPlayer;
	private Uri alarmUri;

	private com.dravinix.sevenhabits.utils.MyApplication getMyApp() {
		return (com.dravinix.sevenhabits.utils.MyApplication) getApplication();
	}

	private void silenceApp() {
		getMyApp().touchSession();
	}

	/**
	 * Play the alarm sound when a Pomodoro finishes
	 */
	final void playAlarm() {
		boolean isAlarmEnabled = getMyApp().pomodoroAlarmEnabled;
		// With the alarm disabled the method returns without touching the session or playing
		// sound.
		if (!isAlarmEnabled) {
			return;
		} else {
			silenceApp();
		}

		// The default notification sound URI and the player are created once and reused for later
		// alarms.
		if (alarmUri == null) {
			alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}
		if (alarmUri != null) {
			if (mediaPlayer == null) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), alarmUri);
			}
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	}

	/**
	 * Return the latest change of the period of the Pomodoro timer to new subscribers of the event bus.
	 * @return PeriodChangeEvent with the previous and current period and the period duration
	 */
	@com.b.a.k
	public PeriodChangeEvent lastChangePeriodTypeEvent() {
		return PeriodChangeEvent.builder().previous(previousPeriod).current(currentPeriod).duration(periodDuration).build();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// no binding here
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// subscribe this to the event bus
		EVENT_BUS.a(this);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Entering the foreground happens before the first period starts, with a plain "Pomodoro"
		// notification that startPomodoro then replaces.
		startForeground(1981, buildNotification("Pomodoro", "Pomodoro"));
		startPomodoro();

		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}
}
