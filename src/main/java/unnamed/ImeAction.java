/*
 * Wraps an int code for an input-method action. Equality, hashing and text are kept on the raw int
 * through static *_impl helpers, so callers can pass the unboxed int and box it with box_impl only
 * when needed. Companion supplies the named codes -1 to 7, each passed through normalize.
 */
package unnamed;

public final class ImeAction {
    public static final Companion Companion = new Companion(null);
    public final int value;

    /**
     * Returns its argument unchanged through constructor_impl; there is no range check, so any int
     * becomes a code.
     */
    public static final int normalize(int i) {
        return constructor_impl(i);
    }

    public ImeAction(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    public static final ImeAction box_impl(int i) {
        return new ImeAction(i);
    }

    public static int constructor_impl(int i) {
        return i;
    }

    /**
     * True only for another ImeAction box holding the same code; a boxed Integer with that value
     * is not equal.
     */
    public static boolean equals_impl(int i, Object obj) {
        return (obj instanceof ImeAction) && i == ((ImeAction) obj).getValue();
    }

    public static final boolean equals_impl0(int i, int i2) {
        return i == i2;
    }

    public static int hashCode_impl(int i) {
        return Integer.hashCode(i);
    }

    /**
     * Tests the code against each Companion constant in turn, so -1 to 7 map to names: 3 gives
     * Search, 7 gives Done, and any other value, such as 8, gives Invalid.
     */
    public static String toString_impl(int i) {
        Companion companion = ImeAction.Companion;
        return equals_impl0(i, companion.getUnspecified()) ? "Unspecified" : equals_impl0(i, companion.getNone()) ? "None" : equals_impl0(i, companion.getDefault()) ? "Default" : equals_impl0(i, companion.getGo()) ? "Go" : equals_impl0(i, companion.getSearch()) ? "Search" : equals_impl0(i, companion.getSend()) ? "Send" : equals_impl0(i, companion.getPrevious()) ? "Previous" : equals_impl0(i, companion.getNext()) ? "Next" : equals_impl0(i, companion.getDone()) ? "Done" : "Invalid";
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(this.value, other);
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public String toString() {
        return toString_impl(this.value);
    }

    public static final class Companion {
        public Companion(v92 marker) {
            this();
        }

        public Companion() {
        }

        public final int getDefault() {
            return ImeAction.normalize(1);
        }

        public final int getDone() {
            return ImeAction.normalize(7);
        }

        public final int getGo() {
            return ImeAction.normalize(2);
        }

        public final int getNext() {
            return ImeAction.normalize(6);
        }

        public final int getNone() {
            return ImeAction.normalize(0);
        }

        public final int getPrevious() {
            return ImeAction.normalize(5);
        }

        public final int getSearch() {
            return ImeAction.normalize(3);
        }

        public final int getSend() {
            return ImeAction.normalize(4);
        }

        public final int getUnspecified() {
            // -1 is the only negative code; every other named action uses 0 to 7.
            return ImeAction.normalize(-1);
        }
    }
}
