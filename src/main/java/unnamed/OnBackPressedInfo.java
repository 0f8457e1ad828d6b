/*
 * Value holder pairing a back callback with an optional lifecycle owner, compared and hashed on
 * both fields.
 */
package unnamed;

public final class OnBackPressedInfo extends BaseInfo
{
    public final BackCallback callback;
    public final LifecycleOwner owner;
    
    public OnBackPressedInfo(final BackCallback callback, final LifecycleOwner owner) {
        super();
        this.callback = callback;
        this.owner = owner;
    }
    
    public boolean equals(final Object o) {
        return this == o || (o instanceof OnBackPressedInfo && Objects2.equal(this.callback, ((OnBackPressedInfo)o).callback) && Objects2.equal(this.owner, ((OnBackPressedInfo)o).owner));
    }
    
    public int hashCode() {
        // callback is hashed directly and so must be non-null, while a null owner counts as 0.
        final int hashCode = this.callback.hashCode();
        final LifecycleOwner owner = this.owner;
        int hashCode2;
        if (owner != null) {
            hashCode2 = owner.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return hashCode * 31 + hashCode2;
    }
    
    public String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ')';
    }
    
    /**
     * Bit 2 of mask drops the given owner and stores null, e.g. mask 2 gives an info with no
     * owner.
     */
    public OnBackPressedInfo(final BackCallback callback, final LifecycleOwner owner, final int mask, final DefaultConstructorMarker marker) {
        this(callback, (mask & 2) != 0 ? null : owner);
    }
}
