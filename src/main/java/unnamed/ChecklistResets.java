package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.LocalDate;

import app.model.RecurrenceType;

/**
 * A repeating checklist starts each day unticked: items of a checklist whose recurrence repeats
 * (daily, weekly, monthly, weekdays...) that were ticked before today are unticked.
 */
public final class ChecklistResets {

    public static int apply(long checklistId, SQLiteDatabase db) {
        long startOfToday = LocalDate.now().toDateTimeAtStartOfDay().getMillis();
        ContentValues values = new ContentValues();
        values.put("done", 0);
        values.putNull("done_time");
        return db.update("action", values,
                "parent_id = ? and done = 1 and done_time < ? and exists (select 1 from recurrence r"
                        + " where r.action_id = ? and r.rec_type_id not in (?, ?, ?))",
                new String[]{String.valueOf(checklistId), String.valueOf(startOfToday), String.valueOf(checklistId),
                        String.valueOf(RecurrenceType.NOT_SET.getId()), String.valueOf(RecurrenceType.ONCE.getId()),
                        String.valueOf(RecurrenceType.TODAY.getId())});
    }
}
