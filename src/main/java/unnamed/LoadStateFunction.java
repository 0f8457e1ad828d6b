/*
 * Acts as a zero-argument Kotlin function reference bound to a WeekPlanViewModel. Invoking it
 * builds a fresh WeekState through WeekPlanViewModel.loadState, and the view model's loader runs
 * it.
 */
package unnamed;

public final class LoadStateFunction extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {
   public LoadStateFunction(Object receiver) {
      super(0, receiver, WeekPlanViewModel.class, "loadStateSafely", "loadStateSafely()Lcom/dravinix/sevenhabits/v2/feature/week/WeekUiState;", 0);
   }

   @Override
   public final WeekState invoke() {
      return WeekPlanViewModel.loadState((WeekPlanViewModel)this.receiver);
   }
}
