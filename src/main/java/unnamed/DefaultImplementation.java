/*
 * Implementation of lg4 that adds no members and is shared through INSTANCE.
 */
package unnamed;

public final class DefaultImplementation implements lg4 {
    public static final DefaultImplementation INSTANCE = new DefaultImplementation();
}
