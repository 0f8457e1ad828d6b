/*
 * Two-case status of a permission: either the shared Granted singleton, or a Denied value that
 * records whether a rationale should be shown. Denied compares by that flag, so two Denied(true)
 * values are equal.
 */
package app.permissions;

public interface PermissionStatus {

    final class Denied implements PermissionStatus {
        private final boolean shouldShowRationale;

        public Denied(boolean shouldShowRationale) {
            this.shouldShowRationale = shouldShowRationale;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Denied)) {
                return false;
            }
            Denied denied = (Denied) obj;
            return this.shouldShowRationale == denied.shouldShowRationale;
        }

        @Override
        public int hashCode() {
            // The hash is 1 for true and 0 for false, which matches equals comparing only the
            // flag.
            boolean value = this.shouldShowRationale;
            return (value ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Denied(shouldShowRationale=" + this.shouldShowRationale + ')';
        }
    }

    final class Granted implements PermissionStatus {
        public static final Granted INSTANCE = new Granted();

        /**
         * The private constructor keeps INSTANCE the only Granted, so comparing by identity is
         * enough.
         */
        private Granted() {
        }
    }
}
