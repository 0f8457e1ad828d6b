/*
 * Supplies SyncWorker objects through Dagger's Factory interface. Each get pulls a Context and two
 * Repository values from the stored providers and hands them to newInstance, which calls the
 * SyncWorker constructor. The static create method wires the providers the same way the public
 * constructor does. newInstance can also be called directly with ready-made arguments.
 */
package app.factory;

import android.content.Context;

import app.data.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncWorkerFactory implements Factory<SyncWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<Repository> firstProvider;

  private final Provider<Repository> secondProvider;

  public SyncWorkerFactory(Provider<Context> contextProvider,
      Provider<Repository> firstProvider, Provider<Repository> secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public SyncWorker get() {
    // Argument order matters here: firstProvider feeds the second constructor parameter and
    // secondProvider the third. Both share the Repository type, so swapping them would still
    // compile but would silently swap the two repositories.
    return newInstance(contextProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static SyncWorkerFactory create(Provider<Context> contextProvider,
      Provider<Repository> firstProvider, Provider<Repository> secondProvider) {
    return new SyncWorkerFactory(contextProvider, firstProvider, secondProvider);
  }

  public static SyncWorker newInstance(Context context, Repository firstRepository,
      Repository secondRepository) {
    return new SyncWorker( context,  firstRepository,  secondRepository);
  }
}
