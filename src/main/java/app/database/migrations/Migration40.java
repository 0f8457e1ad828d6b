/*
 * Adds a nullable text key column to concern inside a transaction.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds the key of a concern.
 */
public class Migration40 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Existing concerns get null here until something writes a key.
			db.execSQL("alter table concern add column key text");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
