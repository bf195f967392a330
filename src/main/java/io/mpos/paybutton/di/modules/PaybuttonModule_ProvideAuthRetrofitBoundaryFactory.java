/*
 * Builds an AuthRetrofitBoundary for the Dagger graph: create stores a module and an
 * SDKAuthProvider provider, and each get resolves that provider, then has the module build the
 * boundary.
 */
package io.mpos.paybutton.di.modules;

import com.visa.auth.AuthRetrofitBoundary;
import com.visa.auth.SDKAuthProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PaybuttonModule_ProvideAuthRetrofitBoundaryFactory implements Factory<AuthRetrofitBoundary> {
  private final PaybuttonModule module;

  // Resolved on every get, not at construction, so the provider's own scoping decides how often an
  // SDKAuthProvider is made.
  private final Provider<SDKAuthProvider> sdkAuthProvider;

  private PaybuttonModule_ProvideAuthRetrofitBoundaryFactory(PaybuttonModule module,
      Provider<SDKAuthProvider> sdkAuthProvider) {
    this.module = module;
    this.sdkAuthProvider = sdkAuthProvider;
  }

  @Override
  public AuthRetrofitBoundary get() {
    return provideAuthRetrofitBoundary(module, sdkAuthProvider.get());
  }

  public static PaybuttonModule_ProvideAuthRetrofitBoundaryFactory create(PaybuttonModule module,
      Provider<SDKAuthProvider> sdkAuthProvider) {
    // The constructor is private, so this is the only way to build the factory.
    return new PaybuttonModule_ProvideAuthRetrofitBoundaryFactory(module, sdkAuthProvider);
  }

  public static AuthRetrofitBoundary provideAuthRetrofitBoundary(PaybuttonModule instance,
      SDKAuthProvider sdkAuthProvider) {
    // Throws if the module method returns null, since a Provides method may not supply null here.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRetrofitBoundary(sdkAuthProvider));
  }
}
