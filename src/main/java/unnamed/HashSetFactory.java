/*
 * Static factory that returns a new, empty, mutable HashSet on each call.
 */
package unnamed;

import java.util.HashSet;

public abstract class HashSetFactory {
  public static <E> HashSet<E> create() {
    return new HashSet<E>();
  }
}
