/*
 * Supplies the composable content labelled "More" for the mission screen as a stateless singleton,
 * which MissionComposables wraps under key 437367906.
 */
package app.mission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.c0_2;

final class MoreIconLambda implements Function2 {
    public static final MoreIconLambda INSTANCE = new MoreIconLambda();

    public final void render(Composer composer, int changed) {
        // Skip recomposition when nothing changed
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(437367906, changed, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda-2.<anonymous> (MyMissionComposeActivity.kt:125)");
        }
        // Passes the "More" label, the composer and the fixed ints 48 and 12; no instance state is
        // read, so every render makes the same call.
        c0_2.b(p0.a_2.a(o0.a_2.a), "More", null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Calling intValue on the change flags accepts any Number, and the method then always
        // returns Unit.
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
