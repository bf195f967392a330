/*
 * Sets the deviceActivator field of a PaxActivationActivity from a stored ActivationBoundary
 * provider. injectMembers resolves the provider at injection time. The generated component calls
 * the static setter directly instead of using this instance.
 */
package io.mpos.paybutton.activation.ui.pax;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import io.mpos.paybutton.obfuscated.ActivationBoundary;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaxActivationActivity_MembersInjector implements MembersInjector<PaxActivationActivity> {
  // Only read inside injectMembers, so the provider's get is deferred until the activity is
  // injected.
  private final Provider<ActivationBoundary> deviceActivatorProvider;

  private PaxActivationActivity_MembersInjector(
      Provider<ActivationBoundary> deviceActivatorProvider) {
    this.deviceActivatorProvider = deviceActivatorProvider;
  }

  @Override
  public void injectMembers(PaxActivationActivity instance) {
    injectDeviceActivator(instance, deviceActivatorProvider.get());
  }

  public static MembersInjector<PaxActivationActivity> create(
      Provider<ActivationBoundary> deviceActivatorProvider) {
    return new PaxActivationActivity_MembersInjector(deviceActivatorProvider);
  }

  @InjectedFieldSignature("io.mpos.paybutton.activation.ui.pax.PaxActivationActivity.deviceActivator")
  public static void injectDeviceActivator(PaxActivationActivity instance,
      ActivationBoundary deviceActivator) {
    // Plain assignment into the activity's field, which therefore must not be private; null is
    // stored as given.
    instance.deviceActivator = deviceActivator;
  }
}
