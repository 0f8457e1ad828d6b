/*
 * Adds a position column to role and fills it inside a transaction.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Adds role positions, numbered 10, 20, 30, ... in id order.
 */
public class Migration8 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table role add column position integer");
			// Each role counts the roles whose ids are at or below its own. For example, ids 2, 5
			// and 8 become positions 10, 20 and 30.
			db.execSQL("update role set position = 10 * (select count(*) from role r where r._id <= role._id)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
