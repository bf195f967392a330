package io.mpos.paybutton.obfuscated

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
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

/**
 * mutableStateOf is wrapped in remember below, so the lint suppression covers no state that resets
 * on recomposition.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun PresentCardView(
    viewState: ViewState.PresentCardScreen,
    isAccessibilityEnabled: Boolean,
    sendEvent: (UiEvent) -> Unit,
) {
    val context = LocalContext.current

    // True while the accessibility prompt is requested; set by PresentCardBody and cleared once
    // the prompt is answered.
    val isCustomNfcShown = remember { mutableStateOf(false) }
    // Stays true after the user picks the fallback, so PresentCardBody can tell the accessibility
    // event was already sent.
    val isAccessibilityModelInitialized = remember { mutableStateOf(false) }

    // The accessibility prompt replaces the whole screen until it is answered
    if (isCustomNfcShown.value && isAccessibilityEnabled) {
        AccessibilityView(
            handleFallback = { isFallback: Boolean ->
                if (isFallback) {
                    // Only a fallback answer reports accessibility; any other answer just
                    // dismisses the prompt.
                    sendEvent(Event.AccessibilityEnabled(true))
                    isAccessibilityModelInitialized.value = true
                }
                isCustomNfcShown.value = false
            }
        )
    } else {
        VBaseLayout(
            appBar = {
                PresentCardComposable(
                    presentCardScreen = viewState,
                    sendEvent = sendEvent
                )
            },
            content = {
                PresentCardBody(
                    presentCardScreen = viewState,
                    context = context,
                    sendEvent = sendEvent,
                    isAccessibilityModelInitialized = isAccessibilityModelInitialized,
                    isCustomNfcShown = isCustomNfcShown
                )
            },
            bottomBar = {
                PresentCardButtons(
                    presentCardScreen = viewState,
                    sendEvent = sendEvent
                )
            }
        )
    }
}

/**
 * True only for an info icon whose value is the tap-to-phone card icon; every other item kind
 * gives false.
 */
fun isTapToPhoneItem(view: ViewState.ItemView): Boolean {
    return (view is ViewState.ItemView.InfoItemView.InfoIcon) && (view.value is Icon.TapToPhoneTapCard)
}

@Composable
private fun IfTapToPhoneScreen(
    screen: ViewState.PresentCardScreen,
    content: @Composable () -> Unit
) {
    // Draws nothing unless at least one info item is the tap-to-phone icon, so other present-card
    // screens get no NFC marker.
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
    if (viewState.nfcLocation != EmptyState) {
        // Any location other than the empty one is a proportional custom position
        val customSizeLocation = viewState.nfcLocation as NfcAntennaLocation.CustomProportional
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            IfTapToPhoneScreen(screen = viewState) {
                val customRatioLocation = customSizeLocation.toCustomDpOffset()

                // A zero top offset falls back to a seventh of the screen width, e.g. 360 dp wide
                // gives 51 dp; otherwise 50 dp is added to the custom top.
                val top = when(customRatioLocation.top == 0.dp) {
                    true -> configuration.screenWidthDp/7
                    false -> customRatioLocation.top.value.toInt() + 50
                }
                // Centres the icon horizontally: a 360 dp screen and an 80 dp icon give a 140 dp
                // left inset, added to the custom left offset.
                val leftNav = ((configuration.screenWidthDp - customSizeLocation.width) / 2).toInt()
                Box(
                    Modifier
                        .offset(
                            x = customRatioLocation.left + leftNav.dp,
                            y = top.dp
                        )
                ) {
                    androidx.compose.material.Icon(
                        painterResource(id = R.drawable.nfc_phone_black_icon),
                        tint = Color(0xFF000000),
                        modifier = Modifier
                            .width(customSizeLocation.width.dp)
                            .height(customSizeLocation.width.dp),
                        contentDescription = "NFC Icon",
                    )
                }
            }
        }
    }
}
