/*
 * Builds the present-card screen from its view state. PresentCardView either shows the
 * accessibility prompt or lays out an app bar, a body and a bottom bar, each drawn by a helper
 * invoked as a composable. Two remembered flags are passed to the body: one requests the prompt,
 * the other records that the accessibility fallback was accepted. Helpers check whether the info
 * list holds a tap-to-phone card icon, and draw a custom NFC location only when one is set.
 */
package io.mpos.paybutton.obfuscated

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.layout.VBaseLayout

@SuppressLint("UnrememberedMutableState")
@Composable
fun PresentCardView(
    viewState: ViewState.PresentCardScreen,
    isAccessibilityEnabled: Boolean,
    sendEvent: (UiEvent) -> Unit,
) {
    val context = LocalContext.current

    // Kept across recompositions; it is cleared here when the prompt closes and is also handed to
    // the body.
    val isCustomNfcShown = remember { mutableStateOf(false) }
    val isAccessibilityModelInitialized = remember { mutableStateOf(false) }

    // The accessibility prompt replaces the whole screen until it is answered
    if (isCustomNfcShown.value && isAccessibilityEnabled) {
        AccessibilityView(
            closeView = { isFallback: Boolean ->
                if (isFallback) {
                    sendEvent(Event.AccessibilityEnabled(true))
                    isAccessibilityModelInitialized.value = true
                }
                isCustomNfcShown.value = false
            }
        )
    } else {
        VBaseLayout(
            appBar = {
                PresentCardComposable(viewState, sendEvent)()
            },
            content = {
                PresentCardBody(viewState, context, sendEvent, isAccessibilityModelInitialized, isCustomNfcShown)()
            },
            bottomBar = {
                PresentCardButtons(viewState, sendEvent).invoke(currentComposer, 0)
            }
        )
    }
}

/**
 * True only for an info icon item whose icon is the tap-to-phone tap-card icon; all other item
 * kinds and icons give false.
 */
fun isTapToPhoneItem(view: ViewState.ItemView): Boolean {
    return (view is ViewState.ItemView.InfoItemView.InfoIcon) && (view.value is Icon.TapToPhoneTapCard)
}

@Composable
internal fun IfTapToPhoneScreen(
    screen: ViewState.PresentCardScreen,
    content: @Composable () -> Unit
) {
    // Renders content if at least one info item passes isTapToPhoneItem; an empty list renders
    // nothing.
    if (screen.infoList.any(::isTapToPhoneItem)) {
        content()
    }
}

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun CustomNfcLocation(
    viewState: ViewState.PresentCardScreen
) {
    val configuration = LocalConfiguration.current
    // The EmptyState singleton means no location, and nothing is drawn; the configuration is
    // passed on to the location content.
    if (viewState.nfcLocation != EmptyState.INSTANCE) {
        // Any location other than the empty one is a proportional custom position
        PresentCardNfcLocationContent(viewState, viewState.nfcLocation as CustomProportionalRatio, configuration)()
    }
}
