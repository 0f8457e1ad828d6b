package unnamed;

/**
 * Merges two int values into one, the first treated as the receiver.
 */
public interface IntCombiner {

    int combine(int receiver, int other);
}
