/*
 * Renders the fixed label "Sign in with Google" as a button's content. DriveSyncSingletons
 * registers INSTANCE as signInButton under key -1755435227, the key render passes to p_2.Q. The
 * three-argument d method is the untyped entry point that forwards to render.
 */
package app.drivesync;

import d0.i0_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;
import u0.p_2;

import wd.q_2;

import xd.t_2;

final class SignInButtonComposable implements q_2 {

    public static final SignInButtonComposable INSTANCE = new SignInButtonComposable();

    public final void render(i0_2 buttonScope, m_2 composer, int $changed) {
        t_2.g(buttonScope, "$this$Button");
        // Worked mask: for $changed = 16 the mask 0x11 leaves 16, so composer.q() decides the
        // skip. For 17, 17 & 0x11 = 17 and the label is emitted.
        if (($changed & 0x11) == 16 && composer.q()) {
            composer.v();
            return;
        }
        if (p_2.H()) {
            // Must match the key stored for signInButton in DriveSyncSingletons.
            p_2.Q(-1755435227, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-13.<anonymous> (DriveSyncComposeActivity.kt:634)");
        }
        a1_2.b(
                "Sign in with Google",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                131070
        );
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object d(Object p1, Object p2, Object p3) {
        // Wrong argument types fail with ClassCastException, and a null flags argument fails with
        // NullPointerException.
        render((i0_2) p1, (m_2) p2, ((Number) p3).intValue());
        return d0_2.a;
    }
}
