/*
 * Application object whose onCreate opens the database, loads user preferences into fields,
 * creates notification channels and starts analytics, ads and the periodic reminder worker;
 * afterwards it holds shared state for the rest of the program. Preference values are parsed in
 * loadPreferences and fall back to defaults on unparsable or too-small input. Daily and weekly
 * done counts live in the database, and every read passes through the expiry checks, which zero
 * and save a stale count before any increment or decrement. Password checks combine the cached
 * main password with lastLockTime, lockTimeoutMinutes and wasLocked.
 */
package com.dravinix.sevenhabits.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.LayoutInflater;

import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.dravinix.sevenhabits.activity.action.FtfColorSchemes;
import com.dravinix.sevenhabits.service.worker.TodaysRemindersRegisteringWorker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import app.core.NotificationChannelType;
import app.model.SquareInfo;
import intent.IntentActions;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.AdBannerHelper;
import unnamed.ApplicationSetup;
import unnamed.DateFormats;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.Optional;
import unnamed.RawSounds;
import unnamed.RecurrenceAnalytics;
import unnamed.StringRes;

public final class MyApplication extends MultiDexApplication implements Configuration.Provider {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;
    public static final String ANALYTICS_TRACKING_ID = "UA-00000000-0";
    public static final String COUNT_PREFS_NAME = "COUNT_PREFS";
    public static final String LAST_DAY_COUNT_TIME_KEY = "lastDayCountTime";
    public static final String LAST_WEEK_COUNT_TIME_KEY = "lastWeekCountTime";
    public static final String TODAY_DONE_COUNT_KEY = "todayDoneCount";
    public static final String WEEK_DONE_COUNT_KEY = "weekDoneCount";

    // main password
    public static final String MAIN_PR_LOCK_PREFS = "main_pr_lock";

    // password for the pr
    public static final String PR_LOCK_PREFS = "pr_lock";

    public final int version = 1;

    public DbAdapter dbHelper;

    /**
     * Cached done counts, refreshed from the database by getTodayDoneCount and getWeekDoneCount
     * before any change.
     */
    public int todayDoneCount;
    public int weekDoneCount;
    /**
     * Only stored and returned in this class; the count expiry checks do not read it.
     */
    public long lastCountTime;
    /**
     * Time of the last password check or user activity, in epoch milliseconds.
     */
    public long lastLockTime;
    /**
     * Cached copy of the stored main password; null means either not loaded yet or not set, and
     * getMainPassword rereads the preferences in both cases.
     */
    public String mainPassword;

    public String prPassword;

    /**
     * At least 1 after loadPreferences; shouldRequirePassword multiplies it by 60000 to get
     * milliseconds.
     */
    public int lockTimeoutMinutes;

    public FtfColorSchemes.ColorScheme ftfScheme;

    public boolean vibrationEnabled;

    public int pomodoroMinutes;

    public int shortBreakMinutes;

    public int longBreakMinutes;

    public Vibrator vibrator;

    /**
     * Absent until loadPreferences reads it; once present, later loadPreferences calls leave it as
     * it is.
     */
    public Optional<Boolean> colorScheme = Optional.absent();

    public boolean prLocked;
    /**
     * Read by shouldRequirePassword to decide whether a check within the timeout still asks for
     * the password.
     */
    public boolean wasLocked;

    public final HashMap map = new HashMap<>();

    public LayoutInflater layoutInflater;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Loaded lazily by getAlarmSoundUri if loadAlarmSound has not run yet.
     */
    public Uri alarmSoundUri;

    @Override
    public void onCreate() {
        super.onCreate();
        // A zero lock time means the first shouldRequirePassword call after start is past the
        // timeout.
        lastLockTime = 0L;
        lastCountTime = 0L;
        lockTimeoutMinutes = 1;

        // Set the Joda DateTimeZone provider
        System.setProperty(
                "org.joda.time.DateTimeZone.Provider",
                "com.dravinix.sevenhabits.provider.FastDateTimeZoneProvider"
        );

        // The database is opened first, because RecurrenceAnalytics below takes its open database.
        dbHelper = new DbAdapter(getApplicationContext());
        dbHelper.open();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        layoutInflater = LayoutInflater.from(getApplicationContext());
        // Preferences load here, so fields such as lockTimeoutMinutes and ftfScheme hold parsed
        // values before ApplicationSetup.init runs.
        loadPreferences();
        ApplicationSetup.init(this);
        createNotificationChannels();
        FirebaseAnalytics instance$iv = FirebaseAnalytics.getInstance(this);
        instance$iv.getClass();
        firebaseAnalytics = instance$iv;

        RecurrenceAnalytics.INSTANCE.scheduleSnapshot(this, dbHelper.getDatabase());
        String string$iv = getPackageName();
        string$iv.getClass();
        AdBannerHelper.initialize(this, string$iv);
        // Enqueued on every start; the worker's unique KEEP policy keeps this from adding
        // duplicate jobs.
        TodaysRemindersRegisteringWorker.Companion.enqueuePeriodic(this);
    }

    public void loadPreferences() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // vibration
        vibrationEnabled = sharedPrefs.getBoolean(getString(StringRes.pref_vibration), false);

        // lock timeout
        try {
            // Falls back to 1 minute both for text that is not a number and for values below 1:
            // "abc" and "0" both give 1, while "5" gives 5.
            String timeout = sharedPrefs.getString(getString(StringRes.pref_lock_timeout), "1");
            Integer parsedTimeout = timeout != null ? StringsKt.toIntOrNull(timeout) : null;
            lockTimeoutMinutes = parsedTimeout != null ? parsedTimeout : 1;
            if (lockTimeoutMinutes < 1) {
                lockTimeoutMinutes = 1;
            }
        } catch (NumberFormatException e) {
            lockTimeoutMinutes = 1;
        }

        // load the color scheme setting only if it has not been set yet
        if (!colorScheme.isPresent()) {
            colorScheme =
                    Optional.of(sharedPrefs
                            .getBoolean(
                                    getString(StringRes.pref_color_scheme),
                                    true
                            ));
        }

        // pomodoro minutes
        try {
            // Unlike the lock timeout, a value below 1 falls back to the default: "0", "-3" and
            // "abc" all give 25 minutes.
            String pomodoroStr = sharedPrefs.getString(getString(StringRes.pref_pomodoro_minutes), "25");
            Integer parsedPomodoro = pomodoroStr != null ? StringsKt.toIntOrNull(pomodoroStr) : null;
            pomodoroMinutes = parsedPomodoro != null ? parsedPomodoro : 25;
            if (pomodoroMinutes < 1) {
                pomodoroMinutes = 25;
            }
        } catch (NumberFormatException e) {
            pomodoroMinutes = 25;
        }

        // short break minutes
        try {
            // Same rule as the pomodoro length, with a default of 5 minutes.
            String shortBreakStr = sharedPrefs.getString(getString(StringRes.pref_short_break_minutes), "5");
            Integer parsedShortBreak = shortBreakStr != null ? StringsKt.toIntOrNull(shortBreakStr) : null;
            shortBreakMinutes = parsedShortBreak != null ? parsedShortBreak : 5;
            if (shortBreakMinutes < 1) {
                shortBreakMinutes = 5;
            }
        } catch (NumberFormatException e) {
            shortBreakMinutes = 5;
        }

        // long break minutes
        try {
            // Same rule again, with a default of 15 minutes.
            String longBreakStr = sharedPrefs.getString(getString(StringRes.pref_long_break_minutes), "15");
            Integer parsedLongBreak = longBreakStr != null ? StringsKt.toIntOrNull(longBreakStr) : null;
            longBreakMinutes = parsedLongBreak != null ? parsedLongBreak : 15;
            if (longBreakMinutes < 1) {
                longBreakMinutes = 15;
            }
        } catch (NumberFormatException e) {
            longBreakMinutes = 15;
        }

        // The alarm sound and the FTF scheme are reloaded on every call, so calling
        // loadPreferences after a settings change refreshes them too.
        loadAlarmSound(sharedPrefs);
        loadFtfScheme();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Level 3 equals android.util.Log.DEBUG, so WorkManager logs debug messages and above.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(3)
                .build();
    }

    public void loadAlarmSound(SharedPreferences sharedPrefs) {
        // "1" or any unknown value gives the default notification tone; "2" and "3" give the two
        // android.resource sounds.
        String soundFile = sharedPrefs.getString("PREF_POMODORO_ALARM_FILE", "1");
        Uri u;
        if (soundFile != null) {
            switch (soundFile) {
                case "1":
                    u = getDefaultAlarmUri();
                    break;
                case "2":
                    u = getResourceAlarmUri();
                    break;
                case "3":
                    u = getAlternateAlarmUri();
                    break;
                default:
                    u = getDefaultAlarmUri();
                    break;
            }
        } else {
            u = getDefaultAlarmUri();
        }
        alarmSoundUri = u;
    }

    public void loadFtfScheme() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String schemeStr = sp.getString("PREF_FTF_SCHEME", "1");
        // Unparsable text falls back to SCHEME_ONE's id; what schemeFor does with an unknown
        // number is up to FtfColorSchemes.
        Integer parsedScheme = schemeStr != null ? StringsKt.toIntOrNull(schemeStr) : null;
        int schemeNo = parsedScheme != null ? parsedScheme : FtfColorSchemes.ColorScheme.SCHEME_ONE.getId();
        // setFtfScheme also passes the scheme to IntentActions, keeping both in step.
        setFtfScheme(FtfColorSchemes.INSTANCE.schemeFor(schemeNo));
    }

    public long getLastCountTime() {
        return this.lastCountTime;
    }

    /**
     * Worked example: a today count of 3 saved yesterday is reset to 0 and saved by
     * getTodayDoneCount, then raised to 1 and saved again; the week count takes the same path with
     * its own expiry.
     */
    public void incrementCounts() {
        FilterUtils.showToast(getApplicationContext(), "+1 Action done");
        getTodayDoneCount();
        getWeekDoneCount();
        // Guards against a negative stored count, so today's count is at least 1 after the
        // increment.
        if (todayDoneCount < 0) {
            todayDoneCount = 0;
        }
        ++todayDoneCount;
        saveTodayCount();
        if (weekDoneCount < 0) {
            weekDoneCount = 0;
        }
        ++weekDoneCount;
        saveWeekCount(weekDoneCount);
    }

    public int getTodayDoneCount() {
        // The stored time decides expiry; a stale count is zeroed and written back at once, so
        // later reads also see 0.
        SquareInfo pair = dbHelper.loadTodayCount();
        if (isTodayExpired(pair.getTime())) {
            todayDoneCount = 0;
            saveTodayCount();
        } else {
            todayDoneCount = pair.getCount();
        }
        return todayDoneCount;
    }

    public int getWeekDoneCount() {
        // Same pattern as the daily count, with expiry measured from the start of the current
        // week.
        SquareInfo pair = dbHelper.loadWeekCount();
        if (isWeekExpired(pair.getTime())) {
            weekDoneCount = 0;
            saveWeekCount(weekDoneCount);
        } else {
            weekDoneCount = pair.getCount();
        }
        return weekDoneCount;
    }

    public void createNotificationChannels() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support lib
        createPomodoroChannel();
        createReminderChannel();
    }

    public void createPomodoroChannel() {
        // Channels exist only on API 26 and later; on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object nm = getSystemService(NOTIFICATION_SERVICE);
            nm.getClass();
            NotificationManager man = (NotificationManager) nm;

            // Low importance with no vibration or lights keeps pomodoro notifications quiet.
            NotificationChannelType pomo = NotificationChannelType.POMO;
            NotificationChannel pomoChannel =
                    man.getNotificationChannel(pomo.getChannelId());
            // Creation runs only when the channel is missing, so changes to these settings reach
            // only devices where the channel does not exist yet.
            if (pomoChannel == null) {
                pomoChannel
                        = new NotificationChannel(pomo.getChannelId(),
                        pomo.getChannelName(),
                        android.app.NotificationManager.IMPORTANCE_LOW);
                // Configure the notification channel.
                pomoChannel.enableVibration(false);
                pomoChannel.enableLights(false);
                pomoChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                man.createNotificationChannel(pomoChannel);
            }
        }
    }

    public void createReminderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object nm = getSystemService(NOTIFICATION_SERVICE);
            nm.getClass();
            NotificationManager man = (NotificationManager) nm;

            // High importance with vibration and lights, in contrast to the quiet pomodoro
            // channel.
            NotificationChannelType reminder = NotificationChannelType.REMINDER;
            NotificationChannel reminderChannel =
                    man.getNotificationChannel(reminder.getChannelId());
            if (reminderChannel == null) {
                reminderChannel
                        = new NotificationChannel(reminder.getChannelId(),
                        reminder.getChannelName(),
                        android.app.NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                reminderChannel.enableVibration(true);
                reminderChannel.enableLights(true);
                reminderChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                man.createNotificationChannel(reminderChannel);
            }
        }
    }

    public void saveTodayCount() {
        dbHelper.saveTodayCount(todayDoneCount);
    }

    public void saveWeekCount(int weekCount) {
        dbHelper.saveWeekCount(weekCount);
    }

    /**
     * Each count stops at zero: with today at 0 and the week at 4, the result is today 0 and week
     * 3, and both are saved.
     */
    public void decrementCounts() {
        getTodayDoneCount();
        getWeekDoneCount();
        if (todayDoneCount <= 0) {
            todayDoneCount = 0;
        } else {
            --todayDoneCount;
        }
        if (weekDoneCount <= 0) {
            weekDoneCount = 0;
        } else {
            --weekDoneCount;
        }
        saveTodayCount();
        saveWeekCount(weekDoneCount);
    }

    public long getStartOfWeekMillis(DateTime day) {
        // Joda's withDayOfWeek stays within the same Monday-to-Sunday week, so a Sunday maps six
        // days back to Monday at the start of day, and a Monday maps to itself.
        return DateFormats.startOfDay(day).withDayOfWeek(DateTimeConstants.MONDAY).getMillis();
    }

    /**
     * A count saved at 23:00 yesterday has a time below today's start and is expired; one saved at
     * 00:05 today is not.
     */
    public boolean isTodayExpired(long queryDayMillis) {
        long todayMillis = DateFormats.startOfDay(new DateTime()).getMillis();
        // not set or before the start of today, then reset counter
        return queryDayMillis < 0 || (queryDayMillis < todayMillis);
    }

    /**
     * A count saved on a Sunday expires once the next Monday begins, because its time falls before
     * that Monday's start.
     */
    public boolean isWeekExpired(long queryDayMillis) {
        long startOfWeekMillis = getStartOfWeekMillis(new DateTime());
        // not set or the now is not within last week, then reset counter
        return queryDayMillis < 0 || (queryDayMillis < startOfWeekMillis);
    }

    /**
     * Returns true when a main password exists and either the timeout since lastLockTime has
     * passed or, within the timeout, wasLocked is false. Any call made while a password is set
     * moves lastLockTime to now. Example with a 1-minute timeout: a check 90 s after the last one
     * requires the password, while a check 30 s after it, with wasLocked true, does not. With no
     * stored password it returns false and leaves lastLockTime unchanged.
     */
    public boolean shouldRequirePassword() {
        mainPassword = getMainPassword();

        // main password should already be set
        if (mainPassword != null) {
            long currentTimeMillis = DateTime.now().getMillis();
            if ((currentTimeMillis - lastLockTime) > (lockTimeoutMinutes * 60000)) {
                lastLockTime = currentTimeMillis;
                return true;
            } else {
                // within the timeout period, require a password only if it was not locked before
                if (!wasLocked) {
                    lastLockTime = currentTimeMillis;
                    return true;
                } else {
                    lastLockTime = currentTimeMillis;
                }
            }
        }

        return false;
    }

    public void clearMainPassword() {
        // clear the main password
        getSharedPreferences(MAIN_PR_LOCK_PREFS, MODE_PRIVATE).edit()
                .remove("password").apply();
        // Clearing the cache lets getMainPassword reread the preferences, which now hold no
        // password.
        mainPassword = null;
    }

    public boolean setMainPassword(String password) {
        password.getClass();
        // commit writes synchronously and reports success, so the cache is updated only when the
        // value reached storage.
        boolean success = getSharedPreferences(MAIN_PR_LOCK_PREFS, MODE_PRIVATE).edit()
                .putString("password", password).commit();
        if (success) {
            mainPassword = password;
        }
        return success;
    }

    public void setFtfScheme(FtfColorSchemes.ColorScheme ftfScheme) {
        ftfScheme.getClass();
        this.ftfScheme = ftfScheme;
        IntentActions.INSTANCE.setFtfScheme(ftfScheme);
    }

    /** The user acted inside the program: the lock timeout counts from now. */
    public void refreshState() {
        lastLockTime = System.currentTimeMillis();
    }

    public void setLastLockTime(long lastLockTime) {
        this.lastLockTime = lastLockTime;
    }

    public void setWasLocked(boolean wasLocked) {
        this.wasLocked = wasLocked;
    }

    public void setLastCountTime(long lastCountTime) {
        this.lastCountTime = lastCountTime;
    }

    public boolean isPrLocked() {
        return prLocked;
    }

    public void setPrLocked(boolean prLocked) {
        this.prLocked = prLocked;
    }

    public int getLockTimeoutMinutes() {
        return lockTimeoutMinutes;
    }

    public int getVersion() {
        return version;
    }

    public String getPrPassword() {
        // A stored null is not cached, so every call reads the preferences again until a password
        // exists.
        if (prPassword == null) {
            SharedPreferences preference =
                    getSharedPreferences(PR_LOCK_PREFS, MODE_PRIVATE);
            prPassword = preference.getString("password", null);
        }

        return prPassword;
    }

    public String getMainPassword() {
        // Same lazy load as getPrPassword; shouldRequirePassword calls this on every check.
        if (mainPassword == null) {
            SharedPreferences preference =
                    getSharedPreferences(MAIN_PR_LOCK_PREFS, MODE_PRIVATE);
            mainPassword = preference.getString("password", null);
        }
        return mainPassword;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        // Throws UninitializedPropertyAccessException if called before onCreate has set the
        // instance, so the return below is not reached.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            return null;
        }

        return firebaseAnalytics;
    }

    public void setFtfSchemeFromPref(String scheme) {
        // Unparsable text falls back to SCHEME_ONE, the same as in loadFtfScheme.
        Integer parsedScheme = StringsKt.toIntOrNull(scheme);
        int schemeNo = parsedScheme != null ? parsedScheme : FtfColorSchemes.ColorScheme.SCHEME_ONE.getId();
        setFtfScheme(FtfColorSchemes.INSTANCE.schemeFor(schemeNo));
    }

    public FtfColorSchemes.ColorScheme getFtfScheme() {
        FtfColorSchemes.ColorScheme ftfScheme = this.ftfScheme;
        // Throws the same way if no scheme has been set yet; loadPreferences sets one during
        // onCreate.
        if (ftfScheme == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ftfScheme");
        }

        return ftfScheme;
    }

    public final boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void vibrateIfEnabled() {
        if (vibrationEnabled) {
            // A 20 ms pulse.
            vibrator.vibrate(20);
        }
    }

    public int getPomodoroMinutes() {
        return pomodoroMinutes;
    }

    public int getShortBreakMinutes() {
        return shortBreakMinutes;
    }

    public int getLongBreakMinutes() {
        return longBreakMinutes;
    }

    public Uri getAlarmSoundUri() {
        // Reads the preferences when the URI has not been loaded yet.
        if (alarmSoundUri == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            sharedPrefs.getClass();
            loadAlarmSound(sharedPrefs);
        }

        return alarmSoundUri;
    }

    public Uri getResourceAlarmUri() {
        // Builds an android.resource URI from the package name with the RawSounds value appended
        // after it.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + RawSounds.alarm_sound);
        uri.getClass();
        return uri;
    }

    public Uri getAlternateAlarmUri() {
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + RawSounds.alarm_sound_alternate);
        uri.getClass();
        return uri;
    }

    public Uri getDefaultAlarmUri() {
        // The default alarm choice uses the notification tone type, not the alarm ringtone type.
        Uri defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        defaultTone.getClass();
        return defaultTone;
    }

    public Optional getColorScheme() {
        return colorScheme;
    }

    /**
     * Setting a present value here keeps loadPreferences from overwriting it with the stored
     * preference.
     */
    public void setColorScheme(Optional<Boolean> colorScheme) {
        colorScheme.getClass();
        this.colorScheme = colorScheme;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
