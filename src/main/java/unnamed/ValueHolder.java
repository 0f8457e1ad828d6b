/*
 * Immutable wrapper around one int, read through getValue.
 */
package unnamed;

public final class ValueHolder {
    private final int value;

    public ValueHolder(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
