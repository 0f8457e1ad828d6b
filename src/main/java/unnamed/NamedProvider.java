/*
 * Declares a lookup that returns a NamedItem for a given name.
 */
package unnamed;

public interface NamedProvider {
   NamedItem get(String name);
}
