/*
 * Function reference bound to a TodayViewModel receiver; each invoke runs that view model's
 * loadStateSafely through the static bridge and returns the resulting WeekUiState.
 */
package unnamed;

public final class LoadStateReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {
   public LoadStateReference(Object receiver) {
      super(0, receiver, TodayViewModel.class, "loadStateSafely", "loadStateSafely()Lcom/dravinix/sevenhabits/v2/feature/today/TodayUiState;", 0);
   }

   @Override
   public final WeekUiState invoke() {
      return TodayViewModel.callLoadStateSafely((TodayViewModel)this.receiver);
   }
}
