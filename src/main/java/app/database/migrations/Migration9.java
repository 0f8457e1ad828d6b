/*
 * Adds a position column to goal and fills it inside a transaction.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds goal positions, numbered 10, 20, 30, ... in id order.
 */
public class Migration9 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table goal add column position integer");
			// The gap of 10 leaves room between positions. For example, goal ids 1, 3 and 6 get
			// positions 10, 20 and 30.
			db.execSQL("update goal set position = 10 * (select count(*) from goal g where g._id <= goal._id)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
