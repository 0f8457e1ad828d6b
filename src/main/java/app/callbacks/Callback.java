/*
 * Declares one callback, attach, which accepts an object of any type.
 */
package app.callbacks;

public interface Callback {

	public void attach(Object o);
}
