/*
 * Supplies the String bound under the PaxSerialNumber qualifier by passing an Android Context to
 * PaxDeviceInfoModule.providePaxSerialNumber(). Unlike the reader model, this binding needs the
 * Context, which get() fetches from its provider on each call before the module runs.
 */
package io.mpos.paybutton.di.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("io.mpos.paybutton.di.modules.PaxSerialNumber")
@DaggerGenerated
public final class PaxDeviceInfoModule_ProvidePaxSerialNumberFactory implements Factory<String> {
  private final PaxDeviceInfoModule module;

  private final Provider<Context> contextProvider;

  private PaxDeviceInfoModule_ProvidePaxSerialNumberFactory(PaxDeviceInfoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is resolved first and then handed to the module. A null serial number from the
    // module throws a NullPointerException inside providePaxSerialNumber.
    return providePaxSerialNumber(module, contextProvider.get());
  }

  public static PaxDeviceInfoModule_ProvidePaxSerialNumberFactory create(PaxDeviceInfoModule module,
      Provider<Context> contextProvider) {
    return new PaxDeviceInfoModule_ProvidePaxSerialNumberFactory(module, contextProvider);
  }

  public static String providePaxSerialNumber(PaxDeviceInfoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePaxSerialNumber(context));
  }
}
