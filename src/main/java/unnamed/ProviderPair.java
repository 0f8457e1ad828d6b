/*
 * Exposes two MapChunkAction values, reached through first and second.
 */
package unnamed;

public interface ProviderPair {
   MapChunkAction first();

   MapChunkAction second();
}
