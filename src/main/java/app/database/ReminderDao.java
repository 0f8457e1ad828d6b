/*
 * Reads and writes reminders in the SQLite "reminder" table; each reminder is tied to an action by
 * action id and holds a date, a time and a type. Single lookups share one reader that takes the
 * first matching row and closes the cursor. The full listing joins each reminder to its action's
 * name and details. Writes return SQLite's own results: row counts for updates and deletes, the
 * new row id for inserts.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.model2.Reminder;
import app.model2.ReminderKt;
import app.repository.ReminderSource;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderDao implements ReminderSource {
	private final SQLiteDatabase database;

	public ReminderDao(SQLiteDatabase db) {
		super();
		database = db;
	}

/**
 * Takes ownership of the cursor and closes it on every path. With no row, it returns a blank
 * Reminder with zero and null fields, not null.
 */
private final Reminder readReminder(Cursor cursor) {
		try {
			if (cursor.moveToFirst()) {
				Reminder result = ReminderKt.buildReminder(it -> {
					it.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					it.setActionId(cursor.getLong(cursor.getColumnIndex("action_id")));
					it.setYear(cursor.getInt(cursor.getColumnIndex("year")));
					it.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
					it.setDay(cursor.getInt(cursor.getColumnIndex("day")));
					it.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
					it.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
					it.setType(cursor.getInt(cursor.getColumnIndex("type")));
					return Unit.INSTANCE;
				});
				return result;
			}
			return new Reminder(0L, 0L, null, null, 0, 0, 0, 0, 0, 0, 1023, null);
		} finally {
			cursor.close();
		}
	}

	@Override
	public long updateReminder(long reminderId, int year, int month, int day, int hour, int minute, int type) {
		ContentValues values = new ContentValues();
		values.put("year", year);
		values.put("month", month);
		values.put("day", day);
		values.put("hour", hour);
		values.put("minute", minute);
		values.put("type", type);
		// Returns the number of rows changed, which is 0 when no reminder has this id.
		long rows = database.update("reminder", values, "_id=" + reminderId, null);
		return rows;
	}

@Override
	public long insertReminder(long actionId, int year, int month, int day, int hour, int minute, int type) {
		ContentValues values = new ContentValues();
		values.put("action_id", actionId);
		values.put("year", year);
		values.put("month", month);
		values.put("day", day);
		values.put("hour", hour);
		values.put("minute", minute);
		values.put("type", type);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		long newId = database.insert("reminder", null, values);
		return newId;
	}

	public Reminder getReminder(long reminderId) {
		Cursor cursor = database.query("reminder", null, "_id=" + reminderId, null, null, null, null);
		return readReminder(cursor);
	}

@Override
	public Reminder getReminderByAction(long actionId) {
		// If an action has several reminders, only the first row returned is used.
		Cursor cursor = database.query("reminder", null, "action_id=" + actionId, null, null, null, null);
		Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
		return readReminder(cursor);
	}

@Override
	public int deleteReminder(long reminderId, long actionId) {
		// A positive reminder id takes priority. Otherwise every reminder of the action is
		// removed. When neither id is positive, nothing is deleted and the method returns -1, a
		// value no row count can take.
		if (reminderId > 0) {
			return database.delete("reminder", "_id=" + reminderId, null);
		}
		if (actionId > 0) {
			return database.delete("reminder", "action_id=" + actionId, null);
		}
		return -1;
	}

@Override
	public List getAllReminders() {
		// The inner join drops reminders whose action row is missing, and the ordering puts the
		// latest date and time first. Columns are read by bare name, so "_id" is the reminder's
		// id, while "name" and "details" come from the action.
		String sql = "SELECT reminder._id, reminder.action_id, reminder.year, reminder.month, reminder.day, reminder.hour, reminder.minute, reminder.type, action.name,action.details " +
			" FROM reminder " +
			"INNER JOIN action action " +
			" ON reminder.action_id = action._id " +
			" ORDER BY year desc, month desc, day desc, hour desc, minute desc";
		Cursor cursor = database.rawQuery(sql, null);
		Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
		ArrayList list = new ArrayList();
		try {
			if (cursor.moveToFirst()) {
				do {
					long reminderId = cursor.getLong(cursor.getColumnIndex("_id"));
					long actionId = cursor.getLong(cursor.getColumnIndex("action_id"));
					int year = cursor.getInt(cursor.getColumnIndex("year"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String details = cursor.getString(cursor.getColumnIndex("details"));
					int month = cursor.getInt(cursor.getColumnIndex("month"));
					int day = cursor.getInt(cursor.getColumnIndex("day"));
					int hour = cursor.getInt(cursor.getColumnIndex("hour"));
					int minute = cursor.getInt(cursor.getColumnIndex("minute"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					Reminder reminder = ReminderKt.buildReminder(it -> {
						it.setId(reminderId);
						it.setActionId(actionId);
						it.setActionName(name);
						it.setActionDetails(details);
						it.setYear(year);
						it.setMonth(month);
						it.setDay(day);
						it.setHour(hour);
						it.setMinute(minute);
						it.setType(type);
						return Unit.INSTANCE;
					});
					list.add(reminder);
				} while (cursor.moveToNext());
			}
			return list;
		} finally {
			cursor.close();
		}
	}
}
