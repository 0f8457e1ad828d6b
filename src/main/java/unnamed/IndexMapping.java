/*
 * Declares a two-way mapping between items and integer positions.
 */
package unnamed;

public interface IndexMapping {
   int indexOf(Object item);

   Object itemAt(int index);
}
