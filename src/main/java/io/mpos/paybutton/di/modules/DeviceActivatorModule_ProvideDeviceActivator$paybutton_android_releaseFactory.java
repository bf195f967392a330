/*
 * Supplies an ActivationBoundary by forwarding to DeviceActivatorModule's provider method. The
 * inputs are an SDKAuthProvider, a DeviceActivatorParametersProvider, a PaybuttonFeatureFactory
 * and two qualified strings. get() resolves three dependencies at once. It wraps the serial-number
 * and reader-model providers in Lazy, so those strings are produced only if the module method asks
 * for them. The static create and provide methods let callers build the factory or call the
 * binding directly, and both paths end in a null check on the module's result.
 */
package io.mpos.paybutton.di.modules;

import com.visa.auth.SDKAuthProvider;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.paybutton.obfuscated.ActivationBoundary;
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory;

/**
 * The scope marker records the binding as javax.inject.Singleton. The qualifier list names the two
 * annotations that tell the String dependencies apart, since both are plain String and would
 * otherwise clash.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "io.mpos.paybutton.di.modules.PaxSerialNumber",
    "io.mpos.paybutton.di.modules.PaxReaderModel"
})
@DaggerGenerated
public final class DeviceActivatorModule_ProvideDeviceActivator$paybutton_android_releaseFactory implements Factory<ActivationBoundary> {
  private final DeviceActivatorModule module;

  private final Provider<SDKAuthProvider> sdkAuthProvider;

  private final Provider<DeviceActivatorParametersProvider> parametersProvider;

  // Both string inputs are Provider<String>, so swapping the serial-number and reader-model
  // arguments would still compile and silently swap the values; the serial number goes fourth and
  // the reader model fifth.
  private final Provider<String> paxSerialNumberProvider;

  private final Provider<String> paxReaderModelProvider;

  private final Provider<PaybuttonFeatureFactory> paybuttonProvider;

  private DeviceActivatorModule_ProvideDeviceActivator$paybutton_android_releaseFactory(
      DeviceActivatorModule module, Provider<SDKAuthProvider> sdkAuthProvider,
      Provider<DeviceActivatorParametersProvider> parametersProvider,
      Provider<String> paxSerialNumberProvider, Provider<String> paxReaderModelProvider,
      Provider<PaybuttonFeatureFactory> paybuttonProvider) {
    this.module = module;
    this.sdkAuthProvider = sdkAuthProvider;
    this.parametersProvider = parametersProvider;
    this.paxSerialNumberProvider = paxSerialNumberProvider;
    this.paxReaderModelProvider = paxReaderModelProvider;
    this.paybuttonProvider = paybuttonProvider;
  }

  @Override
  public ActivationBoundary get() {
    // Java evaluates arguments left to right, so sdkAuthProvider.get() runs first and
    // paybuttonProvider.get() runs last. DoubleCheck.lazy makes each Lazy call its provider at
    // most once, on its first get(), and keep the string.
    return provideDeviceActivator$paybutton_android_release(module, sdkAuthProvider.get(), parametersProvider.get(), DoubleCheck.lazy(paxSerialNumberProvider), DoubleCheck.lazy(paxReaderModelProvider), paybuttonProvider.get());
  }

  public static DeviceActivatorModule_ProvideDeviceActivator$paybutton_android_releaseFactory create(
      DeviceActivatorModule module, Provider<SDKAuthProvider> sdkAuthProvider,
      Provider<DeviceActivatorParametersProvider> parametersProvider,
      Provider<String> paxSerialNumberProvider, Provider<String> paxReaderModelProvider,
      Provider<PaybuttonFeatureFactory> paybuttonProvider) {
    return new DeviceActivatorModule_ProvideDeviceActivator$paybutton_android_releaseFactory(module, sdkAuthProvider, parametersProvider, paxSerialNumberProvider, paxReaderModelProvider, paybuttonProvider);
  }

  public static ActivationBoundary provideDeviceActivator$paybutton_android_release(
      DeviceActivatorModule instance, SDKAuthProvider sdkAuthProvider,
      DeviceActivatorParametersProvider parametersProvider, Lazy<String> paxSerialNumber,
      Lazy<String> paxReaderModel, PaybuttonFeatureFactory paybutton) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceActivator$paybutton_android_release(sdkAuthProvider, parametersProvider, paxSerialNumber, paxReaderModel, paybutton));
  }
}
