/*
 * A StateHolderBase whose constructor always passes false to its parent.
 */
package unnamed;

public final class DisabledStateHolder extends StateHolderBase {
    public DisabledStateHolder() {
        super(false);
    }
}
