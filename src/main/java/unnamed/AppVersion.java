/*
 * Returns the fixed app version as a new Version object on every call.
 */
package unnamed;

public final class AppVersion {
    public static final AppVersion instance = new AppVersion();

    public static final Version getVersion() {
        return new Version(2, 4, 21);
    }
}
