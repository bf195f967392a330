/*
 * Builds four reducers and a DeviceWakeHandler at construction. In init it routes every gateway
 * response into reduce, feeds scheduled actions from actionHandler back into send, passes each
 * emitted state to the wake handler, and asks the device gateway to register its receivers. Every
 * action is logged in reduce and first offered to the reducer chosen by the current workflow.
 * Dispatch handles it only when that gives no state. Dispatch maps each action type to one handler
 * of the action or response reducer, and turns button clicks and index selections into the step
 * answers those handlers expect.
 */
package io.mpos.paybutton.obfuscated

import android.os.Build
import io.mpos.feature.BaseFeature
import io.mpos.feature.BaseGateway
import io.mpos.logger.logInfo
import io.mpos.logger.logWarn
import io.mpos.paybutton.OperationResult
import io.mpos.shared.localization.LocalizationServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.math.BigDecimal

/**
 * The PayButton feature. Actions from the API and the UI, gateway responses, device events and
 * scheduled actions all go through one queue and are reduced one at a time into [states].
 * Actions go to their TransactionStateReducer handler, responses to TransactionResponseReducer,
 * device events to TerminalEventBase.reduce. The QR code and wallet reducers see an action first
 * while their workflow runs. An action that the current state refuses is logged and the state is
 * kept.
 */
internal class PayButtonStateMachine(
    scope: CoroutineScope,
    tapToPhoneGateway: BaseGateway<Any, *>,
    universalQrGateway: PayByQrCodeGateway,
    transactionMonitorGateway: BaseGateway<Any, *>,
    private val serverGateway: PayButtonServerGateway,
    deviceStateGateway: DeviceStateGateway,
    actionHandler: ScheduledActionRunner2,
    logger: LocalizationServer,
    state: PayButtonState
) : BaseFeature<PayButtonState, PaymentEvent>(scope, state, "PayButtonStateMachine") {

    /**
     * The device state gateway, which DeviceWakeHandler asks to keep the screen on.
     */
    val gateway: DeviceStateGateway = deviceStateGateway

    /**
     * Build.MODEL gives the reducer the device model name; this reducer, responseReducer and
     * qrCodeWorkflow share actionHandler, whose actionFlow init feeds back into send.
     */
    private val actionReducer = TransactionStateReducer(tapToPhoneGateway, serverGateway, Build.MODEL, actionHandler)
    /**
     * Shares the tapToPhone and server gateways with actionReducer; dispatch hands it every action
     * that no other branch matches.
     */
    private val responseReducer = TransactionResponseReducer(tapToPhoneGateway, serverGateway, actionHandler)
    /**
     * The only reducer given universalQrGateway; workflowReducer picks it before the wallet
     * reducer.
     */
    private val qrCodeWorkflow = DisplayQrCodeWorkflow(universalQrGateway, tapToPhoneGateway, actionHandler)
    /**
     * Unlike the other reducers, it gets the coroutine scope and the localization server instead
     * of actionHandler.
     */
    private val walletReducer = TransactionReducer(transactionMonitorGateway, logger, scope)
    /**
     * Declared after gateway, so gateway is already assigned when this instance is passed in; init
     * then feeds the handler each emitted state.
     */
    private val wakeHandler = DeviceWakeHandler(this)

    /**
     * Runs after the property initializers above, so every reducer and the wake handler exist
     * before any collector can call reduce.
     */
    init {
        // Responses of all five gateways go through the same reduce as actions, cast to
        // PaymentEvent, so a gateway must only emit PaymentEvent values; a response can land in a
        // workflow reducer or in dispatch.
        listOf<BaseGateway<*, *>>(tapToPhoneGateway, universalQrGateway, transactionMonitorGateway, serverGateway, deviceStateGateway)
            .forEach { gateway -> collectResponses(gateway) { current, response -> reduce(current, response as PaymentEvent) } }
        // Scheduled actions re-enter through send, so they queue behind pending actions and are
        // reduced like any other action.
        actionHandler.actionFlow.onEach { send(it) }.launchIn(scope)
        // Every state in states reaches the wake handler through its own collector on scope,
        // outside reduce.
        states.onEach { wakeHandler.handle(it) }.launchIn(scope)
        // Issued last in init, after collectResponses has been called for deviceStateGateway.
        deviceStateGateway.sendRequest(EnsureReceiversRegistered.INSTANCE)
    }

    /**
     * Takes the events of the notification boundary; only payment events reach the reducers.
     */
    fun onAction(action: Any) {
        // Anything that is not a PaymentEvent is logged with a warning and dropped, without
        // touching the queue or the state.
        if (action is PaymentEvent) send(action) else logWarn("PayButtonStateMachine", "Action not supported: $action")
    }

    /**
     * Only ProcessingException2 is caught; an exception of any other type thrown by a reducer
     * leaves reduce.
     */
    override suspend fun reduce(state: PayButtonState, action: PaymentEvent): PayButtonState {
        logInfo("PayButtonStateMachine", "A: $action")
        return try {
            // The elvis covers both nulls: no workflow reducer for this action, or a workflow
            // reducer that returns null. For example, a DeviceEvent goes to qrCodeWorkflow and
            // reaches dispatch only if that reducer returns null.
            workflowReducer(action, state)?.reduce(action, state)
                ?: dispatch(action, state)
        } catch (e: ProcessingException2) {
            logWarn("PayButtonStateMachine", "${e.message}")
            state
        }
    }

    /**
     * The pay-by-link and wallet reducers get the actions of their own workflow first; they return
     * null for what they leave to the other reducers.
     */
    private fun workflowReducer(action: PaymentEvent, state: PayButtonState): ActionReducer? {
        // A StartTransactionEvent brings its own parameters. Every other action uses those of the
        // running StateTransaction, then those of transactionData; with neither, the workflow is
        // null.
        val workflow = when (action) {
            is StartTransactionEvent -> action.parameters.workflow
            else -> (state.stateTransaction as? StateTransaction)?.parameters?.workflow
                ?: state.transactionData?.parameters?.workflow
        }
        // Pay-by-link conditions are tested first, so a DeviceEvent or a PAY_BY_LINK click goes to
        // qrCodeWorkflow even while an ALTERNATIVE_PAYMENT_METHOD workflow runs.
        return when {
            // && binds tighter than ||, so only the button click is checked for its actionType.
            workflow == WorkflowType.PAY_BY_LINK || action is DeviceEvent || action is PayByLinkStatusResponse
                || action is UserClickButton && action.actionType == ButtonAction.PAY_BY_LINK -> qrCodeWorkflow
            // A scanned shopper code belongs to the wallet payment, also when the wallet was chosen among the payment options.
            workflow == WorkflowType.ALTERNATIVE_PAYMENT_METHOD || action is PendingWalletPayment || action is UserScanQrCode -> walletReducer
            else -> null
        }
    }

    /**
     * Chained branches pass the first handler's result as the state of the second. For a
     * StartTransactionEvent, handleSecondaryRequest runs first and then handlePreparedTransaction.
     * SetUiConfiguration stores the configuration in the state before handleAccessoryParameters
     * sees it. ResetToInitialState keeps every field except the three it sets. TerminalEventBase
     * reduces itself, and any action without a branch goes to responseReducer.
     */
    private fun dispatch(action: PaymentEvent, state: PayButtonState): PayButtonState = when (action) {
        is StartTransactionEvent -> actionReducer.handlePreparedTransaction(actionReducer.handleSecondaryRequest(action, state))
        is OfflineBatchAmountCalculationSuccess -> actionReducer.handlePreparedTransaction(responseReducer.reduce(state, action))
        is GetTransaction2 -> actionReducer.handleGetTransaction(action, state)
        is PrintCustomerReceipt -> actionReducer.handlePrintReceipt(action, state)
        is PrintMerchantReceipt -> actionReducer.handlePrintDuplicateReceipt(action, state)
        is CustomPrint -> actionReducer.handleCustomPrint(action, state)
        is SendCustomerEmailReceipt -> actionReducer.handleShowEmailForm(action, state)
        is ProcessFormData -> actionReducer.handleEmailSend(action, state)
        is ReadCard2 -> actionReducer.handleStartReading(action, state)
        is RequestAbort -> actionReducer.handleAbort(state)
        is SubmitOfflineTransactionBatchCommand -> actionReducer.handleSelectOption(action, state)
        is SynchronizeConfigurationEvent -> state.also { serverGateway.sendRequest(EventRequest(action.listener)) }
        is SetUiConfiguration -> actionReducer.handleAccessoryParameters(
            state.copy(uiConfiguration = action.uiConfiguration), action.uiConfiguration.terminalParameters
        )
        is LocaleUpdate -> state.copy(localeConfig = state.localeConfig.copy(merchantFacingLocale = action.locale))
        is ResetToInitialState -> state.copy(
            stateTransaction = Ready.INSTANCE,
            operationResult = OperationResult.Undefined,
            payButtonContext = PayButtonContext.UNKNOWN
        )
        is ContinueWithTransactionWarning -> actionReducer.handleAccessoryState(action, state)
        is ContinueWithCapabilitiesEnabled -> actionReducer.handleAccessoryFamily(action, state)
        is ConfirmPermissions -> actionReducer.handleStartPayment(action, state)
        is SendActivity -> actionReducer.handleTippingStep(action, state)
        is ResumeActivity -> actionReducer.handleCardEvent(action, state)
        is PauseActivityAction -> actionReducer.handleStatusUpdate(action, state)
        is UpdatePresentCardButtonProperties -> actionReducer.handleDisplayUpdate(action, state)
        is UserClickButton -> when (action.actionType) {
            // Closing, cancelling and going back all take the same path through advanceState.
            ButtonAction.CLOSE, ButtonAction.CANCEL, ButtonAction.BACK -> actionReducer.advanceState(state)
            ButtonAction.SHOW_TOTAL_PREAUTHORIZED -> actionReducer.handleGetSummary(action, state)
            // Submitting the reviewed MOTO or EBT entries lets the SDK process them.
            ButtonAction.ACCEPT -> when ((state.stateTransaction as? StateTransaction)?.step) {
                is WaitingMotoReviewConfirmation -> actionReducer.handleStepAnswer(action, state, WaitingMotoReviewConfirmation::class.java, MotoDataReviewed.INSTANCE)
                is WaitingEbtReviewConfirmation -> actionReducer.handleStepAnswer(action, state, WaitingEbtReviewConfirmation::class.java, EbtDataReviewed.INSTANCE)
                else -> throw ActionNotSupportedException(action)
            }
            // The four amendments share one handler, which gets the whole action and so can still
            // tell them apart by actionType.
            ButtonAction.REFUND, ButtonAction.CAPTURE, ButtonAction.ADJUST_TIP, ButtonAction.INCREMENT_TRANSACTION ->
                actionReducer.handleAmendFromSummary(action, state)
            ButtonAction.RETRY_PRINT -> actionReducer.handleRetryPrint(action, state)
            // Declining the tip on the payment's tip screens accepts a zero tip; on the summary's tip
            // adjustment it is the Cancel button and leaves as Cancel does.
            ButtonAction.NO_TIP -> (state.stateTransaction as? StateTransaction)?.amount
                ?.let { actionReducer.handleAcceptTip(AcceptTip(Amount(BigDecimal.ZERO, it.currency), it), state) }
                ?: actionReducer.advanceState(state)
            // Goes on without the unsupported tip: the SDK's tip prompt is answered with a zero tip.
            ButtonAction.CONTINUE_TRANSACTION -> actionReducer.handleStepAnswer(action, state, OperationNotSupported::class.java, TipAccepted(BigDecimal.ZERO))
            // Builds the command with a null argument, so to handleSelectOption a retry looks the
            // same as a SubmitOfflineTransactionBatchCommand(null) sent from outside.
            ButtonAction.RETRY_SUBMIT_BATCH -> actionReducer.handleSelectOption(SubmitOfflineTransactionBatchCommand(null), state)
            // Replays the stored parameters through the same two steps as a StartTransactionEvent.
            // The built event skips workflowReducer, and with no transactionData it throws
            // IncorrectStateException.
            ButtonAction.RETRY_TRANSACTION -> actionReducer.handlePreparedTransaction(
                actionReducer.handleSecondaryRequest(
                    StartTransactionEvent(state.transactionData?.parameters ?: throw IncorrectStateException(action, state)),
                    state
                )
            )
            // All three buttons need the summary's transactionId; with no summaryData or id,
            // IncorrectStateException is thrown before any receipt job starts.
            ButtonAction.PRINT_CUSTOMER_RECEIPT, ButtonAction.PRINT_MERCHANT_RECEIPT, ButtonAction.SEND_RECEIPT -> {
                val transactionId = state.summaryData?.transactionId ?: throw IncorrectStateException(action, state)
                // Each button becomes the event the API sends for that job, so clicks and API
                // calls share one handler; SEND_RECEIPT falls into else and opens the email form.
                when (action.actionType) {
                    ButtonAction.PRINT_CUSTOMER_RECEIPT -> actionReducer.handlePrintReceipt(PrintCustomerReceipt(transactionId, false), state)
                    ButtonAction.PRINT_MERCHANT_RECEIPT -> actionReducer.handlePrintDuplicateReceipt(PrintMerchantReceipt(transactionId, false), state)
                    else -> actionReducer.handleShowEmailForm(SendCustomerEmailReceipt(transactionId), state)
                }
            }
            else -> throw ActionNotSupportedException(action)
        }
        is SummaryTimeout -> actionReducer.handleReject(action, state)
        is AbortInput -> actionReducer.handleCardDecision(action, state)
        is SkipInput -> actionReducer.handleConfirmCard(action, state)
        is AcceptTip -> actionReducer.handleAcceptTip(action, state)
        is RetryTip -> actionReducer.restartTipEntry(state)
        is PartialPaymentAccepted -> actionReducer.handleCaptureOrRefund(action, state)
        is IconAnimationPlayback -> actionReducer.applyFlag(action, state)
        is SelectDcc2 -> actionReducer.handleStepAnswer(action, state, WaitingDccSelection::class.java, SelectDcc(action.dccAmountSelection))
        is AcceptInput -> actionReducer.handleStepAnswer(action, state, WaitingInputFieldEntry::class.java, InputAccepted(action.type, action.enteredText))
        is SecureInputContinuation2 -> actionReducer.handleStepAnswer(action, state, WaitingInputFieldEntry::class.java, ContinueSecureInput(action.coordinates))
        is ChangeMotoUiConfiguration -> actionReducer.handleStepAnswer(action, state, WaitingInputFieldEntry::class.java, UpdateMotoUiConfigAction(action.motoConfig))
        is ContinueWithSignature -> actionReducer.handleStepAnswer(action, state, WaitingCustomerSignature::class.java, SendSignature(action.signatureData))
        is UserSelectApplication -> actionReducer.handleStepAnswer(action, state, WaitingApplicationSelection::class.java, SelectApplication(action.index))
        // The index is the row of the selection sheet, built in the order of these lists.
        is UserSelectIndex -> when (val step = (state.stateTransaction as? StateTransaction)?.step) {
            is WaitingCardTypeSelection -> actionReducer.handleStepAnswer(action, state, WaitingCardTypeSelection::class.java, SelectCardType(CardType.entries[action.index]))
            is WaitingAccountTypeSelection -> actionReducer.handleStepAnswer(action, state, WaitingAccountTypeSelection::class.java, SelectAccountType(AuthMode.entries[action.index]))
            is WaitingLanguageSelection -> actionReducer.handleStepAnswer(action, state, WaitingLanguageSelection::class.java, SelectLanguage(step.supportedLanguages[action.index]))
            else -> throw IncorrectStateException(action, state)
        }
        is UserSelectPaymentOption -> actionReducer.handleSelectPaymentOption(action, state)
        is ChangeTipMethod -> actionReducer.handleChangeTipMethod(action, state)
        is UserSelectOrderType -> actionReducer.handleStepAnswer(action, state, WaitingMotoOrderTypeSelectionState::class.java, SelectOrderType(action.value))
        is EnableAccessibility -> actionReducer.handleStepAnswer(action, state, PaymentEvent::class.java, AccessibilityState(action.enable))
        is TerminalEventBase -> action.reduce(state)
        else -> responseReducer.reduce(state, action)
    }
}
