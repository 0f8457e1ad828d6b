/*
 * Renders the fixed label "Cancel" as a button's content. DriveSyncSingletons wraps INSTANCE under
 * key 1089120907, and render passes that same key to p_2.Q, so the two numbers must change
 * together. The d entry point unpacks its three untyped arguments and calls render.
 */
package app.drivesync;

import d0.i0_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;
import u0.p_2;

import wd.q_2;

import xd.t_2;

final class CancelButtonComposable implements q_2 {

    public static final CancelButtonComposable INSTANCE = new CancelButtonComposable();

    public final void render(i0_2 buttonScope, m_2 composer, int $changed) {
        t_2.g(buttonScope, "$this$Button");
        // Worked mask: for $changed = 16, 16 & 0x11 is 16, so the body is skipped if composer.q()
        // is also true. For 17, the mask gives 17 and the label is emitted. Returning here, before
        // p_2.Q, means no unmatched p_2.P runs.
        if (($changed & 0x11) == 16 && composer.q()) {
            composer.v();
            return;
        }
        if (p_2.H()) {
            p_2.Q(1089120907, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-10.<anonymous> (DriveSyncComposeActivity.kt:609)");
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
        // The arguments are cast in the order scope, composer, flags. A wrong type throws
        // ClassCastException, and a null third argument throws NullPointerException at intValue().
        render((i0_2) p1, (m_2) p2, ((Number) p3).intValue());
        return d0_2.a;
    }
}
