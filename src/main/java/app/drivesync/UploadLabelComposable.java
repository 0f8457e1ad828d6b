/*
 * Renders the drive_sync__upload string resource as standalone text, the same resource used by
 * UploadButtonComposable and UploadTitleComposable. DriveSyncSingletons holds INSTANCE as
 * uploadLabel under key -2146454304, the key render passes to u0.p_2.Q.
 */
package app.drivesync;

import com.dravinix.sevenhabits.R;

import h2.f_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class UploadLabelComposable implements p_2 {

    public static final UploadLabelComposable INSTANCE = new UploadLabelComposable();

    public final void render(m_2 composer, int $changed) {
        // Worked mask: 2 & 3 = 2 permits a skip when composer.q() is true, and 3 & 3 = 3 always
        // leads to the text being shown.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            // Must stay equal to the uploadLabel key in DriveSyncSingletons.
            u0.p_2.Q(-2146454304, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-7.<anonymous> (DriveSyncComposeActivity.kt:553)");
        }
        a1_2.b(
                f_2.a(R.string.drive_sync__upload, composer, 6),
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
        // The result of render is discarded, and d0_2.a is always returned.
        render((m_2) p1, ((Number) p2).intValue());
        return d0_2.a;
    }
}
