/*
 * Mutable float holder that uses NaN to mean no value; reset returns it to that state.
 */
package unnamed;

public final class OptionalFloat {
    public float value = Float.NaN;

    public final float getValue() {
        return value;
    }

    public final void reset() {
        value = Float.NaN;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
