/*
 * Carries a Throwable alongside a wrapped coroutine context. fold, get, minusKey and plus all
 * forward unchanged to the delegate, so the results of minusKey and plus are the delegate's and no
 * longer hold the error.
 */
package unnamed;

public final class ExceptionContext implements CoroutineContext {
   public final Throwable error;
   public final CoroutineContext delegate;

   public ExceptionContext(Throwable error, CoroutineContext delegate) {
      this.delegate = delegate;
      this.error = error;
   }

   @Override
   public Object fold(Object initial, FlowBlock operation) {
      return this.delegate.fold(initial, operation);
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return this.delegate.get(key);
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return this.delegate.minusKey(key);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return this.delegate.plus(context);
   }
}
