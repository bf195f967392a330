/*
 * Sets the deviceGateway and paxKeyboardHelper fields of a PaybuttonActivity from the providers
 * given to create. The providers are only stored when the injector is created. injectMembers calls
 * get on each one, the gateway first, at injection time. The component skips this instance and
 * calls the static setters with its own cached providers, so both paths must keep writing the same
 * fields.
 */
package io.mpos.paybutton;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import io.mpos.paybutton.obfuscated.DeviceGateway;
import io.mpos.paybutton.obfuscated.PaxKeyboardHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaybuttonActivity_MembersInjector implements MembersInjector<PaybuttonActivity> {
  // Kept as a provider so the gateway is resolved only when injectMembers runs.
  private final Provider<DeviceGateway> deviceGatewayProvider;

  private final Provider<PaxKeyboardHelper> paxKeyboardHelperProvider;

  private PaybuttonActivity_MembersInjector(Provider<DeviceGateway> deviceGatewayProvider,
      Provider<PaxKeyboardHelper> paxKeyboardHelperProvider) {
    this.deviceGatewayProvider = deviceGatewayProvider;
    this.paxKeyboardHelperProvider = paxKeyboardHelperProvider;
  }

  @Override
  public void injectMembers(PaybuttonActivity instance) {
    injectDeviceGateway(instance, deviceGatewayProvider.get());
    injectPaxKeyboardHelper(instance, paxKeyboardHelperProvider.get());
  }

  public static MembersInjector<PaybuttonActivity> create(
      Provider<DeviceGateway> deviceGatewayProvider,
      Provider<PaxKeyboardHelper> paxKeyboardHelperProvider) {
    return new PaybuttonActivity_MembersInjector(deviceGatewayProvider, paxKeyboardHelperProvider);
  }

  @InjectedFieldSignature("io.mpos.paybutton.PaybuttonActivity.deviceGateway")
  public static void injectDeviceGateway(PaybuttonActivity instance, DeviceGateway deviceGateway) {
    // In the component, this value comes from the provider built by the module's NFC antenna
    // location factory, cached once per component.
    instance.deviceGateway = deviceGateway;
  }

  @InjectedFieldSignature("io.mpos.paybutton.PaybuttonActivity.paxKeyboardHelper")
  public static void injectPaxKeyboardHelper(PaybuttonActivity instance,
      PaxKeyboardHelper paxKeyboardHelper) {
    instance.paxKeyboardHelper = paxKeyboardHelper;
  }
}
