/*
 * Compares two values for a match; transform returns null unless overridden.
 */
package unnamed;

public interface ValueMatcher {
   boolean matches(Object first, Object second);

   default Object transform(Object actual, Object expected, Object configuration) {
      return null;
   }
}
