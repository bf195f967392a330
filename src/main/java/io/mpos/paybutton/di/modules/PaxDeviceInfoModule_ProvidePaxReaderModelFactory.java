/*
 * Supplies the String bound under the PaxReaderModel qualifier by calling
 * PaxDeviceInfoModule.providePaxReaderModel(), which takes no inputs.
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier marker separates this String from the PaxSerialNumber one. The device activator
 * factory asks for both qualifiers and wraps each in a Lazy.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("io.mpos.paybutton.di.modules.PaxReaderModel")
@DaggerGenerated
public final class PaxDeviceInfoModule_ProvidePaxReaderModelFactory implements Factory<String> {
  private final PaxDeviceInfoModule module;

  private PaxDeviceInfoModule_ProvidePaxReaderModelFactory(PaxDeviceInfoModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePaxReaderModel(module);
  }

  public static PaxDeviceInfoModule_ProvidePaxReaderModelFactory create(PaxDeviceInfoModule module) {
    return new PaxDeviceInfoModule_ProvidePaxReaderModelFactory(module);
  }

  public static String providePaxReaderModel(PaxDeviceInfoModule instance) {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePaxReaderModel());
  }
}
