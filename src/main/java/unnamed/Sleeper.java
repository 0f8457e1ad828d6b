/*
 * Pauses the caller; DEFAULT blocks the current thread with Thread.sleep for the given
 * milliseconds.
 */
package unnamed;

public interface Sleeper {
    void sleep(long delay) throws InterruptedException;

    static final Sleeper DEFAULT = new Sleeper() {
        @Override
        public void sleep(long delay) throws InterruptedException {
            Thread.sleep(delay);
        }
    };
}
