/*
 * Exposes a shared StatementBinder that binds an argument array to an hs8 statement by position,
 * picking the bind call from each argument's runtime type.
 */
package unnamed;

public abstract class SimpleSqliteQuery implements is8 {
    public static final StatementBinder Companion = new StatementBinder(null);

    public static final class StatementBinder {
        public StatementBinder() {
        }

        /**
         * A non-null statement is required. A null bindArgs binds nothing, and otherwise element k
         * goes to parameter k+1, so {"a", 5} binds "a" at 1 and 5 at 2.
         */
        public final void bindAll(hs8 statement, Object[] bindArgs) {
            statement.getClass();
            if (bindArgs != null) {
                // Statement parameters are numbered from 1
                int i = 0;
                for (Object arg : bindArgs) {
                    bindValue(statement, i + 1, arg);
                    i++;
                }
            }
        }

        public StatementBinder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The order of the type checks picks the call. Null goes to n, byte[] to l, Float and
         * Double to A, Long, Integer, Short and Byte to k, String to p0, and Boolean to k as 1 or
         * 0, so true binds 1L. Any other type, such as Character, throws IllegalArgumentException
         * naming the value and the index.
         */
        public final void bindValue(hs8 statement, int i, Object arg) {
            if (arg == null) {
                statement.n(i);
            } else if (arg instanceof byte[]) {
                statement.l(i, (byte[]) arg);
            } else if (arg instanceof Float) {
                statement.A(i, ((Number) arg).floatValue());
            } else if (arg instanceof Double) {
                statement.A(i, ((Number) arg).doubleValue());
            } else if (arg instanceof Long) {
                statement.k(i, ((Number) arg).longValue());
            } else if (arg instanceof Integer) {
                statement.k(i, ((Number) arg).intValue());
            } else if (arg instanceof Short) {
                statement.k(i, ((Number) arg).shortValue());
            } else if (arg instanceof Byte) {
                statement.k(i, ((Number) arg).byteValue());
            } else if (arg instanceof String) {
                statement.p0(i, (String) arg);
            } else if (arg instanceof Boolean) {
                statement.k(i, ((Boolean) arg).booleanValue() ? 1L : 0L);
            } else {
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
        }
    }
}
