/*
 * Stores achievements in the SQLite "achievements" table and reads them back as Slot objects built
 * through Slot's builder. A single save method either updates an existing row or inserts a new one
 * stamped with a creation time. Reads return one Slot by id, or a list of all Slots ordered newest
 * first. The caller supplies the database handle, and every call shares it.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.model.Slot;
import app.repository.AchievementSource;

import kotlin.jvm.internal.Intrinsics;

public final class AchievementDao implements AchievementSource {
	private final SQLiteDatabase database;

	public AchievementDao(SQLiteDatabase db) {
		super();
		database = db;
	}

@Override
	public List getAchievements() {
		Cursor cursor = database.query("achievements", null, null, null, null, null, "create_time desc");
		Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
		// The cursor's row count sizes the list up front. Column indexes are looked up once before
		// the loop, not once per row.
		ArrayList list = new ArrayList(cursor.getCount());
		if (cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex("_id");
			int descIndex = cursor.getColumnIndex("desc");
			int difficultyIndex = cursor.getColumnIndex("difficulty");
			int typeIndex = cursor.getColumnIndex("type");
			int timeIndex = cursor.getColumnIndex("create_time");
			do {
				long id = cursor.getLong(idIndex);
				String desc = cursor.getString(descIndex);
				int difficulty = cursor.getInt(difficultyIndex);
				int type = cursor.getInt(typeIndex);
				long createTime = cursor.getLong(timeIndex);
				Slot slot = Slot.builder()
					.id(id)
					.description(desc)
					.difficulty(difficulty)
					.type(type)
					.createTime(createTime)
					.build();
				list.add(slot);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	@Override
	public int saveAchievement(long achievementId, String achievementName, int difficulty, int type) {
		Intrinsics.checkNotNullParameter(achievementName, "achievementName");
		ContentValues values = new ContentValues();
		values.put("desc", achievementName);
		values.put("type", type);
		values.put("difficulty", difficulty);
		// A positive id means an existing row, and the update returns the number of rows changed.
		// create_time is left alone on update, so the original creation time stays. Otherwise a
		// new row gets the current time, and the new row id is returned narrowed to int, or -1 if
		// SQLite rejects the insert.
		if (achievementId > 0) {
			return database.update("achievements", values, "_id  = " + achievementId, null);
		}
		long timeNow = DateTime.now().getMillis();
		values.put("create_time", timeNow);
		return (int) database.insert("achievements", null, values);
	}

@Override
	public Slot getAchievement(long achievementId) {
		Cursor cursor = database.query("achievements", null, "_id = " + achievementId, null, null, null, null);
		Intrinsics.checkNotNullExpressionValue(cursor, "query(...)");
		// The caller must pass an id that exists, because fields are read straight after moving to
		// the first row.
		cursor.moveToFirst();
		String desc = cursor.getString(cursor.getColumnIndex("desc"));
		int difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
		Slot slot = Slot.builder()
			.id(achievementId)
			.description(desc)
			.difficulty(difficulty)
			.type(type)
			.createTime(createTime)
			.build();
		cursor.close();
		Intrinsics.checkNotNull(slot);
		return slot;
	}
}
