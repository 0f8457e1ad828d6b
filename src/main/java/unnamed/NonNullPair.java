/*
 * Holds a key and label, rejecting a null or empty string for either at construction.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class NonNullPair extends PairBase {
    public final String label;

    public NonNullPair(String key, String label) {
        this.key = Preconditions.checkNotEmpty(key);
        this.label = Preconditions.checkNotEmpty(label);
    }
}
