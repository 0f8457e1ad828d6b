package unnamed;

import java.util.Comparator;

/** A comparator, with additional methods to support a variety of operations. */
public abstract class Ordering implements Comparator {

  /** Returns the comparator itself if it already is an Ordering, otherwise wraps it. */
  public static Ordering from(Comparator comparator) {
    // Returning an existing Ordering unchanged means from(from(c)) yields one object, not nested
    // adapters.
    return comparator instanceof Ordering ? (Ordering) comparator : new ComparatorAdapter(comparator);
  }

  /** Returns the shared {@link NaturalOrder} instance. */
  public static Ordering natural() {
    return NaturalOrder.INSTANCE;
  }

  /** Returns a {@link KeyComparator} built from the given key function and this ordering. */
  public Ordering onResultOf(KeyFunction keyFunction) {
    return new KeyComparator(keyFunction, this);
  }

  @Override
  public abstract int compare(Object value1, Object value2);
}
