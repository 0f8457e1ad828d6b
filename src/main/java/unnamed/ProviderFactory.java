/*
 * Factory that builds a new Store on every get from a Context and two Options, taken from its
 * three providers.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements Factory
{
    public final Provider contextProvider;
    public final Provider firstProvider;
    public final Provider secondProvider;
    
    public ProviderFactory(final Provider contextProvider, final Provider firstProvider, final Provider secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
    
    public static ProviderFactory create(final Provider provider, final Provider provider2, final Provider provider3) {
        return new ProviderFactory(provider, provider2, provider3);
    }
    
    /**
     * Argument order matters: both extras have the Options type, so swapping them still compiles.
     */
    public static Store newInstance(final Context context, final Options options, final Options options2) {
        return new Store(context, options, options2);
    }
    
    @Override
    public Store get() {
        // Each get asks every provider again, and a provider that yields an object of the wrong
        // type fails here with ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (Options) this.firstProvider.get(), (Options) this.secondProvider.get());
    }
}
