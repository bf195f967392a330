/*
 * Supplies the DeviceActivatorParametersProvider by calling
 * DeviceActivatorModule.provideParametersProvider() with no arguments. The class carries a
 * Singleton scope marker, but get() keeps no instance and calls the module again on every call.
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceActivatorModule_ProvideParametersProviderFactory implements Factory<DeviceActivatorParametersProvider> {
  private final DeviceActivatorModule module;

  private DeviceActivatorModule_ProvideParametersProviderFactory(DeviceActivatorModule module) {
    this.module = module;
  }

  @Override
  public DeviceActivatorParametersProvider get() {
    return provideParametersProvider(module);
  }

  public static DeviceActivatorModule_ProvideParametersProviderFactory create(
      DeviceActivatorModule module) {
    return new DeviceActivatorModule_ProvideParametersProviderFactory(module);
  }

  public static DeviceActivatorParametersProvider provideParametersProvider(
      DeviceActivatorModule instance) {
    // A null return from the module fails here with a NullPointerException instead of reaching
    // whoever asked for the parameters provider.
    return Preconditions.checkNotNullFromProvides(instance.provideParametersProvider());
  }
}
