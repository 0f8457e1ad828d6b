/*
 * Supplies the composable content labelled "Remove password" for the mission screen, which
 * MissionComposables wraps under key -299741885. It mirrors ProtectPasswordLambda except for its
 * label and key.
 */
package app.mission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.a1_2;

final class RemovePasswordLambda implements Function2 {
    public static final RemovePasswordLambda INSTANCE = new RemovePasswordLambda();

    public final void render(Composer composer, int changed) {
        // Skip recomposition when nothing changed
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // When both conditions hold, the composer reuses the previous output and the label
            // call below does not run.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-299741885, changed, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda-4.<anonymous> (MyMissionComposeActivity.kt:142)");
        }
        // The label is a hard-coded literal, so changing its text means editing this call.
        a1_2.b("Remove password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
