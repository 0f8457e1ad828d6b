/*
 * Renders a fixed confirmation question about overwriting the remote backup with an upload.
 * DriveSyncSingletons registers INSTANCE as uploadConfirmText under key -1861318401, and render
 * reports that key to u0.p_2.Q. The two-argument invoke entry point forwards to render.
 */
package app.drivesync;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class UploadConfirmTextComposable implements p_2 {

    public static final UploadConfirmTextComposable INSTANCE =
            new UploadConfirmTextComposable();

    public final void render(m_2 composer, int $changed) {
        // For $changed = 2, the mask gives 2, so a true composer.q() skips the body. For 3, the
        // mask gives 3 and the question is emitted.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            u0.p_2.Q(-1861318401, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-8.<anonymous> (DriveSyncComposeActivity.kt:556)");
        }
        a1_2.b(
                "Upload backup and overwrite current data on Google Drive?",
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
