/*
 * Drops the concern, note and role sync tables in one transaction and returns true once all three
 * statements succeed.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravinix.sevenhabits.MainWorkActivity;

public class DropSyncTablesMigration implements DatabaseMigration {
    @Override
    public boolean migrate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("drop table if exists concern_sync");
            db.execSQL("drop table if exists note_sync");
            db.execSQL("drop table if exists role_sync");
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(MainWorkActivity.COMPANION.getLogTag(), e.getMessage());
            // The error is logged and rethrown; endTransaction in finally then rolls back, since
            // setTransactionSuccessful was not reached.
            throw e;
        } finally {
            db.endTransaction();
        }
    }
}
