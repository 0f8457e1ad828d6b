/*
 * Adds the TODAY row to recurrence_type, taking its id and description from RecurrenceType, in its
 * own transaction. It writes to the same table as InsertRecurrenceTypes, next to the weekday and
 * weekend rows.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

import app.model.RecurrenceType;

/**
 * Insert "Today" recurrence type.
 */
public class InsertTodayRecurrenceType implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			/**
			 * Insert TODAY type.
			 */
			ContentValues todayCV = new ContentValues();
			todayCV.put("_id", RecurrenceType.TODAY.getId());
			todayCV.put("desc", RecurrenceType.TODAY.getDescription());
			db.insert("recurrence_type", null, todayCV);

			db.setTransactionSuccessful();

		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
