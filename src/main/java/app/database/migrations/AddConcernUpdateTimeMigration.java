/*
 * Adds an update_time column to the concern table and fills it for every existing row in the same
 * transaction, so no row is left null after the upgrade.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class AddConcernUpdateTimeMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table concern add column update_time integer ");

			// set existing concerns update_time as current time
			ContentValues cv = new ContentValues();
			cv.put("update_time", System.currentTimeMillis());
			// The null where clause matches every row, and the timestamp is read once, so all
			// existing concerns share the same value.
			db.update("concern", cv, null, null);

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
