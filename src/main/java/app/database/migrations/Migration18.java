package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Creates the week days (1 Monday to 7 Sunday) of a SELECT_WEEKDAY recurrence.
 */
public class Migration18 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table recurrence_days(_id integer primary key , action_id integer , day integer , foreign key (action_id) references action(_id))");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
