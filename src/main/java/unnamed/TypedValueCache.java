/*
 * Memoizes resource values by id. getTypedValue resolves a resource once through
 * Resources.getValue, following references, then hands every caller the same TypedValue object, so
 * callers must not modify it. clear empties the cache. Both methods lock on the instance.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public final class TypedValueCache {

    public final IntKeyMap cache = new IntKeyMap(0, 1, null);

    public final void clear() {
        synchronized (this) {
            this.cache.clear();
            xu9 unit = xu9.a;
        }
    }

    public final TypedValue getTypedValue(Resources resources, int id) {
        TypedValue typedValue;
        synchronized (this) {
            // The key is only the id, so a later call with different Resources still gets the
            // first value until clear runs.
            typedValue = (TypedValue) this.cache.get(id);
            if (typedValue == null) {
                typedValue = new TypedValue();
                resources.getValue(id, typedValue, true);
                this.cache.put(id, typedValue);
            }
        }
        return typedValue;
    }
}
