/*
 * Formats a long as base-10 text through PrivateStringsKt.format.
 */
package unnamed;

public abstract class LongFormatUtils {
   public static final String toDecimalString(long value) {
      return PrivateStringsKt.format(value, 10);
   }
}
