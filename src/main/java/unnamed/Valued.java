/*
 * Contract for a holder that reports whether a value is present and returns it.
 */
package unnamed;

public abstract interface Valued {
    boolean hasValue();
    Object getValue();
}
