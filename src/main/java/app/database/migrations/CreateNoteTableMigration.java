/*
 * Creates the note table with _id, title, body, update_time and position in one transaction; a
 * failure leaves no table because the success mark is never set.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class CreateNoteTableMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table note(_id integer primary key , " +
			  "title text , " +
			  "body text , " +
			  "update_time integer , " +
			  "position integer )");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
