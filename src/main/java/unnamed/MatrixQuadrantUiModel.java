package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holder for a square id, a title, a subtitle and a list of actions; equals,
 * hashCode and toString are all built from these four fields.
 */
public final class MatrixQuadrantUiModel {
    public final int squareId;
    public final String title;
    public final String subtitle;
    public final List actions;

    public final int getSquareId() {
        return this.squareId;
    }

    public final List getActions() {
        return this.actions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatrixQuadrantUiModel)) {
            return false;
        }
        MatrixQuadrantUiModel matrixQuadrantUiModel = (MatrixQuadrantUiModel) other;
        // Intrinsics.areEqual compares the three references while accepting nulls, and actions
        // compare through the List's own equals.
        return this.squareId == matrixQuadrantUiModel.squareId && Intrinsics.areEqual(this.title, matrixQuadrantUiModel.title) && Intrinsics.areEqual(this.subtitle, matrixQuadrantUiModel.subtitle) && Intrinsics.areEqual(this.actions, matrixQuadrantUiModel.actions);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. title, subtitle and actions are dereferenced
        // here, so a null in any of them makes hashCode throw NullPointerException even though
        // equals accepts nulls.
        return (((((Integer.hashCode(this.squareId) * 31) + this.title.hashCode()) * 31) + this.subtitle.hashCode()) * 31) + this.actions.hashCode();
    }

    @Override
    public String toString() {
        return "MatrixQuadrantUiModel(squareId=" + this.squareId + ", title=" + this.title + ", subtitle=" + this.subtitle + ", actions=" + this.actions + ")";
    }

    /**
     * Stores the arguments as given; actions is kept by reference.
     */
    public MatrixQuadrantUiModel(int squareId, String title, String subtitle, List actions) {
        this.squareId = squareId;
        this.title = title;
        this.subtitle = subtitle;
        this.actions = actions;
    }
}
