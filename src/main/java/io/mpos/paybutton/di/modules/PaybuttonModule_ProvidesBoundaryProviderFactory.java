/*
 * Supplies a PaybuttonFeatureFactory to the dependency graph by resolving five dependencies and
 * passing them to PaybuttonModule.providesBoundaryProvider. Callers obtain an instance through
 * create(); get() then resolves the providers in a fixed order and calls the static
 * providesBoundaryProvider. That static method can also be called directly with resolved values.
 * The scope metadata marks the binding as singleton, but this class keeps no result and calls the
 * module again on each get().
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.cache.MemoryCache;
import io.mpos.paybutton.obfuscated.Transaction2;
import io.mpos.paybutton.obfuscated.ConnectivityMonitor;
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory;
import io.mpos.platform.DeviceInformation;
import io.mpos.platform.MainScopeProvider;
import io.mpos.transactions.Transaction;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaybuttonModule_ProvidesBoundaryProviderFactory implements Factory<PaybuttonFeatureFactory> {
  // Module instance whose providesBoundaryProvider method builds the result; it is passed in and
  // kept for every get() call.
  private final PaybuttonModule module;

  // Cache of Transaction values keyed by String.
  private final Provider<MemoryCache<String, Transaction>> sdkTransactionMemoryCacheProvider;

  // A separate String-keyed cache, this one holding Transaction2 values rather than Transaction.
  private final Provider<MemoryCache<String, Transaction2>> transactionMemoryCacheProvider;

  private final Provider<ConnectivityMonitor> connectivityListenerProvider;

  private final Provider<DeviceInformation> deviceInformationProvider;

  private final Provider<MainScopeProvider> mainScopeProvider;

  // Private, so instances come only from create(); the providers are stored unresolved and are
  // only read when get() runs.
  private PaybuttonModule_ProvidesBoundaryProviderFactory(PaybuttonModule module,
      Provider<MemoryCache<String, Transaction>> sdkTransactionMemoryCacheProvider,
      Provider<MemoryCache<String, Transaction2>> transactionMemoryCacheProvider,
      Provider<ConnectivityMonitor> connectivityListenerProvider,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<MainScopeProvider> mainScopeProvider) {
    this.module = module;
    this.sdkTransactionMemoryCacheProvider = sdkTransactionMemoryCacheProvider;
    this.transactionMemoryCacheProvider = transactionMemoryCacheProvider;
    this.connectivityListenerProvider = connectivityListenerProvider;
    this.deviceInformationProvider = deviceInformationProvider;
    this.mainScopeProvider = mainScopeProvider;
  }

  @Override
  public PaybuttonFeatureFactory get() {
    // Each call asks every provider for a value, in the order of the parameters, so whether those
    // values are shared across calls depends on how each provider is scoped.
    return providesBoundaryProvider(module, sdkTransactionMemoryCacheProvider.get(), transactionMemoryCacheProvider.get(), connectivityListenerProvider.get(), deviceInformationProvider.get(), mainScopeProvider.get());
  }

  // Takes the module and the provider for each dependency and wraps them without resolving any
  // provider or checking for null.
  public static PaybuttonModule_ProvidesBoundaryProviderFactory create(PaybuttonModule module,
      Provider<MemoryCache<String, Transaction>> sdkTransactionMemoryCacheProvider,
      Provider<MemoryCache<String, Transaction2>> transactionMemoryCacheProvider,
      Provider<ConnectivityMonitor> connectivityListenerProvider,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<MainScopeProvider> mainScopeProvider) {
    return new PaybuttonModule_ProvidesBoundaryProviderFactory(module, sdkTransactionMemoryCacheProvider, transactionMemoryCacheProvider, connectivityListenerProvider, deviceInformationProvider, mainScopeProvider);
  }

  public static PaybuttonFeatureFactory providesBoundaryProvider(PaybuttonModule instance,
      MemoryCache<String, Transaction> sdkTransactionMemoryCache,
      MemoryCache<String, Transaction2> transactionMemoryCache,
      ConnectivityMonitor connectivityListener, DeviceInformation deviceInformation,
      MainScopeProvider mainScope) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a PaybuttonFeatureFactory is never handed out as null.
    return Preconditions.checkNotNullFromProvides(instance.providesBoundaryProvider(sdkTransactionMemoryCache, transactionMemoryCache, connectivityListener, deviceInformation, mainScope));
  }
}
