/*
 * Reports whether media volume is below half of its maximum, once when the observer is created and
 * again on each change it is notified of.
 */
package io.mpos.paybutton.obfuscated

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

internal class AudioVolumeObserver(
    private val audioManager: AudioManager,
    private val displayError: (Boolean) -> Unit
) :
    ContentObserver(Handler()) {
    init {
        // With volume 7 of a maximum of 15, the ratio is 0.466, which is under 0.5, so
        // displayError(true) is called. toFloat prevents integer division from truncating the
        // ratio to 0.
        displayError(
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) < 0.5f
        )
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun deliverSelfNotifications(): Boolean {
        // Returning false means changes made by this observer itself are not delivered to it.
        return false
    }

    override fun onChange(selfChange: Boolean) {
        displayError(
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) < 0.5f
        )
    }
}
