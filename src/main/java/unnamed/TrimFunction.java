/*
 * Singleton function object returning StringUtilsKt.trim of a String as a String; invoke casts its
 * argument, so non-String input throws ClassCastException.
 */
package unnamed;

public final class TrimFunction extends FunctionReference implements MapChunkAction {
   public static final TrimFunction INSTANCE = new TrimFunction();

   public TrimFunction() {
      super(1, StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);
   }

   public final String trimValue(String it) {
      return StringUtilsKt.trim(it).toString();
   }

   @Override
   public Object invoke(Object p1) {
      return this.trimValue((String)p1);
   }
}
