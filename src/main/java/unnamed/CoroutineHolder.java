/*
 * Singleton whose coroutine context is always Contexts.DEFAULT, shared through INSTANCE.
 */
package unnamed;

public final class CoroutineHolder implements CoroutineContextOwner {

  public static final CoroutineHolder INSTANCE = new CoroutineHolder();

  @Override
  public ExecutionContext getCoroutineContext() {
    return Contexts.DEFAULT;
  }
}
