/*
 * Keeps one mission text in the "mission" table and exposes it as a Tag holding the row id and the
 * text. Saving reads the current row: if one exists, its text is rewritten; if not, the first row
 * is inserted. Through this path the table holds at most one mission.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Tag;
import app.repository.MissionSource;

import kotlin.jvm.internal.Intrinsics;

public final class MissionDao implements MissionSource {
	private final SQLiteDatabase database;

	public MissionDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	@Override
	public Tag getMission(Long id) {
		String[] columns = new String[]{"_id", "text"};
		Cursor cursor = database.query("mission", columns, null, null, null, null, null);
		Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
		try {
			// Only the first row is read. With no rows the result is null, and the cursor is
			// closed either way.
			if (cursor.moveToFirst()) {
				long storedId = cursor.getLong(cursor.getColumnIndex("_id"));
				String storedText = cursor.getString(cursor.getColumnIndex("text"));
				return new Tag(storedId, storedText);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public Tag upsertMission(String missionText) {
		Intrinsics.checkNotNullParameter(missionText, "missionText");
		Tag existingMission = getMission(null);
		if (existingMission != null) {
			// The text changes both in the database and on the returned Tag, so the caller sees
			// the new value without reading again.
			updateMission(existingMission.getId(), missionText);
			existingMission.setName(missionText);
			return existingMission;
		}
		ContentValues values = new ContentValues();
		values.put("text", missionText);
		long newId = database.insert("mission", null, values);
		return new Tag(newId, missionText);
	}

	@Override
	public int updateMission(Long id, String missionText) {
		Intrinsics.checkNotNullParameter(missionText, "missionText");
		ContentValues values = new ContentValues();
		values.put("text", missionText);
		return database.update("mission", values, "_id=" + id, null);
	}
}
