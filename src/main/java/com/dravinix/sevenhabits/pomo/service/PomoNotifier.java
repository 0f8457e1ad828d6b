/*
 * Builds and posts the ongoing notification the pomodoro service shows, and plays the alarm sound
 * when a timer ends. Each show call posts under the same id, so it replaces the earlier content
 * instead of adding an entry. Tapping the notification opens MainWorkActivity, and the optional
 * stop action sends the broadcast the service listens for. The alarm player is created on first
 * use and kept in alarmPlayer for later alarms.
 */
package com.dravinix.sevenhabits.pomo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.utils.MyApplication;

import app.core.NotificationChannelType;
import unnamed.DrawableRes;
import unnamed.FilterUtils;
import unnamed.NotificationTags;
import unnamed.StringRes;

public final class PomoNotifier {
    public final Context context;
    public final NotificationManager notificationManager;
    public final MyApplication app;
    /**
     * Re-read on each alarm, but alarmPlayer is built from the first non-null URI and reused
     * afterwards, even if this value later differs.
     */
    public Uri alarmUri;
    public MediaPlayer alarmPlayer;

    public PomoNotifier(NotificationManager notificationManager, Context context) {
        this.notificationManager = notificationManager;
        this.context = context;
        this.app = (MyApplication) context.getApplicationContext();
    }

    /**
     * stoppable adds a stop action; setOngoing keeps the user from swiping the notification away.
     */
    public final Notification buildNotification(String contentTitle,
                                    String contentText,
                                    int notificationColor,
                                    boolean stoppable) {
        // The broadcast is limited to this app's package, which matches the non-exported receiver
        // the service registers on API 33 and later.
        PendingIntent stopIntent =
                PendingIntent.getBroadcast(
                        context, 0, new Intent("stopPomoService").setPackage(context.getPackageName()), FilterUtils.getPendingFlags()
                );

        Intent intent = new Intent(context, MainWorkActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                PomodoroService.Companion.getNOTIFICATION_ID(),
                intent,
                FilterUtils.getActivityFlags()
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationChannelType.POMO.getChannelId())
                .setSmallIcon(DrawableRes.pomoNotificationIcon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setColor(notificationColor)
                .setOngoing(true);

        if (stoppable) {
            builder.addAction(
                    DrawableRes.pomoStopIcon,
                    context.getString(StringRes.pomoStop),
                    stopIntent);
        }

        return builder.build();
    }

    public final void cancelNotification() {
        notificationManager.cancel(NotificationTags.POMODORO.getPomodoroTag(), PomodoroService.Companion.getNOTIFICATION_ID());
    }

    public final void showNotification(String contentTitle,
                          String contentText,
                          int notificationColor,
                          boolean stoppable) {
        Notification notification = buildNotification(
                contentTitle,
                contentText,
                notificationColor,
                stoppable);
        // Posting with an id already shown updates that notification in place.
        notificationManager.notify(PomodoroService.Companion.getNOTIFICATION_ID(), notification);
    }

    /**
     * Bit 8 of i forces stoppable to true. Every caller here passes 8, and 8 & 8 is nonzero, so
     * the stop action is shown even though they pass false. obj is ignored.
     */
    public static /* synthetic */ void showNotificationWithDefaults(PomoNotifier pomoNotifier,
                                                             String contentTitle,
                                                             String contentText,
                                                             int notificationColor,
                                                             boolean stoppable, int i,
                                                             Object obj) {
        if ((i & 8) != 0) {
            stoppable = true;
        }
        pomoNotifier.showNotification(contentTitle, contentText, notificationColor, stoppable);
    }

    public final void refreshApp() {
        app.refreshState();
    }

    public final void playAlarm() {
        // The sound plays only when getColorScheme holds a value and that value is true; an absent
        // value skips the alarm.
        if (app.getColorScheme().isPresent() && (Boolean) app.getColorScheme().getValue()) {

            refreshApp();
            alarmUri = app.getAlarmSoundUri();

            // A null URI produces neither sound nor message.
            if (alarmUri != null) {
                MediaPlayer mediaPlayer = alarmPlayer;
                if (mediaPlayer == null) {
                    alarmPlayer = mediaPlayer = MediaPlayer.create(context, alarmUri);
                }
                // MediaPlayer.create returns null when the sound cannot be loaded. The user then
                // gets a toast, and since alarmPlayer stays null the next alarm tries again.
                if (mediaPlayer == null) {
                    Log.d(MainWorkActivity.COMPANION.getTag(), "MediaPlayer null");
                    FilterUtils.showToast(context, "Couldn't load alarm sound");
                    return;
                }
                mediaPlayer.start();
            }
        }
    }
}
