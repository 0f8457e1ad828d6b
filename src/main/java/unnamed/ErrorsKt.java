/*
 * Always throws an IllegalStateException whose message is the given text with the decimal value
 * appended.
 */
package unnamed;

public final class ErrorsKt {
    public static void throwIllegalState(String message, int value) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }
}
