/*
 * Seeds done_count_table with a today counter and a week counter, both starting at 0, in one
 * transaction. The table must already exist, so this runs after CreateDoneCountTableMigration.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

import app.model.DoneCountType;

public class InsertDoneCountRowsMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("name", DoneCountType.TODAY_DONE.getName());
			cv.put("value", 0);
			// Each row reads the clock on its own, so the two last_time values can differ
			// slightly.
			cv.put("last_time", System.currentTimeMillis());
			db.insert("done_count_table", null, cv);

			ContentValues cv1 = new ContentValues();
			cv1.put("name", DoneCountType.WEEK_DONE.getName());
			cv1.put("value", 0);
			cv1.put("last_time", System.currentTimeMillis());
			db.insert("done_count_table", null, cv1);

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
