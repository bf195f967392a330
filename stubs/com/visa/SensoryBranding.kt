// Stand-in for the Visa sensory branding renderer: a plain view in the backdrop colour that runs
// for the length of the branding animation and then reports the end (no animation, sound or
// haptics are rendered).
package com.visa

import android.content.Context
import android.util.AttributeSet
import android.view.View

enum class CheckmarkMode { CHECKMARK }

class SensoryBrandingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var soundEnabled = true
    private var hapticEnabled = true
    private var checkmarkMode = CheckmarkMode.CHECKMARK

    fun setBackdropColor(color: Int) = setBackgroundColor(color)

    fun setSoundEnabled(enabled: Boolean) { soundEnabled = enabled }

    fun setHapticEnabled(enabled: Boolean) { hapticEnabled = enabled }

    fun setCheckmarkMode(mode: CheckmarkMode) { checkmarkMode = mode }

    /** Runs the branding sequence; [onFinished] gets null when it ended normally. */
    fun animate(onFinished: (Error?) -> Unit) {
        // Runs once the view is attached (a detached view keeps posted work until it is).
        postDelayed({ onFinished(null) }, ANIMATION_MILLIS)
    }

    private companion object {
        const val ANIMATION_MILLIS = 1500L
    }
}
