package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Creates the action tree closure: one row per ancestor-descendant pair, plus a self row of path_length 0 for each action, filled from action.parent_id.
 */
public class Migration12 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("create table actions_closure(parent_id integer , child_id integer , path_length integer , foreign key (parent_id) references action(_id), foreign key (child_id) references action(_id))");
			db.execSQL("insert into actions_closure (parent_id, child_id, path_length) with recursive tree(parent_id, child_id, path_length) as (select _id, _id, 0 from action union all select a.parent_id, t.child_id, t.path_length + 1 from tree t join action a on a._id = t.parent_id where a.parent_id > 0 and t.path_length < 100) select parent_id, child_id, path_length from tree");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
