/*
 * Creates the reminder table inside a transaction. Its date and time are stored as separate
 * integer fields.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Creates the reminder of an action.
 */
public class Migration16 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// action_id is declared not null, so an insert without an action fails.
			db.execSQL("create table reminder(_id integer primary key , year integer , month integer , day integer , hour integer , minute integer , action_id integer  not null , foreign key (action_id) references action(_id))");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
