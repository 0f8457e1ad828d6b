/*
 * Renders the title_activity_drive_sync string resource as text. DriveSyncSingletons stores
 * INSTANCE as titleText under key 1142068501, which is also the key render hands to u0.p_2.Q. The
 * two-argument invoke entry point casts its arguments and forwards to render.
 */
package app.drivesync;

import com.dravinix.sevenhabits.R;

import h2.f_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class TitleTextComposable implements p_2 {

    public static final TitleTextComposable INSTANCE = new TitleTextComposable();

    public final void render(m_2 composer, int $changed) {
        // With $changed = 2, 2 & 3 = 2, so the body may be skipped when composer.q() is true. With
        // 0, the mask gives 0 and the title is resolved and shown.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            u0.p_2.Q(1142068501, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-1.<anonymous> (DriveSyncComposeActivity.kt:136)");
        }
        a1_2.b(
                f_2.a(R.string.title_activity_drive_sync, composer, 6),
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
                0,
                0,
                131070
        );
        if (u0.p_2.H()) {
            u0.p_2.P();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Always returns d0_2.a after render, whether render drew or skipped.
        render((m_2) p1, ((Number) p2).intValue());
        return d0_2.a;
    }
}
