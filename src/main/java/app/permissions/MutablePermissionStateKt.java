/*
 * Builds and keeps a MutablePermissionState for one permission across calls that share a composer,
 * and wires it to a result launcher. The state and the result callback are each cached through the
 * composer and rebuilt only when their inputs change. The callback refreshes the state's status
 * before forwarding the grant flag to the caller's callback. A block passed to p0_2.b installs the
 * launcher into the state and returns an object whose a() removes it again.
 */
package app.permissions;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kd.d0_2;

import u0.l0_2;
import u0.m0_2;
import u0.m_2;
import u0.p0_2;
import u0.p_2;

import wd.l_2;

import xd.Intrinsics;
import xd.u_2;

public abstract class MutablePermissionStateKt {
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

    public static final MutablePermissionState rememberMutablePermissionState(String permission,
                                                                              l_2 onPermissionResult,
                                                                              m_2 composer,
                                                                              int changed,
                                                                              int defaultMask) {
        Intrinsics.g(permission, "permission");
        composer.e(1424240517);
        // Bit 2 of defaultMask marks onPermissionResult as not supplied, and the argument is then
        // replaced by the no-op callback; for example, defaultMask 2 ignores whatever was passed.
        if ((defaultMask & 2) != 0) {
            onPermissionResult = NoOpOnResult.INSTANCE;
        }
        final l_2 currentOnResult = onPermissionResult;
        if (p_2.H()) {
            p_2.Q(1424240517, changed, -1,
                    "com.google.accompanist.permissions.rememberMutablePermissionState (MutablePermissionState.kt:47)");
        }
        Context context = (Context) composer.x(AndroidCompositionLocals_androidKt.g());
        composer.e(1157296644);
        boolean permissionChanged = composer.P(permission);
        Object cachedState = composer.f();
        // A new state is built, with the activity found from the current context, only when
        // composer.P reports the permission changed or composer.f() returns m_2.a.a(). Otherwise
        // the cached object is reused, keeping its status and launcher.
        if (permissionChanged || cachedState == m_2.a.a()) {
            cachedState = new MutablePermissionState(permission, context, PermissionUtils.findActivity(context));
            composer.G(cachedState);
        }
        composer.K();
        final MutablePermissionState permissionState = (MutablePermissionState) cachedState;
        PermissionUtils.PermissionLifecycleCheckerEffect(permissionState, null, composer, 0, 2);
        h.c_2 request = new h.c_2();
        composer.e(511388516);
        // The non-short-circuit | sends both values through composer.P every time, and the
        // callback is rebuilt if either the state or the caller's callback changed.
        boolean callbackChanged = composer.P(permissionState) | composer.P(currentOnResult);
        Object cachedCallback = composer.f();
        if (callbackChanged || cachedCallback == m_2.a.a()) {
            final class LauncherCallback extends u_2 implements l_2 {
                LauncherCallback() {
                    super(1);
                }

                /**
                 * The status is refreshed first, so the caller's callback already sees the new
                 * Granted or Denied value.
                 */
                public final void onResult(boolean granted) {
                    permissionState.refreshStatus();
                    currentOnResult.invoke(granted);
                }

                @Override
                public Object invoke(Object obj) {
                    onResult((Boolean) obj);
                    return d0_2.a;
                }
            }
            cachedCallback = new LauncherCallback();
            composer.G(cachedCallback);
        }
        composer.K();
        final e.f_2 launcher = e.c_2.a(request, (l_2) cachedCallback, composer, 8);
        final class DisposableEffectBlock extends u_2 implements l_2 {
            DisposableEffectBlock() {
                super(1);
            }

            public final l0_2 invoke(m0_2 $this$DisposableEffect) {
                Intrinsics.g($this$DisposableEffect, "$this$DisposableEffect");
                // Setting the launcher here and clearing it in the returned object's a() bounds
                // when launchPermissionRequest can succeed; outside that window it throws.
                permissionState.setLauncher(launcher);
                final MutablePermissionState state = permissionState;
                return new l0_2() {
                    @Override
                    public void a() {
                        state.setLauncher(null);
                    }
                };
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((m0_2) obj);
            }
        }
        p0_2.b(permissionState, launcher, new DisposableEffectBlock(),
                composer, e.f_2.c << 3);
        if (p_2.H()) {
            p_2.P();
        }
        composer.K();
        return permissionState;
    }
}
