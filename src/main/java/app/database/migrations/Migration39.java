/*
 * Adds a nullable integer type column to reminder inside a transaction.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds the reminder type.
 */
public class Migration39 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Reminders that already exist get null in the new type column.
			db.execSQL("alter table reminder add column type integer");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
