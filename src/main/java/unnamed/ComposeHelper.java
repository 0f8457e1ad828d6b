/*
 * Wraps initialValue in a MutableIntState made by androidx.compose.runtime.b.a.
 */
package unnamed;

public abstract class ComposeHelper {
    public static final MutableIntState mutableIntState(final int initialValue) {
        return androidx.compose.runtime.b.a(initialValue);
    }
}
