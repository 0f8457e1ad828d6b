/*
 * Declares one no-argument start method for types that can be started.
 */
package app.callbacks;

public interface Startable {

	public void start();
}
