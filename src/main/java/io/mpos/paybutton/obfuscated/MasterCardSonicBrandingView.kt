/*
 * Shows the Mastercard Sonic checkout branding, with a success check-mark animation as the
 * fallback. While finishedState is false, it hosts a SonicView and prepares a SonicController for
 * sound and animation. Once preparation succeeds it plays the branding, and onFinished runs when
 * playback completes. If preparation fails, finishedState becomes true, which recomposes this
 * composable into the check-mark branch. The surrounding layout's scrolling is disabled on every
 * composition, in either branch.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.mastercard.sonic.controller.SonicController
import com.mastercard.sonic.controller.SonicEnvironment
import com.mastercard.sonic.controller.SonicType
import com.mastercard.sonic.model.SonicMerchant
import com.mastercard.sonic.widget.SonicBackground
import com.mastercard.sonic.widget.SonicView
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.utils.getIconResource
import mpos.android.designsystem.component.content.VAnimation
import mpos.android.designsystem.layout.localLayoutProperties
import java.util.Locale

@Composable
fun MasterCardSonicBrandingView(isDark: Boolean, onFinished: () -> Unit, finishedState: MutableState<Boolean>) {
    localLayoutProperties.current.disableScroll()
    // The prepare listener below is the only code here that sets this state. Once it is true, the
    // AndroidView is no longer composed.
    if (finishedState.value) {
        val iconResource = getIconResource(Icon.Animation.CheckMarkSuccess)
        val animationProperties = Icon.Animation.CheckMarkSuccess.animationProperties
        Box(
            modifier = Modifier
                .fillMaxSize()
                .testTag("FallbackAnimationContainer"),
            contentAlignment = Alignment.Center
        ) {
            VAnimation(
                animationRes = iconResource,
                animationProperties = animationProperties,
                modifier = Modifier
                    .size(130.dp)
                    .semantics(mergeDescendants = false) {
                        // The label is built from the resource's string form, with underscores
                        // turned into spaces.
                        contentDescription = iconResource.toString().replace('_', ' ')
                    },
                1
            )
        }
    } else {
        // Compose runs factory only when it creates the view, so the controller and listeners are
        // built once per view instance, not on each recomposition.
        AndroidView(
            factory = { context ->
                val sonicView = SonicView(context)
                sonicView.setBackground(if (isDark) SonicBackground.BLACK else SonicBackground.WHITE)
                val sonicController = SonicController()
                sonicView.setBackground(if (isDark) SonicBackground.BLACK else SonicBackground.WHITE)
                val sonicPrepareListener = SonicPrepareListener {
                    // "it" is the outcome of preparation: true leads to playback, false leads to
                    // the fallback branch.
                    if (it) {
                        // Playback starts only if the controller is not already playing, so a
                        // repeated successful callback does not start a second play.
                        if (!sonicController.isPlaying) {
                            // onFinished is reached only through this completion listener.
                            val sonicCompletionListener = SonicCompletionListener { onFinished() }

                            val sonicBackground = if (isDark) SonicBackground.BLACK else SonicBackground.WHITE
                            sonicView.setBackground(sonicBackground)
                            sonicController.play(sonicView, sonicCompletionListener)
                        }
                    } else {
                        // This failure path does not call onFinished; the fallback animation is
                        // shown instead.
                        finishedState.value = true
                    }
                }

                sonicController.prepare(
                    SonicType.SOUND_AND_ANIMATION,
                    "checkout",
                    SonicEnvironment.PRODUCTION,
                    SonicMerchant.Builder()
                        .merchantName("Example Merchant Terminal")
                        .merchantCategoryCodes(arrayOf("MCC 0000"))
                        .countryCode(Locale.getDefault().isO3Country)
                        .build(),
                    true,
                    context,
                    sonicPrepareListener
                )
                sonicView
            },
            modifier = Modifier
                .fillMaxSize()
                .testTag("MasterCardSonicBrandingViewContainer")
        )
    }
}
