/*
 * Writes its weight and fill into the parent data passed along the modifier chain, reusing an
 * existing ParentDataHolder or creating a new one.
 */
package unnamed;

/**
 * Node that implements weight modifier.
 */
public final class WeightModifierNode extends Node.NodeState implements ParentDataModifier {
    public float weight;
    public boolean fill;

    public WeightModifierNode(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public ParentDataHolder modifyParentData(Density density, Object parentData) {
        ParentDataHolder row;
        // Any parent data that is not a ParentDataHolder, including null, is replaced by a fresh
        // holder, so that earlier data is dropped.
        if (parentData instanceof ParentDataHolder) {
            row = (ParentDataHolder) parentData;
        } else {
            row = null;
        }

        if (row == null) {
            row = new ParentDataHolder(0.0F, false, null, null, 15, null);
        }

        // Only weight and fill are overwritten; the holder's other fields keep their values.
        row.setWeight(weight);
        row.setFill(fill);

        return row;
    }

    public final void setFill(boolean z) {
        this.fill = z;
    }

    public final void setWeight(float f) {
        this.weight = f;
    }
}
