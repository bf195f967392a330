// Stand-in for the Dagger factory of DeviceInformationModule.deviceInformation(), in the shape
// Dagger generates (the library's generated component calls create(module)).
package io.mpos.shared.provider.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.mpos.platform.DeviceInformation;

public final class DeviceInformationModule_DeviceInformationFactory implements Factory<DeviceInformation> {
  private final DeviceInformationModule module;

  public DeviceInformationModule_DeviceInformationFactory(DeviceInformationModule module) {
    this.module = module;
  }

  @Override
  public DeviceInformation get() {
    return deviceInformation(module);
  }

  public static DeviceInformationModule_DeviceInformationFactory create(DeviceInformationModule module) {
    return new DeviceInformationModule_DeviceInformationFactory(module);
  }

  public static DeviceInformation deviceInformation(DeviceInformationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.deviceInformation());
  }
}
