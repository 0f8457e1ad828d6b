/*
 * Interface with a fetch taking a Decoder and a state getter.
 */
package unnamed;

public interface SuspendedSource {
    abstract Object fetch(Decoder completion);

    abstract Structure getState();
}
