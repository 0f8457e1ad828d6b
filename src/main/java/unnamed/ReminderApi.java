/*
 * Contract for creating, listing, reading, updating and deleting reminders, with a helper that
 * fills in default delete arguments.
 */
package unnamed;

import java.util.List;

public interface ReminderApi {
  long createReminder(long time, int hour, int minute, int day, int title, int description, int groupId);

  List getReminders();

  Reminder getReminder(long reminderId);

  long updateReminder(long reminderId, int hour, int minute, int day, int title, int description, int groupId);

  int deleteReminder(long reminderId, long referenceId);

  /**
   * Calls {@link #deleteReminder(long, long)}, passing -1 for each argument whose bit is set in
   * the mask.
   */
  static int deleteReminder$default(ReminderApi reminderApi, long reminderId, long referenceId, int mask, Object marker) {
    // Bit 1 of mask replaces reminderId with -1 and bit 2 replaces referenceId, so mask 3 passes
    // -1 for both. A non-null marker logs an error and returns 0 without calling deleteReminder.
    if (marker == null) {
      return reminderApi.deleteReminder((mask & 1) != 0 ? -1L : reminderId, (mask & 2) != 0 ? -1L : referenceId);
    } else {
      ErrorLog.log("Super calls with default arguments not supported in this target, function: deleteReminder");
      return 0;
    }
  }
}
