/*
 * Creates state by wrapping the value in a ProvidedLocalValue owned by this factory, with a flag
 * that is true exactly when the value is null.
 */
package unnamed;

public final class SnapshotStateFactory extends StateFactory {
    public SnapshotStateFactory(Block block) {
        super(block);
    }

    @Override
    public ProvidedLocalValue createState(Object value) {
        return new ProvidedLocalValue(this, value, value == null, null, null, null, false);
    }
}
