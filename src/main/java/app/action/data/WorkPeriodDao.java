/*
 * Records work periods as a day plus start and end clock times, all stored as zero-padded strings:
 * day as yyyyMMdd and times as 24-hour HHmm. Because the strings are fixed width, plain text
 * ordering and comparison follow time order, which the sorted reads and the range query depend on.
 * A period is opened by insertWorkPeriod without an end and closed later by updateWorkPeriodEnd.
 * Reads map rows onto TimeWindow models and close their cursors.
 */
package app.action.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.model.TimeWindow;

public abstract class WorkPeriodDao {

    /**
     * Only the start is written, so end_time stays empty until updateWorkPeriodEnd runs. Seconds
     * are dropped: a start at 09:05:59 is stored as 0905. Returns the new row id, or -1 on
     * failure.
     */
    public static long insertWorkPeriod(SQLiteDatabase db, DateTime startTime) {
        String day = startTime.toLocalDate().toString("yyyyMMdd");
        String from = startTime.toString("HHmm");
        ContentValues cv = new ContentValues();
        cv.put("day", day);
        cv.put("start_time", from);
        return db.insert("work_period", null, cv);
    }

    /**
     * Writes only the time of day, and the day column keeps the start's date. A period that ends
     * after midnight is therefore stored with an end time smaller than its start.
     */
    public static void updateWorkPeriodEnd(SQLiteDatabase db, long p_id, DateTime endTime) {
        String to = endTime.toString("HHmm");
        ContentValues cv = new ContentValues();
        cv.put("end_time", to);
        db.update("work_period", cv, "_id = " + p_id, null);
    }

    public static int deleteWorkPeriod(SQLiteDatabase db, long p_id) {
        return db.delete("work_period", "_id=" + p_id, null);
    }

    /**
     * Returns null when no row has that id; an open period comes back with a null end time.
     */
    public static TimeWindow getWorkPeriod(SQLiteDatabase db, long id) {
        Cursor cursor = db.rawQuery("SELECT * FROM work_period" +
                " WHERE _id = " + id, null);
        try {
            if (cursor.moveToFirst()) {
                String day = cursor.getString(cursor.getColumnIndex("day"));
                String startTime = cursor.getString(cursor.getColumnIndex("start_time"));
                String endTime = cursor.getString(cursor.getColumnIndex("end_time"));

                return TimeWindow.builder()
                        .id(id)
                        .day(day)
                        .startTime(startTime)
                        .endTime(endTime)
                        .build();
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Newest first: the day string descending, then start time descending within a day.
     */
    public static List getAllWorkPeriods(SQLiteDatabase db) {
        List workPeriods = new ArrayList();
        Cursor pc = db.query("work_period", null, null, null, null, null,
                "day desc, start_time desc");
        try {
            if (pc.moveToFirst()) {
                do {
                    long id = pc.getLong(pc.getColumnIndex("_id"));
                    String day = pc.getString(pc.getColumnIndex("day"));
                    String startTime = pc.getString(pc.getColumnIndex("start_time"));
                    String endTime = pc.getString(pc.getColumnIndex("end_time"));
                    TimeWindow tw = TimeWindow.builder()
                            .id(id)
                            .day(day)
                            .startTime(startTime)
                            .endTime(endTime)
                            .build();
                    workPeriods.add(tw);
                } while (pc.moveToNext());
            }
        } finally {
            pc.close();
        }

        return workPeriods;
    }

    /**
     * Only the day of fromTimeStamp is matched, and toTimeStamp contributes just its clock time.
     * For 09:00 to 17:30 the filter is start_time >= '0900' and end_time < '1730', so a period
     * from 0930 to 1700 matches while one ending exactly at 1730 does not. Periods with no
     * end_time never match, since a comparison with null is not true.
     */
    public static List getWorkPeriodsBetween(SQLiteDatabase db, DateTime fromTimeStamp, DateTime toTimeStamp) {
        List workPeriods = new ArrayList();
        Cursor pc = db.query("work_period", null,
                "day = ? AND " +
                        "start_time >= ? AND " +
                        "end_time < ?"
                , new String[] { fromTimeStamp.toString("yyyyMMdd"), fromTimeStamp.toString("HHmm"),
                        toTimeStamp.toString("HHmm") }, null, null,
                "day desc, start_time desc");
        try {
            if (pc.moveToFirst()) {
                do {
                    long id = pc.getLong(pc.getColumnIndex("_id"));
                    String day = pc.getString(pc.getColumnIndex("day"));
                    String startTime = pc.getString(pc.getColumnIndex("start_time"));
                    String endTime = pc.getString(pc.getColumnIndex("end_time"));
                    TimeWindow tw = TimeWindow.builder()
                            .id(id)
                            .day(day)
                            .startTime(startTime)
                            .endTime(endTime)
                            .build();
                    workPeriods.add(tw);
                } while (pc.moveToNext());
            }
        } finally {
            pc.close();
        }

        return workPeriods;
    }
}
