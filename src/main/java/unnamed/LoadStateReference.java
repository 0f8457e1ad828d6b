package unnamed;

/**
 * Zero-argument callback that runs loadStateSafely on the wrapped TodayViewModel. Used as the
 * reloader.
 */
public final class LoadStateReference extends FunctionReference implements Block {
   public LoadStateReference(Object receiver) {
      super(0, receiver, TodayViewModel.class, "loadStateSafely", "loadStateSafely()Lcom/dravinix/sevenhabits/v2/feature/today/TodayUiState;", 0);
   }

   @Override
   public final WeekUiState invoke() {
      return TodayViewModel.callLoadStateSafely((TodayViewModel)this.receiver);
   }
}
