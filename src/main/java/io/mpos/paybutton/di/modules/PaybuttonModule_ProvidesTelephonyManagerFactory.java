/*
 * Supplies Android's TelephonyManager by calling PaybuttonModule.providesTelephonyManager() with
 * no arguments and null-checking the result. It is the third input of the connectivity-monitor
 * factory.
 */
package io.mpos.paybutton.di.modules;

import android.telephony.TelephonyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope marker leaves this binding unscoped, so no single instance is recorded as
 * shared.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidesTelephonyManagerFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public TelephonyManager get() {
    return providesTelephonyManager(module);
  }

  public static PaybuttonModule_ProvidesTelephonyManagerFactory create(PaybuttonModule module) {
    return new PaybuttonModule_ProvidesTelephonyManagerFactory(module);
  }

  public static TelephonyManager providesTelephonyManager(PaybuttonModule instance) {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyManager());
  }
}
