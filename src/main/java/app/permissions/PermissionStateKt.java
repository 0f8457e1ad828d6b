/*
 * Exposes rememberPermissionState, a thin wrapper that resolves the optional result callback and
 * delegates to rememberMutablePermissionState. It returns the state typed as PermissionState,
 * which offers only the status and launchPermissionRequest.
 */
package app.permissions;

import kd.d0_2;

import u0.m_2;
import u0.p_2;

import wd.l_2;

import xd.Intrinsics;
import xd.u_2;

public abstract class PermissionStateKt {
    /** Default result callback that ignores the result. */
    private static final class NoOpOnResult extends u_2 implements l_2 {
        static final NoOpOnResult INSTANCE = new NoOpOnResult();

        NoOpOnResult() {
            super(1);
        }

        public final void onResult(boolean granted) {
        }

        @Override
        public Object invoke(Object obj) {
            onResult((Boolean) obj);
            return d0_2.a;
        }
    }

    public static final PermissionState rememberPermissionState(String permission, l_2 onPermissionResult,
                                                                m_2 composer, int changed, int defaultMask) {
        Intrinsics.g(permission, "permission");
        composer.e(923020361);
        l_2 onResult = onPermissionResult;
        if ((defaultMask & 2) != 0) {
            onResult = NoOpOnResult.INSTANCE;
        }
        if (p_2.H()) {
            p_2.Q(923020361, changed, -1,
                    "com.google.accompanist.permissions.rememberPermissionState (PermissionState.kt:36)");
        }
        // The callback is already resolved here, so defaultMask 0 stops the callee from replacing
        // it. changed & 126 keeps only bits 1 to 6; for example, 255 becomes 126.
        PermissionState permissionState = MutablePermissionStateKt.rememberMutablePermissionState(permission,
                onResult, composer, changed & 126, 0);
        if (p_2.H()) {
            p_2.P();
        }
        composer.K();
        return permissionState;
    }
}
