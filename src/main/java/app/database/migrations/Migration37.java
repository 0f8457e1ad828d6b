/*
 * Fills notes_search from the note table for rows that existed before the triggers were created.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Indexes the notes that existed before notes_search.
 */
public class Migration37 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// The special 'rebuild' command rebuilds the whole index from note, the content table
			// named in Migration35.
			db.execSQL("insert into notes_search(notes_search) values ('rebuild')");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
