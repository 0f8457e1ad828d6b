/*
 * Adds consumed, price and valid_till_time columns to the purchase table in one transaction, so a
 * failure on any statement rolls back all three.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.habits.db.MigrationStep;


public class AddPurchaseColumnsMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table purchase add column consumed integer(1)");
			db.execSQL("alter table purchase add column price text");
			db.execSQL("alter table purchase add column valid_till_time long");
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			// The error is logged and rethrown, so the caller still sees the failure after the
			// finally block rolls back.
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
