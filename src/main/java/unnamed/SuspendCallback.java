/*
 * Single-method callback: invoke receives a scope object and a yx1 continuation and returns an
 * Object.
 */
package unnamed;

public interface SuspendCallback {

    Object invoke(Object coroutineScope, yx1 continuation);
}
