/*
 * Creates four triggers that keep the notes_search index in line with note rows. Each update or
 * delete removes the old entry first, and each insert or update adds the new text afterwards, so
 * an edited note has exactly one index entry.
 */
package app.database.migrations;

import android.database.sqlite.SQLiteDatabase;

import app.habits.db.MigrationStep;

/**
 * Keeps notes_search in step with note: old text is removed before a change, new text added after.
 */
public class Migration36 implements MigrationStep
{
	@Override
	public boolean migrate(SQLiteDatabase db)
	{
		db.beginTransaction();
		try
		{
			// Removal runs before the change, while the old note values are still stored, because
			// notes_search reads its content from note.
			db.execSQL("create trigger note_search_bu before update on note begin delete from notes_search where docid = old._id; end");
			db.execSQL("create trigger note_search_bd before delete on note begin delete from notes_search where docid = old._id; end");
			// Together with note_search_bu, this turns an update into a delete followed by a fresh
			// insert.
			db.execSQL("create trigger note_search_au after update on note begin insert into notes_search(docid, title, body) values (new._id, new.title, new.body); end");
			db.execSQL("create trigger note_search_ai after insert on note begin insert into notes_search(docid, title, body) values (new._id, new.title, new.body); end");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return true;
	}
}
