/*
 * Builds SyncHelper objects for Dagger by taking a Context and a worker from two providers on each
 * get call and passing them to the static newInstance, which casts the worker to SyncWorker.
 */
package app.factory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncHelperFactory implements Factory<SyncHelper> {
  private final Provider<Context> contextProvider;

  // The provider is typed as a wildcard, so what it yields is only checked by the cast in
  // newInstance, where any other type fails with ClassCastException.
  private final Provider<?> workerProvider;

  public SyncHelperFactory(Provider<Context> contextProvider, Provider<?> workerProvider) {
    this.contextProvider = contextProvider;
    this.workerProvider = workerProvider;
  }

  @Override
  public SyncHelper get() {
    // Both providers are asked again on every call.
    return newInstance(contextProvider.get(), workerProvider.get());
  }

  public static SyncHelperFactory create(
      Provider<Context> contextProvider, Provider<?> workerProvider) {
    return new SyncHelperFactory(contextProvider, workerProvider);
  }

  public static SyncHelper newInstance(
      Context context, Object worker) {
    return new SyncHelper( context,  (SyncWorker) worker);
  }
}
