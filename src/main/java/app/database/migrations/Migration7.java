/*
 * Adds a nullable text image column to role inside a transaction.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds the image shown for a role.
 */
public class Migration7 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Existing roles get null for image until one is set.
			db.execSQL("alter table role add column image text");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
