/*
 * Sets two fields of a TtpActivationActivity, paybuttonProvider and deviceActivator, from
 * providers stored by create. injectMembers calls get on both, the paybutton value first, then the
 * activator, and passes each to its static setter. The generated component calls those setters
 * directly. It passes its cached PaybuttonFeatureFactory as the MarkerInterface argument, which
 * compiles only because that type is assignable to MarkerInterface.
 */
package io.mpos.paybutton.activation.ui.ttp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import io.mpos.paybutton.obfuscated.ActivationBoundary;
import io.mpos.paybutton.obfuscated.MarkerInterface;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TtpActivationActivity_MembersInjector implements MembersInjector<TtpActivationActivity> {
  // Typed as MarkerInterface, unlike the PaybuttonFeatureFactory provider of the initializer
  // injector, so any binding supplied here only needs to satisfy that interface.
  private final Provider<MarkerInterface> paybuttonProvider;

  private final Provider<ActivationBoundary> deviceActivatorProvider;

  private TtpActivationActivity_MembersInjector(Provider<MarkerInterface> paybuttonProvider,
      Provider<ActivationBoundary> deviceActivatorProvider) {
    this.paybuttonProvider = paybuttonProvider;
    this.deviceActivatorProvider = deviceActivatorProvider;
  }

  // Both providers are asked on every call, so a repeated injection may replace the fields with
  // new values.
  @Override
  public void injectMembers(TtpActivationActivity instance) {
    injectPaybuttonProvider(instance, paybuttonProvider.get());
    injectDeviceActivator(instance, deviceActivatorProvider.get());
  }

  public static MembersInjector<TtpActivationActivity> create(
      Provider<MarkerInterface> paybuttonProvider,
      Provider<ActivationBoundary> deviceActivatorProvider) {
    return new TtpActivationActivity_MembersInjector(paybuttonProvider, deviceActivatorProvider);
  }

  @InjectedFieldSignature("io.mpos.paybutton.activation.ui.ttp.TtpActivationActivity.paybuttonProvider")
  public static void injectPaybuttonProvider(TtpActivationActivity instance,
      MarkerInterface paybuttonProvider) {
    // Writes the activity field by direct assignment, so it must stay visible to this package.
    instance.paybuttonProvider = paybuttonProvider;
  }

  @InjectedFieldSignature("io.mpos.paybutton.activation.ui.ttp.TtpActivationActivity.deviceActivator")
  public static void injectDeviceActivator(TtpActivationActivity instance,
      ActivationBoundary deviceActivator) {
    instance.deviceActivator = deviceActivator;
  }
}
