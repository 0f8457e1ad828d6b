/*
 * Inserts the WEEKDAY and WEEKEND rows into recurrence_type in one transaction, taking each row's
 * id and desc from its enum constant.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class RecurrenceTypeSeedMigration implements DatabaseMigration {
    @Override
    public boolean migrate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            RecurrenceType type = RecurrenceType.WEEKDAY;
            values.put("_id", Integer.valueOf(type.getId()));
            values.put("desc", type.getDescription());
            // insert reports a failed row by returning -1 rather than throwing, so this migration
            // commits and returns true either way.
            db.insert("recurrence_type", null, values);
            type = RecurrenceType.WEEKEND;
            values.put("_id", Integer.valueOf(type.getId()));
            values.put("desc", type.getDescription());
            db.insert("recurrence_type", null, values);
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
