/*
 * Shows a full-screen sensory branding animation in Compose by wrapping a SensoryBrandingView in
 * an AndroidView. The view takes its backdrop colour, sound, haptics and checkmark mode from the
 * parameters. It starts animating as soon as it is created, and its completion callback calls
 * onFinished.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import com.visa.CheckmarkMode
import com.visa.SensoryBrandingView
import mpos.android.designsystem.layout.LocalLayoutProperties

/**
 * Display Branding with Visa backdrop color, animations and sound
 */
@Composable
internal fun SensoryBrandingContent(backdropColor: Color, soundEnabled: Boolean, hapticEnabled: Boolean,
                                    checkmarkMode: CheckmarkMode, onFinished: () -> Unit) {

    // Disables scrolling in the layout properties supplied by the composition local before the
    // full-size view is placed.
    LocalLayoutProperties.current.disableScroll()

    // Remembering the factory keyed on all five parameters keeps the same lambda across
    // recompositions until one of them changes.
    val sensoryBrandingView = remember(backdropColor, soundEnabled, hapticEnabled, checkmarkMode, onFinished) { { context: Context ->
        SensoryBrandingView(context, null).apply {
            setBackdropColor(backdropColor.toArgb())
            setSoundEnabled(soundEnabled)
            setHapticEnabled(hapticEnabled)
            setCheckmarkMode(checkmarkMode)
            // onFinished runs on completion even when error is non-null, so the caller moves on in
            // both cases.
            animate { error: Error? ->
                val message = "Finish sensory branding  animation: $error"
                onFinished()
            }
        }
    }}

    // The test tag lets UI tests find the branding container.
    AndroidView(factory = sensoryBrandingView, modifier = Modifier
        .fillMaxSize()
        .testTag("VisaSensoryBrandingViewContainer"))
}
