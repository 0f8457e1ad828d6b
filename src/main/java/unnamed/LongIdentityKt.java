/*
 * Returns its long argument unchanged; for example, identity(5L) returns 5L.
 */
package unnamed;

public abstract class LongIdentityKt {
    public static long identity(long l) {
        return l;
    }
}
