/*
 * Builds the application's object graph: factory() returns a builder that must be given a non-null
 * Context before build(), and build() hands that Context to AppComponent, whose constructor wires
 * all the providers at once. The two accessors then pull the controller and the view model out of
 * those providers, casting each result to the type the accessor returns.
 */
package unnamed;

import android.content.Context;

public abstract class ComponentFactory2 {
  /** Creates a new builder for {@link ComponentBase}. */
  public static ComponentBase.ComponentBuilder factory() {
    return new ContextBuilder();
  }

  /**
   * Holds the Context between setContext and build; build() passes it to checkBuilderRequirement
   * before constructing the component.
   */
  public static final class ContextBuilder implements ComponentBase.ComponentBuilder {
    public Context context;

    @Override
    public ContextBuilder setContext(Context context) {
      this.context = Preconditions4.checkNotNull(context);
      return this;
    }

    @Override
    public ComponentBase build() {
      Preconditions4.checkBuilderRequirement(context, Context.class);
      return new AppComponent(context);
    }
  }

  public static final class AppComponent extends ComponentBase {
    public final AppComponent component = this;
    public Provider contextProvider;
    public Provider moduleProvider;
    public Provider repositoryProvider;
    public Provider settingsProvider;
    public Provider storeProvider;
    public Provider controllerProvider;
    public Provider schedulerProvider;
    public Provider resourceProvider;
    public Provider sourceProvider;
    public Provider mapProvider;
    public Provider listProvider;
    public Provider bindingProvider;
    public Provider viewModelProvider;

    public AppComponent(Context context) {
      initialize(context);
    }

    @Override
    public ApiService apiService() {
      // The object comes from controllerProvider, which initialize wraps with DoubleCheck.of.
      return (ApiService) controllerProvider.get();
    }

    @Override
    public ViewModel2 viewModel() {
      return (ViewModel2) viewModelProvider.get();
    }

    /**
     * Order matters: each create call receives the current value of the provider fields it is
     * given, so a provider must be assigned before any line that passes it on. Moving the
     * sourceProvider line below the mapProvider line, for example, would hand null to
     * MapFactory_Factory. Several providers are wrapped with DoubleCheck.of, and the rest are
     * passed on as created.
     */
    public final void initialize(final Context context) {
      this.contextProvider = ContextModule_ContextFactory.create(context);
      this.moduleProvider = ConfigModule_ModuleFactory.create(contextProvider, DispatcherModule_DispatcherFactory.create(), ExecutorModule_ExecutorFactory.create());
      this.repositoryProvider = DoubleCheck.of(RepositoryModule_RepositoryFactory.create(contextProvider, moduleProvider));
      this.settingsProvider = SettingsModule_SettingsFactory.create(contextProvider, NetworkModule_NetworkFactory.create(), CacheModule_CacheFactory.create());
      this.storeProvider = DoubleCheck.of(StoreModule_StoreFactory.create(contextProvider));
      this.controllerProvider = DoubleCheck.of(ControllerFactory_Factory.create(DispatcherModule_DispatcherFactory.create(), ExecutorModule_ExecutorFactory.create(), ParserModule_ParserFactory.create(), settingsProvider, storeProvider));
      this.schedulerProvider = DoubleCheck.of(SchedulerModule_SchedulerFactory.create());
      this.resourceProvider = ResourceLoader_Factory.create(DispatcherModule_DispatcherFactory.create());
      this.sourceProvider = SourceFactory_Factory.create(contextProvider, controllerProvider, resourceProvider, ExecutorModule_ExecutorFactory.create());
      // controllerProvider fills two parameters here and three in ListFactory_Factory, so one
      // provider serves several separate parameters.
      this.mapProvider = MapFactory_Factory.create(schedulerProvider, repositoryProvider, sourceProvider, controllerProvider, controllerProvider);
      this.listProvider = ListFactory_Factory.create(contextProvider, repositoryProvider, controllerProvider, sourceProvider, schedulerProvider, controllerProvider, DispatcherModule_DispatcherFactory.create(), ExecutorModule_ExecutorFactory.create(), controllerProvider);
      this.bindingProvider = BindingFactory_Factory.create(schedulerProvider, controllerProvider, sourceProvider, controllerProvider);
      this.viewModelProvider = DoubleCheck.of(ViewModelFactory_Factory.create(DispatcherModule_DispatcherFactory.create(), ExecutorModule_ExecutorFactory.create(), mapProvider, listProvider, bindingProvider));
    }
  }
}
