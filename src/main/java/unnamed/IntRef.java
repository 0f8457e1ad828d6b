/*
 * Mutable box around one int, readable and writable directly or through the getter and setter.
 */
package unnamed;

public final class IntRef {
    public int element;

    public IntRef(int element) {
        this.element = element;
    }

    /**
     * Bit 1 of defaults replaces element with 0.
     */
    public IntRef(int element, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? 0 : element);
    }

    public final int getElement() {
        return this.element;
    }

    public final void setElement(int element) {
        this.element = element;
    }

    @Override
    public String toString() {
        int element = this.element;
        // IntRef does not override hashCode, so the hex suffix comes from the inherited Object
        // hash.
        String hexString = Integer.toString(hashCode(), RadixUtils.checkRadix(16));
        return "IntRef(element = " + element + ")@" + hexString;
    }
}
