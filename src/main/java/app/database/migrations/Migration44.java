/*
 * Creates a two-column index on done_recurrence inside a transaction, so that checks for an action
 * on a given day can use it.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Indexes done recurrences by action and day.
 */
public class Migration44 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Because action_id is the leading column, queries by action_id alone can also use
			// this index.
			db.execSQL("create index done_recurrence_action_day on done_recurrence(action_id, day)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
