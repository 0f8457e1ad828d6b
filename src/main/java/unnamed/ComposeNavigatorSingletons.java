/*
 * Holds a composable lambda, registered with ComposableLambdas under a fixed key, whose body draws
 * nothing: invoke only brackets itself with a trace start and end while Reporter is tracing, then
 * returns Unit.
 */
package unnamed;

public final class ComposeNavigatorSingletons {
   public static final ComposeNavigatorSingletons INSTANCE = new ComposeNavigatorSingletons();
   public static Lambda4 composable = ComposableLambdas.create(127448943, false,
         (Lambda4) (scope, entry, composer, changed) -> invoke((AnimatedScope) scope, (BackStackEntry) entry,
               (ComposerContext) composer, (Integer) changed));

   public static Unit invoke(AnimatedScope composable, BackStackEntry it, ComposerContext composer, int changed) {
	   if (Reporter.isTracing()) {
		   Reporter.traceStart(127448943, changed, -1, "androidx.navigation.compose.ComposableSingletons$ComposeNavigatorKt.lambda$127448943.<anonymous> (ComposeNavigator.kt:61)");
	   }

	   if (Reporter.isTracing()) {
		   Reporter.traceEnd();
	   }

	   return Unit.INSTANCE;
   }

   public final Lambda4 getComposable() {
      return composable;
   }

}
