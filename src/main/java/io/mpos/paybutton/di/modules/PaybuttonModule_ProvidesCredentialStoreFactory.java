/*
 * Supplies the CredentialStore by calling PaybuttonModule.providesCredentialStore() with no
 * arguments. The binding is marked Singleton, and the auth-provider factory takes a
 * CredentialStore as its second input.
 */
package io.mpos.paybutton.di.modules;

import com.visa.auth.CredentialStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaybuttonModule_ProvidesCredentialStoreFactory implements Factory<CredentialStore> {
  private final PaybuttonModule module;

  private PaybuttonModule_ProvidesCredentialStoreFactory(PaybuttonModule module) {
    this.module = module;
  }

  @Override
  public CredentialStore get() {
    return providesCredentialStore(module);
  }

  public static PaybuttonModule_ProvidesCredentialStoreFactory create(PaybuttonModule module) {
    return new PaybuttonModule_ProvidesCredentialStoreFactory(module);
  }

  public static CredentialStore providesCredentialStore(PaybuttonModule instance) {
    // A null store from the module throws a NullPointerException here instead of reaching the auth
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.providesCredentialStore());
  }
}
