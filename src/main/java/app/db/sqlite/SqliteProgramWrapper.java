/*
 * Forwards each bind call and close of the i_2 interface to a wrapped Android SQLiteProgram, so
 * code written against i_2 can bind arguments to a platform statement. Indexes pass through
 * unchanged and, as in SQLite, start at 1.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteProgram;

import v5.i_2;

import xd.t_2;

public class SqliteProgramWrapper implements i_2 {
    private final SQLiteProgram program;

    @Override
    public void W(int index, byte[] value) {
        t_2.g(value, "value");
        this.program.bindBlob(index, value);
    }

    @Override
    public void D(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void O(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public void o0(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void p(int index, String value) {
        t_2.g(value, "value");
        this.program.bindString(index, value);
    }

    @Override
    public void close() {
        this.program.close();
    }

    /**
     * The delegate is stored as given; the subclass keeps the same object again under its more
     * specific type.
     */
    public SqliteProgramWrapper(SQLiteProgram delegate) {
        t_2.g(delegate, "delegate");
        this.program = delegate;
    }
}
