/*
 * Map-like contract in which get and removeAll work with a collection of values for each key.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract interface MultiValueMap {
    Collection removeAll(Object object);
    Map asMap();
    void clear();
    boolean containsKey(Object object);
    Collection get(Object object);
    boolean isEmpty();
    Set keySet();
}
