/*
 * Reduces payment events and the current PayButtonState into a new state for a QR-code charge,
 * returning null for events it does not handle. Starting a payment sends
 * StartPayByQrCodeTransaction to payByQrCodeGateway and enters a StateTransaction at
 * GeneratingQRCodeState. A start can come from a start event, a pay-by-link status response, a
 * summary screen, or the end of an SDK transaction that startFromSummary aborted. Device events
 * then move that transaction's step forward or replace it with a Presenting screen for an error, a
 * success or a paid summary. Approval schedules a PaidSummary event 3000 ms later, so the success
 * screen comes first and the summary follows it.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.feature.BaseGateway
import io.mpos.logger.logWarn
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.obfuscated.UserAction.CANCEL
import io.mpos.paybutton.obfuscated.UserAction.CLOSE
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import io.mpos.transactions.parameters.TransactionParameters.Type

/**
 * payByQrCodeGateway takes the QR start and cancel requests, sdkGateway takes Abort for a running
 * SDK transaction, and actionScheduler is given delayed events together with their delay in
 * milliseconds.
 */
internal class DisplayQrCodeWorkflow(
    private val payByQrCodeGateway: PayByQrCodeGateway,
    private val sdkGateway: BaseGateway<Any, *>,
    private val actionScheduler: ScheduledActionRunner2,
) : ActionReducer {

    /**
     * Many branches throw when the event arrives in a state it cannot follow, usually when the
     * state holds no StateTransaction, so callers must route events only while this workflow owns
     * the state.
     */
    override fun reduce(action: PaymentEvent, state: PayButtonState): PayButtonState? {
        return when (action) {
            is StartTransactionEvent -> {
                // A second start while a QR transaction or WaitingState is active throws, so a
                // running transaction is never overwritten.
                if (state.stateTransaction is StateTransaction || state.stateTransaction is WaitingState) {
                    throw IncorrectStateException(action, state)
                }
                // Only CHARGE is supported: any other type shows an UNKNOWN error screen, and no
                // request is sent to either gateway.
                if (action.parameters.type != Type.CHARGE) {
                    state.copy(stateTransaction = Presenting(ErrorInfo2(errorType = DeviceErrorCode.UNKNOWN)))
                } else {
                    startTransaction(action.parameters, state)
                }
            }
            is UserClickButton -> when (action.actionType) {
                // Cancel notifies the QR gateway with EmptyState2, sets the result to
                // TransactionFailed right away and keeps the StateTransaction at Aborting, so
                // later approval or cancel events still find it.
                CANCEL -> {
                    if (state.stateTransaction is StateTransaction) {
                        payByQrCodeGateway.sendRequest(EmptyState2.INSTANCE)
                        state.copy(
                            stateTransaction = state.stateTransaction.copy(
                                step = Aborting.INSTANCE
                            ),
                            operationResult = OperationResult.TransactionFailed
                        )
                    } else {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                // CLOSE and the pay-by-link button either restart from a summary screen or
                // interrupt a Processing step; see startFromSummary.
                CLOSE, UserAction.PAY_BY_LINK -> startFromSummary(state)
                else -> null
            }
            is PayByLinkStatusResponse -> {
                // The response's amount and currency become a fresh charge, and the QR flow
                // restarts through startTransaction with those values instead of the earlier
                // parameters.
                if (state.stateTransaction is StateTransaction) {
                    startTransaction(
                        ParametersWrapper(
                            TransactionParameters.Builder()
                                .charge(
                                    action.amount,
                                    Currency.valueOf(action.currency)
                                )
                                .build()
                        ), state)
                } else {
                    throw IncorrectStateException(action, state)
                }
            }
            is DeviceEvent -> when (action) {
                is QrCodeError -> {
                    // A QR error replaces the whole transaction with an error screen offering only
                    // CLOSE, marks QRCodeFailure and clears summaryData.
                    state.copy(
                        stateTransaction = Presenting(
                            ErrorInfo2(
                                errorType = action.code
                            ),
                            listOf(
                                CLOSE
                            )
                        ),
                        operationResult = OperationResult.QRCodeFailure,
                        summaryData = null
                    )
                }
                is PaidSummary -> {
                    // PaidSummary is the event scheduled on approval; it swaps the success screen
                    // for an invoice summary that can only be closed.
                    state.copy(
                        stateTransaction = Presenting(
                            QrCodeSummary(
                                amount = action.amount,
                                invoiceNumber = action.invoiceNumber,
                                date = action.invoiceDate,
                            ),
                            listOf(
                                CLOSE
                            )
                        ),
                        operationResult = OperationResult.QRCodeSuccess,
                        summaryData = null
                    )
                }
                is InvoiceApprovedEvent -> {
                    if (state.stateTransaction is StateTransaction) {
                        // The summary is scheduled before the new state is returned, and it uses
                        // the amount of the running transaction because the approval event only
                        // carries the invoice number and date. For example, approval on a 12.50
                        // charge shows a success screen with no buttons now, then a 12.50 summary
                        // with CLOSE 3000 ms later.
                        actionScheduler.schedule(
                            3000L,
                            PaidSummary(
                                invoiceNumber = action.invoiceNumber,
                                invoiceDate = action.invoiceDate,
                                amount = state.stateTransaction.amount
                            )
                        )
                        state.copy(
                            stateTransaction = Presenting(
                                PayByQrCodeSuccess(
                                    invoiceNumber = action.invoiceNumber,
                                    invoiceDate = action.invoiceDate,
                                    amount = state.stateTransaction.amount,
                                ),
                                listOf()
                            ),
                            operationResult = OperationResult.QRCodeSuccess
                        )
                    } else {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                is ApprovedBeforeCancel -> {
                    // This is handled exactly like InvoiceApprovedEvent. A cancel leaves the
                    // StateTransaction in place at Aborting, so this check passes even after the
                    // user cancelled, and the payment still ends as QRCodeSuccess.
                    if (state.stateTransaction is StateTransaction) {
                        actionScheduler.schedule(
                            3000L,
                            PaidSummary(
                                invoiceNumber = action.invoiceNumber,
                                invoiceDate = action.invoiceDate,
                                amount = state.stateTransaction.amount
                            )
                        )
                        state.copy(
                            stateTransaction = Presenting(
                                PayByQrCodeSuccess(
                                    invoiceNumber = action.invoiceNumber,
                                    invoiceDate = action.invoiceDate,
                                    amount = state.stateTransaction.amount
                                ),
                                listOf()
                            ),
                            operationResult = OperationResult.QRCodeSuccess
                        )
                    } else {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                CancelledState.INSTANCE -> {
                    // A cancelled QR flow is shown as an ACCESSORY_NOT_WHITELISTED error with only
                    // CLOSE, and the result is QRCodeFailure.
                    state.copy(
                        stateTransaction = Presenting(
                            ErrorInfo2(DeviceErrorCode.ACCESSORY_NOT_WHITELISTED),
                            listOf(
                                CLOSE
                            )
                        ),
                        operationResult = OperationResult.QRCodeFailure,
                        summaryData = null
                    )
                }
                is DisplayQrCode -> {
                    if (state.stateTransaction is StateTransaction) {
                        // The URL can only be shown while the code is being generated; in any
                        // other step require throws IllegalArgumentException.
                        require(state.stateTransaction.step is GeneratingQRCodeState)
                        state.copy(
                            stateTransaction = state.stateTransaction.copy(
                                step = ConfirmationState(action.qrCodeUrl)
                            )
                        )
                    } else {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                GeneratingQRCodeState.INSTANCE -> {
                    if (state.stateTransaction is StateTransaction) {
                        state.copy(
                            stateTransaction = state.stateTransaction.copy(
                                step = GeneratingQRCodeState.INSTANCE
                            )
                        )
                    } else {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                // The gateway's cancelling notice only moves the step to Aborting; unlike a user
                // cancel, it leaves operationResult unchanged.
                CancellingState.INSTANCE -> {
                    if (state.stateTransaction is StateTransaction) {
                        state.copy(
                            stateTransaction = state.stateTransaction.copy(
                                step = Aborting.INSTANCE
                            )
                        )
                    } else {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                }
                else -> null
            }
            is AbortEvent -> {
                // An AbortEvent does the same as CancellingState: the step becomes Aborting and
                // nothing is sent to either gateway.
                if (state.stateTransaction is StateTransaction) {
                    state.copy(
                        stateTransaction = state.stateTransaction.copy(
                            step = Aborting.INSTANCE
                        )
                    )
                } else {
                    throw IllegalArgumentException("Failed requirement.")
                }
            }
            is CompleteTransaction, is TransactionAborted, is TransactionErrorEvent, -> {
                // An SDK transaction ending while the step is GeneratingQRCodeState is the second
                // half of the handover in startFromSummary: the QR flow now starts with the stored
                // parameters. Any other state is logged and returned unchanged.
                if (state.stateTransaction is StateTransaction && state.stateTransaction.step is GeneratingQRCodeState) {
                    startTransaction(state.stateTransaction.parameters, state)
                } else {
                    logWarn("DisplayQrCodeWorkflow", "Unexpected state received: $state")
                    state // Ignore
                }
            }
            is UpdatedTransaction -> state
            else -> null
        }
    }

    /**
     * Handles CLOSE and PAY_BY_LINK. From a summary it restarts with that summary's parameters.
     * From Processing it aborts the SDK transaction and waits in GeneratingQRCodeState. Any other
     * state throws.
     */
    private fun startFromSummary(state: PayButtonState): PayButtonState? {
        when (state.stateTransaction) {
            is Presenting -> {
                // Presenting content other than TransactionSummary falls through to the error at
                // the end.
                when (val content = state.stateTransaction.content) {
                    is TransactionSummary -> {
                        // A summary without parameters throws. When parameters are present, a copy
                        // of them goes to startTransaction.
                        return content.parameters?.let {
                            startTransaction(
                                it.copy(),
                                state
                            )
                        } ?: error("No transaction parameters on summary screen")
                    }
                }
            }
            is StateTransaction -> {
                when (state.stateTransaction.step) {
                    is Processing -> {
                        // The QR start is deferred. The running SDK transaction is aborted first,
                        // and the StateTransaction waits in GeneratingQRCodeState until that
                        // transaction's end event triggers startTransaction.
                        sdkGateway.sendRequest(Abort.INSTANCE)
                        return state.copy(
                            stateTransaction = state.stateTransaction.copy(
                                step = GeneratingQRCodeState.INSTANCE
                            )
                        )
                    }
                }
            }
        }
        // Reached for a non-summary Presenting screen, for a StateTransaction not in Processing
        // and for any other state type; error throws IllegalStateException.
        error("Trying to start QrCode workflow from a unexpected state: $state")
    }

    /**
     * With no amount it shows an INVALID_AMOUNT error and sends nothing. Otherwise it sends the
     * request before returning the state, e.g. an amount of 10 sends
     * StartPayByQrCodeTransaction(10) and yields StateTransaction(10, parameters,
     * GeneratingQRCodeState, empty list).
     */
    private fun startTransaction(
        parameters: ParametersWrapper,
        state: PayButtonState
    ): PayButtonState {
        val amount = parameters.amount ?: return state.copy(
            stateTransaction = Presenting(ErrorInfo2(DeviceErrorCode.INVALID_AMOUNT))
        )
        payByQrCodeGateway.sendRequest(StartPayByQrCodeTransaction(amount))
        return state.copy(
            stateTransaction = StateTransaction(
                amount,
                parameters,
                GeneratingQRCodeState.INSTANCE,
                emptyList()
            )
        )
    }

}
