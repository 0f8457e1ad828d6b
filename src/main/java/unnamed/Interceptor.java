/*
 * Single method taking a suspend action and a continuation and returning an Object.
 */
package unnamed;

public interface Interceptor {
  Object intercept(final SuspendCallback action, final Continuation callback);
}
