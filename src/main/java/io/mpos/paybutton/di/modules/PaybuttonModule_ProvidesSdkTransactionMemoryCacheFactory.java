/*
 * Supplies the String-keyed MemoryCache that holds Transaction objects by calling
 * PaybuttonModule.providesSdkTransactionMemoryCache() with no arguments. The binding is marked
 * Singleton. The PaybuttonFeatureFactory factory takes this cache as its first input, separate
 * from the Transaction2 cache.
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.cache.MemoryCache;
import io.mpos.transactions.Transaction;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesSdkTransactionMemoryCacheFactory implements Factory<MemoryCache<String, Transaction>> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidesSdkTransactionMemoryCacheFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public MemoryCache<String, Transaction> get() {
    return providesSdkTransactionMemoryCache(module);
  }

  public static PaybuttonModule_ProvidesSdkTransactionMemoryCacheFactory create(
      PaybuttonModule module) {
    return new PaybuttonModule_ProvidesSdkTransactionMemoryCacheFactory(module);
  }

  public static MemoryCache<String, Transaction> providesSdkTransactionMemoryCache(
      PaybuttonModule instance) {
    // A null cache from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSdkTransactionMemoryCache());
  }
}
