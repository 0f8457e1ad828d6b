/*
 * Renders a fixed confirmation question about overwriting this device's data with a downloaded
 * backup. DriveSyncSingletons stores INSTANCE as downloadConfirmText under key -1158457960, which
 * matches the key passed to u0.p_2.Q. The two-argument invoke entry point forwards to render.
 */
package app.drivesync;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class DownloadConfirmTextComposable implements p_2 {

    public static final DownloadConfirmTextComposable INSTANCE = new DownloadConfirmTextComposable();

    public final void render(m_2 composer, int $changed) {
        // With $changed = 2, 2 & 3 is 2, so a true composer.q() skips the body. With $changed = 3,
        // the mask gives 3 and the text is emitted.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            u0.p_2.Q(-1158457960, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-12.<anonymous> (DriveSyncComposeActivity.kt:592)");
        }
        a1_2.b(
                "Download backup and overwrite current data on this device?",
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
        if (u0.p_2.H()) {
            u0.p_2.P();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A non-Number second argument throws ClassCastException, and a null one throws
        // NullPointerException from intValue().
        render((m_2) p1, ((Number) p2).intValue());
        return d0_2.a;
    }
}
