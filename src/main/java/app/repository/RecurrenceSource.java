/*
 * Declares saving and reading an action's recurrence. saveRecurrence takes the selected weekdays
 * and the done flag together with the type fields.
 */
package app.repository;

import java.util.List;

import app.model.RecurrenceType;
import app.schedule.Recurrence;

/**
 * The recurrence of an action.
 */
public interface RecurrenceSource {
    long saveRecurrence(long actionId, RecurrenceType recurrenceType, int weekDay, int monthDay,
                        boolean hasDone, List selectedDays, int maxCount);

    Recurrence getRecurrence(long actionId);
}
