package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds the goal details that the goal screens read: description, due time, pinned flag
 * and archive time. No goal priority: the today query's unqualified priority column must stay the
 * action's.
 */
public class AddGoalDetailsMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table goal add column description text");
			db.execSQL("alter table goal add column due_time integer");
			db.execSQL("alter table goal add column pinned integer  default 0");
			db.execSQL("alter table goal add column archived_time integer");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
