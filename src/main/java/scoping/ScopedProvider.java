package scoping;

import inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the result returned from a delegate provider and returns
 * the same instance for all subsequent {@code get} calls.
 *
 * @param <T> the type of instance returned by this provider.
 */
public final class ScopedProvider<T> implements Provider<T> {

    /**
     * A private sentinel lets any result, including null, be memoized and still be told apart from
     * "not yet computed".
     */
    private static final Object UNINITIALIZED = new Object();

    /** Factory used to create new instances. A {@code null} reference indicates that there is a memoized {@link #instance}. */
    private volatile Provider<T> provider;

    /** Memoized instance or {@link #UNINITIALIZED}. */
    private volatile Object instance = UNINITIALIZED;

    /**
     * Static factory to create a new {@code ScopedProvider} delegating to the given {@code provider}.
     *
     * @param provider the provider that should be called at most once to provide an instance.
     * @return the given {@code provider} if it is already scoped, otherwise a new instance delegating to the
     * {@code provider}.
     */
    public static <T> Provider<T> scope(Provider<T> provider) {
        Preconditions.checkNotNull(provider);
        // An already-scoped provider is returned as is, so it is never wrapped twice.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<T>(provider);
    }

    /** Constructs a new {@code ScopedProvider} delegating to the given {@code provider}. */
    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * {@inheritDoc}
     *
     * <p>The delegate provider is invoked at most once; later calls return the memoized instance.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // be paranoid with the double checked locking field
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock because another thread may have set the instance while
                // this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    // The delegate may call get() again on this thread. The lock is reentrant, so
                    // the inner call can store an instance first.
                    result = provider.get();
                    instance = checkRecursion(instance, result);
                    // The provider is cleared only after instance is set, so no caller that sees
                    // the instance can reach the null provider.
                    provider = null;
                }
            }
        }
        return (T)result;
    }

    /**
     * Verify that the factory didn't recursively invoke itself and get back a different instance.
     *
     * @param provided result of {@link #instance} before executing the factory
     * @param returned result from calling the factory
     * @return {@code returned} if this wasn't a recursive call returning a different result
     * @throws IllegalStateException if {@code returned} is not the same as {@code provided}
     */
    private static Object checkRecursion(Object provided, Object returned) {
        // A recursive call that produced the same instance is accepted.
        if (provided != UNINITIALIZED && provided != returned) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + provided + " & " + returned + ". This is likely "
                    + "due to a circular dependency.");
        }
        return returned;
    }
}
