/*
 * Builds lists of SQL bind placeholders and holds a shared empty String array.
 */
package unnamed;

public abstract class SqlPlaceholders {
   public static final String[] EMPTY_STRINGS = new String[0];

   // Appends "count" comma-separated SQL bind placeholders.
   public static final void appendPlaceholders(StringBuilder builder, int count) {
      int index = 0;

      for(;index < count; ++index) {
         builder.append("?");
         // A count of 3 appends ?,?,? and a count of zero or less appends nothing.
         if (index < count - 1) {
            builder.append(",");
         }
      }

   }
}
