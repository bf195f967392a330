/*
 * Declares the singleton Dagger graph for the pay button. Its builder takes the Android context
 * and three module instances. It exposes the feature factory and the activation parameters
 * provider, and fills injected members of the two activation activities, the pay button activity
 * and the OTP initializer.
 */
package io.mpos.paybutton.di.component

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import io.mpos.paybutton.MposUiOtpInitializerImpl
import io.mpos.paybutton.PaybuttonActivity
import io.mpos.paybutton.activation.ui.pax.PaxActivationActivity
import io.mpos.paybutton.activation.ui.ttp.TtpActivationActivity
import io.mpos.paybutton.di.modules.DeviceActivatorModule
import io.mpos.paybutton.di.modules.DeviceActivatorParametersProvider
import io.mpos.paybutton.di.modules.PaxDeviceInfoModule
import io.mpos.paybutton.di.modules.PaybuttonModule
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory
import io.mpos.shared.provider.di.module.DeviceInformationModule
import io.mpos.shared.provider.di.module.EventDispatcherModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        PaybuttonModule::class,
        EventDispatcherModule::class,
        DeviceInformationModule::class,
        DeviceActivatorModule::class,
        PaxDeviceInfoModule::class
    ]
)
interface PaybuttonComponent {
    val paybuttonProvider: PaybuttonFeatureFactory
    /**
     * This is the same singleton that provideDeviceActivator reads, so values set here reach every
     * later activator injection.
     */
    val deviceActivatorParametersProvider: DeviceActivatorParametersProvider
    fun inject(activity: PaxActivationActivity)
    fun inject(activity: TtpActivationActivity)
    fun inject(activity: PaybuttonActivity)
    fun inject(mposUiOtpInitializerImpl: MposUiOtpInitializerImpl)

    @Component.Builder
    interface Builder {
        // The bound context is what providePaxSerialNumber receives.
        @BindsInstance
        fun context(context: Context): Builder
        // DeviceActivatorModule and PaxDeviceInfoModule have no setters, so Dagger creates them
        // itself through their no-argument constructors.
        fun paybuttonModule(module: PaybuttonModule): Builder
        fun eventDispatcherModule(module: EventDispatcherModule): Builder
        fun deviceInformationModule(module: DeviceInformationModule): Builder

        fun build(): PaybuttonComponent
    }
}
