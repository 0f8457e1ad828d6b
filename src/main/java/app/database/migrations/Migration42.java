/*
 * Creates an index on actions_closure.parent_id inside a transaction, so that lookups of an
 * ancestor's rows need not scan the table.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Indexes the closure by parent, for the subtree queries.
 */
public class Migration42 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Only parent_id is indexed; lookups by child_id get no help from this index.
			db.execSQL("create index actions_closure_parent on actions_closure(parent_id)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
