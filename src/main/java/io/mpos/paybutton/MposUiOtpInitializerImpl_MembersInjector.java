/*
 * Fills two fields of an MposUiOtpInitializerImpl: a PaybuttonFeatureFactory into
 * paybuttonProvider and an ActivationBoundary into deviceActivator. create only stores the two
 * providers. No get is called until injectMembers, which resolves both providers in order and
 * hands each value to a static setter. The generated component calls these static setters directly
 * with its own providers, so both paths must write the same fields.
 */
package io.mpos.paybutton;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import io.mpos.paybutton.obfuscated.ActivationBoundary;
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MposUiOtpInitializerImpl_MembersInjector implements MembersInjector<MposUiOtpInitializerImpl> {
  // Holds a provider of the factory rather than the factory itself, so the value is chosen when
  // injection runs, not when the injector is built.
  private final Provider<PaybuttonFeatureFactory> paybuttonProvider;

  private final Provider<ActivationBoundary> deviceActivatorProvider;

  private MposUiOtpInitializerImpl_MembersInjector(Provider<PaybuttonFeatureFactory> paybuttonProvider,
      Provider<ActivationBoundary> deviceActivatorProvider) {
    this.paybuttonProvider = paybuttonProvider;
    this.deviceActivatorProvider = deviceActivatorProvider;
  }

  // Each call asks both providers again, so injecting the same instance twice writes whatever get
  // returns at that moment.
  @Override
  public void injectMembers(MposUiOtpInitializerImpl instance) {
    injectPaybuttonProvider(instance, paybuttonProvider.get());
    injectDeviceActivator(instance, deviceActivatorProvider.get());
  }

  public static MembersInjector<MposUiOtpInitializerImpl> create(
      Provider<PaybuttonFeatureFactory> paybuttonProvider,
      Provider<ActivationBoundary> deviceActivatorProvider) {
    return new MposUiOtpInitializerImpl_MembersInjector(paybuttonProvider, deviceActivatorProvider);
  }

  @InjectedFieldSignature("io.mpos.paybutton.MposUiOtpInitializerImpl.paybuttonProvider")
  public static void injectPaybuttonProvider(MposUiOtpInitializerImpl instance,
      PaybuttonFeatureFactory paybuttonProvider) {
    // Plain field assignment, so the field must stay non-private, and a null argument is stored as
    // is.
    instance.paybuttonProvider = paybuttonProvider;
  }

  @InjectedFieldSignature("io.mpos.paybutton.MposUiOtpInitializerImpl.deviceActivator")
  public static void injectDeviceActivator(MposUiOtpInitializerImpl instance,
      ActivationBoundary deviceActivator) {
    instance.deviceActivator = deviceActivator;
  }
}
