package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableFloatState

/**
 * Only acts when the context is an AppCompatActivity; any other context leaves the window and the
 * saved brightness untouched.
 */
class ScreenBrightnessCoroutine(
    private val context: Context,
    private val brightness: MutableFloatState
) {


    internal fun run() {
        // Save current brightness and set to full
        (context as? AppCompatActivity)?.let {
            // The previous window value is stored before overwriting so a caller can restore it
            // later from the shared state.
            brightness.floatValue = getSystemBrightness(it)
            setScreenBrightness(1.0f) // Max brightness (0.0-1.0)
        }
    }

    private fun getSystemBrightness(activity: AppCompatActivity): Float {
        return activity.window.attributes.screenBrightness
    }

    private fun setScreenBrightness(brightnessValue: Float) {
        // Apply the given brightness to the activity window
        (context as? AppCompatActivity)?.let { activity ->
            val layoutParams = activity.window.attributes
            layoutParams.screenBrightness =
                brightnessValue // 0.0f-1.0f (-1f for system brightness)
            // Reassigning the attributes is what makes the window apply the change; mutating the
            // returned params alone is not enough.
            activity.window.attributes = layoutParams
        }
    }

}
