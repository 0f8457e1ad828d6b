/*
 * Static accessor returning y02.COROUTINE_SUSPENDED from an h84 subclass.
 */
package unnamed;

public abstract class i84 extends h84 {
    public static Object f() {
        return y02.COROUTINE_SUSPENDED;
    }
}
