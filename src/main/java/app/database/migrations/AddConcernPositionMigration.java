/*
 * Adds a position column to the concern table and numbers the existing rows in id order, all in
 * one transaction. If any step throws, endTransaction runs without the success mark, so neither
 * the column nor a partial numbering is kept.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

public class AddConcernPositionMigration implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			db.execSQL("alter table concern add column position integer  default 0");

			Cursor c = db.query("concern", new String[] { "_id" }, null , null , null , null , "_id");

			// An empty table needs no numbering, but the transaction is still marked successful so
			// the added column is kept.
			if(!c.moveToFirst())
			{
				c.close();
				db.setTransactionSuccessful();
				return true;
			}

			int i = 10;

			int idIndex = c.getColumnIndex("_id");

			// give existing concerns positions 10, 20, 30, ... in id order
			do
			{
				long id = c.getLong(idIndex);
				ContentValues cv = new ContentValues();
				cv.put("position", i);
				db.update("concern", cv, "_id=" + id , null);
				i += 10;
			}while(c.moveToNext());

			c.close();

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
