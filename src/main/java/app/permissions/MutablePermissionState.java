/*
 * Holds the grant status of one permission and lets callers request it. The status is computed
 * from PermissionUtils at construction and again on each refreshStatus call, then stored in the
 * status field that getStatus reads and setStatus writes. A request works only after setLauncher
 * has supplied a launcher, and launchPermissionRequest hands the permission string to that
 * launcher.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;

import kd.d0_2;

import u0.n3_2;
import u0.w1_2;

import xd.Intrinsics;

public final class MutablePermissionState implements PermissionState {
    private g.b_2 launcher;
    private final String permission;
    private final Context context;
    private final Activity activity;
    private final w1_2 status;

    public MutablePermissionState(String permission, Context context, Activity activity) {
        Intrinsics.g(permission, "permission");
        Intrinsics.g(context, "context");
        Intrinsics.g(activity, "activity");
        this.permission = permission;
        this.context = context;
        this.activity = activity;
        this.status = n3_2.g(computeStatus(), null, 2, null);
    }

    /**
     * Granted wins outright; otherwise the Denied result carries whether the activity should show
     * a rationale.
     */
    private final PermissionStatus computeStatus() {
        return PermissionUtils.isGranted(context, getPermission())
                ? PermissionStatus.Granted.INSTANCE
                : new PermissionStatus.Denied(
                PermissionUtils.shouldShowRationale(activity, getPermission()));
    }

    @Override
    public void launchPermissionRequest() {
        g.b_2 currentLauncher = launcher;
        d0_2 result = null;
        if (currentLauncher != null) {
            currentLauncher.a(getPermission());
            result = d0_2.a;
        }
        // result stays null exactly when no launcher was set, or setLauncher(null) cleared it, so
        // the request fails loudly instead of silently doing nothing.
        if (result == null)
            throw new IllegalStateException("ActivityResultLauncher cannot be null");
    }

    public String getPermission() {
        return this.permission;
    }

    public final void refreshStatus() {
        setStatus(computeStatus());
    }

    public final void setLauncher(g.b_2 launcher) {
        this.launcher = launcher;
    }

    public void setStatus(PermissionStatus status) {
        Intrinsics.g(status, "<set-?>");
        this.status.setValue(status);
    }

    @Override
    public PermissionStatus getStatus() {
        return (PermissionStatus) this.status.getValue_2();
    }
}
