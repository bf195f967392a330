// Stand-in for the Mastercard Sonic SDK's controller: prepare checks the merchant and reports
// through the listener on the main thread; play runs for the length of the sonic cue on the view
// and then reports completion. No sound or animation is rendered.
package com.mastercard.sonic.controller

import android.content.Context
import android.os.Handler
import com.mastercard.sonic.listeners.OnCompleteListener
import com.mastercard.sonic.listeners.OnPrepareListener
import com.mastercard.sonic.model.SonicMerchant
import com.mastercard.sonic.widget.SonicView

enum class SonicType { SOUND_AND_ANIMATION }

enum class SonicEnvironment { PRODUCTION }

class SonicController {
    private var prepared = false

    var isPlaying = false
        private set

    fun prepare(
        type: SonicType,
        cue: String,
        environment: SonicEnvironment,
        merchant: SonicMerchant,
        withHaptics: Boolean,
        context: Context,
        listener: OnPrepareListener,
    ) {
        prepared = cue.isNotBlank() && merchant.merchantName.isNotBlank()
        val status = if (prepared) STATUS_SUCCESS else STATUS_ERROR_WHILE_PREPARING
        Handler(context.mainLooper).post { listener.onPrepared(status) }
    }

    fun play(view: SonicView, listener: OnCompleteListener) {
        when {
            !prepared -> view.post { listener.onComplete(STATUS_ERROR_NOT_PREPARED) }
            isPlaying -> view.post { listener.onComplete(STATUS_ERROR_ALREADY_PLAYING) }
            else -> {
                isPlaying = true
                view.postDelayed({
                    isPlaying = false
                    listener.onComplete(STATUS_SUCCESS)
                }, CUE_MILLIS)
            }
        }
    }

    private companion object {
        const val CUE_MILLIS = 1200L
        const val STATUS_SUCCESS = 800
        const val STATUS_ERROR_WHILE_PREPARING = 901
        const val STATUS_ERROR_ALREADY_PLAYING = 904
        const val STATUS_ERROR_NOT_PREPARED = 908
    }
}
