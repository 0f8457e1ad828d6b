/*
 * Returns the thread running the caller, typed as Object.
 */
package unnamed;

public abstract class ThreadUtils {
	public static final Object getCurrentThread() {
		return Thread.currentThread();
    }
}
