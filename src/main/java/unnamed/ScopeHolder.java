/*
 * Declares a getter and setter pair for a Google Play services Scope.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public interface ScopeHolder {
    Scope getScope();

    void setScope(Scope scope);
}
