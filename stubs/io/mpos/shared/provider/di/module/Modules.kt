// Stand-in for the payment SDK's Dagger modules for the platform: the device information and the
// event dispatching / main-thread scope. Open, so that a platform (here the library) subclasses
// them; the base DeviceInformationModule has no platform to ask and says so.
package io.mpos.shared.provider.di.module

import dagger.Module
import dagger.Provides
import io.mpos.platform.DeviceInformation
import io.mpos.platform.EventDispatcher
import io.mpos.platform.MainScopeProvider
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Dispatchers

@Module
open class DeviceInformationModule {
    @Provides
    open fun deviceInformation(): DeviceInformation =
        throw UnsupportedOperationException(
            "DeviceInformationModule has no platform: give the component a subclass that provides DeviceInformation"
        )
}

@Module
open class EventDispatcherModule {
    /** Dispatches each event on [executorService]. */
    @Provides
    open fun provideEventDispatcher(executorService: ExecutorService): EventDispatcher =
        EventDispatcher { event -> executorService.execute(event) }

    @Provides
    open fun provideCoroutineScopes(): MainScopeProvider = MainScopeProvider(Dispatchers.Main)
}
