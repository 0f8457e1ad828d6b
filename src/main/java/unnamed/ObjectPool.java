/*
 * Defines how to take an instance from a pool and return it, either singly or in bulk.
 */
package unnamed;

public interface ObjectPool {
    Object acquire();

    boolean release(Object instance);

    void releaseAll(Object[] instances, int count);
}
