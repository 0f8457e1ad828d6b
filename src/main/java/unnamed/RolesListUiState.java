/*
 * Immutable pair of a roles list and an optional error message, with equality, hashing and text
 * over both. The second constructor fills in defaults selected by bit flags.
 */
package unnamed;

import java.util.List;

/**
 * UI state for the roles list.
 */
public final class RolesListUiState {
    public final List roles;
    public final String errorMessage;

    public RolesListUiState(List list, String str) {
        // getClass() throws NullPointerException for a null list; errorMessage may be null.
        list.getClass();
        this.roles = list;
        this.errorMessage = str;
    }

    public RolesListUiState(List list, String str, int i, v92 marker) {
        // Bit 1 replaces the list with m61.l(), and bit 2 replaces the message with null. For
        // example, i = 3 uses both defaults, while i = 0 keeps both arguments.
        this(((i & 1) != 0) ? m61.l() : list, (i & 2) != 0 ? null : str);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final List getRoles() {
        return this.roles;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RolesListUiState)) {
            return false;
        }
        RolesListUiState rolesListUiState = (RolesListUiState) obj;
        if (!g84.c(this.roles, rolesListUiState.roles)) {
            return false;
        }
        return g84.c(this.errorMessage, rolesListUiState.errorMessage);
    }

    @Override
    public int hashCode() {
        int hashCode = this.roles.hashCode() * 31;
        String str = this.errorMessage;
        // A null message adds 0. For example, a roles hash of 2 with no message gives 62.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        List roles = this.roles;
        return "RolesListUiState(roles=" + roles + ", errorMessage=" + this.errorMessage + ")";
    }
}
