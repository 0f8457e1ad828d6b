/*
 * Supplies the composable content labelled "Protect with password" for the mission screen, which
 * MissionComposables wraps under key -558835622.
 */
package app.mission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.a1_2;

final class ProtectPasswordLambda implements Function2 {
    public static final ProtectPasswordLambda INSTANCE = new ProtectPasswordLambda();

    public final void render(Composer composer, int changed) {
        // Skip recomposition when nothing changed
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-558835622, changed, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda-3.<anonymous> (MyMissionComposeActivity.kt:139)");
        }
        // Unlike the page title, this label is a fixed English literal, not a string resource, so
        // resources cannot translate it.
        a1_2.b("Protect with password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Calling intValue accepts any numeric second argument, but the first argument must be a
        // Composer or the cast throws.
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
