/*
 * Reads and writes rows of the reminder table in an SQLite database and builds Reminder objects
 * from cursors through ReminderBuilder. The update, delete and insert paths call
 * ChangeNotifier.notifyChanged("reminder") after writing. Reads close their cursor in a finally
 * block once the rows are converted. getReminder takes one row by action id through uiWorkPeriod,
 * while getReminders joins each reminder with its action's name and details, newest date and time
 * first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ReminderDao implements ReminderApi {

   public final SQLiteDatabase db;

   public ReminderDao(SQLiteDatabase db) {
      // getClass() acts as a null check here: a null database throws NullPointerException.
      db.getClass();
      this.db = db;
   }

   /**
    * Copies the id, the action id and the date, time and type fields from the cursor's current
    * row; the reminder's name and details are left as they were.
    */
   public static Unit readReminder(Cursor cursor, Reminder reminder) {
      reminder.getClass();
      reminder.setId(cursor.getLong(cursor.getColumnIndex("_id")));
      reminder.setActionId(cursor.getLong(cursor.getColumnIndex("action_id")));
      reminder.setYear(cursor.getInt(cursor.getColumnIndex("year")));
      reminder.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
      reminder.setDay(cursor.getInt(cursor.getColumnIndex("day")));
      reminder.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
      reminder.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
      reminder.setType(cursor.getInt(cursor.getColumnIndex("type")));
      return Unit.INSTANCE;
   }

   /**
    * Copies column values that were already read into a reminder; name must be non-null, while
    * details may be null.
    */
   public static Unit fillReminder(long id, long actionId, String name, String details, int year, int month, int day, int hour, int minute, int type, Reminder reminder) {
      reminder.getClass();
      reminder.setId(id);
      reminder.setActionId(actionId);
      name.getClass();
      reminder.setName(name);
      reminder.setDetails(details);
      reminder.setYear(year);
      reminder.setMonth(month);
      reminder.setDay(day);
      reminder.setHour(hour);
      reminder.setMinute(minute);
      reminder.setType(type);
      return Unit.INSTANCE;
   }

   public final Reminder uiWorkPeriod(Cursor cursor) {
      try {
         // Only the first row is used; with no rows, the fallback Reminder built from zero ids and
         // times is returned instead.
         if (cursor.moveToFirst()) {
            return ReminderBuilder.build(value -> readReminder(cursor, (Reminder) value));
         }
         return new Reminder(0L, 0L, null, null, 0, 0, 0, 0, 0, 0, 1023, null);
      } finally {
         cursor.close();
      }
   }

   @Override
   public long createReminder(long reminderId, int year, int month, int day, int hour, int minute, int type) {
      ContentValues values = new ContentValues();
      values.put("year", year);
      values.put("month", month);
      values.put("day", day);
      values.put("hour", hour);
      values.put("minute", minute);
      values.put("type", type);
      // Updates the date, time and type of the row whose _id equals reminderId and returns the
      // number of rows changed; action_id stays as it is, and notification only follows a change.
      long updated = this.db.update("reminder", values, "_id=" + reminderId, null);
      if (updated > 0L) {
         ChangeNotifier.notifyChanged("reminder");
      }

      return updated;
   }

   @Override
   public int deleteReminder(long reminderId, long actionId) {
      int deleted;
      // reminderId wins when both ids are positive; reminderId 0 with actionId 5 deletes every
      // reminder of action 5. If neither id is positive, nothing is deleted and -1 is returned.
      if (reminderId > 0L) {
         deleted = this.db.delete("reminder", "_id=" + reminderId, null);
      } else if (actionId > 0L) {
         deleted = this.db.delete("reminder", "action_id=" + actionId, null);
      } else {
         deleted = -1;
      }

      if (deleted > 0) {
         ChangeNotifier.notifyChanged("reminder");
      }

      return deleted;
   }

   @Override
   public Reminder getReminder(long actionId) {
      // Selects every column of the rows whose action_id matches; only the first of those rows
      // becomes a Reminder.
      Cursor cursor = this.db.query("reminder", null, "action_id=" + actionId, null, null, null, null);
      cursor.getClass();
      return this.uiWorkPeriod(cursor);
   }

   @Override
   public List getReminders() {
      // The inner join drops reminders that have no matching action row.
      Cursor cursor = db.rawQuery("SELECT reminder._id, " +
              "reminder.action_id, " +
              "reminder.year, " +
              "reminder.month, " +
              "reminder.day, " +
              "reminder.hour, " +
              "reminder.minute, " +
              "reminder.type, " +
              "action.name," +
              "action.details  " +
              "FROM reminder " +
              "INNER JOIN action action  ON reminder.action_id = action._id  " +
              "ORDER BY year desc, " +
              "month desc, day desc, " +
              "hour desc, minute desc", null);
      cursor.getClass();
      List<Reminder> output = new ArrayList<>();
      try {
         if (cursor.moveToFirst()) {
            do {
               long id = cursor.getLong(cursor.getColumnIndex("_id"));
               long actionId = cursor.getLong(cursor.getColumnIndex("action_id"));
               int year = cursor.getInt(cursor.getColumnIndex("year"));
               String actionName = cursor.getString(cursor.getColumnIndex("name"));
               String details = cursor.getString(cursor.getColumnIndex("details"));
               int month = cursor.getInt(cursor.getColumnIndex("month"));
               int day = cursor.getInt(cursor.getColumnIndex("day"));
               int hour = cursor.getInt(cursor.getColumnIndex("hour"));
               int minute = cursor.getInt(cursor.getColumnIndex("minute"));
               int type = cursor.getInt(cursor.getColumnIndex("type"));
               // Values are held in effectively final locals so that the builder lambda can fill a
               // fresh Reminder for each row.
               Reminder reminder = ReminderBuilder.build(value -> fillReminder(id, actionId, actionName, details, year, month, day, hour, minute, type, (Reminder) value));
               output.add(reminder);
            } while (cursor.moveToNext());
         }
      } finally {
         cursor.close();
      }
      return output;
   }

   @Override
   public long updateReminder(long actionId, int year, int month, int day, int hour, int minute, int type) {
      ContentValues values = new ContentValues();
      values.put("action_id", actionId);
      values.put("year", year);
      values.put("month", month);
      values.put("day", day);
      values.put("hour", hour);
      values.put("minute", minute);
      values.put("type", type);
      // Inserts a new row for actionId and returns its row id; SQLiteDatabase.insert returns -1 on
      // failure, and the notification is sent in either case.
      long inserted = this.db.insert("reminder", null, values);
      ChangeNotifier.notifyChanged("reminder");
      return inserted;
   }
}
