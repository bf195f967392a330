/*
 * Computes the next pay button state from the current state and an incoming payment event, and
 * returns a new copy of the state. reduce picks a handler by event type. Most handlers first check
 * that the current stateTransaction is the kind the event belongs to, and throw
 * IncorrectStateException otherwise, so events must arrive in step with the screens. Handlers set
 * the screen, the summary data and the operation result, and many failure and success handlers
 * keep a result already recorded. Some handlers also send requests through the SDK or server
 * gateway, or schedule a delayed CLOSE click.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.feature.BaseGateway
import io.mpos.paybutton.ExecutionProcess
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.calculateTotalTax
import io.mpos.shared.transactions.TransactionAmount
import io.mpos.shared.transactions.percentageOfAmount
import io.mpos.transactionprovider.PrintingProcessDetailsState
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingProcessStepParameters
import java.math.BigDecimal

/**
 * The class holds no state of its own. sdkGateway receives locale updates and the choice of how to
 * continue at the signature step. serverGateway receives the request for a pending transaction.
 * actionScheduler queues a CLOSE button click, with a delay of 3000, after the screens that close
 * by themselves.
 */
internal class TransactionResponseReducer(
    private val sdkGateway: BaseGateway<Any, *>,
    private val serverGateway: PayButtonServerGateway,
    private val actionScheduler: ScheduledActionRunner2
) {

    /**
     * Maps one event onto the state in a single when. AbortedDuringInitialization is rebuilt as a
     * TransactionAborted: its null entries are dropped and the rest become strings, so it takes
     * the abort path. PendingWalletPayment and DeviceEvent are refused with IllegalStateException.
     * Any event type not listed ends in ActionNotSupportedException, so a new event type needs its
     * own branch here.
     */
    fun reduce(
        state: PayButtonState,
        input: PaymentEvent
    ): PayButtonState = when (input) {
        is CompletedTransactionInfo -> handleTransactionCompleted(input, state)
        is TransactionAborted -> applyTransactionFinished(input, state)
        is AbortedDuringInitialization -> applyTransactionFinished(TransactionAborted(input.information.mapNotNull { it?.toString() }), state)
        // Both events end the flow at once, whatever the current state. The failure goes into
        // Finished and operationResult is reset to Undefined; every Finished branch in this class
        // resets it the same way.
        FinishWithFailure, CompleteWithoutTransaction.INSTANCE -> state.copy(stateTransaction = Finished(OperationResult.TransactionFailed), operationResult = OperationResult.Undefined)
        // Needs a running transaction, because updateTransactionState throws otherwise.
        CollectOrderType.INSTANCE -> applyMotoOrderTypeState(state)
        is MerchantConfigurationReceived -> state.copy(merchantConfiguration = input.merchantConfiguration)
        is OfflineBatchAmountCalculationSuccess -> checkBatchAmountLimit(input, state)
        is OfflineBatchAmountCalculationFailed -> applyBatchCalculationError(input, state)
        is SubmitOfflineBatchError -> applySubmitBatchFailed(input, state)
        is SubmitOfflineBatchSuccess -> handleBatchSubmitted(state)
        is ReadCardComplete -> applyReadCardSuccess(input, state)
        is ReadCardError -> applyReadCardFailed(input, state)
        is PrintError -> applyPrintFailure(input, state)
        is UpdatedPrinting -> applyUpdatedPrintingState(input, state)
        is PrintReceiptComplete -> applyPrintSuccess(input, state)
        is TransactionErrorEvent -> applyError(input, state)
        is Inconclusive -> applyInconclusiveScreen(input, state)
        is UpdatedTransaction -> applyScreenState(input, state)
        is UpdatedAmendState -> applyAmendingState(input, state)
        is CompleteAmendTransaction -> applyTransactionResult(input, state)
        is CompleteRevertTransaction -> applySummary(input, state)
        is CollectTip -> applyTipping(input, state)
        is RequireDccSelection -> applyDccSelectionState(input, state)
        is RequireApplicationSelection -> applyApplicationSelectionState(input, state)
        is RequireCardTypeSelection -> applyCardTypeSelectionState(input, state)
        is RequireAccountTypeSelection -> applyAccountTypeSelectionState(input, state)
        is RequireCustomerSignature -> applyReceiptOfferState(input, state)
        is EmailError -> applyEmailFailure(input, state)
        is SendReceiptComplete -> applyEmailSuccess(input, state)
        is RequireLanguageSwitchSelection -> applyLanguageSelectionState(input, state)
        is PendingWalletPayment -> throw IllegalStateException("Action: $input should get handled by DisplayQrCodeWorkflow")
        is DeviceEvent -> throw IllegalStateException("Action: $input should get handled by DisplayQrCodeWorkflow")
        is CompleteTransaction -> applyTransactionCompleted(input, state)
        is GiftCardPanInputLengthChanged -> applyStatusCodeValue(input, state)
        is TipInputRequested -> applyTippingState(input, state)
        is RequireGiftCardNumberInput -> applyCardState(input, state)
        is InputRequestEvent -> state.updateTransactionState(input) { it.copy(step = WaitingInputFieldEntry(input.type, input.skippable, false)) }
        is RequireMotoConfirmation -> state.updateTransactionState(input) { it.copy(step = WaitingConfirmation(input.confirmationTextPrimary, input.confirmationTextSecondary)) }
        is ReviewMotoData -> state.updateTransactionState(input) { it.copy(step = WaitingMotoReviewConfirmation(it.amount, input.maskedPan, input.expiryMonth, input.expiryYear, input.postalCode, input.streetNumber, input.cvvLength)) }
        is RequireEbtInput -> applyReadingState(input, state)
        is MotoPanLengthChanged -> applyStatusCode(input, state)
        is EbtPanLengthChanged -> applyEbtPanLengthChanged(input, state)
        is MotoCvvLengthChanged -> applyEbtPinChanged(input, state)
        // Only valid while an outcome or a summary is on screen; applyShowTransactionSummary
        // decides what comes next.
        CompleteSensoryBranding -> applyShowTransactionSummary(CompleteSensoryBranding, state)
        is StoreCustomerLocale -> applyLocaleUpdateForCustomer(input, state)
        is StoreMerchantLocale -> applyLocaleUpdateForMerchant(input, state)
        is EbtCardDataReviewRequest -> applyDisplayState(input, state)
        PaymentWorkflowNotSupported.INSTANCE -> applyPaymentMethodNotSupported(PaymentWorkflowNotSupported.INSTANCE, state)
        // Replaces whatever screen is current without checking it, and leaves operationResult as
        // it was.
        InvalidCredentials.INSTANCE -> state.copy(stateTransaction = InvalidCredentials2.INSTANCE)
        // The tip percentage step is shown as not supported, with actions to continue the
        // transaction or cancel. Like the other step changes, this needs a running transaction.
        PercentTipNotSupported.INSTANCE -> state.updateTransactionState(PercentTipNotSupported.INSTANCE) { current ->
            current.copy(
                step = OperationNotSupported(
                    type = StepType.TIP_PERCENTAGE,
                    actions = listOf(
                        ButtonAction.CONTINUE_TRANSACTION,
                        ButtonAction.CANCEL
                    )
                )
            )
        }
        // Drops any screen without a state check and leaves operationResult untouched.
        RequireCustomerVerification.INSTANCE -> state.copy(stateTransaction = NoWaitingScreen)
        NotImplementedAction -> throw NotImplementedError()
        else -> throw ActionNotSupportedException(input)
    }

    /**
     * Turns a status update into a Processing step that carries the transaction info and the
     * accessibility mode option. An update arriving outside a running transaction throws.
     */
    private fun applyScreenState(input: UpdatedTransaction, state: PayButtonState): PayButtonState =
        when (state.stateTransaction) {
            is StateTransaction -> when (input.transactionInfo.state) {
                // The states of a step that the screens answer (tip, card data, selections) and the
                // final states keep the current step: the step may have arrived before its status.
                PaybuttonState.PREPARING_FOR_TIP, PaybuttonState.WAITING_FOR_CARD_DATA_INPUT, PaybuttonState.WAITING_FOR_ADDRESS_INPUT,
                PaybuttonState.WAITING_FOR_ORDER_TYPE_INPUT, PaybuttonState.WAITING_FOR_VERIFICATION_DATA_CONFIRMATION,
                PaybuttonState.PROCESSING_CREDIT_DEBIT_SELECTION, PaybuttonState.ACTION_REQUIRED, PaybuttonState.APPROVED,
                PaybuttonState.ACCEPTED, PaybuttonState.DECLINED, PaybuttonState.ABORTED, PaybuttonState.FAILED,
                PaybuttonState.NOT_REFUNDABLE, PaybuttonState.INCONCLUSIVE -> state
                else -> state.copy(
                    stateTransaction = state.stateTransaction.copy(
                        step = Processing(input.transactionInfo, state.uiConfiguration.accessibilityModeOption)
                    )
                )
            }
            else -> throw IncorrectStateException(input, state)
        }

    /**
     * Called when the transaction ends. It records the outcome screen, the result and the
     * SummaryData that applyShowTransactionSummary and applyPrintSuccess later read. The amount
     * comes from the running transaction, and referencedTransactionId stays null.
     */
    private fun applyTransactionCompleted(
        input: CompleteTransaction,
        state: PayButtonState
    ): PayButtonState = when (val current = state.stateTransaction) {
            is StateTransaction -> {
                // APPROVED, APPROVED_VERIFIED, SUBMITTED and ACCEPTED (stored offline) count as success. Every other status,
                // including one that is pending, is reported as a failure.
                val result = if (input.status in arrayOf(TransactionStatus2.APPROVED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED, TransactionStatus2.ACCEPTED)) {
                    OperationResult.TransactionSuccess(input.id)
                } else {
                    OperationResult.TransactionFailed
                }
                // The context switches to PRESENTING_SUMMARY unless the summary screen is skipped.
                // With SKIP_SUMMARY_SCREEN the old context stays, and applyPrintSuccess relies on
                // that when it tests for TRANSACTING.
                state.copy(
                    stateTransaction = Presenting(TransactionCompleted(current.amount, input.status, input.id, input.info.map { it?.toString() })),
                    operationResult = result,
                    summaryData = SummaryData(
                        transactionId = input.id,
                        type = input.type,
                        status = input.status,
                        refundStatus = input.refundStatus,
                        isCaptured = input.isCaptured,
                        receiptTransactionId = input.receiptTransactionId,
                        referencedTransactionId = null,
                        transactionMode = input.transactionMode,
                        tipAdjustStatus = input.tipAdjustStatus,
                        amount = current.amount
                    ),
                    payButtonContext = if (state.uiConfiguration.resultDisplayBehavior != UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN) {
                        PayButtonContext.PRESENTING_SUMMARY
                    } else {
                        state.payButtonContext
                    }
                )
            }
            else -> throw IncorrectStateException(input, state)
        }

    /**
     * Needs a running transaction. The DCC info goes to the selection step as it arrives.
     */
    private fun applyDccSelectionState(input: RequireDccSelection, state: PayButtonState) =
        state.updateTransactionState(input) { it.copy(step = WaitingDccSelection(input.dccInfo)) }

    /**
     * Shows the inconclusive screen from any current state. Unlike the final outcome handlers, it
     * leaves operationResult and summaryData as they are.
     */
    private fun applyInconclusiveScreen(input: Inconclusive, state: PayButtonState) = state.copy(
        stateTransaction = Presenting(
            content =
            InconclusiveScreen(input.transactionId, Icon.Inconclusive, input.amount)
        )
    )

    /**
     * Runs before an offline transaction starts. It adds the amount about to be taken to the
     * current batch total, then either moves on to PreparingForTransaction or shows a limit error
     * and fails. The event's batchAmount is stored in both branches.
     */
    private fun checkBatchAmountLimit(
        input: OfflineBatchAmountCalculationSuccess,
        state: PayButtonState
    ): PayButtonState {
        // Without transaction parameters, or without a batch maximum, the state comes back
        // unchanged and does not move on to PreparingForTransaction.
        val parameters = state.transactionData?.parameters ?: return state
        val maximumTotalAmountForBatch = parameters.offlineTransactionConfiguration?.maximumTotalAmountForBatch ?: return state
        // Missing metadata counts as zero tax.
        val totalTax = parameters.transactionParameters.metadata?.calculateTotalTax() ?: BigDecimal.ZERO
        // The tax is taken out first, so the tip estimate is computed on the pre-tax amount.
        val baseAmount = parameters.transactionParameters.amount.subtract(totalTax)
        // Only the first tipping step among the process steps is used.
        val parameterTipping = parameters
            .processParameters?.steps
            ?.filterIsInstance<TippingProcessStepParameters>()
            ?.firstOrNull()
        // Only a Fixed tipping setup gives an estimate: percentageOfAmount applied to the pre-tax
        // amount with fixedPercentage. Any other setup, or no tipping step at all, adds zero.
        val estimatedTippingAmount: BigDecimal = when (val tipping = parameterTipping?.parameters) {
            is TippingParameters.Fixed -> TransactionAmount(baseAmount, parameters.transactionParameters.currency)
                .percentageOfAmount(tipping.fixedPercentage)
                .amount
            else -> BigDecimal.ZERO
        }
        // Worked example: amount 100 with tax 10 gives a base of 90. With a tip estimate T and a
        // batch of 500, the sum is 90 + 10 + T + 500 = 600 + T. The tax is added back, so the
        // total is the full amount plus tip plus batch.
        val totalOfflineAmountToBeAdded = baseAmount.add(totalTax).add(estimatedTippingAmount).add(input.batchAmount)
        // The comparison is strict and uses BigDecimal.compareTo, which ignores scale. With a
        // limit of 600 and no tip, a total of 600.00 passes; any positive tip makes it fail.
        return if (totalOfflineAmountToBeAdded > maximumTotalAmountForBatch) {
            // The limit error screen is ended by a CLOSE click queued with a delay of 3000.
            actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
            state.copy(
                stateTransaction = Presenting(
                    content = ErrorInfo2(ErrorType2.OFFLINE_BATCH_AMOUNT_LIMIT_EXCEEDED)
                ),
                operationResult = OperationResult.TransactionFailed,
                currentOfflineBatchAmount = input.batchAmount
            )
        } else {
            // Within the limit, transaction setup begins with the same parameters.
            state.copy(
                stateTransaction = PreparingForTransaction(parameters),
                currentOfflineBatchAmount = input.batchAmount
            )
        }
    }

    /**
     * Any failure of the batch calculation shows an unknown error that includes the exception
     * message, offers CLOSE and fails the operation. It does this from any current state.
     */
    private fun applyBatchCalculationError(
        input: OfflineBatchAmountCalculationFailed,
        state: PayButtonState
    ) = state.copy(
        stateTransaction = Presenting(
            content = ErrorInfo2(
                ErrorType2.UNKNOWN,
                "Failed to calculate batch amount: ${input.error.message}"
            ),
            secondaryActions = listOf(ButtonAction.CLOSE)
        ),
        operationResult = OperationResult.TransactionFailed
    )

    /**
     * setOf keeps insertion order, so the list passed on is TELEPHONE followed by MAIL.
     */
    private fun applyMotoOrderTypeState(state: PayButtonState): PayButtonState = state.updateTransactionState(CollectOrderType.INSTANCE) { current ->
        current.copy(
            step = WaitingMotoOrderTypeSelectionState(
                setOf(
                    OrderType.TELEPHONE,
                    OrderType.MAIL
                ).toList()
            )
        )
    }

    /**
     * Valid only while an email is being sent. The success screen repeats the address held by
     * SendingEmail and closes through a queued CLOSE click.
     */
    private fun applyEmailSuccess(input: SendReceiptComplete, state: PayButtonState): PayButtonState = when (state.stateTransaction) {
        is SendingEmail -> {
            actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
            // A result already recorded, such as the transaction's own result, wins. EmailSuccess
            // is set only when the result is still Undefined.
            val newOperationResult = if (state.operationResult == OperationResult.Undefined) {
                OperationResult.EmailSuccess
            } else {
                state.operationResult
            }
            state.copy(
                stateTransaction = Presenting(
                    EmailReceiptSuccessAction(state.stateTransaction.emailAddress)
                ),
                operationResult = newOperationResult
            )
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Works like applyEmailSuccess: the failure screen keeps the error type and the address,
     * closes through a queued CLOSE click, and records EmailFailed only when no result was set.
     */
    private fun applyEmailFailure(
        input: EmailError,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is SendingEmail -> {
            actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
            state.copy(
                stateTransaction = Presenting(
                    content = EmailReceiptFailure(input.errorType, state.stateTransaction.emailAddress)
                ),
                operationResult = if (state.operationResult == OperationResult.Undefined) {
                    OperationResult.EmailFailed
                } else {
                    state.operationResult
                }
            )
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Progress updates for a print job apply only to a ReceiptPrinting or CustomPrinting screen.
     * Any other screen throws, even another ScreenModel.
     */
    private fun applyUpdatedPrintingState(input: UpdatedPrinting, state: PayButtonState): PayButtonState =
        when (val current = state.stateTransaction) {
            is ScreenModel -> if (input.printingInfo.state == PrintingProcessDetailsState.CREATED) {
                state
            } else {
                val newScreen = when (current) {
                    is ReceiptPrinting -> current.copy(printingInfo = input.printingInfo)
                    is CustomPrinting -> current.copy(printingInfo = input.printingInfo)
                    else -> throw IncorrectStateException(input, state)
                }
                state.copy(
                    stateTransaction = newScreen
                )
            }
            else -> throw IncorrectStateException(input, state)
        }

    /**
     * What follows a finished print depends on why the print ran, which is read from
     * payButtonContext.
     */
    private fun applyPrintSuccess(
        input: PrintReceiptComplete,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is ScreenModel -> when {
            // A print started on its own shows the success screen for its print type and closes
            // through a queued CLOSE click.
            state.payButtonContext == PayButtonContext.PRINTING -> {
                actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
                // The when has no else branch, so adding a PrintType value needs a branch here.
                val newState = when (input.printType) {
                    ExecutionProcess.PrintExecutionProcess.PrintType.RECEIPT_PRINT -> PrintReceiptSuccess.INSTANCE
                    ExecutionProcess.PrintExecutionProcess.PrintType.CUSTOM_PRINT -> CustomPrintSuccess.INSTANCE
                }
                val newOperationResult = if (state.operationResult == OperationResult.Undefined) {
                    OperationResult.PrintSuccess
                } else {
                    state.operationResult
                }
                state.copy(
                    stateTransaction = Presenting(newState),
                    operationResult = newOperationResult
                )
            }
            // A print made during the transaction, with the summary screen skipped, ends the flow
            // with the result already recorded.
            state.payButtonContext == PayButtonContext.TRANSACTING &&
                state.uiConfiguration.resultDisplayBehavior == UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN ->
                state.copy(
                    stateTransaction = Finished(state.operationResult),
                    operationResult = OperationResult.Undefined
                )
            else -> {
                // In any other case the summary is shown again. That needs the SummaryData stored
                // when the transaction ended; requireNotNull throws IllegalArgumentException if it
                // is missing.
                val summaryData = requireNotNull(state.summaryData) { "Transaction status data can not be null" }
                state.copy(
                    stateTransaction = Presenting(
                        content = TransactionSummary(
                            transactionId = summaryData.transactionId,
                            referencedTransactionId = summaryData.referencedTransactionId,
                            parameters = state.transactionData?.parameters
                        ),
                        primaryActions = summaryData.resolveFinalActions(state.uiConfiguration, state.transactionData?.parameters),
                        secondaryActions = summaryData.resolveActions(state.uiConfiguration, state.transactionData?.parameters)
                    )
                )
            }
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Needs a running transaction. It fails the operation with a not-supported error and a CLOSE
     * action.
     */
    private fun applyPaymentMethodNotSupported(input: PaymentWorkflowNotSupported, state: PayButtonState) =
        when (state.stateTransaction) {
            is StateTransaction -> state.copy(
                stateTransaction = Presenting(
                    content =
                        ErrorInfo2(ErrorType2.PAYMENT_METHOD_NOT_SUPPORTED),
                    secondaryActions = listOf(ButtonAction.CLOSE)
                ),
                operationResult = OperationResult.TransactionFailed
            )
            else -> throw IncorrectStateException(input, state)
        }

    /**
     * Unlike the InputRequestEvent branch in reduce, the field here can never be skipped.
     */
    private fun applyReadingState(
        input: RequireEbtInput,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.copy(
                step = WaitingInputFieldEntry(input.type, false, false)
            )
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * The review step shows the amount of the running transaction next to the EBT card data from
     * the event.
     */
    private fun applyDisplayState(
        input: EbtCardDataReviewRequest,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.copy(
                step = WaitingEbtReviewConfirmation(
                    amount = state.stateTransaction.amount,
                    maskedPan = input.maskedPan,
                    expiryMonth = input.expiryMonth,
                    expiryYear = input.expiryYear,
                    voucherNumber = input.voucherNumber,
                    authorizationCode = input.authorizationCode
                )
            )
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * An abort during a running transaction shows its outcome as ABORTED, with no transaction id.
     * Outside a running transaction the flow ends at once as failed.
     */
    private fun applyTransactionFinished(
        input: TransactionAborted,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = Presenting(
                TransactionCompleted(
                    state.stateTransaction.amount,
                    TransactionStatus2.ABORTED,
                    null,
                    input.information
                )
            ),
            operationResult = if (state.payButtonContext == PayButtonContext.READING_CARD) {
                // In the READING_CARD context the abort counts as a failed read. Either branch
                // overwrites any result recorded earlier.
                OperationResult.ReadFailed
            } else {
                OperationResult.TransactionFailed
            }
        )
        else -> state.copy(stateTransaction = Finished(OperationResult.TransactionFailed), operationResult = OperationResult.Undefined)
    }

    /**
     * Errors are accepted during a transaction, during an amend, while a screen is shown, or while
     * waiting for the SDK. The error screen replaces whatever is shown and has CLOSE as its
     * primary action; TransactionFailed is recorded only if no result exists.
     */
    private fun applyError(
        input: TransactionErrorEvent,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction,
        is AmendingTransaction,
        is Presenting,
        is WaitingSdkUpdate -> state.copy(
            stateTransaction = Presenting(
                content = ErrorInfo2(input.error, input.message, input.developerInfo),
                primaryActions = listOf(ButtonAction.CLOSE)
            ),
            operationResult = if (state.operationResult == OperationResult.Undefined) {
                OperationResult.TransactionFailed
            } else {
                state.operationResult
            }
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Builds the tip entry screen from the offered options and keeps the running transaction's
     * amount.
     */
    private fun applyTippingState(
        input: TipInputRequested,
        state: PayButtonState
    ) = state.updateTransactionState(input) { current ->
        current.copy(
            step = WaitingTipInputState(
                current.amount,
                input.currency,
                input.selectableTipOptions,
                input.customTipOption,
                input.noTipOption,
                input.displayMode,
                input.inputMode
            )
        )
    }

    /**
     * Passes only the tip type, with the second flag false; the options come with
     * TipInputRequested in applyTippingState.
     */
    private fun applyTipping(
        input: CollectTip,
        state: PayButtonState
    ) = state.updateTransactionState(input) { it.copy(step = WaitingTipInput(input.type, false)) }

    /**
     * Runs after an outcome or a summary is shown and decides whether the flow ends or the summary
     * appears. For example, CompleteTransaction with SKIP_SUMMARY_SCREEN leaves a
     * TransactionCompleted screen, and this event then turns it into Finished with the stored
     * result. Any other screen throws.
     */
    private fun applyShowTransactionSummary(
        input: CompleteSensoryBranding,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is Presenting -> when (state.stateTransaction.content) {
            is TransactionCompleted,
            is TransactionSummary ->
                // With the summary screen skipped, the shown outcome ends the flow with its result.
                if (state.stateTransaction.content is TransactionCompleted
                    && state.uiConfiguration.resultDisplayBehavior == UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN
                    && state.payButtonContext != PayButtonContext.AMENDING_FROM_SUMMARY
                ) state.copy(stateTransaction = Finished(state.operationResult), operationResult = OperationResult.Undefined)
                else (state.summaryData ?: throw IllegalArgumentException("Transaction status data can not be null")).let { s ->
                    val transactionData = requireNotNull(state.transactionData) { "Transaction data can not be null" }
                    // The summary branch needs both SummaryData and transactionData and switches
                    // the context to PRESENTING_SUMMARY. A summary already on screen is rebuilt
                    // the same way.
                    state.copy(
                        stateTransaction = Presenting(
                            content = TransactionSummary(
                                transactionId = s.transactionId,
                                referencedTransactionId = s.referencedTransactionId,
                                parameters = transactionData.parameters
                            ),
                            primaryActions = s.resolveFinalActions(state.uiConfiguration, transactionData.parameters),
                            secondaryActions = s.resolveActions(state.uiConfiguration, transactionData.parameters)
                        ),
                        payButtonContext = PayButtonContext.PRESENTING_SUMMARY
                    )
                }
            else -> throw IncorrectStateException(input, state)
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Same step as applyReadingState: a gift card number field that cannot be skipped.
     */
    private fun applyCardState(
        input: RequireGiftCardNumberInput,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.copy(
                step = WaitingInputFieldEntry(input.type, false, false)
            )
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Marks the secure field valid when the gift card number length lies in 12 until 20: 12 and 19
     * pass, 11 and 20 fail. The step must already be a WaitingInputFieldEntry, so this event has
     * to follow the field request.
     */
    private fun applyStatusCodeValue(
        input: GiftCardPanInputLengthChanged,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.let { current ->
                val currentStep = current.step
                if (currentStep is WaitingInputFieldEntry) {
                    current.copy(
                        step = currentStep.copy(
                            isSecureFieldLengthValid = input.length in 12..<20
                        )
                    )
                } else {
                    throw IncorrectStateException(input, state)
                }
            }
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * A revert's result goes straight to the summary screen. It is accepted from a running
     * transaction, a shown screen, or while waiting for the SDK, and it always switches the
     * context to PRESENTING_SUMMARY.
     */
    private fun applySummary(
        input: CompleteRevertTransaction,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is WaitingSdkUpdate,
        is Presenting,
        is StateTransaction -> {
            // Success uses the same four statuses as a completed transaction.
            val operationResult = if (input.status in arrayOf(TransactionStatus2.APPROVED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED, TransactionStatus2.ACCEPTED)) {
                OperationResult.TransactionSuccess(input.id)
            } else {
                OperationResult.TransactionFailed
            }
            // No amount is passed here, so SummaryData uses its own default for that field.
            val summaryData = SummaryData(
                transactionId = input.id,
                type = input.type,
                status = input.status,
                refundStatus = input.refundStatus,
                isCaptured = input.isCaptured,
                receiptTransactionId = input.receiptTransactionId,
                referencedTransactionId = input.receiptTransactionId,
                transactionMode = input.transactionMode,
                tipAdjustStatus = input.tipAdjustStatus
            )
            state.copy(
                stateTransaction = Presenting(
                    content = TransactionSummary(
                        transactionId = input.id,
                        referencedTransactionId = input.referencedId,
                        parameters = state.transactionData?.parameters
                    ),
                    primaryActions = summaryData.resolveFinalActions(state.uiConfiguration, state.transactionData?.parameters),
                    secondaryActions = summaryData.resolveActions(state.uiConfiguration, state.transactionData?.parameters)
                ),
                operationResult = operationResult,
                summaryData = summaryData,
                payButtonContext = PayButtonContext.PRESENTING_SUMMARY
            )
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Only an AmendingTransaction can take the amend result. The SummaryData amount is the value
     * after linked transactions, in the currency of the event's amount, so it can differ from the
     * amount on the outcome screen.
     */
    private fun applyTransactionResult(
        input: CompleteAmendTransaction,
        state: PayButtonState
    ) =
        when (state.stateTransaction) {
            is AmendingTransaction -> {
                val result = if (input.status in arrayOf(TransactionStatus2.APPROVED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED, TransactionStatus2.ACCEPTED)) {
                    OperationResult.TransactionSuccess(input.id)
                } else {
                    OperationResult.TransactionFailed
                }
                // The arguments are positional, in the order the named calls elsewhere use;
                // referencedId fills the referenced transaction slot.
                val summaryData = SummaryData(
                    input.id,
                    input.type,
                    input.status,
                    input.refundStatus,
                    input.isCaptured,
                    input.receiptTransactionId,
                    input.referencedId,
                    input.transactionMode,
                    input.tipAdjustStatus,
                    Amount(value = input.amountAfterLinkedTransactions, currency = input.amount.currency))
                // When the summary is skipped and the amend did not start from the summary, the
                // outcome screen comes first, so CompleteSensoryBranding can then end the flow.
                // Otherwise the summary shows directly. payButtonContext is left as it is in both
                // branches.
                if (state.uiConfiguration.resultDisplayBehavior == UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN && state.payButtonContext != PayButtonContext.AMENDING_FROM_SUMMARY) {
                    state.copy(
                        stateTransaction = Presenting(
                            TransactionCompleted(
                                input.amount,
                                input.status,
                                input.id,
                                input.info
                            )
                        ),
                        operationResult = result,
                        summaryData = summaryData
                    )
                } else {
                    state.copy(
                        stateTransaction = Presenting(
                            content = TransactionSummary(
                                transactionId = input.id,
                                referencedTransactionId = input.referencedId,
                                parameters = null
                            ),
                            primaryActions = summaryData.resolveFinalActions(state.uiConfiguration, state.transactionData?.parameters),
                            secondaryActions = summaryData.resolveActions(state.uiConfiguration, state.transactionData?.parameters)
                        ),
                        operationResult = result,
                        summaryData = summaryData
                    )
                }
            }

            else -> throw IncorrectStateException(input, state)
        }

    /**
     * Each amend update replaces the screen with a new AmendingTransaction built from the event
     * info, starting either from WaitingSdkUpdate or from an earlier amend state.
     */
    private fun applyAmendingState(
        input: UpdatedAmendState,
        state: PayButtonState
    ) =
        when (state.stateTransaction) {
            is WaitingSdkUpdate,
            is AmendingTransaction -> state.copy(
                stateTransaction = AmendingTransaction(
                    info = input.info
                )
            )
            else -> throw IncorrectStateException(input, state)
        }

    /**
     * Same check as for gift cards but on a Long length: 12L..<20L accepts 12 through 19. The step
     * must be a WaitingInputFieldEntry.
     */
    private fun applyStatusCode(
        input: MotoPanLengthChanged,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.let { current ->
                val currentStep = current.step
                if (currentStep is WaitingInputFieldEntry) {
                    current.copy(
                        step = currentStep.copy(
                            isSecureFieldLengthValid = input.length in 12L..<20L
                        )
                    )
                } else {
                    throw IncorrectStateException(input, state)
                }
            }
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * The event decides validity itself through isValidLength; no range is applied here.
     */
    private fun applyEbtPinChanged(
        input: MotoCvvLengthChanged,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.let { current ->
                val currentStep = current.step
                if (currentStep is WaitingInputFieldEntry) {
                    current.copy(
                        step = currentStep.copy(
                            isSecureFieldLengthValid = input.isValidLength
                        )
                    )
                } else {
                    throw IncorrectStateException(input, state)
                }
            }
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * The same 12 through 19 length range as the other PAN checks, again requiring a
     * WaitingInputFieldEntry step.
     */
    private fun applyEbtPanLengthChanged(
        input: EbtPanLengthChanged,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> state.copy(
            stateTransaction = state.stateTransaction.let { current ->
                val currentStep = current.step
                if (currentStep is WaitingInputFieldEntry) {
                    current.copy(
                        step = currentStep.copy(
                            isSecureFieldLengthValid = input.length in 12L..<20L
                        )
                    )
                } else {
                    throw IncorrectStateException(input, state)
                }
            }
        )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * A customer locale is sent to the SDK and stored every time, replacing any earlier one.
     */
    private fun applyLocaleUpdateForCustomer(
        input: StoreCustomerLocale,
        state: PayButtonState
    ): PayButtonState {
        sdkGateway.sendRequest(LocaleUpdate2(input.locale))
        return state.copy(
            localeConfig = state.localeConfig.copy(customerFacingLocale = input.locale)
        )
    }

    /**
     * Only the first merchant locale is kept; later ones leave the state alone. It is sent to the
     * SDK only when no customer locale is stored, so a customer locale stays in force. Example:
     * customer de is stored, then merchant en arrives; en is stored but not sent.
     */
    private fun applyLocaleUpdateForMerchant(
        input: StoreMerchantLocale,
        state: PayButtonState
    ): PayButtonState {
        val localeConfig = state.localeConfig
        return if (localeConfig.merchantFacingLocale == null) {
            if (localeConfig.customerFacingLocale == null) {
                sdkGateway.sendRequest(LocaleUpdate2(input.locale))
            }
            state.copy(localeConfig = localeConfig.copy(merchantFacingLocale = input.locale))
        } else {
            state
        }
    }

    /**
     * Handles transaction details that arrive while a screen is shown or while waiting for the
     * SDK.
     */
    private fun handleTransactionCompleted(input: CompletedTransactionInfo, state: PayButtonState) =
        when (state.stateTransaction) {
            is WaitingSdkUpdate,
            is Presenting -> {
                // netAmount becomes the summary amount. The event's transaction field fills both
                // the receipt id and the referenced id.
                val summaryData = SummaryData(
                    transactionId = input.transactionId,
                    type = input.type,
                    status = input.status,
                    refundStatus = input.refundStatus,
                    isCaptured = input.isCaptured,
                    receiptTransactionId = input.transaction,
                    referencedTransactionId = input.transaction,
                    transactionMode = input.transactionMode,
                    tipAdjustStatus = input.tipAdjustStatus,
                    amount = input.netAmount
                )
                when (input.status) {
                    // A PENDING status asks the server for the payment by its id and returns the
                    // state unchanged, so the screen stays as it is.
                    TransactionStatus2.PENDING -> {
                        serverGateway.sendRequest(PaymentRequest(input.transactionId))
                        state
                    }
                    else -> {
                        // Only in the AMENDING context does the status decide success or failure.
                        // In every other context the result is GetSummary with the transaction id.
                        val operationResult = when (state.payButtonContext) {
                            PayButtonContext.AMENDING -> when (input.status) {
                                TransactionStatus2.APPROVED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED, TransactionStatus2.ACCEPTED -> OperationResult.TransactionSuccess(input.transactionId)
                                else -> OperationResult.TransactionFailed
                            }
                            else -> OperationResult.GetSummary(input.transactionId)
                        }

                        state.copy(
                            stateTransaction = Presenting(
                                content = TransactionSummary(
                                    transactionId = input.transactionId,
                                    referencedTransactionId = input.referencedTransactionIdentifier,
                                    parameters = state.transactionData?.parameters
                                ),
                                primaryActions = summaryData.resolveFinalActions(state.uiConfiguration, state.transactionData?.parameters),
                                secondaryActions = summaryData.resolveActions(state.uiConfiguration, state.transactionData?.parameters)
                            ),
                            operationResult = operationResult,
                            summaryData = summaryData,
                            payButtonContext = PayButtonContext.PRESENTING_SUMMARY,
                        )
                    }
                }
            }
            else -> throw IncorrectStateException(input, state)
        }

    /**
     * A failed batch submission offers RETRY_SUBMIT_BATCH as the primary action and CLOSE as the
     * secondary one. It records SubmitBatchFailed, overwriting any earlier result.
     */
    private fun applySubmitBatchFailed(
        input: SubmitOfflineBatchError,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is SubmittingBatch ->
            state.copy(
                stateTransaction = Presenting(
                    content = BatchSubmissionFailure(
                        errorType = input.errorType
                    ),
                    primaryActions = listOf(ButtonAction.RETRY_SUBMIT_BATCH),
                    secondaryActions = listOf(ButtonAction.CLOSE)
                ),
                operationResult = OperationResult.SubmitBatchFailed
            )
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * A successful batch submission closes itself through a queued CLOSE click. The rejection uses
     * SubmitOfflineBatchSuccess.INSTANCE because no input is passed in.
     */
    private fun handleBatchSubmitted(state: PayButtonState) = when (state.stateTransaction) {
        is SubmittingBatch -> {
            actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
            state.copy(
                stateTransaction = Presenting(
                    content = BatchSubmissionSuccess.INSTANCE
                ),
                operationResult = OperationResult.SubmitBatchSuccess
            )
        }
        else -> throw IncorrectStateException(SubmitOfflineBatchSuccess.INSTANCE, state)
    }

    /**
     * A card read error during a running transaction shows the failure with CLOSE offered, and
     * also queues a CLOSE click, so the screen closes even without a tap. ReadFailed is recorded
     * only if no result exists.
     */
    private fun applyReadCardFailed(
        input: ReadCardError,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> {
            actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
            state.copy(
                stateTransaction = Presenting(
                    ReadCardFailure(input.error, input.message),
                    emptyList(),
                    listOf(ButtonAction.CLOSE)
                ),
                operationResult = if (state.operationResult == OperationResult.Undefined) {
                    OperationResult.ReadFailed
                } else {
                    state.operationResult
                }
            )
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * A successful read shows the card details and closes through the queued CLOSE click.
     * ReadSuccess is recorded only if no result was set.
     */
    private fun applyReadCardSuccess(
        input: ReadCardComplete,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> {
            actionScheduler.schedule(3000L, UserClickButton(ButtonAction.CLOSE))
            state.copy(
                stateTransaction =  Presenting(ReadCardSuccess(input.readCardDetails)),
                operationResult = if (state.operationResult == OperationResult.Undefined) {
                    OperationResult.ReadSuccess
                } else {
                    state.operationResult
                }
            )
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Print failures apply only to receipt or custom print screens. The receipt failure carries
     * over the transaction id and the merchant and duplicate flags from the printing screen; the
     * custom failure keeps its print layout. PrintFailed is recorded only if no result exists.
     */
    private fun applyPrintFailure(
        input: PrintError,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is ScreenModel -> state.copy(
            stateTransaction = Presenting(
                state.stateTransaction.let { current ->
                    when (current) {
                        is ReceiptPrinting -> PrintReceiptFailure(
                            errorType = input.error,
                            message = input.message,
                            transactionId = current.transactionId,
                            isMerchantReceipt = current.isMerchantReceipt,
                            isDuplicate = current.isDuplicate
                        )
                        is CustomPrinting -> CustomPrintFailure(input.error, input.message, current.printLayout)
                        else -> throw IncorrectStateException(input, state)
                    }
                },
                primaryActions = if (input.error == ErrorType2.ACCESSORY_COMPONENT_PRINTER_NOT_SUPPORTED) {
                    // RETRY_PRINT is offered for every error except
                    // ACCESSORY_COMPONENT_PRINTER_NOT_SUPPORTED, and CLOSE is always offered.
                    emptyList()
                } else {
                    listOf(ButtonAction.RETRY_PRINT)
                },
                secondaryActions = listOf(ButtonAction.CLOSE)
            ),
            operationResult = if (state.operationResult == OperationResult.Undefined) {
                OperationResult.PrintFailed
            } else {
                state.operationResult
            }
        )
        else -> throw IncorrectStateException(input, state)
    }

    private fun applyCardTypeSelectionState(
        input: RequireCardTypeSelection,
        state: PayButtonState
    ) = state.updateTransactionState(input) { it.copy(step = WaitingCardTypeSelection.INSTANCE) }

    /**
     * The application list goes to the selection step unchanged; it needs a running transaction.
     */
    private fun applyApplicationSelectionState(
        input: RequireApplicationSelection,
        state: PayButtonState
    ) = state.updateTransactionState(input) { it.copy(step = WaitingApplicationSelection(input.applications)) }

    private fun applyAccountTypeSelectionState(
        input: RequireAccountTypeSelection,
        state: PayButtonState
    ) = state.updateTransactionState(input) { it.copy(step = WaitingAccountTypeSelection.INSTANCE) }

    /**
     * An unattended payment is treated as NONE, whatever signature capture is configured.
     */
    private fun applyReceiptOfferState(
        input: RequireCustomerSignature,
        state: PayButtonState
    ) = when (state.stateTransaction) {
        is StateTransaction -> when (if (input.isUnattended) UiConfiguration.SignatureCapture.NONE else state.uiConfiguration.signatureCapture) {
            // On-screen capture shows the signature step and replaces the transaction amount with
            // the adjusted amount from the event.
            UiConfiguration.SignatureCapture.ON_SCREEN -> state.copy(
                stateTransaction = state.stateTransaction.copy(
                    amount = input.adjustedAmount,
                    step = WaitingCustomerSignature(input.transactionId, input.scheme)
                )
            )
            // Without on-screen capture, the SDK is told how to continue and the state is returned
            // unchanged.
            UiConfiguration.SignatureCapture.NONE -> { sdkGateway.sendRequest(ContinueWithSignatureSkipped.INSTANCE); state }
            UiConfiguration.SignatureCapture.ON_RECEIPT -> { sdkGateway.sendRequest(ContinueWithSignatureOnReceipt.INSTANCE); state }
        }
        else -> throw IncorrectStateException(input, state)
    }

    /**
     * Needs a running transaction. The supported languages go to the selection step as they
     * arrive.
     */
    private fun applyLanguageSelectionState(
        input: RequireLanguageSwitchSelection,
        state: PayButtonState,
    ) = state.updateTransactionState(input) { it.copy(step = WaitingLanguageSelection(input.supportedLanguages)) }

    // Applies op to the current transaction step state, or rejects the input when no transaction is running
    private fun PayButtonState.updateTransactionState(
        input: PaymentEvent,
        op: (StateTransaction) -> StateTransaction
    ): PayButtonState = when (val current = stateTransaction) {
        is StateTransaction -> copy(stateTransaction = op(current))
        else -> throw IncorrectStateException(input, this)
    }

}
