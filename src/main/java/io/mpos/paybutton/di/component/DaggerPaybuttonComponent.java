/*
 * Builds and holds the object graph for the pay button feature. A Builder collects the Context and
 * modules, and build creates a PaybuttonComponentImpl whose initialize wires one provider per
 * binding, passing earlier providers into later factories. Activities and the initializer receive
 * their fields through the static setters of their MembersInjector classes, pulling values from
 * these providers at inject time. Providers wrapped in DoubleCheck keep one instance per
 * component, so the PaybuttonFeatureFactory is shared, while unwrapped ones such as the device
 * activator are asked again on each injection.
 */
package io.mpos.paybutton.di.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.visa.auth.CredentialStore;
import com.visa.auth.SDKAuthProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.mpos.cache.MemoryCache;
import io.mpos.paybutton.MposUiOtpInitializerImpl;
import io.mpos.paybutton.MposUiOtpInitializerImpl_MembersInjector;
import io.mpos.paybutton.PaybuttonActivity;
import io.mpos.paybutton.PaybuttonActivity_MembersInjector;
import io.mpos.paybutton.activation.ui.pax.PaxActivationActivity;
import io.mpos.paybutton.activation.ui.pax.PaxActivationActivity_MembersInjector;
import io.mpos.paybutton.activation.ui.ttp.TtpActivationActivity;
import io.mpos.paybutton.activation.ui.ttp.TtpActivationActivity_MembersInjector;
import io.mpos.paybutton.di.modules.DeviceActivatorModule;
import io.mpos.paybutton.di.modules.DeviceActivatorModule_ProvideDeviceActivator$paybutton_android_releaseFactory;
import io.mpos.paybutton.di.modules.DeviceActivatorModule_ProvideParametersProviderFactory;
import io.mpos.paybutton.di.modules.DeviceActivatorParametersProvider;
import io.mpos.paybutton.di.modules.PaxDeviceInfoModule;
import io.mpos.paybutton.di.modules.PaxDeviceInfoModule_ProvidePaxReaderModelFactory;
import io.mpos.paybutton.di.modules.PaxDeviceInfoModule_ProvidePaxSerialNumberFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvideNfcAntennaLocationImplFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidePaxKeyboardLayoutHelperFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesAuthProviderFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesConnectivityListenerFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesConnectivityManagerFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesCredentialStoreFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesPaybuttonProviderFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesSdkTransactionMemoryCacheFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesTelephonyManagerFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesTransactionMemoryCacheFactory;
import io.mpos.paybutton.di.modules.PaybuttonModule_ProvidesWifiManagerFactory;
import io.mpos.paybutton.obfuscated.ActivationBoundary;
import io.mpos.paybutton.obfuscated.ConnectivityMonitor;
import io.mpos.paybutton.obfuscated.DeviceGateway;
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory;
import io.mpos.paybutton.obfuscated.PaxKeyboardHelper;
import io.mpos.paybutton.obfuscated.Transaction2;
import io.mpos.platform.DeviceInformation;
import io.mpos.platform.MainScopeProvider;
import io.mpos.shared.provider.di.module.DeviceInformationModule;
import io.mpos.shared.provider.di.module.DeviceInformationModule_DeviceInformationFactory;
import io.mpos.shared.provider.di.module.EventDispatcherModule;
import io.mpos.shared.provider.di.module.EventDispatcherModule_ProvideCoroutineScopesFactory;
import io.mpos.transactions.Transaction;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DaggerPaybuttonComponent {
  private DaggerPaybuttonComponent() {
  }

  // Each call returns a new Builder, so separate builds never share modules or cached instances.
  public static PaybuttonComponent.Builder builder() {
    return new Builder();
  }

  // Collects inputs for one component; each setter stores its argument and returns this same
  // Builder for chaining, and nothing is created until build.
  public static final class Builder implements PaybuttonComponent.Builder {
    private Context context;

    private PaybuttonModule paybuttonModule;

    private EventDispatcherModule eventDispatcherModule;

    private DeviceInformationModule deviceInformationModule;

    private Builder() {
    }

    @Override
    public Builder context(Context context) {
      // Passing null fails here at once through Preconditions.checkNotNull rather than later
      // during injection; the three module setters below behave the same way.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder paybuttonModule(PaybuttonModule paybuttonModule) {
      this.paybuttonModule = Preconditions.checkNotNull(paybuttonModule);
      return this;
    }

    @Override
    public Builder eventDispatcherModule(EventDispatcherModule eventDispatcherModule) {
      this.eventDispatcherModule = Preconditions.checkNotNull(eventDispatcherModule);
      return this;
    }

    @Override
    public Builder deviceInformationModule(DeviceInformationModule deviceInformationModule) {
      this.deviceInformationModule = Preconditions.checkNotNull(deviceInformationModule);
      return this;
    }

    @Override
    public PaybuttonComponent build() {
      // Context and PaybuttonModule have no default, so build throws if either setter was never
      // called; checkBuilderRequirement names the missing class in its error.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(paybuttonModule, PaybuttonModule.class);
      // The two remaining modules are optional: when unset, a new instance from the no-argument
      // constructor is used and written back to the field, so a second build on this Builder
      // reuses that same module.
      if (eventDispatcherModule == null) {
        this.eventDispatcherModule = new EventDispatcherModule();
      }
      if (deviceInformationModule == null) {
        this.deviceInformationModule = new DeviceInformationModule();
      }
      // DeviceActivatorModule and PaxDeviceInfoModule cannot be supplied from outside; every build
      // creates fresh ones and returns a separate component with its own cached instances.
      return new PaybuttonComponentImpl(paybuttonModule, eventDispatcherModule, deviceInformationModule, new DeviceActivatorModule(), new PaxDeviceInfoModule(), context);
    }
  }

  // Owns the provider fields and implements the inject and getter methods; the provider fields are
  // assigned in initialize, which the constructor calls.
  public static final class PaybuttonComponentImpl implements PaybuttonComponent {
    private final PaybuttonComponentImpl paybuttonComponentImpl = this;

    /**
     * Backs PaybuttonActivity's deviceGateway field; its value comes from the module's NFC antenna
     * location factory.
     */
    Provider<DeviceGateway> provideNfcAntennaLocationImplProvider;

    Provider<PaxKeyboardHelper> providePaxKeyboardLayoutHelperProvider;

    Provider<DeviceInformation> deviceInformationProvider;

    Provider<CredentialStore> providesCredentialStoreProvider;

    Provider<SDKAuthProvider> providesAuthProvider;

    Provider<DeviceActivatorParametersProvider> provideParametersProvider;

    Provider<Context> contextProvider;

    /**
     * The two String bindings are told apart only by their position in the activator factory's
     * create arguments, so swapping them would still compile but mix up serial number and reader
     * model.
     */
    Provider<String> providePaxSerialNumberProvider;

    Provider<String> providePaxReaderModelProvider;

    Provider<MemoryCache<String, Transaction>> providesSdkTransactionMemoryCacheProvider;

    Provider<MemoryCache<String, Transaction2>> providesTransactionMemoryCacheProvider;

    Provider<WifiManager> providesWifiManagerProvider;

    Provider<ConnectivityManager> providesConnectivityManagerProvider;

    Provider<TelephonyManager> providesTelephonyManagerProvider;

    Provider<ConnectivityMonitor> providesConnectivityListenerProvider;

    Provider<MainScopeProvider> provideCoroutineScopesProvider;

    Provider<PaybuttonFeatureFactory> providesPaybuttonProvider;

    /**
     * Not wrapped in DoubleCheck, so each of the three injection methods calls this provider's get
     * separately rather than sharing one cached ActivationBoundary.
     */
    Provider<ActivationBoundary> provideDeviceActivator$paybutton_android_releaseProvider;

    public PaybuttonComponentImpl(PaybuttonModule paybuttonModuleParam,
        EventDispatcherModule eventDispatcherModuleParam,
        DeviceInformationModule deviceInformationModuleParam,
        DeviceActivatorModule deviceActivatorModuleParam,
        PaxDeviceInfoModule paxDeviceInfoModuleParam, Context contextParam) {
      // All wiring runs in the constructor, so the component is ready to inject as soon as build
      // returns.
      initialize(paybuttonModuleParam, eventDispatcherModuleParam, deviceInformationModuleParam, deviceActivatorModuleParam, paxDeviceInfoModuleParam, contextParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PaybuttonModule paybuttonModuleParam,
        final EventDispatcherModule eventDispatcherModuleParam,
        final DeviceInformationModule deviceInformationModuleParam,
        final DeviceActivatorModule deviceActivatorModuleParam,
        final PaxDeviceInfoModule paxDeviceInfoModuleParam, final Context contextParam) {
      // Order matters here: each factory captures the provider fields passed to it at this moment,
      // so a provider must be assigned before any line that hands it on, or that factory would
      // receive null.
      this.provideNfcAntennaLocationImplProvider = DoubleCheck.provider(PaybuttonModule_ProvideNfcAntennaLocationImplFactory.create(paybuttonModuleParam));
      this.providePaxKeyboardLayoutHelperProvider = DoubleCheck.provider(PaybuttonModule_ProvidePaxKeyboardLayoutHelperFactory.create(paybuttonModuleParam));
      // The raw Provider cast stores the factory as a Provider of DeviceInformation without a
      // generic check; it is unchecked, which the class-level suppression covers, and the
      // coroutine scopes provider below uses the same pattern.
      this.deviceInformationProvider = DoubleCheck.provider((Provider) DeviceInformationModule_DeviceInformationFactory.create(deviceInformationModuleParam));
      this.providesCredentialStoreProvider = DoubleCheck.provider(PaybuttonModule_ProvidesCredentialStoreFactory.create(paybuttonModuleParam));
      // Depends on the two providers assigned just above; since all three are DoubleCheck-wrapped,
      // one SDKAuthProvider is built from one DeviceInformation and one CredentialStore per
      // component, on the first get.
      this.providesAuthProvider = DoubleCheck.provider(PaybuttonModule_ProvidesAuthProviderFactory.create(paybuttonModuleParam, deviceInformationProvider, providesCredentialStoreProvider));
      this.provideParametersProvider = DoubleCheck.provider(DeviceActivatorModule_ProvideParametersProviderFactory.create(deviceActivatorModuleParam));
      // Wraps the builder's Context so it can be passed to factories as a provider; every get
      // returns that same object.
      this.contextProvider = InstanceFactory.create(contextParam);
      // The serial number factory reads from the Context provider, so this line must follow the
      // one above.
      this.providePaxSerialNumberProvider = DoubleCheck.provider(PaxDeviceInfoModule_ProvidePaxSerialNumberFactory.create(paxDeviceInfoModuleParam, contextProvider));
      this.providePaxReaderModelProvider = DoubleCheck.provider(PaxDeviceInfoModule_ProvidePaxReaderModelFactory.create(paxDeviceInfoModuleParam));
      this.providesSdkTransactionMemoryCacheProvider = DoubleCheck.provider(PaybuttonModule_ProvidesSdkTransactionMemoryCacheFactory.create(paybuttonModuleParam));
      this.providesTransactionMemoryCacheProvider = DoubleCheck.provider(PaybuttonModule_ProvidesTransactionMemoryCacheFactory.create(paybuttonModuleParam));
      // The three system service providers are left unwrapped, so each get goes back to the module
      // factory; in this class they are only passed to the connectivity listener factory.
      this.providesWifiManagerProvider = PaybuttonModule_ProvidesWifiManagerFactory.create(paybuttonModuleParam);
      this.providesConnectivityManagerProvider = PaybuttonModule_ProvidesConnectivityManagerFactory.create(paybuttonModuleParam);
      this.providesTelephonyManagerProvider = PaybuttonModule_ProvidesTelephonyManagerFactory.create(paybuttonModuleParam);
      this.providesConnectivityListenerProvider = PaybuttonModule_ProvidesConnectivityListenerFactory.create(paybuttonModuleParam, providesWifiManagerProvider, providesConnectivityManagerProvider, providesTelephonyManagerProvider);
      this.provideCoroutineScopesProvider = DoubleCheck.provider((Provider) EventDispatcherModule_ProvideCoroutineScopesFactory.create(eventDispatcherModuleParam));
      // Gathers both transaction caches, the connectivity monitor, the auth provider and the
      // coroutine scopes; DoubleCheck makes the PaybuttonFeatureFactory get created once, on first
      // get, then shared by getPaybuttonProvider and every injection.
      this.providesPaybuttonProvider = DoubleCheck.provider(PaybuttonModule_ProvidesPaybuttonProviderFactory.create(paybuttonModuleParam, providesSdkTransactionMemoryCacheProvider, providesTransactionMemoryCacheProvider, providesConnectivityListenerProvider, providesAuthProvider, provideCoroutineScopesProvider));
      // Comes last because it takes the auth, parameters, serial number, reader model and
      // paybutton providers, all assigned above.
      this.provideDeviceActivator$paybutton_android_releaseProvider = DeviceActivatorModule_ProvideDeviceActivator$paybutton_android_releaseFactory.create(deviceActivatorModuleParam, providesAuthProvider, provideParametersProvider, providePaxSerialNumberProvider, providePaxReaderModelProvider, providesPaybuttonProvider);
    }

    /**
     * Sets the activity's fields through the injector's static setters, skipping an injector
     * instance and its provider fields; the returned instance may be ignored by callers.
     */
    @CanIgnoreReturnValue
    private PaybuttonActivity injectPaybuttonActivity(PaybuttonActivity instance) {
      PaybuttonActivity_MembersInjector.injectDeviceGateway(instance, provideNfcAntennaLocationImplProvider.get());
      PaybuttonActivity_MembersInjector.injectPaxKeyboardHelper(instance, providePaxKeyboardLayoutHelperProvider.get());
      return instance;
    }

    /**
     * Asks the unwrapped activator provider again on each call, so separate PaxActivationActivity
     * instances are not guaranteed the same ActivationBoundary.
     */
    @CanIgnoreReturnValue
    private PaxActivationActivity injectPaxActivationActivity(PaxActivationActivity instance) {
      PaxActivationActivity_MembersInjector.injectDeviceActivator(instance, provideDeviceActivator$paybutton_android_releaseProvider.get());
      return instance;
    }

    /**
     * The factory passed to the TTP setter is the component-wide cached one; the activator is
     * fetched from its provider after it.
     */
    @CanIgnoreReturnValue
    private TtpActivationActivity injectTtpActivationActivity(TtpActivationActivity instance) {
      TtpActivationActivity_MembersInjector.injectPaybuttonProvider(instance, providesPaybuttonProvider.get());
      TtpActivationActivity_MembersInjector.injectDeviceActivator(instance, provideDeviceActivator$paybutton_android_releaseProvider.get());
      return instance;
    }

    /**
     * Same two bindings and order as the TTP activity: the shared factory first, then an activator
     * from the unwrapped provider.
     */
    @CanIgnoreReturnValue
    private MposUiOtpInitializerImpl injectMposUiOtpInitializerImpl(
        MposUiOtpInitializerImpl instance) {
      MposUiOtpInitializerImpl_MembersInjector.injectPaybuttonProvider(instance, providesPaybuttonProvider.get());
      MposUiOtpInitializerImpl_MembersInjector.injectDeviceActivator(instance, provideDeviceActivator$paybutton_android_releaseProvider.get());
      return instance;
    }

    /**
     * The public inject overloads are chosen by the argument's static type and only delegate to
     * the matching private method.
     */
    @Override
    public void inject(PaybuttonActivity activity) {
      injectPaybuttonActivity(activity);
    }

    @Override
    public void inject(PaxActivationActivity activity) {
      injectPaxActivationActivity(activity);
    }

    @Override
    public void inject(TtpActivationActivity activity) {
      injectTtpActivationActivity(activity);
    }

    @Override
    public void inject(MposUiOtpInitializerImpl mposUiOtpInitializerImpl) {
      injectMposUiOtpInitializerImpl(mposUiOtpInitializerImpl);
    }

    /**
     * Returns the cached instance, creating it with its whole dependency chain on the first call
     * if no injection has done so yet.
     */
    @Override
    public PaybuttonFeatureFactory getPaybuttonProvider() {
      return providesPaybuttonProvider.get();
    }

    /**
     * DoubleCheck-backed, so this returns the same DeviceActivatorParametersProvider instance that
     * the activator factory obtains through this provider.
     */
    @Override
    public DeviceActivatorParametersProvider getDeviceActivatorParametersProvider() {
      return provideParametersProvider.get();
    }
  }
}
