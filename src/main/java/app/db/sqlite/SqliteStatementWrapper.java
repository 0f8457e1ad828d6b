/*
 * Adds the two execute calls of k_2 to the bind forwarding, running the wrapped SQLiteStatement as
 * an insert or as an update/delete.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteStatement;

import v5.k_2;

import xd.t_2;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements k_2 {
    private final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        t_2.g(delegate, "delegate");
        this.statement = delegate;
    }

    @Override
    public long M0() {
        // executeInsert yields the new row id, or -1 when the insert fails.
        return this.statement.executeInsert();
    }

    @Override
    public int y() {
        return this.statement.executeUpdateDelete();
    }
}
