/*
 * Creates an index on recurrence.action_id inside a transaction, which helps the lookups made per
 * action.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Indexes recurrences by action.
 */
public class Migration43 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// The index is not unique, so several rows for one action are still allowed.
			db.execSQL("create index recurrence_action on recurrence(action_id)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
