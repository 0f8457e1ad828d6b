/*
 * Adds an integer difficulty column to the existing achievements table in one transaction;
 * existing rows read 0 through the column default, and true is returned once the statement
 * succeeds.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class AddAchievementDifficultyMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table achievements add column difficulty integer  default 0");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
