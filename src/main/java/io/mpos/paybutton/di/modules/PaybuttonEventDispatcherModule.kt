/*
 * Extends the shared event dispatcher module for this library. Its scope provider runs the main
 * scope on Dispatchers.Main, which on Android runs work on the UI thread.
 */
package io.mpos.paybutton.di.modules

import io.mpos.platform.EventDispatcher
import io.mpos.platform.MainScopeProvider
import io.mpos.shared.provider.di.module.EventDispatcherModule
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Dispatchers

class PaybuttonEventDispatcherModule(): EventDispatcherModule() {
    override fun provideEventDispatcher(executorService: ExecutorService): EventDispatcher {
        throw NotImplementedError("Provide native platform implementation")
    }

    override fun provideCoroutineScopes(): MainScopeProvider {
        return MainScopeProvider(
            mainScope = Dispatchers.Main
        )
    }
}
