/*
 * Inserts the weekday and weekend rows into recurrence_type, taking each _id and desc from
 * RecurrenceType, in one transaction.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

import app.model.RecurrenceType;

public class InsertRecurrenceTypes implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			ContentValues recurrenceTypeVal = new ContentValues();

			recurrenceTypeVal.put("_id", RecurrenceType.WEEKDAY.getId());
			recurrenceTypeVal.put("desc", RecurrenceType.WEEKDAY.getDescription());
			// insert returns -1 instead of throwing on a conflict such as a duplicate _id, so the
			// step still commits and returns true.
			db.insert("recurrence_type", null, recurrenceTypeVal);

			// The same ContentValues is reused; put replaces both keys, so the second insert
			// carries only the weekend values.
			recurrenceTypeVal.put("_id", RecurrenceType.WEEKEND.getId());
			recurrenceTypeVal.put("desc", RecurrenceType.WEEKEND.getDescription());
			db.insert("recurrence_type", null, recurrenceTypeVal);

			db.setTransactionSuccessful();

		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
