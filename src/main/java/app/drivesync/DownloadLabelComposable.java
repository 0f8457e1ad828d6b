/*
 * Renders the drive_sync__download string resource as standalone text. This is the same resource
 * used by DownloadButtonComposable and DownloadTitleComposable. DriveSyncSingletons holds INSTANCE
 * as downloadLabel under key -296153799, the same key render reports.
 */
package app.drivesync;

import com.dravinix.sevenhabits.R;

import h2.f_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class DownloadLabelComposable implements p_2 {

    public static final DownloadLabelComposable INSTANCE = new DownloadLabelComposable();

    public final void render(m_2 composer, int $changed) {
        // For $changed = 2, the mask 3 leaves 2, and composer.q() decides the skip. For 0 or 3,
        // the resource is looked up and shown.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            // The number here must stay equal to the key for downloadLabel in DriveSyncSingletons.
            u0.p_2.Q(-296153799, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-11.<anonymous> (DriveSyncComposeActivity.kt:589)");
        }
        a1_2.b(
                f_2.a(R.string.drive_sync__download, composer, 6),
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
