// Stand-in for the Dagger factory of EventDispatcherModule.provideCoroutineScopes(), in the shape
// Dagger generates (the library's generated component calls create(module)).
package io.mpos.shared.provider.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.mpos.platform.MainScopeProvider;

public final class EventDispatcherModule_ProvideCoroutineScopesFactory implements Factory<MainScopeProvider> {
  private final EventDispatcherModule module;

  public EventDispatcherModule_ProvideCoroutineScopesFactory(EventDispatcherModule module) {
    this.module = module;
  }

  @Override
  public MainScopeProvider get() {
    return provideCoroutineScopes(module);
  }

  public static EventDispatcherModule_ProvideCoroutineScopesFactory create(EventDispatcherModule module) {
    return new EventDispatcherModule_ProvideCoroutineScopesFactory(module);
  }

  public static MainScopeProvider provideCoroutineScopes(EventDispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScopes());
  }
}
