/*
 * Creates the achievements table with _id, desc, type and create_time;
 * AddAchievementDifficultyMigration alters this table, so it can only run after this step.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class CreateAchievementsTableMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table achievements(_id integer primary key , " +
			  "desc text , " +
			  "type integer , " +
			  "create_time integer )");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
