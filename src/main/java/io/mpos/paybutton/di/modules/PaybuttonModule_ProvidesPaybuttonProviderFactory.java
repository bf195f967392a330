/*
 * Assembles the PaybuttonFeatureFactory from five inputs: a String-keyed cache of Transaction, a
 * String-keyed cache of Transaction2, the ConnectivityMonitor, the SDKAuthProvider and a
 * MainScopeProvider. All five go to PaybuttonModule.providesPaybuttonProvider(). get() resolves
 * them in declaration order before calling the module, and the result is null-checked. The device
 * activator factory in turn takes a PaybuttonFeatureFactory, so the activator is built on top of
 * what this factory returns.
 */
package io.mpos.paybutton.di.modules;

import com.visa.auth.SDKAuthProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.cache.MemoryCache;
import io.mpos.paybutton.obfuscated.ConnectivityMonitor;
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory;
import io.mpos.paybutton.obfuscated.Transaction2;
import io.mpos.platform.MainScopeProvider;
import io.mpos.transactions.Transaction;

/**
 * This binding is marked Singleton while the ConnectivityMonitor binding is unscoped. The monitor
 * received here is whatever that binding returns at the moment get() runs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesPaybuttonProviderFactory implements Factory<PaybuttonFeatureFactory> {
  private final PaybuttonModule module;

  /**
   * The two cache providers differ only in their value type, Transaction versus Transaction2.
   * Because the generic types differ, swapping them in create would not compile.
   */
  private final Provider<MemoryCache<String, Transaction>> sdkTransactionMemoryCacheProvider;

  private final Provider<MemoryCache<String, Transaction2>> transactionMemoryCacheProvider;

  private final Provider<ConnectivityMonitor> connectivityListenerProvider;

  private final Provider<SDKAuthProvider> sdkAuthProvider;

  private final Provider<MainScopeProvider> mainScopeProvider;

  private PaybuttonModule_ProvidesPaybuttonProviderFactory(PaybuttonModule module,
      Provider<MemoryCache<String, Transaction>> sdkTransactionMemoryCacheProvider,
      Provider<MemoryCache<String, Transaction2>> transactionMemoryCacheProvider,
      Provider<ConnectivityMonitor> connectivityListenerProvider,
      Provider<SDKAuthProvider> sdkAuthProvider, Provider<MainScopeProvider> mainScopeProvider) {
    this.module = module;
    this.sdkTransactionMemoryCacheProvider = sdkTransactionMemoryCacheProvider;
    this.transactionMemoryCacheProvider = transactionMemoryCacheProvider;
    this.connectivityListenerProvider = connectivityListenerProvider;
    this.sdkAuthProvider = sdkAuthProvider;
    this.mainScopeProvider = mainScopeProvider;
  }

  @Override
  public PaybuttonFeatureFactory get() {
    // Arguments are evaluated left to right: the Transaction cache, the Transaction2 cache, the
    // monitor, the auth provider, then the main scope provider. An exception from any provider
    // stops the chain before the module is called.
    return providesPaybuttonProvider(module, sdkTransactionMemoryCacheProvider.get(), transactionMemoryCacheProvider.get(), connectivityListenerProvider.get(), sdkAuthProvider.get(), mainScopeProvider.get());
  }

  public static PaybuttonModule_ProvidesPaybuttonProviderFactory create(PaybuttonModule module,
      Provider<MemoryCache<String, Transaction>> sdkTransactionMemoryCacheProvider,
      Provider<MemoryCache<String, Transaction2>> transactionMemoryCacheProvider,
      Provider<ConnectivityMonitor> connectivityListenerProvider,
      Provider<SDKAuthProvider> sdkAuthProvider, Provider<MainScopeProvider> mainScopeProvider) {
    return new PaybuttonModule_ProvidesPaybuttonProviderFactory(module, sdkTransactionMemoryCacheProvider, transactionMemoryCacheProvider, connectivityListenerProvider, sdkAuthProvider, mainScopeProvider);
  }

  public static PaybuttonFeatureFactory providesPaybuttonProvider(PaybuttonModule instance,
      MemoryCache<String, Transaction> sdkTransactionMemoryCache,
      MemoryCache<String, Transaction2> transactionMemoryCache,
      ConnectivityMonitor connectivityMonitor, SDKAuthProvider sdkAuthProvider,
      MainScopeProvider mainScopeProvider) {
    // A null factory from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesPaybuttonProvider(sdkTransactionMemoryCache, transactionMemoryCache, connectivityMonitor, sdkAuthProvider, mainScopeProvider));
  }
}
