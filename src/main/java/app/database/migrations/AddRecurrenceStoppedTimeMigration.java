/*
 * Adds a stopped_time integer column to recurrence; with no default, existing rows read null until
 * a value is written.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class AddRecurrenceStoppedTimeMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table recurrence add column stopped_time integer ");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
