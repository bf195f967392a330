package io.mpos.paybutton.obfuscated

import android.app.Activity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import kotlinx.coroutines.launch
import mpos.android.designsystem.layout.VBaseLayout

/**
 * Shows the screen of a view state. Finished is handled by PaybuttonActivity, and Idling shows
 * nothing. The screens declare their event callbacks with different event types, but every event
 * they send is an [Event].
 */
@Composable
internal fun ViewStateScreen(viewState: ViewState, sendEvent: (Event) -> Unit) {
    // Remembered with sendEvent as key, so the same lambda is kept across recompositions until
    // sendEvent changes. The cast throws ClassCastException if a screen sends a value that is not
    // an Event.
    val send: (Any) -> Unit = remember(sendEvent) { { sendEvent(it as Event) } }
    val onBrandingCompleted: () -> Unit = { sendEvent(Event.SensoryBrandingCompleted) }
    when (viewState) {
        is ViewState.InfoScreen -> InfoView(viewState, send)
        is ViewState.PresentCardScreen -> PresentCardView(viewState, viewState.hasAccessibility, send)
        is ViewState.PinEntryScreen -> PinView(viewState)
        is ViewState.ApplicationSelectionScreen -> Sheet(sendEvent) { SelectionSheet(viewState, it, send) }
        is ViewState.SelectionScreen -> Sheet(sendEvent) { SelectionSheet(viewState, it, send) }
        is ViewState.DccScreen -> Sheet(sendEvent) { CurrencySheet(viewState, it, send) }
        is ViewState.SignatureRequiredScreen -> SignatureView(viewState, send)
        is ViewState.TipConfirmationScreen -> TippingConfirmationView(viewState, send)
        is ViewState.TipInputScreen.TipPercentageFixedInputScreen -> TippingConfirmationView(viewState, send)
        is ViewState.TipInputScreen.TipPercentageChoiceInputScreen -> TippingChoiceView(viewState, send)
        is ViewState.TipInputScreen.TipTotalInputScreen -> TippingInputView(viewState, send)
        is ViewState.TipInputScreen.TipCustomInputScreen -> TippingInputView(viewState, send)
        is ViewState.TipInputScreen.TipNormalInputScreen -> TippingInputView(viewState, send)
        is ViewState.MotoInputScreen -> MotoInputView(viewState, send)
        is ViewState.MotoReviewScreen -> MotoReviewView(viewState, send)
        is ViewState.EbtInputScreen -> EbtInputView(viewState, send)
        is ViewState.EbtReviewScreen -> EbtReviewView(viewState, send)
        is ViewState.GiftCardInputScreen -> GiftCardInputView(viewState, send)
        is ViewState.PartialPaymentInputScreen -> PartialPaymentView(viewState, send)
        is ViewState.FormScreen -> FormView(viewState, send)
        is ViewState.QrScanScreen -> QrScanView(send, viewState)
        is ViewState.QrCodeScreen -> QrCodeView(viewState, send)
        is ViewState.PermissionScreen -> PermissionRationaleView(viewState, send)
        is ViewState.PreTransactionWarningScreen -> PreTransactionWarningView(viewState, send)
        is ViewState.DeviceCapabilitiesEnabledCheckScreen -> DeviceCapabilitiesEnabledCheckView(viewState, send)
        is ViewState.SummaryScreen -> SummaryView(viewState, sendEvent)
        is ViewState.GenericSensoryBrandingScreen -> GenericSensoryBrandingView(onBrandingCompleted, viewState.infoScreen, send)
        ViewState.VisaSensoryBrandingScreen -> VisaSensoryBrandingView(onBrandingCompleted)
        ViewState.MastercardSensoryBrandingScreen -> MasterCardSonicBrandingView(onBrandingCompleted)
        // There is no Amex branding animation, so the branding completes at once.
        ViewState.AmexSensoryBrandingScreen -> LaunchedEffect(viewState) { onBrandingCompleted() }
        // The Tap to Phone SDK shows its own screens and only needs the activity.
        is ViewState.TapToPhoneTransactionScreen -> {
            // The cast throws ClassCastException if this composition is not hosted in an Activity
            // context.
            val activity = LocalContext.current as Activity
            // Keyed on viewState, so the event is sent once for each state and not again on
            // recomposition.
            LaunchedEffect(viewState) { sendEvent(Event.StartTapToPhoneTransaction(activity)) }
        }
        is ViewState.Finished, ViewState.Idling -> Unit
    }
}

/**
 * The selection and currency sheets are only the sheet content; dismissing the sheet by a swipe or
 * back press cancels like their cancel button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Sheet(sendEvent: (Event) -> Unit, content: @Composable (dismissSheet: () -> Unit) -> Unit) {
    // The sheet opens fully, with no half-height step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    ModalBottomSheet(onDismissRequest = { sendEvent(Event.UserInteraction(UserAction.CANCEL)) }, sheetState = sheetState) {
        // hide() is a suspend function, so the plain dismiss callback launches it in the
        // remembered scope.
        content { scope.launch { sheetState.hide() } }
    }
}

/**
 * The summary from its parts: the top bar with the menu of secondary actions, the items with the
 * sheet of those actions, and the bottom buttons. The state is whether that sheet is shown.
 */
@Composable
private fun SummaryView(viewState: ViewState.SummaryScreen, sendEvent: (Event) -> Unit) {
    val context = LocalContext.current
    // Kept with remember, not rememberSaveable, so the actions sheet closes when the activity is
    // recreated.
    val secondaryActionsShown = remember { mutableStateOf(false) }
    VBaseLayout(
        content = { SummaryViewContent(secondaryActionsShown, viewState) { sendEvent(Event.UserInteraction(it)) }.Content() },
        appBar = { SummaryContent(context, viewState, secondaryActionsShown).invoke(currentComposer, 0) },
        bottomBar = { SummaryBottomButtons(viewState, sendEvent).invoke(currentComposer, 0) },
    )
}

/**
 * The device notification (fixed) and the validation notification (dynamic), each as a line of text
 * above the screen.
 */
@Composable
internal fun NotificationBanners(notificationViewState: NotificationViewState) {
    val context = LocalContext.current
    // listOfNotNull drops absent notifications, so zero, one or two lines are shown, the fixed one
    // first.
    listOfNotNull(notificationViewState.fixedNotification, notificationViewState.dynamicNotification).forEach {
        Text(
            AmountFormatter.format(
                context,
                when (it) {
                    is SystemNotificationItem -> it.type
                    is ValidationNotificationItem -> it.actionDescription
                }
            )
        )
    }
}
