/*
 * Supplies the dependency graph with the module's in-memory cache of Transaction2 values keyed by
 * String. create binds a module instance, and each get calls the static helper, which asks the
 * module and rejects a null result. The singleton scope is recorded only as metadata, so any
 * single instance is kept by the component rather than by this factory.
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.cache.MemoryCache;
import io.mpos.paybutton.obfuscated.Transaction2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesTransactionMemoryCacheFactory implements Factory<MemoryCache<String, Transaction2>> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidesTransactionMemoryCacheFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public MemoryCache<String, Transaction2> get() {
    return providesTransactionMemoryCache(module);
  }

  public static PaybuttonModule_ProvidesTransactionMemoryCacheFactory create(
      PaybuttonModule module) {
    return new PaybuttonModule_ProvidesTransactionMemoryCacheFactory(module);
  }

  public static MemoryCache<String, Transaction2> providesTransactionMemoryCache(
      PaybuttonModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers of get never receive
    // a null cache.
    return Preconditions.checkNotNullFromProvides(instance.providesTransactionMemoryCache());
  }
}
