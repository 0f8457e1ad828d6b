/*
 * Stores concerns as rows with a name, description, circle type and a position used for ordering,
 * and maps them onto Plan models. Positions are spaced in steps of 10. Inserts take the current
 * maximum plus 10, and moveConcern shifts the rows between the old and new slot by 10 so the gaps
 * stay even. Reads return rows ordered by position, and edits stamp update_time with the current
 * clock time.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Plan;

import java.util.ArrayList;
import java.util.List;

public abstract class ConcernDao {

    /**
     * Returns the new row id from insert, or -1 if the insert fails.
     */
    public static long insertConcern(String name, int type, SQLiteDatabase db) {
        int position = nextConcernPosition(db);
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("circle_type", type);
        cv.put("position", position);
        return db.insert("concern", null, cv);
    }

    /**
     * Returns an open cursor over all columns of the matching row; the caller must close it.
     */
    public static Cursor queryConcern(long id, SQLiteDatabase db) {
        return db.query("concern", null,
                "_id=" + id, null, null, null, null);
    }

    /**
     * Places the next concern one step past the largest position: for a largest position of 30
     * this returns 40.
     */
    private static int nextConcernPosition(SQLiteDatabase db) {
        Cursor concernCursor = db.rawQuery("select max(position) from concern", null);
        concernCursor.moveToFirst();
        int nextPosition = concernCursor.getInt(0) + 10;
        concernCursor.close();
        return nextPosition;
    }

    public static List getAllConcerns(SQLiteDatabase db) {
        Cursor pc = db.query("concern", null, null, null, null, null,
                "position", null);
        return readConcerns(pc);
    }

    /**
     * Expects positions spaced by 10 and oldPosition to be the concern's stored slot. Moving from
     * 40 to 20 sets the concern to 20 and raises the rows at 20 and 30 to 30 and 40. Moving from
     * 20 to 40 lowers the rows at 30 and 40 to 20 and 30. Equal positions take the else branch,
     * whose range is empty. Always returns true; a failing statement throws instead.
     */
    public static boolean moveConcern(SQLiteDatabase db, long concernId, int oldPosition, int newPosition) {
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("position", newPosition);
            // The moved row is updated first and then excluded by _id, since its new position
            // falls inside the shifted range.
            db.update("concern", cv,
                    "_id = " + concernId,
                    null);

            if (oldPosition > newPosition) {
                String sql = "update concern set position = position + 10"
                        + " where _id != " + concernId
                        + " and position >= " + newPosition
                        + " and position < " + oldPosition;
                db.execSQL(sql);
            } else {
                String sql = "update concern set position = position - 10"
                        + " where _id != " + concernId
                        + " and position > " + oldPosition
                        + " and position <= " + newPosition;
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads every row into Plan objects and closes the cursor it is given, so callers must not
     * reuse it. Column indexes are looked up once, before the loop.
     */
    private static List readConcerns(Cursor pc) {
        int numConcerns = pc.getCount();
        List models = new ArrayList(numConcerns);
        boolean hasElement = pc.moveToFirst();
        if (hasElement) {
            int idColumnIndex = pc.getColumnIndex("_id");
            int nameColumnIndex = pc.getColumnIndex("name");
            int descriptionColumnIndex = pc.getColumnIndex("description");
            int positionColumnIndex = pc.getColumnIndex("position");
            int typeColumnIndex = pc.getColumnIndex("circle_type");
            int keyColumnIndex = pc.getColumnIndex("key");
            int updateTimeColumnIndex = pc.getColumnIndex("update_time");
            do {
                long concernId = pc.getLong(idColumnIndex);
                String concernName = pc.getString(nameColumnIndex);
                String description = pc.getString(descriptionColumnIndex);
                int position = pc.getInt(positionColumnIndex);
                int type = pc.getInt(typeColumnIndex);
                String key = pc.getString(keyColumnIndex);
                Long updateTimeInMillis = pc.getLong(updateTimeColumnIndex);

                Plan pl = Plan.builder()
                        .id(concernId)
                        .name(concernName)
                        .description(description)
                        .position(position)
                        .type(type)
                        .updateTime(updateTimeInMillis)
                        .build();
                models.add(pl);
            } while (pc.moveToNext());
        }
        pc.close();
        return models;
    }

    /**
     * Leaves position untouched. Returns the number of rows changed, 0 when no row has that id.
     */
    public static int updateConcern(Plan pl, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("name", pl.getName());
        cv.put("description", pl.getDescription());
        cv.put("circle_type", pl.getType());
        cv.put("update_time", System.currentTimeMillis());
        return db.update("concern", cv, "_id=" + pl.getId(), null);
    }

    public static int updateConcernCircleType(SQLiteDatabase db, long concernId, int circleType) {
        ContentValues cv = new ContentValues();
        cv.put("circle_type", circleType);
        cv.put("update_time", System.currentTimeMillis());
        return db.update("concern", cv, "_id=" + concernId, null);
    }
}
