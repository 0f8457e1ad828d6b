/*
 * Holds a single provider built by hr1.j whose default factory returns null, exposed through
 * getProvider.
 */
package unnamed;

public abstract class ProviderHolder {
   public static final ar1 provider = hr1.j(ProviderHolder::defaultProvider);

   public static sq1 defaultProvider() {
      return null;
   }

   public static final ar1 getProvider() {
      return provider;
   }
}
