/*
 * Builds the ConnectivityMonitor from the three Android system services for Wi-Fi, connectivity
 * and telephony. It hands them to PaybuttonModule.providesConnectivityListener() in that order.
 * get() resolves the three providers left to right on every call, and the module's result is
 * null-checked. The monitor is one of the inputs of the PaybuttonFeatureFactory factory.
 */
package io.mpos.paybutton.di.modules;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.paybutton.obfuscated.ConnectivityMonitor;

/**
 * The empty scope marker records this binding as unscoped, unlike the Singleton bindings around
 * it. This class caches no monitor either, so each get() returns whatever the module method
 * returns for that call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesConnectivityListenerFactory implements Factory<ConnectivityMonitor> {
  private final PaybuttonModule module;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private PaybuttonModule_ProvidesConnectivityListenerFactory(PaybuttonModule module,
      Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.module = module;
    this.wifiManagerProvider = wifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public ConnectivityMonitor get() {
    // The three services are distinct types, so passing them out of order would not compile:
    // WifiManager comes first, then ConnectivityManager, then TelephonyManager.
    return providesConnectivityListener(module, wifiManagerProvider.get(), connectivityManagerProvider.get(), telephonyManagerProvider.get());
  }

  public static PaybuttonModule_ProvidesConnectivityListenerFactory create(PaybuttonModule module,
      Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new PaybuttonModule_ProvidesConnectivityListenerFactory(module, wifiManagerProvider, connectivityManagerProvider, telephonyManagerProvider);
  }

  public static ConnectivityMonitor providesConnectivityListener(PaybuttonModule instance,
      WifiManager wifiManager, ConnectivityManager connectivityManager,
      TelephonyManager telephonyManager) {
    // A null monitor from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityListener(wifiManager, connectivityManager, telephonyManager));
  }
}
