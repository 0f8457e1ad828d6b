/*
 * Wraps a SetSource in a new SourceBackedSet, returned as a Set.
 */
package unnamed;

import java.util.Set;

public abstract class SetFactory {
    public static final Set asSet(SetSource source) {
        return new SourceBackedSet(source);
    }
}
