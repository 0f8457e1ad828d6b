/*
 * Declares the note calls for insert, update, move, delete, single fetch, full list and full-text
 * search. searchNotes is the only one that takes the database handle from its caller.
 */
package app.repository;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.model2.Note;

/**
 * The notes, with full-text search.
 */
public interface NoteSearcher {
    long insertNote(String title, String body);

    boolean updateNote(long id, String title, String body);

    List searchNotes(String query, SQLiteDatabase db);

    Note getNote(long noteId);

    boolean moveNote(long id, int oldPosition, int newPosition);

    boolean deleteNote(long id);

    List getAllNotes();
}
