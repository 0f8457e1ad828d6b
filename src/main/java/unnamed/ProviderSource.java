/*
 * Lets an implementer hand out its provider model on request.
 */
package unnamed;

public interface ProviderSource {
   ProviderModel getProvider();
}
