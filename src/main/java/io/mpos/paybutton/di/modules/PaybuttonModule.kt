/*
 * Dagger module that builds, from one Context, the pieces the pay button feature is assembled
 * from: two in-memory caches, device helpers, an encrypted credential store, an auth provider, a
 * connectivity monitor and the factory that combines them. The credential store and device
 * information feed the SDKAuthProvider, whose Retrofit boundary is exposed as its own binding. The
 * system managers feed the ConnectivityMonitor. The caches, monitor, auth provider and main scope
 * then go into PaybuttonFeatureFactory. Bindings marked @Singleton are built once per component,
 * while the unscoped system-service and connectivity bindings are built anew for each injection.
 */
package io.mpos.paybutton.di.modules

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import com.visa.auth.AuthRetrofitBoundary
import com.visa.auth.CredentialStore
import com.visa.auth.SDKAuthProvider

import dagger.Module
import dagger.Provides

import io.mpos.cache.MemoryCache
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory
import io.mpos.paybutton.obfuscated.ConnectivityMonitor
import io.mpos.paybutton.obfuscated.DeviceGateway
import io.mpos.paybutton.obfuscated.PaxKeyboardHelper
import io.mpos.paybutton.obfuscated.Transaction2
import io.mpos.platform.DeviceInformation
import io.mpos.platform.MainScopeProvider
import io.mpos.sdk.java.auth.persistence.createEncrypted
import io.mpos.transactions.Transaction

import javax.inject.Singleton

@Module
class PaybuttonModule(private val context: Context) {

    @Provides
    @Singleton
    fun providesTransactionMemoryCache(): MemoryCache<String, Transaction2> {
        // Dagger tells the two cache bindings apart only by their type arguments (Transaction2
        // here, Transaction below), so no qualifier annotations are needed. The name strings play
        // no part in that distinction.
        return io.mpos.cache.memoryCache("TransactionMemoryCache")
    }

    @Provides
    @Singleton
    fun providesSdkTransactionMemoryCache(): MemoryCache<String, Transaction> {
        return io.mpos.cache.memoryCache("SdkTransactionMemoryCache")
    }


    @Provides
    @Singleton
    fun provideNfcAntennaLocationImpl(): DeviceGateway = DeviceGateway(context)

    @Provides
    @Singleton
    fun providePaxKeyboardLayoutHelper(): PaxKeyboardHelper = PaxKeyboardHelper(context)

    @Provides
    @Singleton
    fun providesPaybuttonProvider(
        sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
        transactionMemoryCache: MemoryCache<String, Transaction2>,
        connectivityListener: ConnectivityMonitor,
        sdkAuthProvider: SDKAuthProvider,
        mainScopeProvider: MainScopeProvider
    ): PaybuttonFeatureFactory {
        // The arguments are passed in the order the factory constructor takes them, which is not
        // the order of this method's parameters. Here mainScopeProvider comes before
        // sdkAuthProvider, so reordering either list must keep the constructor order.
        return PaybuttonFeatureFactory(
            context,
            sdkTransactionMemoryCache,
            transactionMemoryCache,
            mainScopeProvider,
            sdkAuthProvider,
            connectivityListener
        )
    }

    /**
     * Not a binding of the component (PaybuttonFeatureFactory is bound by providesPaybuttonProvider);
     * builds the provider with an auth provider of its own from the device information.
     */
    fun providesBoundaryProvider(
        sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
        transactionMemoryCache: MemoryCache<String, Transaction2>,
        connectivityListener: ConnectivityMonitor,
        deviceInformation: DeviceInformation,
        mainScope: MainScopeProvider
    ): PaybuttonFeatureFactory = providesPaybuttonProvider(
        sdkTransactionMemoryCache,
        transactionMemoryCache,
        connectivityListener,
        providesAuthProvider(deviceInformation, providesCredentialStore()),
        mainScope
    )

    @Provides
    @Singleton
    fun provideAuthRetrofitBoundary(sdkAuthProvider: SDKAuthProvider): AuthRetrofitBoundary =
        sdkAuthProvider.authRetrofitBoundary

    @Provides
    @Singleton
    fun providesAuthProvider(
        deviceInformation: DeviceInformation,
        credentialStore: CredentialStore
    ): SDKAuthProvider {
        // Model and manufacturer are read from android.os.Build on the running device. Every other
        // field comes from the injected DeviceInformation.
        return SDKAuthProvider.createAuth(
            deviceInformation.sdkInformation.version,
            deviceInformation.deviceIdentifier,
            deviceInformation.operatingSystem.name,
            deviceInformation.version,
            Build.MODEL,
            Build.MANUFACTURER,
            credentialStore
        )
    }

    /**
     * Not scoped, so each injection site gets a new ConnectivityMonitor. The singleton factory
     * keeps whichever one it received when it was first built.
     */
    @Provides
    fun providesConnectivityListener(
        wifiManager: WifiManager,
        connectivityManager: ConnectivityManager,
        telephonyManager: TelephonyManager
    ): ConnectivityMonitor {
        return ConnectivityMonitor(context, wifiManager, connectivityManager, telephonyManager)
    }

    @Provides
    fun providesConnectivityManager(): ConnectivityManager {
        // If getSystemService returns null, this non-null cast throws instead of handing null
        // onward.
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    fun providesTelephonyManager(): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    @Provides
    fun providesWifiManager(): WifiManager {
        // Fetched through the application context, as Android advises for WifiManager, so the
        // manager does not hold a reference to a shorter-lived context.
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * As a singleton, this encrypted store is the one instance the injected SDKAuthProvider reads
     * credentials from.
     */
    @Provides
    @Singleton
    fun providesCredentialStore(): CredentialStore = CredentialStore.createEncrypted(context)

}
