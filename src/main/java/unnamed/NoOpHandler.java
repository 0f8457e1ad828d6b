/*
 * Single shared HandlerContract implementation declaring no members of its own.
 */
package unnamed;

public final class NoOpHandler implements HandlerContract {
   public static final NoOpHandler INSTANCE = new NoOpHandler();
}
