/*
 * Holds one composable lambda, built once in the static initializer. Its body only opens and
 * closes an optional trace event and returns Unit. The static field and the singleton's getter
 * hand out the same instance.
 */
package unnamed;

public final class DialogNavigatorComposables {
    public static final DialogNavigatorComposables INSTANCE = new DialogNavigatorComposables();
    public static ComposeFunction DialogNavigatorLambda;

    static {
        // The same key, -1092249270, is passed to traceEventStart in DialogNavigatorContent.
        DialogNavigatorLambda = ComposableLambdas.composableLambda(-1092249270, false, (ComposeFunction) ((obj, c, obj2) -> DialogNavigatorContent((ContentScope) obj, (Composer) c, (Integer) obj2)));
    }

    public final ComposeFunction getDialogNavigatorLambda() {
        return DialogNavigatorLambda;
    }

    public static Unit DialogNavigatorContent(ContentScope scope, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1092249270, changed, -1, "androidx.navigation.compose.ComposableSingletons$DialogNavigatorKt.lambda$-1092249270.<anonymous> (DialogNavigator.kt:58)");
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return Unit.INSTANCE;
    }
}
