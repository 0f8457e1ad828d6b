/*
 * lf9 source whose a() wraps System.currentTimeMillis() in a new ef9 on every call.
 */
package unnamed;

public final class SystemClockSource implements lf9 {
    public static final SystemClockSource INSTANCE = new SystemClockSource();

    @Override
    public ef9 a() {
        return new ef9(System.currentTimeMillis());
    }
}
