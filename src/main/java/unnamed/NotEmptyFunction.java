/*
 * Singleton function object reporting whether a String has at least one character; invoke casts
 * its argument, so non-String input throws ClassCastException.
 */
package unnamed;

public final class NotEmptyFunction extends FunctionReference implements MapChunkAction {
   public static final NotEmptyFunction INSTANCE = new NotEmptyFunction();

   public NotEmptyFunction() {
      super(1, StringsKt.class, "isNotEmpty", "isNotEmpty(Ljava/lang/CharSequence;)Z", 1);
   }

   public final Boolean isNotEmptyValue(String text) {
      return text.length() > 0;
   }

   @Override
   public Object invoke(Object p1) {
      return this.isNotEmptyValue((String)p1);
   }
}
