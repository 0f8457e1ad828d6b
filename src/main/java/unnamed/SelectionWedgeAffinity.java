/*
 * Immutable pair of start and end Affinity values with value-style equality, hashing and a
 * readable toString. copy and copyWithDefaults build new instances and never change existing ones.
 */
package unnamed;

public final class SelectionWedgeAffinity {

    public final Affinity startAffinity;
    public final Affinity endAffinity;

    public SelectionWedgeAffinity(Affinity startAffinity, Affinity endAffinity) {
        this.startAffinity = startAffinity;
        this.endAffinity = endAffinity;
    }

    public SelectionWedgeAffinity(Affinity affinity) {
        // Uses one affinity for both ends.
        this(affinity, affinity);
    }

    /**
     * Bit 0x1 of n keeps the source's start and bit 0x2 keeps its end; other bits are ignored.
     * Example: n = 1 takes start from the source and end from the argument, and n = 3 reproduces
     * the source.
     */
    public static SelectionWedgeAffinity copyWithDefaults(
            final SelectionWedgeAffinity selectionWedgeAffinity, Affinity startAffinity, Affinity endAffinity, final int n, final Object o) {
        if ((n & 0x1) != 0x0) {
            startAffinity = selectionWedgeAffinity.startAffinity;
        }
        if ((n & 0x2) != 0x0) {
            endAffinity = selectionWedgeAffinity.endAffinity;
        }
        return selectionWedgeAffinity.copy(startAffinity, endAffinity);
    }

    public final SelectionWedgeAffinity copy(final Affinity startAffinity, final Affinity endAffinity) {
        return new SelectionWedgeAffinity(startAffinity, endAffinity);
    }

    public final Affinity getEndAffinity() {
        return this.endAffinity;
    }

    public final Affinity getStartAffinity() {
        return this.startAffinity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionWedgeAffinity)) {
            return false;
        }
        final SelectionWedgeAffinity selectionWedgeAffinity = (SelectionWedgeAffinity)other;
        // Affinities are compared with ==, so two instances are equal only when both fields refer
        // to the same objects.
        if (this.startAffinity != selectionWedgeAffinity.startAffinity) {
            return false;
        }
        return this.endAffinity == selectionWedgeAffinity.endAffinity;
    }

    @Override
    public int hashCode() {
        // Both fields are dereferenced, so hashing needs non-null affinities.
        return this.startAffinity.hashCode() * 31 + this.endAffinity.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SelectionWedgeAffinity(startAffinity=");
        sb.append(this.startAffinity);
        sb.append(", endAffinity=");
        sb.append(this.endAffinity);
        sb.append(')');
        return sb.toString();
    }
}
