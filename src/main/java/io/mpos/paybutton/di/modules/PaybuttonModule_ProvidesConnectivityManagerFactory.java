/*
 * Supplies Android's ConnectivityManager by calling PaybuttonModule.providesConnectivityManager(),
 * a no-argument method, and null-checking the result. The connectivity-monitor factory takes a
 * ConnectivityManager as its second input.
 */
package io.mpos.paybutton.di.modules;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded here, so the binding is unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidesConnectivityManagerFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return providesConnectivityManager(module);
  }

  public static PaybuttonModule_ProvidesConnectivityManagerFactory create(PaybuttonModule module) {
    return new PaybuttonModule_ProvidesConnectivityManagerFactory(module);
  }

  public static ConnectivityManager providesConnectivityManager(PaybuttonModule instance) {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityManager());
  }
}
