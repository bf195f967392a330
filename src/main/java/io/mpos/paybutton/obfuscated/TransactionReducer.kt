/*
 * Reduces payment events for the QR-code wallet flow into new PayButtonState values, returning
 * null when an event needs no state change here. A scan in ScanCodeState sends
 * StartWalletTransaction through walletPaymentGateway and moves to StartingState. A
 * PendingWalletPayment moves to Processing and launches a polling coroutine in scope. A cancel
 * either asks the gateway to cancel the processing transaction or ends the flow as aborted. The
 * pollingJob field links these paths: scanning, cancelling and CompleteTransaction each cancel and
 * clear it, and a new job is launched only when none is active.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.feature.BaseGateway
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.utils.toPaybuttonSource
import io.mpos.paymentdetails.ContactlessIndicatorState
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.shared.localization.LocalizationPrompt
import io.mpos.shared.localization.LocalizationPromptParameters
import io.mpos.shared.localization.LocalizationServer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TransactionReducer(
    internal val walletPaymentGateway: BaseGateway<Any, *>,
    private val localizationServer: LocalizationServer,
    private val scope: CoroutineScope
) : ActionReducer {

    /**
     * Holds the single polling coroutine. It is null before the first PendingWalletPayment and
     * after any cancel.
     */
    private var pollingJob: Job? = null

    /**
     * Requires a StateTransaction; any other stateTransaction throws IncorrectStateException. Each
     * call returns the new Processing state, even when no new polling job is started.
     */
    fun handleStartTransaction(
        state: PayButtonState, startTransactionAction: PendingWalletPayment
    ): PayButtonState {

        return when (val stateTransaction = state.stateTransaction) {
            is StateTransaction -> {
                // Builds the waiting-for-approval prompt for this transaction and workflow type in
                // the device default locale. Null entries and empty strings are dropped, and a
                // null array becomes an empty list.
                val localizations = localizationServer.getLocalizationArray(
                    LocalizationPromptParameters.create(LocalizationPrompt.WAITING_FOR_PROCESSOR_APPROVAL)
                        .subPromptFromTransactionTypeAndWorkflowType(
                            startTransactionAction.transactionType, startTransactionAction.workflowType
                        ).locale(Locale.getDefault()).build()
                )?.filterNotNull()?.filter { it.isNotEmpty() } ?: emptyList()

                // Processing is shown with the contactless indicator disabled, QR code as the
                // source, the alternative payment method workflow, and CANCEL as the only button.
                // The transaction id is stored here so a later cancel can find it.
                val newState = state.copy(
                    stateTransaction = stateTransaction.copy(
                        step = Processing(
                            TransactionInfo(
                                state = PaybuttonState.PROCESSING,
                                info = localizations,
                                contactlessIndicatorState = ContactlessIndicatorState.DISABLED,
                                isAbortable = true,
                                hasAccessibility = false,
                                transactionId = startTransactionAction.transactionId,
                                isFallback = false,
                                source = PaymentDetailsSource.QR_CODE.toPaybuttonSource(),
                                workflow = WorkflowType.ALTERNATIVE_PAYMENT_METHOD,
                                accessoryType = null
                            )
                        ),
                        actions = listOf(ButtonAction.CANCEL)
                    )
                )

                // If a poller is already running, for example after a repeated
                // PendingWalletPayment, only the state is updated and no second job is launched.
                if (pollingJob?.isActive == true) {
                    return newState
                }

                val logMessage = "Starting polling for transaction ${startTransactionAction.transactionId}"

                // The poller gets this reducer and the transaction amount. Its Job is kept so that
                // a scan, a cancel or a CompleteTransaction can stop it.
                pollingJob = scope.launch {
                    TransactionPollingCoroutine(
                        startTransactionAction.transactionId,
                        this@TransactionReducer,
                        stateTransaction.amount
                    ).run()
                }

                newState
            }

            else -> throw IncorrectStateException(startTransactionAction, state)
        }
    }

    /**
     * Returns the next state, or null for events and steps this reducer leaves unchanged. A cancel
     * outside a StateTransaction throws IncorrectStateException.
     */
    override fun reduce(action: PaymentEvent, state: PayButtonState): PayButtonState? {
        val logMessage = "A: $action | S: $state"

        when (action) {
            is UserScanQrCode -> {
                return when (val stateTransaction = state.stateTransaction) {
                    is StateTransaction -> {
                        when (val stateTransactionState = stateTransaction.step) {
                            is ScanCodeState -> {

                                // Any poller from an earlier attempt is stopped before a new
                                // wallet transaction is requested.
                                pollingJob?.cancel()
                                pollingJob = null

                                // The customer-facing locale is used when it is configured;
                                // otherwise the device default is used.
                                val applicationLocale = state.localeConfig.customerFacingLocale ?: Locale.getDefault()

                                walletPaymentGateway.run {
                                    sendRequest(
                                        StartWalletTransaction(
                                            stateTransaction.parameters,
                                            stateTransactionState.scheme,
                                            action.scanResult, applicationLocale
                                        )
                                    )
                                }

                                // Only a ScanCodeState step moves to StartingState; any other
                                // step, or a missing StateTransaction, yields null.
                                state.copy(
                                    stateTransaction = stateTransaction.copy(
                                        step = StartingState.INSTANCE
                                    )
                                )
                            }

                            else -> null

                        }
                    }

                    else -> null
                }
            }

            is UserClickButton -> {
                when (action.actionType) {
                    ButtonAction.CANCEL -> {
                        return when (val stateTransaction = state.stateTransaction) {
                            is StateTransaction -> {
                                // The poller is stopped first, so it cannot keep running after the
                                // user cancels, whichever branch follows.
                                pollingJob?.cancel()
                                pollingJob = null

                                // The id is read only from a Processing step, so every other step
                                // gives null here.
                                val transactionId =
                                    (stateTransaction.step as? Processing)?.transactionInfo?.transactionId

                                // A gateway cancel needs a known, non-empty id. For example, a
                                // Processing step whose id is "" takes the local abort branch
                                // instead.
                                if (stateTransaction.step is Processing && transactionId?.isNotEmpty() == true) {
                                    walletPaymentGateway.run {
                                        sendRequest(
                                            CancelTransaction(
                                                transactionId, stateTransaction.amount
                                            )
                                        )
                                    }

                                    // The flow waits in Aborting while the gateway handles the
                                    // CancelTransaction request.
                                    state.copy(
                                        stateTransaction = stateTransaction.copy(
                                            step = Aborting.INSTANCE
                                        ),
                                    )
                                } else {
                                    // Without a transaction to cancel remotely, the flow ends at
                                    // once. It presents an ABORTED result with no id and reports
                                    // TransactionFailed. The cast repeats the check already made
                                    // by the enclosing when branch.
                                    state.copy(
                                        stateTransaction = Presenting(
                                            content = TransactionCompleted(
                                                amount = (state.stateTransaction as StateTransaction).amount,
                                                status = TransactionStatus2.ABORTED,
                                                transactionId = null,
                                                info = emptyList()
                                            )
                                        ), operationResult = OperationResult.TransactionFailed
                                    )
                                }
                            }

                            else -> throw IncorrectStateException(action, state)
                        }
                    }

                    else -> {}
                }
            }

            is PendingWalletPayment -> {
                // The same entry point is used directly by handleStartTransaction's callers.
                return handleStartTransaction(state, action)
            }

            is CompleteTransaction -> {
                // A completed transaction stops polling, but the state itself is not changed here,
                // so null is returned below.
                pollingJob?.cancel()
                pollingJob = null
            }

            else -> {}
        }
        // This is reached by CompleteTransaction, by non-CANCEL button clicks and by every
        // unhandled event.
        return null
    }

}
