/*
 * isFailure is true for both PERMISSION_DENIED and FAILED; isPermissionDenied picks out only the
 * first.
 */
package unnamed;

/** Outcome of setting an alarm. */
public enum AlarmResult {
    SCHEDULED, PERMISSION_DENIED, FAILED;

    public boolean isPermissionDenied() {
        return this == PERMISSION_DENIED;
    }

    public boolean isFailure() {
        return this != SCHEDULED;
    }
}
