/*
 * Supplies a DeviceGateway by calling PaybuttonModule.provideNfcAntennaLocationImpl() with no
 * arguments. The binding is marked Singleton, but this factory keeps no instance, so each get()
 * runs the module method again.
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.paybutton.obfuscated.DeviceGateway;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvideNfcAntennaLocationImplFactory implements Factory<DeviceGateway> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvideNfcAntennaLocationImplFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public DeviceGateway get() {
    return provideNfcAntennaLocationImpl(module);
  }

  public static PaybuttonModule_ProvideNfcAntennaLocationImplFactory create(PaybuttonModule module) {
    return new PaybuttonModule_ProvideNfcAntennaLocationImplFactory(module);
  }

  public static DeviceGateway provideNfcAntennaLocationImpl(PaybuttonModule instance) {
    // The module result passes through a null check, so a null DeviceGateway fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNfcAntennaLocationImpl());
  }
}
