/*
 * Renders the fixed label "Go to settings" as a button's content. DriveSyncSingletons registers
 * INSTANCE as settingsButton under key 735514651, and render reports the same key to p_2.Q. The d
 * entry point unpacks untyped arguments into scope, composer and flags before calling render.
 */
package app.drivesync;

import d0.i0_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;
import u0.p_2;

import wd.q_2;

import xd.t_2;

final class SettingsButtonComposable implements q_2 {

    public static final SettingsButtonComposable INSTANCE = new SettingsButtonComposable();

    public final void render(i0_2 buttonScope, m_2 composer, int $changed) {
        t_2.g(buttonScope, "$this$Button");
        // Worked mask: $changed = 16 gives 16, so a true composer.q() skips the body. $changed = 1
        // gives 1 and the label is emitted.
        if (($changed & 0x11) == 16 && composer.q()) {
            composer.v();
            return;
        }
        if (p_2.H()) {
            // The p_2.P call at the end is guarded by the same p_2.H() test. Keep them together
            // when editing.
            p_2.Q(735514651, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-2.<anonymous> (DriveSyncComposeActivity.kt:294)");
        }
        a1_2.b(
                "Go to settings",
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
        // The casts follow the order scope, composer, flags, and the returned value is always
        // d0_2.a.
        render((i0_2) p1, (m_2) p2, ((Number) p3).intValue());
        return d0_2.a;
    }
}
