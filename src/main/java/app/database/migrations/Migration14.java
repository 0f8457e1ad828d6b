/*
 * Creates the recurrence table inside a transaction; it links each row to an action and to a
 * recurrence_type.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Creates the recurrence of an action.
 */
public class Migration14 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// action_id has no unique constraint, so the schema itself does not limit an action to
			// one row.
			db.execSQL("create table recurrence(_id integer primary key , action_id integer , rec_type_id integer , rec_start integer , rec_end integer , week_day integer , month_day integer , max_count integer , foreign key (action_id) references action(_id), foreign key (rec_type_id) references recurrence_type(_id))");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
