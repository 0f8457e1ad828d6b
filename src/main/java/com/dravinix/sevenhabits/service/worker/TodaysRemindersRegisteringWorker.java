/*
 * Background worker that registers today's reminders and re-sets the daily registration alarm, the
 * same two steps that ReminderRegisterReceiver performs. Scheduling goes through enqueuePeriodic,
 * which WorkManager keeps as one unique periodic job named REMINDER_REGISTER and repeats every six
 * hours. doWork logs each step's result through AlarmHelper and then reports success.
 */
package com.dravinix.sevenhabits.service.worker;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import com.dravinix.sevenhabits.service.ReminderScheduler;

import unnamed.AlarmHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.TodayRemindersRegistrar;

public final class TodaysRemindersRegisteringWorker extends Worker {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;

    /** Enqueues the periodic registration of today's reminders (kept once, as unique work). */
    public static void schedule(Context context) {
        Companion.enqueuePeriodic(context);
    }

    public TodaysRemindersRegisteringWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        /*
            Schedule today's reminders.
            Set alarm for tomorrow.
         */
        AlarmHelper.Companion.logRemindersResult("worker_today_reminders", TodayRemindersRegistrar.INSTANCE.registerTodayReminders(getApplicationContext()));
        // Today's reminders are registered before tomorrow's alarm is set, in the same order the
        // receivers use.
        AlarmHelper.Companion.logAlarmResult("worker_daily_reminder_registration", ReminderScheduler.Companion.scheduleReminders(getApplicationContext()));
        // Success is returned whatever the two results were; failures show up only in the logs, so
        // WorkManager never retries this run.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        result.getClass();
        return result;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public void enqueuePeriodic(Context context) {
            context.getClass();
            // With a six-hour period and no flex given, WorkManager may run each instance anywhere
            // within its period.
            PeriodicWorkRequest request =
                    (PeriodicWorkRequest) new PeriodicWorkRequest.Builder(TodaysRemindersRegisteringWorker.class, 6, TimeUnit.HOURS)
                            .build();
            // KEEP leaves an already enqueued job with this name untouched and drops the new
            // request, so calling this on every app start does not restart the six-hour period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    "REMINDER_REGISTER",
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
            );
        }

    }
}
