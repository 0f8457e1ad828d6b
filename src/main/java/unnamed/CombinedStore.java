/*
 * Combines the Store and Queryable contracts into one type that adds no members.
 */
package unnamed;

public interface CombinedStore extends Store, Queryable {
}
