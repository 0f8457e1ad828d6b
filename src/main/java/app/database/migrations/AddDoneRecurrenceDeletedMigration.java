/*
 * Adds a deleted flag column to done_recurrence in its own transaction; existing rows read 0
 * through the default, so none starts out marked.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class AddDoneRecurrenceDeletedMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table done_recurrence add column deleted integer (1) default 0");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
