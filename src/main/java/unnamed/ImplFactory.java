/*
 * Builds a new Impl on each call: FlaggedImpl when Flags.useFlaggedImpl is true, otherwise
 * DefaultImpl.
 */
package unnamed;

public abstract class ImplFactory {
   public static final Impl create() {
      Impl impl;
      if (Flags.useFlaggedImpl) {
         impl = new FlaggedImpl();
      } else {
         impl = new DefaultImpl();
      }

      return impl;
   }

}
