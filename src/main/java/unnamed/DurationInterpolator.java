/*
 * Combines the i() values of two mc3 instances by fraction through o65.c, passes the outcome to
 * b27.l with bounds 1 and 1000, and wraps it in a new mc3.
 */
package unnamed;

public abstract class DurationInterpolator {

    public static mc3 interpolate(mc3 from, mc3 to, float fraction) {
        int result = o65.c(from.i(), to.i(), fraction);
        int clamped = b27.l(result, 1, 1000);
        return new mc3(clamped);
    }

}
