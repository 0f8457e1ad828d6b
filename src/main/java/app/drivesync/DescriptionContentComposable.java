/*
 * Lays out a description block inside two nested layout nodes: an image with padding, then a text
 * block. Both nodes are set up by the same sequence: take a key hash and composer.B(), apply the
 * modifier through h_2.e, call composer.p(), create or reuse the node, then write the measure
 * policy, locals, hash and modifier through d4_2. The two composer.L() calls at the end mirror the
 * two p() calls in reverse order.
 */
package app.drivesync;

import androidx.compose.foundation.layout.l_2;

import c2.h0_2;

import com.dravinix.sevenhabits.R;

import d0.b_2;
import d0.f0_2;
import d0.f_2;
import d0.i_2;
import d0.j0_2;

import e2.g_2;

import g1.c_2;
import g1.h_2;
import g1.j_2;

import kd.d0_2;

import r0.a1_2;

import u0.d4_2;
import u0.k_2;
import u0.m_2;
import u0.y_2;

import wd.p_2;

import x.e0_2;

import xd.t_2;

final class DescriptionContentComposable implements p_2 {

    public static final DescriptionContentComposable INSTANCE = new DescriptionContentComposable();

    public final void render(m_2 composer, int $changed) {
        // For a two-argument renderer the mask is 3. With $changed = 2, 2 & 3 is 2, and a true
        // composer.q() skips the whole layout. Returning before any p() also avoids an unmatched
        // L().
        if (($changed & 3) == 2 && composer.q()) {
            composer.v();
            return;
        }
        if (u0.p_2.H()) {
            u0.p_2.Q(1457902977, $changed, -1,
                    "com.dravinix.sevenhabits.sync.drive.ComposableSingletons$DriveSyncComposeActivityKt.lambda-14.<anonymous> (DriveSyncComposeActivity.kt:647)");
        }
        j_2 columnModifier =
                l_2.s(l_2.g(j_2.v, 0.0F, 1, null), null, false, 3, null);

        c_2.a_2 alignment = c_2.a;
        c_2.c_3 verticalAlignment = alignment.i();
        b_2 arrangement = b_2.a;

        // The outer measure policy combines arrangement.e() with alignment.i(). The inner one
        // later uses arrangement.b() with alignment.k().
        h0_2 rootMeasurePolicy =
                f0_2.b(arrangement.e(), verticalAlignment, composer, 48);

        // The hash and the composer.B() map are read from the parent composer before composer.p()
        // opens this node.
        int rootCompositeKeyHash = k_2.a(composer, 0);
        y_2 rootCompositionLocalMap = composer.B();

        j_2 rootModifier = h_2.e(composer, columnModifier);

        g_2.a_2 nodeCompanion = g_2.t;
        wd.a_2 rootFactory = nodeCompanion.a();

        // The class of composer.r() is checked against u0.g_2 before each node is opened, and
        // k_2.b() is called when it does not match.
        if (!(composer.r() instanceof u0.g_2)) {
            k_2.b();
        }

        composer.p();

        // composer.l() chooses between handing the factory to R and calling composer.E(). The
        // result of d4_2.a(composer) then receives the node's properties either way.
        if (composer.l()) {
            com.dravinix.sevenhabits.R(rootFactory);
        } else {
            composer.E();
        }

        m_2 rootComposer = d4_2.a(composer);
        d4_2.b(rootComposer, rootMeasurePolicy, nodeCompanion.c());
        d4_2.b(rootComposer, rootCompositionLocalMap, nodeCompanion.e());

        p_2 rootSetHash = nodeCompanion.b();
        // The hash is written only when composer.l() is true or the t_2.b test of rootComposer.f()
        // against the new hash fails. This avoids rewriting an unchanged hash on later passes.
        if (rootComposer.l() || !t_2.b(rootComposer.f(), rootCompositeKeyHash)) {
            rootComposer.G(rootCompositeKeyHash);
            rootComposer.N(rootCompositeKeyHash, rootSetHash);
        }

        d4_2.b(rootComposer, rootModifier, nodeCompanion.d());

        j0_2 columnScope = j0_2.a;

        j_2 rowModifier =
                l_2.s(j_2.v, null, false, 3, null);

        h0_2 rowMeasurePolicy =
                f_2.a(arrangement.b(), alignment.k(), composer, 6);

        int rowCompositeKeyHash = k_2.a(composer, 0);
        y_2 rowCompositionLocalMap = composer.B();

        j_2 rowModifierApplied = h_2.e(composer, rowModifier);

        wd.a_2 rowFactory = nodeCompanion.a();

        if (!(composer.r() instanceof u0.g_2)) {
            k_2.b();
        }

        composer.p();

        if (composer.l()) {
            com.dravinix.sevenhabits.R(rowFactory);
        } else {
            composer.E();
        }

        m_2 rowComposer = d4_2.a(composer);
        d4_2.b(rowComposer, rowMeasurePolicy, nodeCompanion.c());
        d4_2.b(rowComposer, rowCompositionLocalMap, nodeCompanion.e());

        p_2 rowSetHash = nodeCompanion.b();
        if (rowComposer.l() || !t_2.b(rowComposer.f(), rowCompositeKeyHash)) {
            rowComposer.G(rowCompositeKeyHash);
            rowComposer.N(rowCompositeKeyHash, rowSetHash);
        }

        d4_2.b(rowComposer, rowModifierApplied, nodeCompanion.d());

        i_2 rowScope = i_2.a;

        // The painter comes from R.drawable.gdrive_logo_128, and the image takes a fixed content
        // description string and the padded modifier built from x2.i_2.i(10).
        r1.b_2 icon =
                h2.c_2.c(R.drawable.gdrive_logo_128, composer, 6);

        e0_2.a(
                icon,
                "Google Drive Icon",
                androidx.compose.foundation.layout.i_2.i(
                        j_2.v,
                        x2.i_2.i(10)
                ),
                null,
                null,
                0.0F,
                null,
                composer,
                432,
                120
        );

        // Matches the inner composer.p(). The text call below runs after this L() and before the
        // outer one, not inside the node holding the image.
        composer.L();

        // The value 15 goes through x2.y_2.e, and the result fills the fourth argument of a1_2.b,
        // where the other labels in this package pass 0L.
        long fontSize = x2.y_2.e(15);

        j_2 modifier =
                androidx.compose.foundation.layout.i_2.i(
                        j_2.v,
                        x2.i_2.i(10)
                );

        a1_2.b(
                h2.f_2.a(R.string.drive_sync_description, composer, 6),
                modifier,
                0L,
                fontSize,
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
                3120,
                0,
                131060
        );

        // Matches the outer composer.p() opened before the first node was set up.
        composer.L();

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
