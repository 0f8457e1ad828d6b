/*
 * Renders the drive_sync__download string resource as text. DriveSyncSingletons stores INSTANCE as
 * downloadTitle under key -1805110295, and render passes that same key to u0.p_2.Q. Apart from
 * that key and the string passed to Q, its body matches DownloadLabelComposable.
 */
package app.drivesync;

import com.dravinix.sevenhabits.R;

import h2.f_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class DownloadTitleComposable implements p_2 {

    public static final DownloadTitleComposable INSTANCE = new DownloadTitleComposable();

    public final void render(m_2 composer, int $changed) {
        // Worked mask: 2 & 3 = 2 permits a skip when composer.q() is true, and 1 & 3 = 1 forces
        // the text to be emitted.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            u0.p_2.Q(-1805110295, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-3.<anonymous> (DriveSyncComposeActivity.kt:429)");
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
        // Closes the pairing with the u0.p_2.Q call above. Both calls sit behind u0.p_2.H().
        if (u0.p_2.H()) {
            u0.p_2.P();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        render((m_2) p1, ((Number) p2).intValue());
        return d0_2.a;
    }
}
