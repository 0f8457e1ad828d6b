/*
 * Throws an Apache HTTP ParseException whose message is message followed by offset.
 */
package unnamed;

import org.apache.http.ParseException;

public final class ParseErrors {
    public static void throwParseError(String message, Object offset) {
        String str = message + offset;
        throw new ParseException(str);
    }
}
