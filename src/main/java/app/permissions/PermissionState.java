/*
 * Contract for one permission: read its current status, or start a request for it.
 */
package app.permissions;

public interface PermissionState {
    void launchPermissionRequest();

    PermissionStatus getStatus();
}
