/*
 * Produces an Object from a ProviderScope and a yx1 argument.
 */
package unnamed;

public interface ValueProvider {
    Object provide(ProviderScope scope, yx1 arg1);
}
