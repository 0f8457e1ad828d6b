/*
 * Wraps an int focus-direction code. Equality and hash use only that int, and toString turns it
 * into a direction name.
 */
package unnamed;

public final class w83 {
    /**
     * Companion whose methods return the eight valid codes, 1 to 8.
     */
    public static final a b = new a(null);
    public final int a;

    public w83(int value) {
        a = value;
    }

    public static final w83 a(int value) {
        return new w83(value);
    }

    public static int b(int value) {
        return value;
    }

    /**
     * False for anything that is not a w83, null included; otherwise the two ints are compared.
     */
    public static boolean c(int value, Object other) {
        if (!(other instanceof w83)) {
            return false;
        }
        return value == ((w83) other).g();
    }

    public static final boolean d(int first, int second) {
        return first == second;
    }

    public static int e(int value) {
        return Integer.hashCode(value);
    }

    /**
     * Maps the codes 1 to 8 to names through the companion, so f(3) gives "Left" and f(6) gives
     * "Down"; any other int gives "Invalid FocusDirection".
     */
    public static String f(int value) {
        a companion = w83.b;
        if (d(value, companion.e())) {
            return "Next";
        }
        if (d(value, companion.f())) {
            return "Previous";
        }
        if (d(value, companion.d())) {
            return "Left";
        }
        if (d(value, companion.g())) {
            return "Right";
        }
        if (d(value, companion.h())) {
            return "Up";
        }
        if (d(value, companion.a())) {
            return "Down";
        }
        if (d(value, companion.b())) {
            return "Enter";
        }
        if (d(value, companion.c())) {
            return "Exit";
        }
        return "Invalid FocusDirection";
    }

    @Override
    public boolean equals(Object other) {
        return c(a, other);
    }

    public final int g() {
        return a;
    }

    @Override
    public int hashCode() {
        return e(a);
    }

    @Override
    public String toString() {
        return f(a);
    }

    public static final class a {
        public a(v92 marker) {
            this();
        }

        /**
         * Each method returns its code through w83.b, which hands the value back unchanged.
         */
        public final int a() {
            return w83.b(6);
        }

        public final int b() {
            return w83.b(7);
        }

        public final int c() {
            return w83.b(8);
        }

        public final int d() {
            return w83.b(3);
        }

        public final int e() {
            return w83.b(1);
        }

        public final int f() {
            return w83.b(2);
        }

        public final int g() {
            return w83.b(4);
        }

        public final int h() {
            return w83.b(5);
        }

        public a() {}
    }
}
