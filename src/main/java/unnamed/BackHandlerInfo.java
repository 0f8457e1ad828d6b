/*
 * Value object pairing an owner with a long key; equality, hashing and text are all built from
 * both fields.
 */
package unnamed;

/**
 * Identifies a back handler by its owner and composite key.
 */
public final class BackHandlerInfo extends ot5 {
    public final Object owner;
    public final long compositeKey;

    public BackHandlerInfo(Object owner, long compositeKey) {
        this.owner = owner;
        this.compositeKey = compositeKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackHandlerInfo)) {
            return false;
        }
        BackHandlerInfo other = (BackHandlerInfo) o;
        // Owners are compared with g84.c, while the long key is compared with ==.
        if (!g84.c(owner, other.owner)) {
            return false;
        }
        return compositeKey == other.compositeKey;
    }

    @Override
    public int hashCode() {
        // owner.hashCode() is called directly, so a null owner throws here. For example, owner
        // hash 1 and key 2 give 1*31 + 2 = 33.
        return owner.hashCode() * 31 + Long.hashCode(compositeKey);
    }

    @Override
    public String toString() {
        return "BackHandlerInfo(owner=" + owner + ", compositeKey=" + compositeKey + ")";
    }
}
