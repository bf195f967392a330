/*
 * Builds the SDKAuthProvider by passing a DeviceInformation and a CredentialStore to
 * PaybuttonModule.providesAuthProvider(). get() pulls each dependency from its provider, device
 * information first and then the credential store, and the result is checked for null. The
 * Singleton scope marker records that one auth provider is meant to be shared. Both the device
 * activator factory and the PaybuttonFeatureFactory factory take an SDKAuthProvider.
 */
package io.mpos.paybutton.di.modules;

import com.visa.auth.CredentialStore;
import com.visa.auth.SDKAuthProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.platform.DeviceInformation;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesAuthProviderFactory implements Factory<SDKAuthProvider> {
  private final PaybuttonModule module;

  private final Provider<DeviceInformation> deviceInformationProvider;

  private final Provider<CredentialStore> credentialStoreProvider;

  private PaybuttonModule_ProvidesAuthProviderFactory(PaybuttonModule module,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<CredentialStore> credentialStoreProvider) {
    this.module = module;
    this.deviceInformationProvider = deviceInformationProvider;
    this.credentialStoreProvider = credentialStoreProvider;
  }

  @Override
  public SDKAuthProvider get() {
    // Arguments are evaluated left to right, so deviceInformationProvider.get() runs before
    // credentialStoreProvider.get(). Each call here resolves both dependencies again.
    return providesAuthProvider(module, deviceInformationProvider.get(), credentialStoreProvider.get());
  }

  public static PaybuttonModule_ProvidesAuthProviderFactory create(PaybuttonModule module,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<CredentialStore> credentialStoreProvider) {
    return new PaybuttonModule_ProvidesAuthProviderFactory(module, deviceInformationProvider, credentialStoreProvider);
  }

  public static SDKAuthProvider providesAuthProvider(PaybuttonModule instance,
      DeviceInformation deviceInformation, CredentialStore credentialStore) {
    // A null auth provider from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthProvider(deviceInformation, credentialStore));
  }
}
