/*
 * Runs SQLite's changes() on the given connection, which reports the rows touched by its most
 * recent insert, update or delete, and returns that count as an int.
 */
package unnamed;

public abstract class ChangesCounter {
    public static final int readChangeCount(bj7 $this$readChangesCount) {
        hk7 stmt = $this$readChangesCount.j1("SELECT changes()");
        long count;
        try {
            stmt.g1();
            count = stmt.getLong(0);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                ja0.a(stmt, error);
            }
        }
        ja0.a(stmt, null);
        return (int) count;
    }
}
