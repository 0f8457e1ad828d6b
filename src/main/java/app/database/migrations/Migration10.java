/*
 * Adds a position column to action and fills it in a single transaction. If either statement
 * throws, the transaction is rolled back and true is never returned.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds positions of sub-actions, numbered 10, 20, 30, ... in id order under each parent.
 */
public class Migration10 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table action add column position integer");
			// The count includes the row itself because of <=, and "is" also matches null parents.
			// For example, siblings with ids 4, 7 and 9 get positions 10, 20 and 30.
			db.execSQL("update action set position = 10 * (select count(*) from action a where a.parent_id is action.parent_id and a._id <= action._id)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
