/*
 * Abstract zn9 base whose constructor passes null for all three superclass arguments.
 */
package unnamed;

public abstract class EmptyBaseHolder extends zn9 {
    protected EmptyBaseHolder() {
        super(null, null, null);
    }
}
