/*
 * Supplies a PaxKeyboardHelper from PaybuttonModule.providePaxKeyboardLayoutHelper(), a
 * no-argument module method. create wraps a module instance, and get() forwards to the static
 * provide method, which callers can also use without a factory.
 */
package io.mpos.paybutton.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.mpos.paybutton.obfuscated.PaxKeyboardHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidePaxKeyboardLayoutHelperFactory implements Factory<PaxKeyboardHelper> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidePaxKeyboardLayoutHelperFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public PaxKeyboardHelper get() {
    return providePaxKeyboardLayoutHelper(module);
  }

  public static PaybuttonModule_ProvidePaxKeyboardLayoutHelperFactory create(
      PaybuttonModule module) {
    return new PaybuttonModule_ProvidePaxKeyboardLayoutHelperFactory(module);
  }

  public static PaxKeyboardHelper providePaxKeyboardLayoutHelper(PaybuttonModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePaxKeyboardLayoutHelper());
  }
}
