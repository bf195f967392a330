/*
 * Turns user, SDK and server actions into new PayButton states: each handler takes an action and
 * the current PayButtonState and returns either the same state or a copy with a new
 * stateTransaction, step, context or stored result. Many handlers first send a request to the SDK
 * gateway (starting, aborting, printing, tip answers) or to the server gateway (loading, amending,
 * e-mail, batch submit); the outcome comes back later as another action handled here. Most
 * handlers first check which variant stateTransaction holds and throw IncorrectStateException
 * otherwise, so calls must follow the flow. A payment runs StartTransactionEvent, then
 * handlePreparedTransaction, then capability and permission steps, handleStartPayment, optional
 * tip entry and processing; advanceState, handlePresenting and handleReject end flows in Finished.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.AccessoryConnectionType
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.feature.BaseGateway
import io.mpos.logger.logInfo
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.UiConfiguration
import io.mpos.paymentdetails.ContactlessIndicatorState
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.calculateTotalTax
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getDefaultInputAmount
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getMaxTipAmountForDisplay
import io.mpos.shared.transactions.getTransactionAmount
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingProcessStepParameters
import io.mpos.paybutton.obfuscated.TransactionUtils.isTipAction
import io.mpos.paybutton.obfuscated.TransactionUtils.withoutTippingSteps
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.DefaultTransactionParameters
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal

/**
 * The reducer keeps no state of its own; everything it changes lives in the PayButtonState passed
 * in and returned. sdkGateway gets device and transaction requests, serverGateway gets backend
 * requests, and actionScheduler is used only by handleAbort to queue a delayed SummaryTimeout.
 */
internal class TransactionStateReducer(
    val sdkGateway: BaseGateway<Any, *>,
    val serverGateway: PayButtonServerGateway,
    val deviceModel: String,
    val actionScheduler: ScheduledActionRunner2
) {

    /**
     * Passes the activity to the SDK gateway as a resume request and returns the state unchanged;
     * any effect arrives later as a separate action.
     */
    fun handleCardEvent(action: ResumeActivity, state: PayButtonState): PayButtonState {
        sdkGateway.sendRequest(ResumeActivityRequest(action.activity))

        return state
    }

    /**
     * Same pattern as the resume handler: the activity goes to the SDK as a pause request and the
     * state is returned untouched.
     */
    fun handleStatusUpdate(action: PauseActivityAction, state: PayButtonState): PayButtonState {
        sdkGateway.sendRequest(PauseActivity(action.activity))

        return state
    }

    /**
     * Forwards the new button properties to the SDK without touching the state, so this can be
     * called in any state.
     */
    fun handleDisplayUpdate(action: UpdatePresentCardButtonProperties, state: PayButtonState): PayButtonState {
        sdkGateway.sendRequest(UpdatePresentCardButtonProperties2(action.buttons))

        return state
    }

    /**
     * Processes state transitions for a registered [SendActivity] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleTippingStep(action: SendActivity, state: PayButtonState): PayButtonState {
        // Only valid while a transaction waits for an activity; handleStartPayment,
        // handleSelectPaymentOption and the tap-to-phone branches of the tip handlers park the
        // flow in WaitingForActivity until SendActivity delivers it here.
        val stateTransaction = state.stateTransaction

        return when {
            stateTransaction is StateTransaction
                && stateTransaction.step is WaitingForActivity -> {

                // Tipping step configured for this transaction, if any
                val tippingStep = stateTransaction.parameters.processParameters
                    ?.steps
                    ?.filterIsInstance<TippingProcessStepParameters>()
                    ?.firstOrNull()

                // Without a tipping step the activity goes straight into StartTransaction; the
                // pay-by-link flag is true only when the UI configuration lists PAY_BY_LINK among
                // its payment options.
                if (tippingStep == null) {
                    // No tipping step: start the transaction
                    sdkGateway.sendRequest(
                        StartTransaction(
                            stateTransaction.parameters,
                            UiConfiguration.PaymentOption.CARD,
                            action.activity,
                            state.uiConfiguration.paymentOptions.contains(UiConfiguration.PaymentOption.PAY_BY_LINK)
                        )
                    )
                    // The step moves to Processing with the device initializing and the
                    // contactless indicator off; later SDK updates replace this TransactionInfo.
                    state.copy(
                        stateTransaction = stateTransaction.copy(
                            step = Processing(
                                TransactionInfo(
                                    PaybuttonState.INITIALIZING_DEVICE,
                                    contactlessIndicatorState = ContactlessIndicatorState.OFF
                                )
                            )
                        )
                    )
                } else {
                    // Reads the first tipping step again to get at its parameters; a step whose
                    // parameters are null throws IllegalStateException instead of building a tip
                    // screen.
                    val processStep = stateTransaction.parameters.processParameters
                        ?.steps
                        ?.filterIsInstance<TippingProcessStepParameters>()
                        ?.firstOrNull()
                    val tippingParameters = processStep?.parameters
                        ?: throw IllegalStateException("Trying to create a Tipping step without a TippingProcessStepParameters")

                    // The transaction amount is the base for both the maximum tip shown and the
                    // default input amount computed below.
                    val amount = stateTransaction.parameters.transactionParameters.getTransactionAmount()

                    // Tax comes from the transaction metadata; with no metadata, or when the tax
                    // sum is null, zero tax is passed on.
                    val taxAmount = stateTransaction.parameters.transactionParameters.metadata?.calculateTotalTax()
                        ?: BigDecimal.ZERO

                    // Maps each tipping parameter kind to the settings the tip screen needs.
                    // Normal and Total fall back to a zero suggested amount, PercentageChoice
                    // keeps its three percentages plus the custom-entry limits, Fixed carries only
                    // its percentage, and any other kind throws. handleAcceptTipFromPayment later
                    // validates the entered tip against these settings.
                    val tipResult = when (tippingParameters) {
                        is TippingParameters.BasicTippingParameters.Normal -> NormalTipSettings(
                            maxTipAmount = tippingParameters.getMaxTipAmountForDisplay(amount),
                            suggestedAmount = tippingParameters.getDefaultInputAmount(amount, taxAmount)
                                ?: BigDecimal.ZERO,
                            showConfirmationScreen = tippingParameters.isShowTotalAmountConfirmationScreen
                        )

                        is TippingParameters.PercentageChoice -> PercentageChoice(
                            percentage1 = tippingParameters.percentage1,
                            percentage2 = tippingParameters.percentage2,
                            percentage3 = tippingParameters.percentage3,
                            maxTipAmountForCustom = tippingParameters.customParameters
                                .getMaxTipAmountForDisplay(amount),
                            suggestedAmountForCustom = tippingParameters.customParameters
                                .getDefaultInputAmount(amount, taxAmount),
                            showConfirmationScreen = tippingParameters.isShowTotalAmountConfirmationScreen
                        )

                        is TippingParameters.BasicTippingParameters.Total -> Total(
                            maxTipAmount = tippingParameters.getMaxTipAmountForDisplay(amount),
                            suggestedAmount = tippingParameters.getDefaultInputAmount(amount, taxAmount)
                                ?: BigDecimal.ZERO,
                            showConfirmationScreen = tippingParameters.isShowTotalAmountConfirmationScreen
                        )
                        is TippingParameters.Fixed -> PercentageFixed(tippingParameters.fixedPercentage)

                        else -> error("Tipping type not supported")
                    }

                    // Enters tip entry with fromSummary false, because this entry belongs to a
                    // payment; handleAcceptTipFromPayment and advanceState branch on that flag.
                    state.copy(
                        stateTransaction = stateTransaction.copy(
                            step = TipAmountState(tipSettings = tipResult, fromSummary = false)
                        )
                    )
                }
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    fun handlePrintReceipt(action: PrintCustomerReceipt, state: PayButtonState): PayButtonState {
        // Printing is refused while a transaction or a waiting state is active; from any other
        // state, such as a summary or a finished flow, the receipt is requested.
        return when (state.stateTransaction) {
            is StateTransaction,
            is WaitingState -> throw IncorrectStateException(action, state)
            else -> {
                // merchantReceipt is false here, while the merchant-receipt handler below sends
                // true. The custom receipts from the UI configuration go along in both cases.
                gateway@ sdkGateway.sendRequest(
                    PrintReceiptRequest(
                        action.transactionId,
                        merchantReceipt = false,
                        isDuplicate = action.isDuplicate,
                        customReceipts = ReceiptPrintCallbacks(
                            customMerchantReceipt = state.uiConfiguration.customMerchantReceipt,
                            customCustomerReceipt = state.uiConfiguration.customCustomerReceipt,
                        )
                    )
                )

                // ReceiptPrinting records the customer copy (first argument false), the
                // transaction id and the duplicate flag. Context PRINTING is what advanceState and
                // handlePresenting consult to choose a failure result once the flow ends.
                return state.copy(
                    stateTransaction = ReceiptPrinting(
                        false,
                        action.transactionId,
                        action.isDuplicate,
                        null,
                    ),
                    payButtonContext = PayButtonContext.PRINTING
                )
            }
        }
    }

    /**
     * Same guard as the handler above, with merchantReceipt set to true.
     */
    fun handlePrintDuplicateReceipt(action: PrintMerchantReceipt, state: PayButtonState): PayButtonState {
        // Uses the same guard as the customer receipt: no printing during an active transaction or
        // a waiting state.
        return when (state.stateTransaction) {
            is StateTransaction,
            is WaitingState -> throw IncorrectStateException(action, state)
            else -> {
                sdkGateway.sendRequest(
                    PrintReceiptRequest(
                        action.transactionId,
                        merchantReceipt = true,
                        isDuplicate = action.isDuplicate,
                        customReceipts = ReceiptPrintCallbacks(
                            customMerchantReceipt = state.uiConfiguration.customMerchantReceipt,
                            customCustomerReceipt = state.uiConfiguration.customCustomerReceipt,
                        )
                    )
                )

                // The recorded ReceiptPrinting mirrors the request, here with the merchant flag
                // true; the context switches to PRINTING as for the customer copy.
                return state.copy(
                    stateTransaction = ReceiptPrinting(
                        true,
                        action.transactionId,
                        action.isDuplicate,
                        null
                    ),
                    payButtonContext = PayButtonContext.PRINTING
                )
            }
        }
    }

    fun handleCustomPrint(action: CustomPrint, state: PayButtonState): PayButtonState {
        // Custom layouts share the print guard, so they cannot interrupt a running transaction.
        return when (state.stateTransaction) {
            is StateTransaction,
            is WaitingState -> throw IncorrectStateException(action, state)
            else -> {
                // The layout goes to the SDK unchanged; the state then remembers it in
                // CustomPrinting, so a retry can print the same layout again.
                sdkGateway.sendRequest(CustomPrintAction(action.printLayout))

                // Context PRINTING lets the end-of-flow mapping in advanceState treat a failure
                // here like any other print failure.
                return state.copy(
                    stateTransaction = CustomPrinting(
                        action.printLayout,
                        null,
                    ),
                    payButtonContext = PayButtonContext.PRINTING
                )
            }
        }
    }

    /**
     * Null parameters leave the state as it is. Parameters equal to the stored ones are stored
     * again without a request; only different ones are sent to the SDK first. Equality is by
     * equals, so an equal but separate object sends nothing.
     */
    fun handleAccessoryParameters(state: PayButtonState, parameters: AccessoryParameters?): PayButtonState {
        if (parameters == null) {
            return state
        } else if (parameters != state.terminalParameters) {
            sdkGateway.sendRequest(AccessoryRequest(parameters))
        }
        return state.copy(
            terminalParameters = parameters
        )
    }

    /**
     * Processes state transitions for a registered [ConfirmPermissions] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleStartPayment(action: ConfirmPermissions, state: PayButtonState): PayButtonState {
        // An unsupported accessory ignores the confirmation; only a transaction waiting for
        // permissions moves on, and any other state throws.
        return when (val stateTransaction = state.stateTransaction) {
            is AccessoryNotSupported2 -> state
            is StateTransaction -> when (stateTransaction.step) {
                is WaitingForPermissions -> if (action.granted) {
                    val params = stateTransaction.parameters
                    // A missing amount is allowed only for a gift card balance inquiry or cashout,
                    // and for a refund or capture of an earlier transaction (which then takes what
                    // is left of it); any other transaction without an amount throws.
                    if (params.amount == null && params.transactionId == null
                        && !(params.workflow == WorkflowType.GIFT_CARD
                        && (params.type == TransactionParameters.Type.BALANCE_INQUIRY || params.type == TransactionParameters.Type.CASHOUT))
                    ) throw InvalidParametersException(stateTransaction.parameters)

                    // Picks the first step from the workflow; each branch either returns a waiting
                    // step or sends StartTransaction and returns StartingState.
                    val step = when (params.workflow) {
                        // The card-style workflows share one decision: ask for an option, wait for
                        // an activity, or start at once.
                        WorkflowType.UNKNOWN, WorkflowType.POS, WorkflowType.CARD_PRESENT, WorkflowType.GIFT_CARD -> {
                            when {
                                // An UNKNOWN workflow lets the user pick only when there is a real
                                // choice. sorted() orders the enum options by declaration order,
                                // so two configured options always appear in the same order
                                // whatever order the configuration lists them in.
                                params.workflow == WorkflowType.UNKNOWN && state.uiConfiguration.paymentOptions.size > 1 -> {
                                    WaitingPaymentOptionSelection(
                                        state.uiConfiguration.paymentOptions.sorted(),
                                        stateTransaction.parameters
                                    )
                                }
                                // Tap to phone cannot start yet; the activity needed for
                                // StartTransaction arrives later through SendActivity and
                                // handleTippingStep.
                                state.terminalParameters.accessoryFamily == AccessoryFamily.TAP_TO_PHONE -> WaitingForActivity.INSTANCE
                                else -> {
                                    // Everything else starts a card transaction straight away with
                                    // no activity and pay-by-link off.
                                    sdkGateway.sendRequest(
                                        StartTransaction(
                                            stateTransaction.parameters,
                                            UiConfiguration.PaymentOption.CARD,
                                            null,
                                            isPayByLinkEnabled = false,
                                        )
                                    )
                                    StartingState.INSTANCE
                                }
                            }
                        }
                        // Only wallet options of the UI configuration count for alternative
                        // payment methods; they drive the fallbacks after the explicit schemes.
                        WorkflowType.ALTERNATIVE_PAYMENT_METHOD -> {
                            val options = state.uiConfiguration.paymentOptions.filter(UiConfiguration.PaymentOption::isWalletPaymentOption)
                            // An explicit Alipay or WeChat scheme skips any choice and goes
                            // straight to code scanning.
                            when (params.scheme) {
                                PaymentDetailsScheme.ALIPAY -> ScanCodeState(PaymentScheme.ALIPAY)
                                PaymentDetailsScheme.WECHAT -> ScanCodeState(PaymentScheme.WECHAT_PAY)
                                else -> when {
                                    // A tokenized Cybersource account is charged as a card payment
                                    params.accountParameters?.scheme == PaymentDetailsScheme.CYBERSOURCE_TOKEN
                                        && params.accountParameters?.shopperAccountIdentifier != null -> {
                                        // The tokenized Cybersource account needs both the scheme
                                        // and a shopper account identifier; only then is it
                                        // started as a card payment.
                                        sdkGateway.sendRequest(
                                            StartTransaction(
                                                params,
                                                UiConfiguration.PaymentOption.CARD,
                                                null,
                                                isPayByLinkEnabled = false,
                                            )
                                        )
                                        StartingState.INSTANCE
                                    }
                                    // Exactly one configured wallet option is scanned directly,
                                    // for example a configuration whose only wallet entry maps to
                                    // one scheme.
                                    options.size == 1 -> ScanCodeState(options.first().toSupportedWalletScheme())
                                    // Several configured wallet options are offered for selection,
                                    // in enum declaration order.
                                    options.size > 1 -> WaitingPaymentOptionSelection(options.sorted(), stateTransaction.parameters)
                                    else -> {
                                        // With no wallet option configured, every wallet option
                                        // declared in the enum is offered instead.
                                        val alternativePaymentOptions = UiConfiguration.PaymentOption.entries
                                            .filter(UiConfiguration.PaymentOption::isWalletPaymentOption)
                                        WaitingPaymentOptionSelection(
                                            alternativePaymentOptions,
                                            stateTransaction.parameters
                                        )
                                    }
                                }
                            }
                        }
                        // MOTO and IN_STORE both start immediately with the MOTO payment option,
                        // with no activity and no option choice.
                        WorkflowType.MOTO, WorkflowType.IN_STORE -> {
                            sdkGateway.sendRequest(
                                StartTransaction(
                                    stateTransaction.parameters,
                                    UiConfiguration.PaymentOption.MOTO,
                                    null,
                                    isPayByLinkEnabled = false,
                                )
                            )
                            StartingState.INSTANCE
                        }

                        // EBT starts immediately with its own payment option, like the MOTO
                        // branch.
                        WorkflowType.EBT -> {
                            sdkGateway.sendRequest(
                                StartTransaction(
                                    stateTransaction.parameters,
                                    UiConfiguration.PaymentOption.EBT,
                                    null,
                                    isPayByLinkEnabled = false,
                                )
                            )
                            StartingState.INSTANCE
                        }
                        // Pay by link is not handled here; reaching this branch throws
                        // IllegalStateException.
                        WorkflowType.PAY_BY_LINK -> error("This workflow has a separate handler.")
                    }

                    // A fresh StateTransaction replaces the old one. A missing amount, allowed
                    // only by the check above, becomes zero with an empty currency code, and
                    // cancel is the only button offered.
                    state.copy(
                        stateTransaction = StateTransaction(
                            amount = params.amount ?: Amount(BigDecimal.ZERO, ""),
                            parameters = params,
                            step = step,
                            actions = listOf(ButtonAction.CANCEL)
                        ),
                        workflow = if (params.workflow == WorkflowType.ALTERNATIVE_PAYMENT_METHOD) {
                            // The automatic printing kind becomes SCAN_QRCODE only when an
                            // alternative payment ends up scanning; otherwise that workflow clears
                            // it, and all other workflows keep the current value.
                            if (step is ScanCodeState) AutomaticPrintingKind.SCAN_QRCODE else null
                        } else {
                            state.workflow
                        }
                    )
                } else {
                    // Denied permissions end the flow as a failed transaction; operationResult is
                    // reset so the failure is not reported twice.
                    state.copy(
                        stateTransaction = Finished(OperationResult.TransactionFailed),
                        operationResult = OperationResult.Undefined
                    )
                }

                else -> throw IncorrectStateException(action, state)
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Processes state transitions for [Presenting] PayButton state.
     *
     * @param state current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handlePresenting(
        state: PayButtonState
    ): PayButtonState {
        // Only the contexts with ordinal 0 or 5 lead on to the summary
        if (state.payButtonContext.ordinal != 0 && state.payButtonContext.ordinal != 5) {
            // Leaving from any other context ends the flow. A result already stored wins;
            // otherwise the context ordinal picks the result, for example Undefined plus ordinal 2
            // gives PrintFailed, and unlisted ordinals give Undefined. The stored result is then
            // cleared.
            return state.copy(
                stateTransaction = Finished(
                    result = when {
                        state.operationResult != OperationResult.Undefined -> state.operationResult
                        state.payButtonContext.ordinal == 1 -> OperationResult.EmailFailed
                        state.payButtonContext.ordinal == 2 -> OperationResult.PrintFailed
                        state.payButtonContext.ordinal == 3 -> OperationResult.TransactionFailed
                        state.payButtonContext.ordinal == 6 -> OperationResult.ReadFailed
                        else -> OperationResult.Undefined
                    }
                ),
                operationResult = OperationResult.Undefined,
            )
        }

        // Summary data is required here; without it this throws IllegalArgumentException.
        return when {
            state.summaryData != null -> {
                // A summary or QR summary already on screen means this is the second pass, so the
                // flow finishes with the stored result. The first pass builds the summary, so two
                // calls lead from summary to Finished.
                if (state.stateTransaction is Presenting
                    && (state.stateTransaction.content is TransactionSummary
                        || state.stateTransaction.content is QrCodeSummary)
                ) {
                    state.copy(
                        stateTransaction = Finished(state.operationResult),
                        operationResult = OperationResult.Undefined,
                    )
                } else {
                    // Builds the summary from summaryData, adding the transaction parameters when
                    // transactionData exists; both action lists are resolved against the UI
                    // configuration and those parameters.
                    state.copy(
                        stateTransaction = Presenting(
                            content = TransactionSummary(
                                transactionId = state.summaryData.transactionId,
                                referencedTransactionId = state.summaryData.referencedTransactionId,
                                parameters = state.transactionData?.parameters,
                            ),
                            primaryActions = state.summaryData.resolveFinalActions(
                                uiConfiguration = state.uiConfiguration,
                                wrapper = state.transactionData?.parameters
                            ),
                            secondaryActions = state.summaryData.resolveActions(
                                uiConfiguration = state.uiConfiguration,
                                wrapper = state.transactionData?.parameters
                            )
                        )
                    )
                }
            }
            else -> throw IllegalArgumentException("Transaction Data can not be null while handling Presenting state")
        }
    }

    /**
     * Shows the e-mail form for sending the receipt of a transaction.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    @Throws(IncorrectStateException::class)
    fun handleShowEmailForm(
        action: SendCustomerEmailReceipt,
        state: PayButtonState
    ): PayButtonState {
        // The form is refused during an active transaction or a waiting state. Context
        // SENDING_EMAIL lets the end-of-flow mapping pick the e-mail failure result, and
        // handleEmailSend expects this EmailForm content.
        return when (state.stateTransaction) {
            is StateTransaction,
            is WaitingState -> throw IncorrectStateException(action, state)
            else -> state.copy(
                stateTransaction = Presenting(content = EmailForm(action.transactionId)),
                payButtonContext = PayButtonContext.SENDING_EMAIL
            )
        }
    }

    /**
     * Loads a transaction for its summary. Refused while a transaction or a waiting state is
     * active, like the other jobs; the summary follows when the server gateway answers.
     */
    fun handleGetTransaction(action: GetTransaction2, state: PayButtonState): PayButtonState {
        // Loading a summary shares the usual guard and never interrupts an active transaction or a
        // waiting state.
        return when (state.stateTransaction) {
            is StateTransaction,
            is WaitingState -> throw IncorrectStateException(action, state)
            else -> {
                // The request carries the merchant-facing locale so the loaded data matches the
                // merchant's language settings.
                serverGateway.sendRequest(
                    GetTransaction(
                        transactionId = action.transactionId,
                        isDeferredAuthTransaction = action.isDeferredAuthTransaction,
                        merchantFacingLocale = state.localeConfig.merchantFacingLocale
                    )
                )

                // WaitingSdkUpdate holds the screen until the server answers; GetSummary stores
                // which transaction was asked for, so the result can be reported by id.
                state.copy(
                    stateTransaction = WaitingSdkUpdate(false),
                    operationResult = OperationResult.GetSummary(action.transactionId)
                )
            }
        }
    }

    /**
     * Prepares a new transaction for a [StartTransactionEvent].
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new [PayButtonState]
     */
    @Throws(IncorrectStateException::class)
    fun handleSecondaryRequest(
        action: StartTransactionEvent,
        state: PayButtonState
    ): PayButtonState {
        val stateTransaction = state.stateTransaction
        // The new PreparingForTransaction state is what handlePreparedTransaction picks up;
        // context TRANSACTING marks a new payment, AMENDING one with a transactionId.
        return when {
            stateTransaction is StateTransaction
                    || stateTransaction is WaitingState -> {
                throw IncorrectStateException(action, state)
            }

            // A transaction on an earlier one (refund, capture, increment, tip adjustment) amends it.
            else -> state.copy(
                stateTransaction = PreparingForTransaction(action.parameters),
                payButtonContext = if (action.parameters.transactionId == null) PayButtonContext.TRANSACTING else PayButtonContext.AMENDING
            )
        }
    }

    /**
     * Starts a prepared transaction. A deferred transaction with a batch limit first asks for the
     * offline batch amount; checkBatchAmountLimit brings it back here. Low battery or a poor
     * connection shows a warning first, which ContinueWithTransactionWarning passes; otherwise the
     * transaction goes on at once as after the warning.
     */
    fun handlePreparedTransaction(state: PayButtonState): PayButtonState {
        // Outside PreparingForTransaction this returns the state unchanged, so it has no effect
        // when called at other times.
        val stateTransaction = state.stateTransaction as? PreparingForTransaction ?: return state
        val params = stateTransaction.parameters
        // A missing amount becomes zero with an empty currency code, the same convention
        // handleStartPayment uses.
        val amount = params.amount ?: Amount(BigDecimal.ZERO, "")
        // The identity check (!==) makes this a two-pass step. The first pass stores these exact
        // parameters in transactionData and asks the SDK for the batch amount; when
        // checkBatchAmountLimit returns here, transactionData holds the same object and the check
        // is skipped. A new but equal parameters object asks again.
        if (params.offlineTransactionConfiguration?.maximumTotalAmountForBatch != null
            && state.transactionData?.parameters !== params
        ) {
            sdkGateway.sendRequest(GetCurrentOfflineBatchAmount.INSTANCE)
            // The state stays in PreparingForTransaction while the SDK reports the current offline
            // batch amount.
            return state.copy(transactionData = TransactionData(amount = amount, parameters = params))
        }

        // Both warnings together give the combined type, so only one warning screen is shown.
        val warning = when {
            hasLowBattery(state) && hasPoorConnection(state) -> PreTransactionWarningType.LowBatteryAndPoorConnection
            hasLowBattery(state) -> PreTransactionWarningType.LowBattery
            hasPoorConnection(state) -> PreTransactionWarningType.PoorConnection
            else -> null
        }
        // The transaction starts either in the warning step or in StartingState; transactionData
        // gets the same parameters object, which handleAccessoryState reads to compute
        // permissions.
        val started = state.copy(
            stateTransaction = StateTransaction(
                amount = amount,
                parameters = params,
                step = warning?.let { PreTransactionWarning(it) } ?: StartingState.INSTANCE,
                actions = listOf(ButtonAction.CANCEL)
            ),
            transactionData = TransactionData(amount = amount, parameters = params)
        )
        // Without a warning the flow goes on as if the user had continued past one; started holds
        // a StateTransaction, so the guard in handleAccessoryState passes.
        return if (warning == null) handleAccessoryState(ContinueWithTransactionWarning.INSTANCE, started) else started
    }

    fun hasPoorConnection(state: PayButtonState): Boolean {
        // Only DeviceNotification entries are checked; one with POOR_CONNECTION is enough.
        return state.notifications.filterIsInstance<DeviceNotification>()
            .any { n -> n.type == ConnectivityIssue.POOR_CONNECTION }
    }

    fun hasLowBattery(state: PayButtonState): Boolean {
        // Same scan as hasPoorConnection, matching LOW_BATTERY instead; an empty notification list
        // gives false.
        return state.notifications.filterIsInstance<DeviceNotification>()
            .any { n -> n.type == ConnectivityIssue.LOW_BATTERY }
    }

    fun handleAccessoryState(
        action: ContinueWithTransactionWarning,
        state: PayButtonState
    ): PayButtonState {
        val stateTransaction = state.stateTransaction
        // Only an active transaction can continue past the warning; any other state throws.
        if (stateTransaction !is StateTransaction) throw IncorrectStateException(action, state)

        // An external accessory first checks that Bluetooth is enabled, tap to phone checks NFC,
        // and anything else goes straight to permissions computed from the transactionData
        // parameters. The external connection type is tested first, so it wins when both would
        // apply.
        return state.copy(
                stateTransaction = stateTransaction.copy(
                    step = when {
                        state.terminalParameters.accessoryConnectionType == AccessoryConnectionType.EXTERNAL_ACCESSORY ->
                            CheckingCapabilityEnabled(DeviceCapability.BLUETOOTH)
                        state.terminalParameters.accessoryFamily == AccessoryFamily.TAP_TO_PHONE ->
                            CheckingCapabilityEnabled(DeviceCapability.NFC)
                        state.terminalParameters.accessoryFamily == AccessoryFamily.TAP_TO_PHONE ->
                            WaitingForActivity.INSTANCE
                        else -> WaitingForPermissions(
                            requiredPermissions = getRequiredPermissions(state.transactionData?.parameters, state)
                        )
                    }
                )
            )
    }

    fun handleAccessoryFamily(
        action: ContinueWithCapabilitiesEnabled,
        state: PayButtonState
    ): PayButtonState {
        val stateTransaction = state.stateTransaction
        // Only an active transaction continues after capabilities are enabled; otherwise this
        // throws.
        if (stateTransaction !is StateTransaction) throw IncorrectStateException(action, state)

        // After the capability check tap to phone skips permissions and waits for an activity;
        // other accessories ask for the permissions computed by getRequiredPermissions.
        return state.copy(
            stateTransaction = stateTransaction.copy(
                step = when (state.terminalParameters.accessoryFamily) {
                    AccessoryFamily.TAP_TO_PHONE -> WaitingForActivity.INSTANCE
                    else -> WaitingForPermissions(
                        requiredPermissions = getRequiredPermissions(state.transactionData?.parameters, state)
                    )
                }
            )
        )
    }

    /**
     * Processes state transitions for a registered [SummaryTimeout] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    @Throws(IncorrectStateException::class)
    fun handleReject(
        action: SummaryTimeout,
        state: PayButtonState
    ): PayButtonState {
        // The timeout is accepted only on a summary or a completed screen; it finishes the flow
        // with the stored result and clears it. handleAbort schedules this action for the aborted
        // tip case.
        return when {
            state.stateTransaction is Presenting
                    && (state.stateTransaction.content is TransactionSummary || state.stateTransaction.content is TransactionCompleted) -> {
                state.copy(
                    stateTransaction = Finished(state.operationResult),
                    operationResult = OperationResult.Undefined
                )
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Aborts the current transaction.
     *
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleAbort(
        state: PayButtonState
    ): PayButtonState {
        // WorkflowEvent states have nothing to abort, so the state is only logged and returned
        // unchanged.
        if (state.stateTransaction is WorkflowEvent) {
            logInfo(CurrencyLabelFormatter.logTag(this), "Nothing to abort!")
            return state
        }

        // Aborting during a tip step ends with an aborted summary
        if (state.stateTransaction is StateTransaction && state.stateTransaction.step.isTipAction()) {
            // SummaryTimeout is queued for 3000 ms later; handleReject accepts it because the
            // content below is TransactionCompleted, and so ends the flow.
            actionScheduler.schedule(
                delayMillis = 3000L,
                action = SummaryTimeout.INSTANCE
            )

            // The aborted tip step shows a completed screen with ABORTED status and the
            // transaction amount, without asking the SDK to abort; TransactionFailed is stored for
            // handleReject to pass into Finished.
            return state.copy(
                stateTransaction = Presenting(
                    content = TransactionCompleted(
                        state.stateTransaction.amount,
                        LinkedTransactionStatus.ABORTED,
                        null,
                        emptyList()
                    )
                ),
                operationResult = OperationResult.TransactionFailed
            )
        }

        return when {
            state.stateTransaction is StateTransaction -> {
                // For any other transaction step the SDK is asked to abort, and the step shows
                // Aborting until the SDK reports the outcome.
                sdkGateway.sendRequest(Abort.INSTANCE)

                state.copy(
                    stateTransaction = state.stateTransaction.copy(
                        step = Aborting.INSTANCE
                    )
                )
            }
            else -> {
                // Outside a transaction the abort is still sent, and the state waits in
                // WaitingSdkUpdate for the SDK's answer.
                sdkGateway.sendRequest(Abort.INSTANCE)

                state.copy(
                    stateTransaction = WaitingSdkUpdate(false)
                )
            }
        }
    }

    /**
     * Processes state transitions for a registered [SubmitOfflineTransactionBatchCommand] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleSelectOption(
        action: SubmitOfflineTransactionBatchCommand,
        state: PayButtonState
    ): PayButtonState {
        return when {
            // Batch submission is refused while a transaction or a waiting state is active.
            state.stateTransaction is StateTransaction
                    || state.stateTransaction is WaitingState -> {
                throw IncorrectStateException(action, state)
            }

            else -> {

                // The caller's callback travels with the request to the server gateway, which
                // reports the batch progress through it.
                serverGateway.sendRequest(SubmitOfflineTransactionBatch(action.submitTransactionBatchProcessCallback))

                // SubmittingBatch is left as is by advanceState, so the state only changes when
                // the server side answers.
                state.copy(
                    stateTransaction = SubmittingBatch.INSTANCE
                )
            }
        }
    }


    /**
     * Processes state transitions for a registered [UserClickButton] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleGetSummary(
        action: UserClickButton,
        state: PayButtonState
    ): PayButtonState {
        // Only a transaction summary on screen can load its referenced transaction; other content
        // or states throw IncorrectStateException.
        return when (state.stateTransaction) {
            is Presenting -> {
                when (val summary = state.stateTransaction.content) {
                    is TransactionSummary -> {
                        // The summary's referenced transaction, not its own id, is the one loaded.
                        val id = summary.referencedTransactionId
                        // A summary with no referenced transaction throws
                        // InvalidParametersException, naming the null value in the message.
                        if (id != null) {
                            serverGateway.sendRequest(
                                GetTransaction(
                                    transactionId = id,
                                    isDeferredAuthTransaction = false,
                                    merchantFacingLocale = state.localeConfig.merchantFacingLocale
                                )
                            )

                            // Waits for the server as handleGetTransaction does, storing
                            // GetSummary with the referenced id.
                            state.copy(
                                stateTransaction = WaitingSdkUpdate(false),
                                operationResult = OperationResult.GetSummary(id)
                            )
                        } else
                            throw InvalidParametersException("referencedTransactionId: '${summary.referencedTransactionId}'")
                    }
                    else -> throw IncorrectStateException(action, state)
                }
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Processes state transitions for a registered [AbortInput] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleCardDecision(
        action: AbortInput,
        state: PayButtonState
    ): PayButtonState {
        return when {
            // Cancelling input is valid only while the transaction waits for an input field entry.
            state.stateTransaction is StateTransaction
                && state.stateTransaction.step is WaitingInputFieldEntry -> {
                // The input type is forwarded as is; the state stays put until the SDK reports the
                // next step.
                sdkGateway.sendRequest(CancelInteractionRequest(action.type))

                state
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Processes state transitions for a registered [SkipInput] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleConfirmCard(
        action: SkipInput,
        state: PayButtonState
    ): PayButtonState {
        return when {
            // Confirming input shares the guard of handleCardDecision: only during input field
            // entry.
            state.stateTransaction is StateTransaction
                && state.stateTransaction.step is WaitingInputFieldEntry -> {
                sdkGateway.sendRequest(
                    InteractionConfirmRequest(action.type)
                )

                // The state is unchanged here; the SDK's next update moves the flow on.
                state
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Asks for the amount of a refund, capture, tip adjustment or increment of the summarized
     * transaction. The amend type has the name of the button.
     */
    fun handleAmendFromSummary(
        action: UserClickButton,
        state: PayButtonState
    ): PayButtonState {
        // The amount entry starts from the summarized transaction's amount; without summary data,
        // or with a null amount, this throws.
        val amount = state.summaryData?.amount
        return when {
            // The amend type is looked up by the button's name through enum valueOf, so an action
            // type with no AmendType constant of the same name throws IllegalArgumentException.
            // For example, a button named REFUND gives AmendType.REFUND.
            state.stateTransaction is Presenting
                && state.stateTransaction.content is TransactionSummary
                && amount != null -> state.copy(
                stateTransaction = Presenting(
                    WaitingForAmountEntryFromSummary(AmendType.valueOf(action.actionType.name), amount)
                )
            )
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Goes on with the payment option the user chose: a wallet goes to code scanning, tap to phone
     * waits for an activity, any other option starts the SDK transaction at once.
     */
    fun handleSelectPaymentOption(
        action: UserSelectPaymentOption,
        state: PayButtonState
    ): PayButtonState {
        val stateTransaction = state.stateTransaction
        // A choice is accepted only while the transaction waits for payment option selection.
        if (stateTransaction !is StateTransaction || stateTransaction.step !is WaitingPaymentOptionSelection) {
            throw IncorrectStateException(action, state)
        }
        return state.copy(
            stateTransaction = stateTransaction.copy(
                step = when {
                    // A wallet option goes to code scanning for its scheme, checked before the
                    // accessory family.
                    action.value.isWalletPaymentOption -> ScanCodeState(action.value.toSupportedWalletScheme())
                    // On tap to phone the chosen option waits for an activity; the later
                    // SendActivity starts the transaction through handleTippingStep.
                    state.terminalParameters.accessoryFamily == AccessoryFamily.TAP_TO_PHONE -> WaitingForActivity.INSTANCE
                    else -> {
                        // Any other option starts the SDK transaction at once, with the chosen
                        // option and pay-by-link off.
                        sdkGateway.sendRequest(
                            StartTransaction(stateTransaction.parameters, action.value, null, isPayByLinkEnabled = false)
                        )
                        StartingState.INSTANCE
                    }
                }
            )
        )
    }

    /**
     * Switches the tip entry to the tip method the user chose. Entry from the summary is kept.
     */
    fun handleChangeTipMethod(
        action: ChangeTipMethod,
        state: PayButtonState
    ): PayButtonState {
        return when {
            // Any PaymentFlowState step may switch the tip method. fromSummary is copied only from
            // a TipAmountState; from any other payment flow step it becomes false.
            state.stateTransaction is StateTransaction
                && state.stateTransaction.step is PaymentFlowState -> state.copy(
                stateTransaction = state.stateTransaction.copy(
                    step = TipAmountState(
                        tipSettings = action.type,
                        fromSummary = (state.stateTransaction.step as? TipAmountState)?.fromSummary ?: false
                    )
                )
            )
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Prints again what failed to print.
     */
    fun handleRetryPrint(
        action: UserClickButton,
        state: PayButtonState
    ): PayButtonState {
        // Content is null when nothing is presented, which falls through to
        // IncorrectStateException.
        val content = (state.stateTransaction as? Presenting)?.content
        return when {
            // A failed merchant receipt is printed again as the merchant copy, with the same id
            // and duplicate flag. Each retry calls the normal handler, so its guard and state
            // change apply.
            content is PrintReceiptFailure && content.isMerchantReceipt ->
                handlePrintDuplicateReceipt(PrintMerchantReceipt(content.transactionId, content.isDuplicate), state)
            // Any other receipt failure reprints the customer copy.
            content is PrintReceiptFailure ->
                handlePrintReceipt(PrintCustomerReceipt(content.transactionId, content.isDuplicate), state)
            // A failed custom print is reprinted with the same layout.
            content is CustomPrintFailure -> handleCustomPrint(CustomPrint(content.printLayout), state)
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Forwards the user's answer to the SDK while the transaction waits in a step of the given
     * type. The state stays as it is until the SDK responds.
     */
    fun handleStepAnswer(
        action: PaymentEvent,
        state: PayButtonState,
        step: Class<*>,
        request: Any
    ): PayButtonState {
        return when {
            // step is checked with Class.isInstance, so subclasses of the given step type also
            // match.
            state.stateTransaction is StateTransaction
                && step.isInstance(state.stateTransaction.step) -> {
                // The request object goes to the SDK exactly as the caller built it; this method
                // does not inspect it.
                sdkGateway.sendRequest(request)

                state
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    /**
     * Processes state transitions for a registered [AcceptTip] action.
     *
     * @param action the action that triggered this state transition
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleAcceptTip(
        action: AcceptTip,
        state: PayButtonState
    ): PayButtonState {
        // Tip adjustment flow
        return if (state.stateTransaction is Presenting
            && state.stateTransaction.content is WaitingForAmountEntryFromSummary
        ) {
            // Amount entry started from a summary means an adjustment of an existing transaction,
            // handled through the server gateway.
            handleAdjustTip(state, action.tipAmount)
        } else {
            // Payment flow
            handleAcceptTipFromPayment(state, action)
        }
    }

    /**
     * Requests a tip adjustment of the summarized transaction.
     *
     * @param state  current [PayButtonState]
     * @param tipAmount the new tip amount
     * @return new state for [PayButtonState]
     */
    fun handleAdjustTip(
        state: PayButtonState,
        tipAmount: Amount
    ): PayButtonState {
        // Adjusting needs the summarized transaction, so missing summary data throws
        // InvalidParametersException.
        val summary = state.summaryData
            ?: throw InvalidParametersException("SummaryData should not be null.")

        // Builds adjust-tip parameters for the summarized transaction, using the tip value and the
        // currency named by the tip amount.
        val params = TransactionParameters.Builder()
            .adjustTip(
                summary.transactionId,
                tipAmount.value,
                Currency.valueOf(tipAmount.currency)
            )
            .build()

        // The amend request goes to the server gateway with the merchant-facing locale.
        serverGateway.sendRequest(
            AmendTransaction(
                ParametersWrapper(params),
                locale = state.localeConfig.merchantFacingLocale
            )
        )

        // Context AMENDING_FROM_SUMMARY marks this as an amendment while waiting for the server's
        // answer.
        return state.copy(
            stateTransaction = WaitingSdkUpdate(false),
            payButtonContext = PayButtonContext.AMENDING_FROM_SUMMARY
        )
    }

    /**
     * Processes an [AcceptTip] action during the payment flow.
     *
     * @param state  current [PayButtonState]
     * @param action the action that triggered this state transition
     * @return new state for [PayButtonState]
     */
    private fun handleAcceptTipFromPayment(
        state: PayButtonState,
        action: AcceptTip
    ): PayButtonState {
        // A tip is accepted only during a payment flow step of an active transaction.
        return if (state.stateTransaction is StateTransaction
            && state.stateTransaction.step is PaymentFlowState
        ) {
            // The base amount is needed for the fraction-digit checks and the Total bounds;
            // without it this throws.
            val amount = state.stateTransaction.parameters.amount
                ?: throw InvalidParametersException(state.stateTransaction.parameters)

            // Validity depends on the tip settings of the current step; PercentageChoice and any
            // unlisted kind are always accepted.
            val validTip = when (val tipResult = state.stateTransaction.step.result) {
                is PercentageChoice -> true
                is NormalTipSettings -> {
                    // A normal tip must not exceed the maximum, which is skipped when none is set,
                    // must match the amount's fraction digits, and must not be negative; signum()
                    // > -1 means zero or more. With a maximum of 5.00, a tip of 6.00 fails.
                    action.tipAmount.value <= (tipResult.maxTipAmount ?: action.tipAmount.value)
                        && hasValidFractionDigits(action.tipAmount.value, amount)
                        && action.tipAmount.value.signum() > -1
                }
                is Total -> {
                    // For Total the entered value is the whole total: it must be at least the
                    // amount and, with a maximum, at most amount plus maximum. With amount 20.00
                    // and maximum 5.00, 24.00 passes while 19.00 and 26.00 fail.
                    action.tipAmount.value >= amount.value
                        && (tipResult.maxTipAmount?.let { action.tipAmount.value <= amount.value.add(it) } ?: true)
                        && hasValidFractionDigits(action.tipAmount.value, amount)
                        && action.tipAmount.value.signum() > -1
                }
                is CustomTip -> {
                    // A custom tip follows the normal rules, using the custom maximum.
                    action.tipAmount.value <= (tipResult.maxTipAmountForCustom ?: action.tipAmount.value)
                        && hasValidFractionDigits(action.tipAmount.value, amount)
                        && action.tipAmount.value.signum() > -1
                }
                else -> true
            }

            // The exception carries the rejected value and the settings it was checked against.
            if (!validTip) throw InvalidTipException(
                action.tipAmount.value,
                (state.stateTransaction.step as PaymentFlowState).result
            )

            // Accepting a tip needs transactionData; without it this throws
            // IllegalArgumentException.
            if (state.transactionData != null) {

                // From tip entry with valid settings the tip is only held for confirmation:
                // settings, tip and total go into WaitingTipInputConfirmationAction and nothing is
                // sent yet.
                if (state.stateTransaction.step is TipAmountState
                    && state.stateTransaction.step.tipSettings.isValid()
                ) {
                    state.copy(
                        stateTransaction = state.stateTransaction.copy(
                            step = WaitingTipInputConfirmationAction(
                                tipSettings = state.stateTransaction.step.tipSettings,
                                tipAmount = action.tipAmount,
                                totalAmount = action.totalAmount
                            )
                        )
                    )
                } else if (state.stateTransaction.step is TipAmountState &&
                    state.stateTransaction.step.fromSummary
                ) {
                    // Tip entry started from a summary becomes a server-side tip adjustment
                    // instead of changing the running payment.
                    handleAdjustTip(state, action.tipAmount)
                } else if (state.terminalParameters.accessoryFamily != AccessoryFamily.TAP_TO_PHONE) {
                    // For Total the tip is the entered total minus the original transaction
                    // amount, for example 23.50 minus 20.00 gives 3.50; it is read before the
                    // amount is replaced below.
                    val tipAmt = if (state.stateTransaction.step.result is Total) {
                        action.totalAmount.value
                            .subtract(state.stateTransaction.parameters.transactionParameters.amount)
                    } else { action.tipAmount.value }
                    // The SDK is told the accepted tip value for the transaction it is already
                    // running.
                    sdkGateway.sendRequest(
                        TipAccepted(tipAmt)
                    )

                    // New parameters are built as a copy of the current transaction parameters,
                    // then amount and included tip are set on that copy.
                    val modifiedParams = state.stateTransaction.parameters.copy(
                        transactionParameters = DefaultTransactionParameters(
                            state.stateTransaction.parameters.transactionParameters
                        ).apply {
                            // The charged amount is the total minus cashback; a total of 25.00
                            // with 10.00 cashback charges 15.00.
                            this.amount = action.totalAmount.subtract(state.stateTransaction.parameters.cashbackAmount).value
                            this.includedTipAmount = tipAmt
                        },
                        processParameters = state.stateTransaction.parameters.processParameters?.let {
                            // Dropping the tipping steps keeps later reads of these parameters
                            // from finding a tip step again.
                            it.withoutTippingSteps()
                        }
                    )
                    // The step moves to Processing while the transaction initializes; amount and
                    // transactionData follow the new total.
                    state.copy(
                        stateTransaction = state.stateTransaction.copy(
                            amount = action.totalAmount,
                            parameters = modifiedParams,
                            step = Processing(
                                TransactionInfo(PaybuttonState.INITIALIZING_TRANSACTION)
                            )
                        ),
                        transactionData = TransactionData(
                            amount = action.totalAmount,
                            parameters = modifiedParams
                        )
                    )
                } else {
                    // Tap to phone derives the tip the same way, again before the amount is
                    // overwritten, since the Total case subtracts the old amount.
                    val tipAmt = if (state.stateTransaction.step.result is Total) {
                        action.totalAmount.value
                            .subtract(state.stateTransaction.parameters.transactionParameters.amount)
                    } else { action.tipAmount.value }
                    (state.stateTransaction.parameters.transactionParameters as DefaultTransactionParameters)
                        .apply {
                            // Here the existing parameters object is updated in place; it must be
                            // a DefaultTransactionParameters, or the cast throws
                            // ClassCastException. The amount becomes the full total, with no
                            // cashback subtracted.
                            this.includedTipAmount = tipAmt
                            this.amount = action.totalAmount.value
                        }

                    // Without tipping steps, the next SendActivity makes handleTippingStep take
                    // its no-tip branch and start the transaction.
                    val modifiedParams = state.stateTransaction
                        .parameters.copy(
                            processParameters = (state.stateTransaction.parameters.processParameters)?.let {
                                it.withoutTippingSteps()
                            }
                        )

                    // The flow waits for an activity again; transactionData keeps its own
                    // parameters object.
                    state.copy(
                        stateTransaction = state.stateTransaction.copy(
                            amount = action.totalAmount,
                            parameters = modifiedParams,
                            step = WaitingForActivity.INSTANCE
                        ),
                        transactionData = TransactionData(
                            amount = action.totalAmount,
                            parameters = state.transactionData.parameters
                        )
                    )
                }
            } else {
                throw IllegalArgumentException("Transaction data can not be null while handling Accepting tip")
            }
        } else {
            throw IncorrectStateException(action, state)
        }
    }

    fun handleCaptureOrRefund(
        action: PartialPaymentAccepted,
        state: PayButtonState
    ): PayButtonState {
        // Capture, refund and increment are accepted only while an amount is entered from a
        // summary.
        return if (state.stateTransaction is Presenting
            && state.stateTransaction.content is WaitingForAmountEntryFromSummary
        ) {
            // The amend type picks the builder; capture and refund set amount and currency,
            // increment passes them to incrementalAuthorization. Any other type yields null and
            // throws InvalidParametersException.
            val params = when(state.stateTransaction.content.amendType) {
                AmendType.CAPTURE -> TransactionParameters.Builder()
                    .capture(state.summaryData?.transactionId)
                    .amountAndCurrency(action.partialAmount.value, Currency.valueOf(action.partialAmount.currency))
                    .build()
                AmendType.REFUND -> TransactionParameters.Builder()
                    .refund(state.summaryData?.transactionId)
                    .amountAndCurrency(action.partialAmount.value, Currency.valueOf(action.partialAmount.currency))
                    .build()
                AmendType.INCREMENT_TRANSACTION -> TransactionParameters.Builder()
                    .incrementalAuthorization(state.summaryData?.transactionId, action.partialAmount.value, Currency.valueOf(action.partialAmount.currency))
                    .build()
                else -> null
            } ?: throw InvalidParametersException("Transaction parameter should not be null.")

            // deferredAuthTransaction is true only when the summarized transaction ran in OFFLINE
            // mode.
            serverGateway.sendRequest(
                AmendTransaction(
                    ParametersWrapper(
                        transactionParameters = params,
                        deferredAuthTransaction = (state.summaryData?.transactionMode == TransactionMode2.OFFLINE)
                    ),
                    locale = state.localeConfig.merchantFacingLocale
                )
            )

            // Waits for the server with context AMENDING_FROM_SUMMARY, as the tip adjustment does.
            state.copy(
                stateTransaction = WaitingSdkUpdate(false),
                payButtonContext = PayButtonContext.AMENDING_FROM_SUMMARY
            )
        } else {
            throw IncorrectStateException(action, state)
        }
    }

    /**
     * Returns from the tip confirmation to the tip entry.
     *
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    @Throws(IncorrectStateException::class)
    fun restartTipEntry(
        state: PayButtonState
    ): PayButtonState {
        return when {
            // Going back works from any payment flow step and reuses its tip settings; fromSummary
            // is reset to false.
            state.stateTransaction is StateTransaction
                && state.stateTransaction.step is PaymentFlowState -> {
                state.copy(
                    stateTransaction = state.stateTransaction.copy(
                        step = TipAmountState(
                            tipSettings = (state.stateTransaction.step as PaymentFlowState).result,
                            fromSummary = false
                        )
                    )
                )
            }
            else -> throw IncorrectStateException(RetryTip.INSTANCE, state)
        }
    }

    fun handleStartReading(action: ReadCard2, state: PayButtonState): PayButtonState {
        // Reading a card shares the guard of the other jobs started outside a transaction.
        return when (state.stateTransaction) {
            is StateTransaction, is WaitingState -> throw IncorrectStateException(action, state)
            else -> {
                // The read request goes to the SDK first; the state below only shows that reading
                // has started.
                sdkGateway.sendRequest(ReadCard.INSTANCE)
                // Reading charges nothing, so the state holds a zero amount with the currency
                // label UNKNOWN.
                val amount = Amount(BigDecimal.ZERO, "UNKNOWN")
                // StateTransaction requires parameters, so a zero EUR charge is built for it.
                val transactionParameters =
                    ParametersWrapper(transactionParameters = TransactionParameters.Builder()
                    .charge(BigDecimal.valueOf(0), Currency.EUR).build())

                // Context READING_CARD lets the end-of-flow mapping report a read failure.
                state.copy(
                    stateTransaction = StateTransaction(
                        amount = amount,
                        parameters = transactionParameters,
                        step = StartingState.INSTANCE,
                        actions = listOf(ButtonAction.CANCEL)
                    ),
                    payButtonContext = PayButtonContext.READING_CARD
                )
            }
        }
    }

    /**
     * Advances to the next state of the current flow.
     *
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun advanceState(
        state: PayButtonState
    ): PayButtonState {
        return when (state.stateTransaction) {
            is StateTransaction -> {
                // Starting, signature and input entry steps ignore this and wait for the SDK.
                when (state.stateTransaction.step) {
                    is StartingState,
                    is WaitingCustomerSignature,
                    is WaitingInputFieldEntry -> state
                    is Processing -> {
                        // Processing is aborted only when its TransactionInfo says it is
                        // abortable; otherwise the state is kept.
                        if (state.stateTransaction.step.transactionInfo.isAbortable) {
                            handleAbort(state)
                        } else {
                            state
                        }
                    }
                    is WaitingMotoOrderTypeSelectionState -> handleAbort(state)
                    is PaymentFlowState -> {
                        when {
                            // Tip entry opened from a summary goes back to the summary through
                            // handlePresenting, with context AMENDING_FROM_SUMMARY.
                            state.stateTransaction.step is TipAmountState
                                && (state.stateTransaction.step as TipAmountState).fromSummary -> {
                                handlePresenting(state.copy(
                                    payButtonContext = PayButtonContext.AMENDING_FROM_SUMMARY
                                ))
                            }
                            state.terminalParameters.accessoryFamily != AccessoryFamily.TAP_TO_PHONE -> {
                                // Outside tap to phone the SDK is told the tip input was
                                // cancelled, and the state waits for its answer.
                                sdkGateway.sendRequest(TipInputCanceled.INSTANCE)

                                state
                            }
                            else -> {
                                // On tap to phone the tipping steps are dropped and the flow waits
                                // for an activity, so the transaction goes on without a tip.
                                val modifiedParams = state.stateTransaction.parameters.copy(
                                    processParameters = state.stateTransaction.parameters.processParameters?.let {
                                        it.withoutTippingSteps()
                                    }
                                )

                                state.copy(
                                    stateTransaction = state.stateTransaction.copy(
                                        parameters = modifiedParams,
                                        step = WaitingForActivity.INSTANCE
                                    )
                                )
                            }
                        }
                    }
                    else -> handleAbort(state)
                }
            }
            is Presenting -> handlePresenting(state)
            is ScreenModel,
            SubmittingBatch.INSTANCE -> state
            else -> {
                // Derives the failure result from the context the flow ended in
                val result = when {
                    // Same order as in handlePresenting: a stored result first, then the context
                    // ordinal, otherwise Undefined.
                    state.operationResult != OperationResult.Undefined -> state.operationResult
                    state.payButtonContext.ordinal == 1 -> OperationResult.EmailFailed
                    state.payButtonContext.ordinal == 2 -> OperationResult.PrintFailed
                    state.payButtonContext.ordinal == 3 -> OperationResult.TransactionFailed
                    state.payButtonContext.ordinal == 6 -> OperationResult.ReadFailed
                    else -> OperationResult.Undefined
                }

                // The flow ends in Finished and the stored result is cleared, so the next flow
                // starts with Undefined.
                state.copy(
                    stateTransaction = Finished(result),
                    operationResult = OperationResult.Undefined
                )
            }
        }
    }

    fun applyFlag(
        action: IconAnimationPlayback,
        state: PayButtonState
    ): PayButtonState {
        // The action's enabled value is stored as the paused flag as is.
        return state.copy(accessibilityAnimationPaused = action.enabled)
    }

    /**
     * Sends the receipt to the e-mail address entered in the e-mail form.
     *
     * @param action the submitted form data
     * @param state  current [PayButtonState]
     * @return new state for [PayButtonState]
     */
    fun handleEmailSend(action: ProcessFormData, state: PayButtonState): PayButtonState {
        return when (state.stateTransaction) {
            is Presenting -> when (val content = state.stateTransaction.content) {
                is EmailForm -> {
                    // The address is read from the submitted form under the EMAIL key.
                    val email = action.formData[AmountKind.EMAIL]
                    // A missing address throws IllegalStateException naming the key; an empty
                    // string is still sent.
                    if (email != null) {
                        // The receipt of the transaction from the form is sent by the server
                        // gateway in the merchant-facing locale.
                        serverGateway.sendRequest(
                            SendReceiptViaEmail(
                                content.transactionId,
                                email,
                                locale = state.localeConfig.merchantFacingLocale
                            )
                        )

                        // SendingEmail remembers the address while the server works.
                        state.copy(stateTransaction = SendingEmail(email))
                    } else {
                        throw IllegalStateException("${AmountKind.EMAIL} missing")
                    }
                }
                else -> throw IncorrectStateException(action, state)
            }
            else -> throw IncorrectStateException(action, state)
        }
    }

    companion object {

        /**
         * JvmStatic makes this callable from Java as a static method. A non-Cybersource-token
         * alternative payment needs camera and location; otherwise an external accessory needs
         * Bluetooth and location, and anything else only location. Null parameters skip the first
         * test.
         */
        @JvmStatic
        fun getRequiredPermissions(paramsWrapper: ParametersWrapper?, state: PayButtonState): List<PermissionType> =
            if (paramsWrapper != null
                && paramsWrapper.workflow == WorkflowType.ALTERNATIVE_PAYMENT_METHOD
                && paramsWrapper.accountParameters?.scheme != PaymentDetailsScheme.CYBERSOURCE_TOKEN){
                mutableListOf(PermissionType.CAMERA, PermissionType.LOCATION)
            } else if (state.terminalParameters
                .accessoryConnectionType == AccessoryConnectionType.EXTERNAL_ACCESSORY) {
                mutableListOf(PermissionType.BLUETOOTH, PermissionType.LOCATION)
            } else {
                listOf(PermissionType.LOCATION)
            }
    }

}
