/*
 * Creates note_sync, whose rows link a required note_id to a web id, a gtask_id and a synced_time;
 * DropSyncTablesMigration removes this table again.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class CreateNoteSyncTableMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table note_sync(_id integer primary key , " +
			  "note_id integer  not null , " +
			  "web_note_id text , " +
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
