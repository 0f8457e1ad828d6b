package unnamed;

/**
 * Reads elements by position, either as objects or as int values.
 */
public interface IndexedValues<E> {

    E get(int index);

    int getInt(int index);
}
