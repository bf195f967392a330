/*
 * Exposes the module's WifiManager provider method as a Factory for the dependency graph. create
 * binds a module instance, and each get calls the static helper, which asks the module again and
 * throws on a null result. The scope metadata is empty, so no scope is recorded and every request
 * made through this factory reaches the module.
 */
package io.mpos.paybutton.di.modules;

import android.net.wifi.WifiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesWifiManagerFactory implements Factory<WifiManager> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidesWifiManagerFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public WifiManager get() {
    return providesWifiManager(module);
  }

  public static PaybuttonModule_ProvidesWifiManagerFactory create(PaybuttonModule module) {
    return new PaybuttonModule_ProvidesWifiManagerFactory(module);
  }

  public static WifiManager providesWifiManager(PaybuttonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesWifiManager());
  }
}
