/*
 * Throws an IllegalStateException whose message is predicate followed by first and second, so it
 * never returns normally.
 */
package unnamed;

public final class IllegalStates {
   public static void throwIllegalState(String predicate, Object first, Object second) {
      throw new IllegalStateException((new StringBuilder(predicate)).append(first).append(second).toString());
   }
}
