package io.mpos.paybutton.obfuscated

import android.os.Build
import io.mpos.feature.MviBoundary
import io.mpos.logger.logInfo
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.FormDataCollected
import io.mpos.paybutton.internal.boundary.TransactionCacheHolder
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewStateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class PayButtonMviBoundary(
    private val feature: PayButtonStateMachine,
    mainScope: CoroutineScope,
    private val viewStateMapper: TransactionCacheHolder
) : MviBoundary<Event, ViewState> {
    /**
     * Built lazily, so the state flow is only started the first time viewStates is read, not when
     * the boundary is constructed.
     */
    private val viewStatesLazy = lazy {
        buildViewStates(mainScope)
    }

    override val viewStates: Flow<ViewState> by viewStatesLazy

    override fun send(event: Event) {
        // Every incoming UI event is logged before it is translated, so the log shows the event
        // even when the state machine ignores it.
        logInfo("PayButtonMviBoundary", "E: $event")
        // Maps each UI event to exactly one state machine action; the when has no else branch, so
        // a new Event subtype must be given an action here.
        feature.send(
            when (event) {
                is io.mpos.paybutton.internal.boundary.Event.AccessibilityEnabled -> EnableAccessibility(
                    event.enable
                )

                io.mpos.paybutton.internal.boundary.Event.DeviceCapabilitiesEnabled
                -> ContinueWithCapabilitiesEnabled.INSTANCE

                is io.mpos.paybutton.internal.boundary.Event.QrCodeScanned -> UserScanQrCode(
                    scanResult = event.scanResult,
                )

                is io.mpos.paybutton.internal.boundary.Event.PermissionGranted
                -> ConfirmPermissions(
                    event.granted
                )

                is FormDataCollected -> ProcessFormData(
                    formData = event.formData,
                )

                is io.mpos.paybutton.internal.boundary.Event.ApplicationSelected -> UserSelectApplication(
                    index = event.value,
                )

                is io.mpos.paybutton.internal.boundary.Event.ItemSelected -> UserSelectIndex(
                    event.index,
                )

                is io.mpos.paybutton.internal.boundary.Event.OrderTypeSelected -> UserSelectOrderType(
                    value = event.value,
                )

                is io.mpos.paybutton.internal.boundary.Event.PaymentOptionSelected
                -> UserSelectPaymentOption(
                    value = event.value,
                )

                is io.mpos.paybutton.internal.boundary.Event.AlternativePaymentOptionSelected
                -> UserSelectAlternativePaymentOption(
                    alternativePaymentOption = event.alternativePaymentOption,
                )

                is io.mpos.paybutton.internal.boundary.Event.DccSelected -> SelectDcc2(
                    dccAmountSelection = event.dccAmountSelection,
                )

                is io.mpos.paybutton.internal.boundary.Event.SensoryBrandingCompleted
                -> CompleteSensoryBranding

                is io.mpos.paybutton.internal.boundary.Event.SignatureProvided -> ContinueWithSignature(
                    signatureData = event.signatureData,
                )

                is io.mpos.paybutton.internal.boundary.Event.UserInteraction -> UserClickButton(
                    actionType = event.actionType,
                )

                is io.mpos.paybutton.internal.boundary.Event.SecureInputContinuation
                -> SecureInputContinuation2(
                    coordinates = event.coordinates
                )

                is io.mpos.paybutton.internal.boundary.Event.InputAccepted -> AcceptInput(
                    type = event.type,
                    enteredText = event.enteredText,
                )

                is io.mpos.paybutton.internal.boundary.Event.InputSkipped -> SkipInput(
                    type = event.type,
                )

                is io.mpos.paybutton.internal.boundary.Event.InputAborted -> AbortInput(
                    type = event.type,
                )

                is io.mpos.paybutton.internal.boundary.Event.TipAccepted
                -> AcceptTip(
                    tipAmount = event.tipAmount,
                    totalAmount = event.totalAmount,
                )

                is io.mpos.paybutton.internal.boundary.Event.TipMethodChanged -> ChangeTipMethod(
                    type = event.type,
                    amount = event.amount,
                )

                io.mpos.paybutton.internal.boundary.Event.TipRetry -> RetryTip.INSTANCE
                is io.mpos.paybutton.internal.boundary.Event.CustomPrintRequested -> CustomPrint(
                    printLayout = event.receiptLayout,
                )

                is io.mpos.paybutton.internal.boundary.Event.IconAnimationPlaybackChangeRequested
                -> IconAnimationPlayback(
                    event.enabled
                )

                // Accepting a transaction warning continues the transaction, while cancelling it
                // below is sent as the same CLOSE click as the close button.
                io.mpos.paybutton.internal.boundary.Event.AcceptTransactionWarning
                -> ContinueWithTransactionWarning.INSTANCE

                // Cancelling a warning has no action of its own and behaves exactly like the user
                // pressing close.
                io.mpos.paybutton.internal.boundary.Event.CancelTransactionWarning
                -> UserClickButton(
                    actionType = ButtonAction.CLOSE
                )

                is io.mpos.paybutton.internal.boundary.Event.StartTapToPhoneTransaction
                -> SendActivity(activity = event.activity)
                is io.mpos.paybutton.internal.boundary.Event.MotoUiConfigurationChanged
                -> ChangeMotoUiConfiguration(motoConfig = event.configuration)

                // Once the result has been delivered, the state machine is put back to its initial
                // state for the next payment.
                io.mpos.paybutton.internal.boundary.Event.ResultDelivered -> ResetToInitialState.INSTANCE
                is io.mpos.paybutton.internal.boundary.Event.PartialPaymentAccepted -> PartialPaymentAccepted(
                    partialAmount = event.partialAmount
                )

                is io.mpos.paybutton.internal.boundary.Event.OnActivityPaused
                -> PauseActivityAction(activity = event.activity)
                is io.mpos.paybutton.internal.boundary.Event.OnActivityResumed
                -> ResumeActivity(activity = event.activity)
                is io.mpos.paybutton.internal.boundary.Event.PresentCardButtonsDrawn
                -> UpdatePresentCardButtonProperties(buttons = event.buttons)
                is io.mpos.paybutton.internal.boundary.Event.Cancel -> UserClickButton(
                    actionType = ButtonAction.CANCEL
                )

                is io.mpos.paybutton.internal.boundary.Event.SecureFieldPositioned
                -> SecureInputContinuation2(
                    coordinates = event.coordinates
                )

                is io.mpos.paybutton.internal.boundary.Event.PermissionUserAction -> UserClickButton(
                    actionType = event.userAction
                )
            }
        )
    }

    companion object {
        /**
         * Maps each state to a view state, drops consecutive duplicates so observers and the log
         * see only real changes, and shares the result in mainScope.
         */
        private fun PayButtonMviBoundary.buildViewStates(mainScope: CoroutineScope):
            StateFlow<ViewState> =
            this.feature.states.map {
                this.viewStateMapper(it)
            }.distinctUntilChanged()
                .onEach {
                    // Logged after distinctUntilChanged, so each logged view state differs from
                    // the previous one.
                    logInfo("PayButtonMviBoundary", "S: $it")
                }.stateIn(
                    scope = mainScope,
                    started = SharingStarted.Lazily,
                    initialValue = ViewState.Idling
                )
    }
}

/**
 * Maps the feature state to its screen with ViewStateMapper: presented content, waiting screens,
 * the result, and the transaction steps that ViewStateMapper has a screen for. Any other state
 * leaves the screen idle.
 */
private suspend operator fun TransactionCacheHolder.invoke(state: PayButtonState): ViewState =
    when (val current = state.stateTransaction) {
        is Presenting -> ViewStateMapper.presentingScreen(
            current,
            transactionMemoryCache,
            ViewStateMapper.accessoryModel(state.terminalParameters.accessoryFamily)
        )
        is WaitingState -> ViewStateMapper.infoScreen(current)
        is Finished -> ViewState.Finished(current.result)
        is StateTransaction -> when (val step = current.step) {
            // The hardware pin pad is used on the same terminal models as in the amend screens.
            is WaitingInputFieldEntry -> ViewStateMapper.workflowScreen(
                step,
                current.amount,
                current.parameters.workflow,
                when (ViewStateMapper.accessoryModel(state.terminalParameters.accessoryFamily).ordinal) {
                    2 -> Build.MODEL == "A35"
                    3 -> true
                    else -> false
                }
            )
            is PreTransactionWarning -> ViewStateMapper.preTransactionWarning(step, state.uiConfiguration.warningDisplayOptions)
            is WaitingMotoReviewConfirmation -> ViewStateMapper.motoReviewScreen(step)
            is WaitingEbtReviewConfirmation -> ViewStateMapper.ebtReviewScreen(step)
            else -> ViewState.Idling
        }
        else -> ViewState.Idling
    } as ViewState
