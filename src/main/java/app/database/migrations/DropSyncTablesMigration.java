/*
 * Drops the concern, note and role sync tables together in one transaction; "if exists" lets each
 * drop succeed even when that table was never created.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.habits.db.MigrationStep;


public class DropSyncTablesMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("drop table if exists concern_sync");
			db.execSQL("drop table if exists note_sync");
			db.execSQL("drop table if exists role_sync");

			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			// Logged and rethrown, so the caller sees the failure while the finally block rolls
			// back all three drops.
			Log.e("MainWorkActivity", e.getMessage());
			throw e;
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
