/*
 * Formats and hashes a Structure from its serial name and its per-index elements. describe joins
 * the formatChild results, each "name: serialName", into a string such as "Serial(a: X, b: Y)".
 * computeHash mixes the serial name, the children array, and the serial names and kinds of the
 * elements, walking the result of elementsOf twice.
 */
package unnamed;

import java.util.Arrays;

public abstract class ElementFormattingKt {
    public static CharSequence formatChild(Structure structure, int index) {
        return structure.getElementName(index) + ": " + structure.getElementDescriptor(index).getSerialName();
    }

    public static final int computeHash(Structure structure, Structure[] children) {
        // Arrays.hashCode returns 0 for a null children array.
        int result = (31 * structure.getSerialName().hashCode()) + Arrays.hashCode(children);
        Iterable<Structure> elements = Structures.elementsOf(structure);
        int namesHash = 1;
        for (Structure element : elements) {
            String name = element.getSerialName();
            namesHash = (namesHash * 31) + (name == null ? 0 : name.hashCode());
        }
        int kindsHash = 1;
        // This second loop reuses the same Iterable, so elementsOf must return one that can be
        // iterated more than once.
        for (Structure element : elements) {
            Tag kind = element.getKind();
            kindsHash = (kindsHash * 31) + (kind == null ? 0 : kind.hashCode());
        }
        // With no elements both sub-hashes stay 1, which gives (result*31+1)*31+1; int overflow
        // wraps silently.
        return (((result * 31) + namesHash) * 31) + kindsHash;
    }

    public static final String describe(final Structure structure) {
        return CollectionUtils.joinToString(RangeUtils.until(0, structure.getElementsCount()), ", ", structure.getSerialName() + "(", ")", 0, null, index -> ElementFormattingKt.formatChild(structure, (Integer) index), 24, null);
    }
}
