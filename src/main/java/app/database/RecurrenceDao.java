/*
 * Stores repeat rules for actions in the "recurrence" table, one row per action id. The chosen
 * weekdays go in "recurrence_days". Saving fills the rule's columns, then updates the action's
 * existing row or inserts a new one; for the select-weekday type it also rewrites the day rows.
 * Reading returns a Recurrence with the stored numbers, or null.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.repository.RecurrenceSource;
import app.schedule.Recurrence;
import app.model.RecurrenceType;

import kotlin.jvm.internal.Intrinsics;

public final class RecurrenceDao implements RecurrenceSource {
	private final SQLiteDatabase database;

	public RecurrenceDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	public void deleteDoneRecurrence(long recurrenceId) {
		database.delete("done_recurrence", "action_id=" + recurrenceId, null);
	}

	/**
	 * Returns an open cursor over the action's rule rows. The caller owns the cursor and must
	 * close it.
	 */
	public Cursor queryRecurrence(long recurrenceId) {
		Cursor result = database.query("recurrence", null, "action_id=" + recurrenceId, null, null, null, null);
		Intrinsics.checkNotNullExpressionValue(result, "query(...)");
		return result;
	}

/**
 * Old day rows are removed and new ones inserted in one transaction. One ContentValues is reused,
 * with its "day" value replaced before each insert, so the list [1, 3, 5] yields three rows that
 * share the action id. An empty list only clears the days.
 */
private void replaceRecurrenceDays(long recurrenceId, List selectedDays) {
		database.beginTransaction();
		try {
			database.delete("recurrence_days", "action_id=" + recurrenceId, null);
			if (selectedDays.isEmpty()) {
				database.setTransactionSuccessful();
				return;
			}
			database.delete("recurrence_days", "action_id=" + recurrenceId, null);
			ContentValues values = new ContentValues();
			values.put("action_id", Long.valueOf(recurrenceId));
			for (Integer day : (List<Integer>) selectedDays) {
				values.put("day", day);
				database.insert("recurrence_days", null, values);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

@Override
	public long saveRecurrence(long actionId, RecurrenceType recurrenceType, int weekDay, int monthDay,
		boolean hasDone, List selectedDays, int maxCount) {
		Intrinsics.checkNotNullParameter(recurrenceType, "recurrenceType");
		Intrinsics.checkNotNullParameter(selectedDays, "selectedDays");
		if (hasDone) {
			deleteDoneRecurrence(actionId);
		}
		ContentValues recValues = new ContentValues();
		long actualId;
		// Weekday rules span days 1 to 5 and weekend rules 6 to 7. Every other type stores -1 for
		// both ends.
		if (recurrenceType == RecurrenceType.WEEKDAY) {
			recValues.put("rec_start", 1);
			recValues.put("rec_end", 5);
		} else if (recurrenceType == RecurrenceType.WEEKEND) {
			recValues.put("rec_start", 6);
			recValues.put("rec_end", 7);
		} else {
			recValues.put("rec_start", -1);
			recValues.put("rec_end", -1);
		}
		recValues.put("action_id", actionId);
		recValues.put("rec_type_id", recurrenceType.getId());
		recValues.put("week_day", weekDay);
		recValues.put("month_day", monthDay);
		recValues.put("max_count", maxCount);
		Cursor cursor = queryRecurrence(actionId);
		try {
			// If the action already has a row, it is updated in place and its id returned.
			// Otherwise the new row's id is returned.
			if (cursor.moveToFirst()) {
				long existingId = cursor.getLong(cursor.getColumnIndex("_id"));
				database.update("recurrence", recValues, "_id=" + existingId, null);
				actualId = existingId;
			} else {
				actualId = database.insert("recurrence", null, recValues);
			}
		} finally {
			cursor.close();
		}
		// Day rows change only for the select-weekday type. Other types leave any stored day rows
		// as they are.
		if (recurrenceType != RecurrenceType.SELECT_WEEKDAY) {
			return actualId;
		}
		replaceRecurrenceDays(actionId, selectedDays);
		return actualId;
	}

@Override
	public Recurrence getRecurrence(long actionId) {
		Cursor cursor = queryRecurrence(actionId);
		Recurrence recurrence = null;
		// Only week day, type id, month day and max count are read. With no row the result stays
		// null.
		if (cursor.moveToFirst()) {
			recurrence = new Recurrence();
			recurrence.weekDay = cursor.getInt(cursor.getColumnIndex("week_day"));
			recurrence.typeId = cursor.getInt(cursor.getColumnIndex("rec_type_id"));
			recurrence.monthDay = cursor.getInt(cursor.getColumnIndex("month_day"));
			recurrence.maxCount = cursor.getInt(cursor.getColumnIndex("max_count"));
		}
		cursor.close();
		return recurrence;
	}
}
