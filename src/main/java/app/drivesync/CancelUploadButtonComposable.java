/*
 * Renders a fixed "Cancel" label for a button. It matches CancelButtonComposable except for the
 * key and the string passed to p_2.Q, so the two stay separate singletons with separate keys.
 * DriveSyncSingletons registers INSTANCE as cancelUploadButton under key 111967922, and render
 * reports that same key.
 */
package app.drivesync;

import d0.i0_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;
import u0.p_2;

import wd.q_2;

import xd.t_2;

final class CancelUploadButtonComposable implements q_2 {

    public static final CancelUploadButtonComposable INSTANCE =
            new CancelUploadButtonComposable();

    public final void render(i0_2 buttonScope, m_2 composer, int $changed) {
        t_2.g(buttonScope, "$this$Button");
        // With $changed = 16, the mask 0x11 leaves 16, and composer.q() decides whether to skip.
        // Any other masked value, such as 17 or 0, always reaches a1_2.b.
        if (($changed & 0x11) == 16 && composer.q()) {
            composer.v();
            return;
        }
        // p_2.Q here and p_2.P at the end sit behind the same p_2.H() test. Keep both guards
        // matched if either call moves.
        if (p_2.H()) {
            p_2.Q(111967922, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-6.<anonymous> (DriveSyncComposeActivity.kt:573)");
        }
        a1_2.b(
                "Cancel",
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
        // Unpacks the generic call into typed arguments and always returns d0_2.a, whatever render
        // did.
        render((i0_2) p1, (m_2) p2, ((Number) p3).intValue());
        return d0_2.a;
    }
}
