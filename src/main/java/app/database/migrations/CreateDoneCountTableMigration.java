/*
 * Creates done_count_table of named counters with a value and last_time;
 * InsertDoneCountRowsMigration inserts into it, so it must run after this step.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class CreateDoneCountTableMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table done_count_table(_id integer primary key , name text , value integer , last_time integer )");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
