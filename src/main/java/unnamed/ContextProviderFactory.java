/*
 * Each zza call casts the delegate to f1b, takes its Context and wraps it in a new nva.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements dra {
    public final dra delegate;

    public ContextProviderFactory(dra delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object zza() {
        Context context = ((f1b) this.delegate).a();
        return new nva(context);
    }
}
