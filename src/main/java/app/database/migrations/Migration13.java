/*
 * Creates recurrence_type and inserts five rows whose ids and texts come from RecurrenceType, all
 * in one transaction.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

import app.model.RecurrenceType;

/**
 * Creates the recurrence types and seeds the first ones; later steps add TODAY, WEEKDAY, WEEKEND
 * and SELECT_WEEKDAY.
 */
public class Migration13 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table recurrence_type(_id integer primary key , desc text )");
			// Only ids 0 to 4 are seeded here.
			RecurrenceType[] types = {RecurrenceType.NOT_SET, RecurrenceType.ONCE, RecurrenceType.DAILY, RecurrenceType.WEEKLY, RecurrenceType.MONTHLY};
			for (RecurrenceType type : types)
			{
				ContentValues values = new ContentValues();
				// The explicit _id is the enum id, so stored type ids match what
				// RecurrenceType.fromId looks up.
				values.put("_id", type.getId());
				values.put("desc", type.getDescription());
				// The insert's result is not checked. The transaction is committed only if no
				// statement throws.
				db.insert("recurrence_type", null, values);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
