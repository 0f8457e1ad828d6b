/*
 * Interface that adds no members of its own to BaseCache.
 */
package unnamed;

public abstract interface TypedCache extends BaseCache {}
