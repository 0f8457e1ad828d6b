/*
 * Contract for resuming with a value and awaiting with a timeout.
 */
package unnamed;

public interface AwaitScope {
    void resume(Object value);

    Object awaitWithTimeout(long timeout, nf3 block);
}
