/*
 * Two trivial int helpers: an identity function and an equality test.
 */
package unnamed;

public abstract class IntUtils {
    public static int identity(int value) {
        return value;
    }

    public static final boolean intsEqual(int first, int second) {
        return first == second;
    }
}
