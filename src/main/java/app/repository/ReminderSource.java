/*
 * Declares the reminder calls. An update finds the reminder by its id, while an insert and
 * getReminderByAction use the action id.
 */
package app.repository;

import java.util.List;

import app.model2.Reminder;

/**
 * The reminders of actions.
 */
public interface ReminderSource {
    long updateReminder(long reminderId, int year, int month, int day, int hour, int minute, int type);

    long insertReminder(long actionId, int year, int month, int day, int hour, int minute, int type);

    Reminder getReminderByAction(long actionId);

    int deleteReminder(long reminderId, long actionId);

    List getAllReminders();
}
