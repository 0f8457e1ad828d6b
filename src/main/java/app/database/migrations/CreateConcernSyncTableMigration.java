/*
 * Creates concern_sync, whose rows link a required concern_id to a web id, a gtask_id and a
 * synced_time; DropSyncTablesMigration removes this table again.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class CreateConcernSyncTableMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table concern_sync(_id integer primary key , " +
			  "concern_id integer  not null , " +
			  "web_concern_id text , " +
			  "gtask_id text , " +
			  "synced_time integer )");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
