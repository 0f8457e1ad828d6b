/*
 * Holds the mission screen's four composable lambdas as statics that are created once, when the
 * class initializes, so every getter call returns the same instance. Each one is built by
 * composableLambdaInstance from a fixed integer key and the singleton INSTANCE of a lambda class.
 * Each key equals the number that the lambda's render passes to traceEventStart.
 */
package app.mission;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Cached composable lambdas used by the mission screen.
public final class MissionComposables {
    public static final MissionComposables INSTANCE = new MissionComposables();
    /**
     * For example, key 113955280 here matches the trace key in PageTitleLambda.render.
     */
    private static Function2 pageTitleLambda = ComposableLambdaKt.composableLambdaInstance(113955280, false, PageTitleLambda.INSTANCE);
    private static Function2 moreIconLambda = ComposableLambdaKt.composableLambdaInstance(437367906, false, MoreIconLambda.INSTANCE);
    private static Function2 protectPasswordLambda = ComposableLambdaKt.composableLambdaInstance(-558835622, false, ProtectPasswordLambda.INSTANCE);
    private static Function2 removePasswordLambda = ComposableLambdaKt.composableLambdaInstance(-299741885, false, RemovePasswordLambda.INSTANCE);

    public final Function2 getPageTitleLambda() {
        return pageTitleLambda;
    }

    public final Function2 getMoreIconLambda() {
        return moreIconLambda;
    }

    public final Function2 getProtectPasswordLambda() {
        return protectPasswordLambda;
    }

    public final Function2 getRemovePasswordLambda() {
        return removePasswordLambda;
    }
}
