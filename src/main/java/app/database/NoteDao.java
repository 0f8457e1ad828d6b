/*
 * Manages notes in the SQLite "note" table and searches them through the "notes_search" full-text
 * table. Each note has a position used for manual ordering. Inserts take a slot ten above the
 * current maximum, moves shift the notes between the old and new slots by ten, and listings sort
 * by position descending, so newer inserts come first. Reads build Notes through NoteKt.buildNote,
 * and a missing note comes back as a placeholder with id -1.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.model2.Note;
import app.model2.NoteKt;
import app.repository.NoteSearcher;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDao implements NoteSearcher {
	private final SQLiteDatabase database;

	public NoteDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	/**
	 * Positions are spaced ten apart. Example: with positions 10, 20 and 30 the next is 40. On an
	 * empty table max() yields NULL, which getInt reads as 0, so the first note gets 10.
	 */
	private int nextPosition(SQLiteDatabase database) {
		Cursor cursor = database.rawQuery("select max(position) from note", null);
		Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
		cursor.moveToFirst();
		int position = cursor.getInt(0);
		cursor.close();
		return position + 10;
	}

@Override
	public long insertNote(String title, String body) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(body, "body");
		// The max lookup and the insert run in one transaction. If anything throws before
		// setTransactionSuccessful, endTransaction in finally rolls both back.
		database.beginTransaction();
		try {
			int nextPos = nextPosition(this.database);
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("body", body);
			values.put("position", nextPos);
			values.put("update_time", System.currentTimeMillis());
			long newId = this.database.insert("note", null, values);
			this.database.setTransactionSuccessful();
			return newId;
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public boolean updateNote(long id, String title, String body) {
		Intrinsics.checkNotNullParameter(title, "title");
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("body", body);
		// Returns true when at least one row matched the id. update_time and position keep their
		// old values.
		int rows = database.update("note", values, "_id=" + id, null);
		return rows > 0 ? true : false;
	}

	private final List parseMatchCursor(Cursor cursor) {
		ArrayList results = new ArrayList();
		if (cursor.moveToFirst()) {
			do {
				long noteId = cursor.getLong(cursor.getColumnIndex("docid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String body = cursor.getString(cursor.getColumnIndex("body"));
				Intrinsics.checkNotNull(title);
				// The search query selects only id, title and body, so the other Note fields are
				// filled with an empty string and -1.
				Note note = new Note(noteId, "", title, body, -1L, -1);
				results.add(note);
			} while (cursor.moveToNext());
		}
		return results;
	}

	@Override
	public List searchNotes(String query, SQLiteDatabase db) {
		Intrinsics.checkNotNullParameter(query, "query");
		Intrinsics.checkNotNullParameter(db, "db");
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("notes_search");
		String[] columns = new String[]{"docid", "title", "body"};
		// Matching against the table name searches every indexed column. The appended "*" turns
		// the term into a prefix: "gro" becomes "gro*" and matches "grocery". This query runs on
		// the db argument, not on the DAO's own handle.
		String selection = "notes_search MATCH ? ";
		String[] selectionArgs = new String[]{query.concat("*")};
		Cursor cursor = qb.query(db, columns, selection, selectionArgs, null, null, null);
		try {
			return parseMatchCursor(cursor);
		} finally {
			cursor.close();
		}
	}

@Override
	public Note getNote(long noteId) {
		Cursor cursor = database.query(
			"note",
			null,
			"_id=" + noteId,
			null,
			null,
			null,
			null
		);
		Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
		try {
			// When no row has this id, the result is a placeholder Note with id -1 and empty
			// strings, not null.
			if (cursor.moveToNext()) {
				int titleIndex = cursor.getColumnIndex("title");
				int bodyIndex = cursor.getColumnIndex("body");
				int timestampIndex = cursor.getColumnIndex("update_time");
				int positionIndex = cursor.getColumnIndex("position");
				String title = cursor.getString(titleIndex);
				String body = cursor.getString(bodyIndex);
				long updateTime = cursor.getLong(timestampIndex);
				int position = cursor.getInt(positionIndex);
				Note result = NoteKt.buildNote(newNote -> {
					newNote.setId(noteId);
					newNote.setTitle(title);
					newNote.setBody(body);
					newNote.setUpdateTime(updateTime);
					newNote.setPosition(position);
					return Unit.INSTANCE;
				});
				result.setUpdateTime(updateTime);
				return result;
			}
			return new Note(-1L, "", "", "", -1L, -1);
		} finally {
			cursor.close();
		}
	}

	@Override
	public boolean moveNote(long id, int oldPosition, int newPosition) {
		// The moved note and its neighbours change in one transaction. Moving from 30 up to 10
		// adds ten to the notes at 10 and 20, giving 20 and 30. Moving from 10 down to 30
		// subtracts ten from the notes at 20 and 30, giving 10 and 20. Either way the spacing of
		// ten is kept.
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("position", newPosition);
			database.update("note", values, "_id=" + id, null);
			if (oldPosition > newPosition) {
				database.execSQL("update note " + " set position = position + 10 " + " where _id != " + id + " and position >= " + newPosition + " and position < " + oldPosition);
			} else {
				database.execSQL("update note " + " set position = position - 10 " + " where _id != " + id + " and position > " + oldPosition + " and position <= " + newPosition);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return true;
	}

	@Override
	public boolean deleteNote(long id) {
		int deleted = database.delete("note", "_id=" + id, null);
		return deleted > 0;
	}

@Override
	public List getAllNotes() {
		// Highest position first, so the most recently inserted notes lead unless they have been
		// moved.
		Cursor cursor = database.query("note", null, null, null, null, null, "position desc ");
		Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
		try {
			ArrayList notes = new ArrayList();
			if (cursor.moveToFirst()) {
				int idCol = cursor.getColumnIndex("_id");
				int titleCol = cursor.getColumnIndex("title");
				int bodyCol = cursor.getColumnIndex("body");
				int updateCol = cursor.getColumnIndex("update_time");
				int posCol = cursor.getColumnIndex("position");
				do {
					long id = cursor.getLong(idCol);
					String title = cursor.getString(titleCol);
					String body = cursor.getString(bodyCol);
					long updateTime = cursor.getLong(updateCol);
					int position = cursor.getInt(posCol);
					Note note = NoteKt.buildNote(
						newNote -> {
							newNote.setId(id);
							newNote.setTitle(title);
							newNote.setBody(body);
							newNote.setUpdateTime(updateTime);
							newNote.setPosition(position);
							return Unit.INSTANCE;
						}
					);
					notes.add(note);
				} while (cursor.moveToNext());
			}
			return notes;
		} finally {
			cursor.close();
		}
	}
}
