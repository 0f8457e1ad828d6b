/*
 * Creates the reminder table: date and time columns plus a required action_id that references
 * action._id. It reports success whenever execSQL returns.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class ReminderTableMigration implements DatabaseMigration {
    @Override
    public boolean migrate(SQLiteDatabase db) {
        db.execSQL("create table reminder(_id integer primary key , year integer , month integer , day integer , hour integer , minute integer , action_id integer  not null , foreign key (action_id) references action(_id))");

        return true;
    }
}
