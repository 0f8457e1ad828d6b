/*
 * Describes the configuration of a veil animation node as a value. create builds an
 * AnimatedVisibilityNode from the five fields, and update pushes the same fields into an existing
 * node so the node can be reused instead of rebuilt. equals and hashCode cover all five fields, so
 * two elements built from equal fields are interchangeable. toString lists every field by name.
 */
package unnamed;

final class VeilModifierElement extends NodeBase {
    public final VeilTransition transition;
    public final VeilTransition.VeilAnimation veilAnimation;
    public final Size2 enter;
    public final ExitSpec exit;
    public final MultiAxisAnimatable mutableTransformState;

    public VeilModifierElement(VeilTransition transition, VeilTransition.VeilAnimation veilAnimation, Size2 enter, ExitSpec exit, MultiAxisAnimatable mutableTransformState) {
        this.transition = transition;
        this.veilAnimation = veilAnimation;
        this.enter = enter;
        this.exit = exit;
        this.mutableTransformState = mutableTransformState;
    }

    @Override
    public void update(NodeModifier.Node node) {
        // Casts without checking, so any other node type throws ClassCastException.
        updateNode((AnimatedVisibilityNode) node);
    }

    @Override
    public AnimatedVisibilityNode create() {
        return new AnimatedVisibilityNode(transition, veilAnimation, enter, exit, mutableTransformState);
    }

    /**
     * Sets every field, so a reused node ends up matching one that create would build from this
     * element.
     */
    public void updateNode(AnimatedVisibilityNode node) {
        node.setTransition(transition);
        node.setVeilAnimation(veilAnimation);
        node.setEnter(enter);
        node.setExit(exit);
        node.setMutableTransformState(mutableTransformState);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this check accepts only other VeilModifierElement instances.
        if (!(other instanceof VeilModifierElement)) {
            return false;
        }
        VeilModifierElement element = (VeilModifierElement) other;
        if (!Equality.areEqual(transition, element.transition)) {
            return false;
        }
        if (!Equality.areEqual(veilAnimation, element.veilAnimation)) {
            return false;
        }
        if (!Equality.areEqual(enter, element.enter)) {
            return false;
        }
        if (!Equality.areEqual(exit, element.exit)) {
            return false;
        }
        if (!Equality.areEqual(mutableTransformState, element.mutableTransformState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes with the usual multiplier of 31, in the same field order
        // that equals compares.
        return (((transition.hashCode() * 31 + veilAnimation.hashCode()) * 31 + enter.hashCode()) * 31 + exit.hashCode()) * 31 + mutableTransformState.hashCode();
    }

    @Override
    public String toString() {
        VeilTransition transition = this.transition;
        VeilTransition.VeilAnimation veilAnimation = this.veilAnimation;
        Size2 enter = this.enter;
        ExitSpec exit = this.exit;
        MultiAxisAnimatable mutableTransformState = this.mutableTransformState;
        return "VeilModifierElement(transition=" + transition + ", veilAnimation=" + veilAnimation + ", enter=" + enter + ", exit=" + exit
                + ", mutableTransformState=" + mutableTransformState + ")";
    }
}
