/*
 * Cleanup for a Compose disposable effect: on dispose, the shared audioObserver, when set, is
 * unregistered from the context's content resolver.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class AudioObserverDisposable(private val context: Context) : DisposableEffectResult {
    override fun dispose() {
        audioObserver?.let { audioObserver ->
            context.contentResolver.unregisterContentObserver(audioObserver)
        }
    }
}
