/*
 * Appends a CallbackElement wrapping the callback to the end of a modifier chain.
 */
package unnamed;

public abstract class ObservableTransform
{
    public static final Modifier2 transform(final Modifier2 modifier2, final Callback callback) {
        return modifier2.then(new CallbackElement(callback));
    }
}
