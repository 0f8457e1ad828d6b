/*
 * Holds one static method whose call has no effect.
 */
package app.privacy;

public abstract class NoOpHelper {
	public static void doNothing() {
		return;
	}
}
