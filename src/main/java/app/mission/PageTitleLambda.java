/*
 * Supplies the mission screen's page-title composable, a stateless singleton that
 * MissionComposables wraps under key 113955280. A render first checks whether it can skip. It
 * opens a trace section only while tracing is active, emits its content, then closes the section
 * under the same check, so each start is paired with an end.
 */
package app.mission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.dravinix.sevenhabits.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.a1_2;

import w2.r_2;

final class PageTitleLambda implements Function2 {
    public static final PageTitleLambda INSTANCE = new PageTitleLambda();

    public final void render(Composer composer, int changed) {
        // Skip recomposition when nothing changed
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(113955280, changed, -1, "com.dravinix.sevenhabits.activity.compose.mission.ComposableSingletons$MyMissionComposeActivityKt.lambda-1.<anonymous> (MyMissionComposeActivity.kt:117)");
        }
        // The title text is looked up from a string resource through the composer on every render,
        // unlike the fixed literals in the password lambdas.
        a1_2.b(StringResources_androidKt.stringResource(R.string.my_mission_activity__page_title, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, r_2.a.b(), false, 1, 0, null, null, composer, 0, 3120, 120830);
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
