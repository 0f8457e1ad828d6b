/*
 * Adds a nullable description column to concern inside a transaction.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds the description of a concern.
 */
public class Migration17 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Rows that already exist get null in the new column.
			db.execSQL("alter table concern add column description text");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
