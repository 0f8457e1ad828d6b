/*
 * Null-check helpers: checkSet throws IllegalStateException naming the type's canonical name,
 * requireNonNull throws a bare NullPointerException, and the other two report through Checks.fail
 * with a message.
 */
package unnamed;

public abstract class Preconditions3 {
   public static final void checkSet(Object value, Class type) {
      if (value == null) {
         throw new IllegalStateException(type.getCanonicalName() + " must be set");
      }
   }

   public static final Object requireNonNull(Object obj) {
      if (obj == null) {
         throw new NullPointerException();
      } else {
         return obj;
      }
   }

   public static final Object requireNonNullMessage(Object obj, String message) {
      if (obj == null) {
         // The null return is reached only if Checks.fail returns normally.
         Checks.fail(message);
         return null;
      } else {
         return obj;
      }
   }

   public static final Object requireNonNullProvides(Object obj) {
      if (obj == null) {
         Checks.fail("Cannot return null from a non-@Nullable @Provides method");
         return null;
      } else {
         return obj;
      }
   }
}
