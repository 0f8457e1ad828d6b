package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Creates the days on which a repeating action was done; day is yyyyMMddHHmmss text.
 */
public class Migration15 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table done_recurrence(_id integer primary key , action_id integer , day text , foreign key (action_id) references action(_id))");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
