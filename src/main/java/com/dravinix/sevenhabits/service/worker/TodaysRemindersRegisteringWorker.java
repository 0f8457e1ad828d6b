package com.dravinix.sevenhabits.service.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import com.dravinix.sevenhabits.service.ReminderScheduler;

import unnamed.AlarmHelper;
import unnamed.DefaultConstructorMarker;
import unnamed.ExistingPeriodicWorkPolicy;
import unnamed.PeriodicWorkRequest;
import unnamed.TodayRemindersRegistrar;
import unnamed.WorkManager;

public final class TodaysRemindersRegisteringWorker extends Worker {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;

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
        AlarmHelper.Companion.logAlarmResult("worker_daily_reminder_registration", ReminderScheduler.Companion.scheduleReminders(getApplicationContext()));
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
            PeriodicWorkRequest request =
                    (PeriodicWorkRequest) new PeriodicWorkRequest.Builder(TodaysRemindersRegisteringWorker.class, 6, TimeUnit.HOURS)
                            .build();
            WorkManager.Companion.getInstance(context).enqueueUniquePeriodicWork(
                    "REMINDER_REGISTER",
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
            );
        }

    }
}
