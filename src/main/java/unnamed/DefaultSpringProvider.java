/*
 * Singleton whose get ignores its index and returns one shared f63 built once at class load.
 */
package unnamed;

public final class DefaultSpringProvider implements e30 {
    public static final DefaultSpringProvider INSTANCE = new DefaultSpringProvider();
    public static final f63 defaultSpring = new f63(1.0f, 1500.0f, 0.0f, 4, null);

    @Override
    public final f63 get(int i) {
        return defaultSpring;
    }
}
