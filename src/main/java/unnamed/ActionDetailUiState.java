/*
 * Holds the immutable state of an action detail view: an optional action, a non-null list of goal
 * options and an optional error message. Equality, hashing and toString cover all three fields, so
 * states built from equal parts compare equal. The mask constructor fills in defaults for omitted
 * arguments, then delegates to the main constructor.
 */
package unnamed;

import java.util.List;

public final class ActionDetailUiState {
    public final Action action;
    public final List goalOptions;
    public final String errorMessage;

    /**
     * Bit 1 of mask sets action to null, bit 2 swaps goalOptions for m61.l(), and bit 4 sets
     * errorMessage to null; e.g. mask 5 keeps only goalOptions as passed.
     */
    public ActionDetailUiState(Action action, List goalOptions, String errorMessage, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? m61.l() : goalOptions, (mask & 4) != 0 ? null : errorMessage);
    }

    public ActionDetailUiState(Action action, List goalOptions, String errorMessage) {
        // getClass() throws NullPointerException on a null list, so goalOptions is never null
        // while action and errorMessage may be.
        goalOptions.getClass();
        this.action = action;
        this.goalOptions = goalOptions;
        this.errorMessage = errorMessage;
    }

    public final Action getAction() {
        return this.action;
    }

    public final List getGoalOptions() {
        return this.goalOptions;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionDetailUiState)) {
            return false;
        }
        ActionDetailUiState other = (ActionDetailUiState) obj;
        // Fields are compared in order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.action, other.action) || !Intrinsics.areEqual(this.goalOptions, other.goalOptions) || !Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Action actionValue = this.action;
        // A null action or message counts as 0, and each running total is multiplied by 31 before
        // the next field is added; e.g. hashes 2, 3 and 5 give (2*31+3)*31+5 = 2020.
        int hash = ((actionValue == null ? 0 : actionValue.hashCode()) * 31 + this.goalOptions.hashCode()) * 31;
        String message = this.errorMessage;
        return hash + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ActionDetailUiState(action=" + this.action + ", goalOptions=" + this.goalOptions + ", errorMessage=" + this.errorMessage + ")";
    }
}
