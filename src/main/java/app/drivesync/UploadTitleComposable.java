/*
 * Renders the drive_sync__upload string resource as text. DriveSyncSingletons stores INSTANCE as
 * uploadTitle under key 913147552, and render reports that same key. Apart from the key and the
 * string passed to u0.p_2.Q, its body matches UploadLabelComposable.
 */
package app.drivesync;

import com.dravinix.sevenhabits.R;

import h2.f_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;

import wd.p_2;

final class UploadTitleComposable implements p_2 {

    public static final UploadTitleComposable INSTANCE = new UploadTitleComposable();

    public final void render(m_2 composer, int $changed) {
        // With $changed = 2, the mask leaves 2 and composer.q() decides the skip. With 1, the mask
        // gives 1 and the title is emitted.
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            u0.p_2.Q(913147552, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-4.<anonymous> (DriveSyncComposeActivity.kt:436)");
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
        // Closes the pairing with the u0.p_2.Q call above, behind the same u0.p_2.H() test.
        if (u0.p_2.H()) {
            u0.p_2.P();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Casts the composer and flags, then returns d0_2.a regardless of what render did.
        render((m_2) p1, ((Number) p2).intValue());
        return d0_2.a;
    }
}
