/*
 * Describes one schema step from startVersion to endVersion. migrate rejects null, unwraps bs8
 * connections through a() and hands the result to migrateWithSupportDatabase. Any other connection
 * type, or a subclass overriding neither method, ends in an xx5 exception, so subclasses must
 * override one of the two.
 */
package unnamed;

public abstract class Migration {

    public final int startVersion;

    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrate(SQLiteConnection connection) {
        connection.getClass();
        if (!(connection instanceof bs8)) {
            throw new xx5("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        migrateWithSupportDatabase(((bs8) connection).a());
    }

    public void migrateWithSupportDatabase(SupportSQLiteDatabase db) {
        db.getClass();
        throw new xx5("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }
}
