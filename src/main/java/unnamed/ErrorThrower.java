/*
 * Reports the stored message through ErrorReporter, then always throws, so invoke never returns a
 * value.
 */
package unnamed;

import kotlin.KotlinNothingValueException;

public final class ErrorThrower implements Block {
   public final String message;

   public ErrorThrower(String message) {
      this.message = message;
   }

   @Override
   public final Object invoke() {
      ErrorReporter.report(this.message);
      throw new KotlinNothingValueException();
   }
}
