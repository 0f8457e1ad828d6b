/*
 * Application object that, at startup, opens the habits database, loads settings and creates the
 * notification channels, then holds that state for the rest of the app. Today's and this week's
 * done counts live in the database. The todaysDoneCount and thisWeeksDoneCount getters refresh the
 * cached fields and write a zero back once the stored time falls before the current day or
 * Monday-start week. incrementCounters and decrementCounters read those getters first, so they
 * always change fresh values. Password locking combines the lazily cached stored password,
 * lastUnlockTime, keepUnlocked and passwordTimeoutMinutes in isPasswordCheckRequired.
 */
package com.dravinix.sevenhabits.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.view.LayoutInflater

import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import androidx.work.Configuration

import app.core.AppUtils
import app.core.DateUtils
import app.core.NotificationChannelType
import app.core.ViewUtils

import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.action.FtfColorSchemes
import com.dravinix.sevenhabits.activity.action.FtfColorSchemes.ColorScheme
import com.dravinix.sevenhabits.service.worker.TodaysRemindersRegisteringWorker

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

import app.habits.db.HabitsDatabase

import q9.AppInitializer

import ta.ActionFilter

import unnamed.CustomizedExceptionHandler

/**
 * Implementing Configuration.Provider makes WorkManager take its setup from
 * getWorkManagerConfiguration.
 */
class MyApplication : MultiDexApplication(), Configuration.Provider {
    /**
     * The three pomodoro periods stay 0 until loadPreferences runs, and are at least 1 afterwards.
     */
    private var pomodoroWorkPeriod = 0
    private var pomodoroShortBreakPeriod = 0
    private var pomodoroLongBreakPeriod = 0
    /**
     * Fixed at one cycle and only exposed through getMaxPomodoroCycles.
     */
    private val maxPomodoroCycles = 1
    /**
     * Starts absent, so the first loadPreferences fills it from the preference, and later loads
     * keep any value already present, such as one set through setPomodoroAlarmState.
     */
    private var pomodoroAlarmState: ActionFilter = ActionFilter.absent()
    private var vibrateOn = false
    /**
     * Cached copies that are only current right after the matching getter has read the database.
     */
    private var todayDoneCount = 0
    private var weekDoneCount = 0
    private var passwordTimeoutMinutes = 0
    /**
     * Null means either not yet read or no password stored, so the getters re-read preferences on
     * every call until a password exists.
     */
    private var mainPrPassword: String? = null
    private var prPassword: String? = null
    private var layoutInflater: LayoutInflater? = null

    /**
     * Assigned by loadFtfSchemeFromPrefs during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ftfScheme: ColorScheme
    /**
     * Filled lazily by getAlarmSound when still null.
     */
    private var alarmSound: Uri? = null
    private val cache: MutableMap<Any, Any?> = HashMap()

    /**
     * Time the app was unlocked
     */
    private var lastUnlockTime: Long = 0

    /**
     * When false, the password is asked on every check
     */
    private var keepUnlocked = false
    private var lastWeekStartTime: Long = 0
    private var reminderSuppressed = false
    private var vibrator: Vibrator? = null
    private var database: HabitsDatabase? = null
    override fun onCreate() {
        // Installed before super.onCreate so failures during the rest of startup also reach this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(CustomizedExceptionHandler("StackTraces"))
        super.onCreate()
        lastUnlockTime = 0L
        lastWeekStartTime = 0
        passwordTimeoutMinutes = 1
        // Joda reads this property when it first loads its zone provider, so it must be set before
        // any DateTime is created here or in the counters.
        System.setProperty("org.joda.time.DateTimeZone.Provider", "com.dravinix.sevenhabits.provider.FastDateTimeZoneProvider")
        database = HabitsDatabase(applicationContext)
        // Every counter method dereferences database with !!, so it must be opened before any of
        // them run.
        database!!.openDatabase()
        // The vibrator is kept for vibrate, which dereferences it with !!.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        layoutInflater = LayoutInflater.from(applicationContext)
        // This also assigns ftfScheme, so it has to run before anything reads the scheme.
        loadPreferences()
        AppInitializer.init(this)
        createNotificationChannels()
        ViewUtils.showMessage(this, packageName)
        TodaysRemindersRegisteringWorker.scheduler.schedule(this)
    }

    /**
     * Maps the stored choice to a sound: "2" and "3" pick the bundled sounds, while "1", a missing
     * key or anything else, for example "7", gives the default notification sound.
     */
    private fun loadAlarmSound(preferences: SharedPreferences) {
        val alarmSoundId = preferences.getString("PREF_POMODORO_ALARM_FILE", "1")
        alarmSound = when (alarmSoundId) {
            "1" -> defaultAlarmUri()
            "2" -> bundledAlarmSoundOne
            "3" -> bundledAlarmSoundTwo
            else -> defaultAlarmUri()
        }
    }

    /**
     * Moves the start of today, as DateUtils gives it, to Monday of the same ISO week. On a
     * Sunday, Joda goes back six days rather than forward one.
     */
    private val startOfWeekMillis: Long
        get() = DateUtils.startOfDay(DateTime()).withDayOfWeek(DateTimeConstants.MONDAY).millis

    val prMainPassWord: String?
        get() {
            // Reads the stored password once and caches it; saveMainPrPassword and
            // clearMainPrPassword keep the cache in step.
            if (mainPrPassword == null) mainPrPassword = getSharedPreferences(MAIN_PR_LOCK_PREFS, 0).getString("password", null)
            return mainPrPassword
        }

    val pRPassword: String?
        get() {
            // Same lazy caching as prMainPassWord, but from the separate PR_LOCK_PREFS file.
            if (prPassword == null) prPassword = getSharedPreferences(PR_LOCK_PREFS, 0).getString("password", null)
            return prPassword
        }

    private fun saveWeekDoneCount(count1: Int) {
        database!!.archiveSquare(count1)
    }

    private fun isWeekExpired(lastTime: Long): Boolean {
        val startOfWeekMillis = startOfWeekMillis
        // A negative time or one before Monday counts as expired. For example, a last update on
        // Sunday evening is expired when checked on Tuesday.
        return lastTime < 0 || lastTime < startOfWeekMillis
    }

    private fun isDayExpired(lastTime: Long): Boolean {
        val startOfDayMillis = DateUtils.startOfDay(DateTime()).millis
        // A negative time or one before the start of today counts as expired, so the first read
        // after midnight resets the count.
        return lastTime < 0 || lastTime < startOfDayMillis
    }

    val todaysDoneCount: Int
        get() {
            // The stored record carries both the count and the time it was last written, which
            // decides whether the count still belongs to today.
            val count = database!!.countGoals()
            if (isDayExpired(count.lastTime)) {
                todayDoneCount = 0
                // Writing the zero back means the stale count is cleared in the database, not just
                // hidden.
                saveTodayDoneCount()
            } else {
                todayDoneCount = count.doneCount
            }
            return todayDoneCount
        }
    val thisWeeksDoneCount: Int
        get() {
            val count = database!!.queryInfluenceConcerns()
            // Weekly counterpart of todaysDoneCount, reset when the stored time is before this
            // week's Monday.
            if (isWeekExpired(count.lastTime)) {
                weekDoneCount = 0
                saveWeekDoneCount(weekDoneCount)
            } else {
                weekDoneCount = count.doneCount
            }
            return weekDoneCount
        }

    fun loadPreferences() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        vibrateOn = sharedPreferences.getBoolean(getString(R.string.pref_vibrate_on), false)
        // Password
        passwordTimeoutMinutes = try {
            sharedPreferences.getString(getString(R.string.pref_password_timeout),
                    "1")?.toIntOrNull()?.takeIf { it >= 1 } ?: 1
        } catch (e: NumberFormatException) {
            1
        }
        // Pomodoro
        // Do not reset the current state of the flag if it already set
        if (!pomodoroAlarmState.isPresent()) {
            pomodoroAlarmState = ActionFilter.of(sharedPreferences.getBoolean(getString(R.string.pref_pomodoro_alarm_on), true))
        }
        // The same parsing applies here: "0" or "x" gives 25, "40" gives 40. Short and long breaks
        // fall back to 5 and 15.
        pomodoroWorkPeriod = try {
            sharedPreferences.getString(getString(R.string.pref_pomodoro_work_period),
                    "25")?.toIntOrNull()?.takeIf { it >= 1 } ?: 25
        } catch (e: NumberFormatException) {
            25
        }
        pomodoroShortBreakPeriod = try {
            sharedPreferences.getString(getString(R.string.pref_pomodoro_short_break_period),
                    "5")?.toIntOrNull()?.takeIf { it >= 1 } ?: 5
        } catch (e: NumberFormatException) {
            5
        }
        pomodoroLongBreakPeriod = try {
            sharedPreferences.getString(getString(R.string.pref_pomodoro_long_break_period),
                    "15")?.toIntOrNull()?.takeIf { it >= 1 } ?: 15
        } catch (e: NumberFormatException) {
            15
        }
        // The sound and scheme are reloaded on every call, so calling loadPreferences again after
        // a settings change applies them.
        loadAlarmSound(sharedPreferences)
        loadFtfSchemeFromPrefs()
    }

    /**
     * Saves the password in the main PR lock preferences
     *
     * @return true if the password was committed
     */
    fun saveMainPrPassword(password: String): Boolean {
        val prefs = getSharedPreferences(MAIN_PR_LOCK_PREFS, 0)
        val edit = prefs.edit()
        // commit writes synchronously, and the cache changes only on success, so a failed write
        // keeps the old cached password.
        val success = edit.putString("password", password).commit()
        if (success) mainPrPassword = password
        return success
    }

    fun saveTodayDoneCount() {
        // Persists whatever todayDoneCount holds, so callers set the field first.
        database!!.resetSquare(todayDoneCount)
    }

    fun setLastUnlockTime(lastUnlockTime: Long) {
        this.lastUnlockTime = lastUnlockTime
    }

    fun setKeepUnlocked(keepUnlocked: Boolean) {
        this.keepUnlocked = keepUnlocked
    }

    fun setLastWeekStartTime(lastWeekStartTime: Long) {
        this.lastWeekStartTime = lastWeekStartTime
    }

    fun setReminderSuppressed(reminderSuppressed: Boolean) {
        this.reminderSuppressed = reminderSuppressed
    }

    fun setPomodoroAlarmState(PomodoroAlarmState: ActionFilter) {
        pomodoroAlarmState = PomodoroAlarmState
    }

    fun getLastWeekStartTime(): Long = lastWeekStartTime

    fun isReminderSuppressed(): Boolean = reminderSuppressed

    fun getPasswordTimeoutMinutes(): Int = passwordTimeoutMinutes

    fun getPomodoroLongBreakPeriod(): Int = pomodoroLongBreakPeriod

    fun getMaxPomodoroCycles(): Int = maxPomodoroCycles

    fun getPomodoroShortBreakPeriod(): Int = pomodoroShortBreakPeriod

    fun getPomodoroWorkPeriod(): Int = pomodoroWorkPeriod

    fun getPomodoroAlarmState(): ActionFilter = pomodoroAlarmState

    fun isVibrateOn(): Boolean = vibrateOn

    /**
     * Whether the main PR password has to be asked again
     *
     * @return true if the password must be checked
     */
    val isPasswordCheckRequired: Boolean
        get() {
            // Refreshes the cache from preferences; with no stored password the result is false
            // and lastUnlockTime is left alone.
            mainPrPassword = prMainPassWord
            var required = false
            if (mainPrPassword != null) {
                val currentTime = DateTime.now().millis
                // Converts minutes to milliseconds: 5 minutes gives 300000.
                val futureTimeoutMillis = passwordTimeoutMinutes * 60 * 1000
                // Each branch resets lastUnlockTime to now, so every check restarts the window.
                // With keepUnlocked true and 1 minute, checks at 0 s and 30 s give true (the start
                // time is 0) then false, and a check at 100 s gives true because 70 s have passed.
                // With keepUnlocked false, every check is true.
                required = if (currentTime - lastUnlockTime > futureTimeoutMillis) {
                    lastUnlockTime = currentTime
                    true
                } else if (!keepUnlocked) {
                    lastUnlockTime = currentTime
                    true
                } else {
                    lastUnlockTime = currentTime
                    false
                }
            }
            return required
        }

    /**
     * Convert the string key to int and set the corresponding scheme
     */
    fun setFtfSchemeFromPreference(stringKey: String) {
        // A non-numeric key falls back to scheme one's key; "3" selects schemeFor(3).
        val schemeKey = stringKey.toIntOrNull() ?: ColorScheme.SCHEME_ONE.key
        val selectedFtfScheme = FtfColorSchemes.schemeFor(schemeKey)
        ftfScheme = selectedFtfScheme
    }

    fun loadFtfSchemeFromPrefs() {
        // Same parsing as setFtfSchemeFromPreference, reading the stored key with "1" as its
        // default.
        val schemeKey = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_FTF_SCHEME", "1")
                ?.toIntOrNull() ?: ColorScheme.SCHEME_ONE.key
        ftfScheme = FtfColorSchemes.schemeFor(schemeKey)
    }

    fun vibrate() {
        if (vibrateOn) {
            // Gives a 20 ms pulse only when vibration is enabled in the settings.
            vibrator!!.vibrate(20)
        }
    }

    override fun getWorkManagerConfiguration(): Configuration {
        // Enables debug-level WorkManager logging.
        return Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.DEBUG)
                .build()
    }

    fun decrementCounters() {
        // These getters are read only for their side effects: they refresh both fields and reset
        // expired counts before the decrement.
        todaysDoneCount
        thisWeeksDoneCount
        // Both counts stop at zero: today 3 and week 10 become 2 and 9, while 0 stays 0.
        if (todayDoneCount <= 0) {
            todayDoneCount = 0
        } else {
            --todayDoneCount
        }
        if (weekDoneCount <= 0) {
            weekDoneCount = 0
        } else {
            --weekDoneCount
        }
        saveTodayDoneCount()
        saveWeekDoneCount(weekDoneCount)
    }

    fun incrementCounters() {
        AppUtils.showToast(applicationContext, "+1 Action done")
        // On the first action of a new day, the getter resets today to 0 and saves, then the
        // increment saves 1.
        todaysDoneCount
        thisWeeksDoneCount
        if (todayDoneCount < 0) {
            todayDoneCount = 0
        }
        todayDoneCount++
        saveTodayDoneCount()
        if (weekDoneCount < 0) {
            weekDoneCount = 0
        }
        // The pre-increment passes the new value, so a week count of 4 is stored as 5.
        saveWeekDoneCount(++weekDoneCount)
    }

    fun clearMainPrPassword() {
        // apply updates the in-memory preferences at once and writes to disk later, so
        // prMainPassWord reads null right away and the password check stops being required.
        getSharedPreferences(MAIN_PR_LOCK_PREFS, 0)
                .edit()
                .remove("password")
                .apply()
        mainPrPassword = null
    }

    fun getAlarmSound(): Uri? {
        // Loads lazily in case it is called before loadPreferences has filled the field.
        if (alarmSound == null) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            loadAlarmSound(sharedPreferences)
        }
        return alarmSound
    }

    val bundledAlarmSoundOne: Uri
        get() = Uri.parse("android.resource://$packageName/${R.raw.dona_nobis_pacem}")

    val bundledAlarmSoundTwo: Uri
        get() = Uri.parse("android.resource://$packageName/${R.raw.marimba_vibe_441}")

    private fun defaultAlarmUri(): Uri {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    private fun createNotificationChannels() {
        createPomodoroChannel()
        createReminderChannel()
    }

    private fun createPomodoroChannel() {
        // Notification channels exist only from API 26. If the channel already exists, the
        // settings from its first creation stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannelType = NotificationChannelType.POMO

            // Do not create a new channel if one is already exists
            if (notificationManager.getNotificationChannel(notificationChannel.channelId) == null) {

                // Pomodoro notifications use low importance with no vibration or lights.
                val channel = NotificationChannel(notificationChannel.channelId, notificationChannel.channelName, NotificationManager.IMPORTANCE_LOW)
                channel.enableVibration(false)
                channel.enableLights(false)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // Create the channel with the system. You can't change the importance or other
                // notification behaviors after this.
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun createReminderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannelType = NotificationChannelType.REMINDER
            // Do not create a new channel if one is already exists
            if (notificationManager.getNotificationChannel(notificationChannel.channelId) == null) {
                // Reminders use high importance with vibration and lights.
                val channel = NotificationChannel(notificationChannel.channelId, notificationChannel.channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.enableLights(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // Create the channel with the system. You can't change the importance or other
                // notification behaviors after this.
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    companion object {
        private const val ANALYTICS_TRACKING_ID = "UA-00000000-0"

        // Counter preferences
        private const val COUNT_PREFS_NAME = "COUNT_PREFS"
        private const val TODAY_DONE_COUNT_KEY = "todayDoneCount"
        private const val LAST_DAY_COUNT_TIME_KEY = "lastDayCountTime"
        private const val WEEK_DONE_COUNT_KEY = "weekDoneCount"
        private const val LAST_WEEK_COUNT_TIME_KEY = "lastWeekCountTime"

        // Password protect
        private const val MAIN_PR_LOCK_PREFS = "main_pr_lock"
        /**
         * Separate password file read by pRPassword. Both this file and MAIN_PR_LOCK_PREFS store
         * the value under "password".
         */
        private const val PR_LOCK_PREFS = "pr_lock"
    }
}
