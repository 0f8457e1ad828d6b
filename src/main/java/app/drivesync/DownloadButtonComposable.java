/*
 * Renders the drive_sync__download string resource as a button's content. The same resource also
 * feeds DownloadLabelComposable and DownloadTitleComposable, so editing that string changes all
 * three. DriveSyncSingletons registers INSTANCE as downloadButton under key -1481238067, the key
 * render reports to p_2.Q.
 */
package app.drivesync;

import com.dravinix.sevenhabits.R;

import d0.i0_2;

import h2.f_2;

import kd.d0_2;

import r0.a1_2;

import u0.m_2;
import u0.p_2;

import wd.q_2;

import xd.t_2;

final class DownloadButtonComposable implements q_2 {

    public static final DownloadButtonComposable INSTANCE = new DownloadButtonComposable();

    public final void render(i0_2 buttonScope, m_2 composer, int $changed) {
        t_2.g(buttonScope, "$this$Button");
        // Worked mask: $changed = 16 gives 16 & 0x11 = 16, so the body is skipped when
        // composer.q() is true. With 0, the mask gives 0 and the label is resolved and emitted.
        if (($changed & 0x11) == 16 && composer.q()) {
            composer.v();
            return;
        }
        if (p_2.H()) {
            p_2.Q(-1481238067, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-9.<anonymous> (DriveSyncComposeActivity.kt:600)");
        }
        // The label is looked up through f_2.a with the composer on every non-skipped pass,
        // instead of being held as a literal.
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
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object d(Object p1, Object p2, Object p3) {
        // Adapter for callers holding q_2: it casts to scope, composer and Number, then returns
        // d0_2.a.
        render((i0_2) p1, (m_2) p2, ((Number) p3).intValue());
        return d0_2.a;
    }
}
