/*
 * Inserts the SELECT_WEEKDAY row into recurrence_type inside a transaction. Its id and description
 * come from the enum, which matches how Migration13 seeds the other rows.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

import app.model.RecurrenceType;

/**
 * Seeds the SELECT_WEEKDAY recurrence type, whose days are held in recurrence_days.
 */
public class Migration41 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			ContentValues values = new ContentValues();
			// The id must match RecurrenceType.SELECT_WEEKDAY so that fromId finds the stored
			// rec_type_id.
			values.put("_id", RecurrenceType.SELECT_WEEKDAY.getId());
			values.put("desc", RecurrenceType.SELECT_WEEKDAY.getDescription());
			// If a row with this _id already exists, insert does not throw, and the transaction
			// still commits.
			db.insert("recurrence_type", null, values);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
