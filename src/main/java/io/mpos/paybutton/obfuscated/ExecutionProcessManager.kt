/*
 * Turns the pay button state machine's state stream into execution-process updates and publishes
 * them on processUpdateFlow. The init block collects feature.states in the given scope, maps each
 * state to an OngoingExecutionProcess, records the newest value, and forwards non-null, changed
 * values. Step updates are mapped by mapUiStateToProcess, and presented results are mapped by
 * mapResultToProcess. The fields ongoingProcess, executionProcess and transaction are shared state
 * that the pipeline writes after each mapping. mapResultToProcess reads ongoingProcess back for
 * transaction summaries, so its result depends on which values were stored earlier.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.util.Log

import io.mpos.cache.MemoryCache
import io.mpos.paybutton.ExecutionProcess
import io.mpos.paybutton.OngoingExecutionProcess
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewStateMapper
import io.mpos.shared.localization.LocalizationPromptParameters
import io.mpos.shared.localization.LocalizationServer
import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatusDetailsCodes

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * feature and scope are used only in init to start the collection, which keeps running for as long
 * as scope is active. The other constructor values are kept as properties and read on every mapped
 * state.
 */
class ExecutionProcessManager internal constructor(
    val context: Context,
    val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    val processUpdateFlow: MutableSharedFlow<Any?>,
    val localizationServer: LocalizationServer,
    feature: PayButtonStateMachine,
    scope: CoroutineScope
) {
    /**
     * Newest mapped value that was stored, whether ongoing or terminal. Step updates never write
     * it, because they leave the map lambda before the storing block. The TransactionSummary
     * branch of mapResultToProcess reads it.
     */
    var ongoingProcess: OngoingExecutionProcess? = null
    /**
     * Newest transaction taken from a Completed transaction, an Ongoing transaction with a
     * non-null transaction, or a completed query. It keeps its previous value for every other
     * update.
     */
    var transaction: Transaction? = null
    /**
     * Newest terminal public process. Ongoing values never overwrite it, so it keeps the last
     * completed or failed outcome while a new operation is running.
     */
    var executionProcess: io.mpos.paybutton.ExecutionProcess? = null

    init {
        // Pipeline: map to a process, store it, drop nulls, drop a value equal to the previous
        // one, emit it, then log it.
        feature.states
            .map {
                // Dispatches on the kind of state transition. Each branch yields a process, or
                // null when the state has no public meaning.
                when (it.stateTransaction) {
                    is StateTransaction -> {
                        // Step updates are returned as they are, without storing them.
                        return@map mapUiStateToProcess(it.stateTransaction.step, it)
                    }

                    is Presenting -> {
                        // Unlike step updates, presented results fall through to the also block,
                        // so they are stored and can update the transaction.
                        mapResultToProcess(it.stateTransaction.content, it)
                    }

                    is WaitingState -> {
                        // Inner dispatch on the waiting-state subtype. The AmendingTransaction
                        // details join the info entries' toString values, with nulls and blanks
                        // removed.
                        when (it.stateTransaction) {
                            is AmendingTransaction -> OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                                details = it.stateTransaction.info.map { info -> info?.toString() }.joinNonBlank(),
                                isCancellable = false,
                                transaction = null
                            )
                            is WaitingSdkUpdate -> {
                                // An SDK-update wait yields an update only while a summary is
                                // being fetched; any other pending operation yields nothing.
                                when (it.operationResult) {
                                    is OperationResult.GetSummary -> {
                                        OngoingExecutionProcess.QueryExecutionProcess.Ongoing
                                    }
                                    else -> null
                                }
                            }

                            is SendingEmail -> OngoingExecutionProcess.EmailExecutionProcess.Ongoing
                            is SubmittingBatch -> OngoingExecutionProcess.BatchExecutionProcess.Ongoing
                            is ScreenModel -> OngoingExecutionProcess.PrintExecutionProcess.Ongoing
                            else -> null
                        }
                    }

                    is WorkflowEvent -> {
                        // Only these workflow events produce failures. Ready and any other event
                        // give no update.
                        when (it.stateTransaction) {
                            is AccessoryNotSupported2 -> OngoingExecutionProcess.TransactionExecutionProcess.Failed(
                                details = context.getString(R.string.dui_msg_feature_not_available),
                                errorType = ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.OPERATION_NOT_AVAILABLE
                            )

                            is InvalidCredentials2 -> OngoingExecutionProcess.TransactionExecutionProcess.Failed(
                                details = context.getString(R.string.dui_credentials_invalid),
                                errorType = ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.AUTHENTICATION
                            )
                            is Finished -> {
                                // The Email failure is the only Finished result that is reported
                                // here; every other finished result maps to null.
                                if (it.stateTransaction.result == OperationResult.EmailFailed) {
                                    OngoingExecutionProcess.EmailExecutionProcess.Failed
                                } else {
                                    null
                                }
                            }
                            is Ready -> null
                            else -> null
                        }
                    }
                    is PreparingForTransaction -> {
                        // Preparation is reported as a non-cancellable generic processing step
                        // with no transaction attached.
                        OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                            context.getString(R.string.dui_message_generic_processing),
                            isCancellable = false,
                            transaction = null
                        )
                    }
                    else -> null
                }.also { process ->
                    // Map Status update from process.
                    val executionProcess = process?.let { process ->
                        when (process) {
                            is OngoingExecutionProcess.TransactionExecutionProcess.Completed -> ExecutionProcess.TransactionExecutionProcess.Completed(
                                process
                            )
                            is OngoingExecutionProcess.TransactionExecutionProcess.Failed -> ExecutionProcess.TransactionExecutionProcess.Failed(
                                process
                            )
                            is OngoingExecutionProcess.QueryExecutionProcess.Completed -> ExecutionProcess.QueryExecutionProcess.Completed(
                                process
                            )
                            is OngoingExecutionProcess.QueryExecutionProcess.Failed -> ExecutionProcess.QueryExecutionProcess.Failed(
                                process
                            )
                            is OngoingExecutionProcess.EmailExecutionProcess.Completed -> ExecutionProcess.EmailExecutionProcess.Completed(
                                process
                            )
                            is OngoingExecutionProcess.EmailExecutionProcess.Failed -> ExecutionProcess.EmailExecutionProcess.Failed
                            is OngoingExecutionProcess.ReadCardExecutionProcess.Completed -> ExecutionProcess.ReadCardExecutionProcess.Completed(
                                process
                            )
                            is OngoingExecutionProcess.ReadCardExecutionProcess.Failed -> ExecutionProcess.ReadCardExecutionProcess.Failed(
                                process
                            )
                            is OngoingExecutionProcess.PrintExecutionProcess.Completed -> ExecutionProcess.PrintExecutionProcess.Completed(
                                process.printType
                            )
                            is OngoingExecutionProcess.PrintExecutionProcess.Failed -> ExecutionProcess.PrintExecutionProcess.Failed(
                                process
                            )
                            is OngoingExecutionProcess.BatchExecutionProcess.Completed -> ExecutionProcess.BatchExecutionProcess.Completed
                            is OngoingExecutionProcess.BatchExecutionProcess.Failed -> ExecutionProcess.BatchExecutionProcess.Failed
                            // Every Ongoing variant maps to no public process. This branch also
                            // makes the when cover all OngoingExecutionProcess subtypes.
                            OngoingExecutionProcess.BatchExecutionProcess.Ongoing,
                            OngoingExecutionProcess.EmailExecutionProcess.Ongoing,
                            OngoingExecutionProcess.PrintExecutionProcess.Ongoing,
                            OngoingExecutionProcess.QueryExecutionProcess.Ongoing,
                            OngoingExecutionProcess.ReadCardExecutionProcess.Ongoing,
                            OngoingExecutionProcess.PayByLinkExecutionProcess.Ongoing,
                            is OngoingExecutionProcess.TransactionExecutionProcess.Ongoing -> {
                                // Don't create execution process if it is ongoing.
                                null
                            }
                            is OngoingExecutionProcess.PayByLinkExecutionProcess.Completed -> ExecutionProcess.PayByLinkTransactionExecutionProcess.Completed(
                                invoiceNumber = process.invoiceNumber,
                                amount = process.amount,
                                currency = process.currency,
                                invoiceDate = process.invoiceDate
                            )
                            is OngoingExecutionProcess.PayByLinkExecutionProcess.Failed -> ExecutionProcess.PayByLinkTransactionExecutionProcess.Failed(
                                details = process.details
                            )
                        }
                    }

                    // Store execution Process update or ongoing process.
                    if (executionProcess != null) {
                        // A terminal outcome updates both the public process and the ongoing
                        // value, so they describe the same operation.
                        this.executionProcess = executionProcess
                        ongoingProcess = process
                    } else if (process != null) {
                        // Ongoing values have no public counterpart, so they are stored only as
                        // ongoingProcess; terminal values are stored in the branch above.
                        ongoingProcess = process
                    }

                    // Transaction tracking. For example, an Ongoing update with a null transaction
                    // keeps the previously stored transaction, while a transaction Completed
                    // update always replaces it.
                    when (process) {
                        is OngoingExecutionProcess.TransactionExecutionProcess.Completed -> {
                            transaction = process.transaction
                        }
                        is OngoingExecutionProcess.TransactionExecutionProcess.Ongoing -> {
                            process.transaction?.let {
                                transaction = it
                            }
                        }
                        is OngoingExecutionProcess.QueryExecutionProcess.Completed -> {
                            transaction = process.transaction
                        }
                        else -> {
                            // Don't store transaction.
                        }
                    }
                }
            }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach {
                // tryEmit does not suspend, and its Boolean result is ignored. An update the
                // shared flow cannot take without suspending is therefore not delivered, although
                // it is still logged.
                processUpdateFlow.tryEmit(it)
            }.onEach {
                // Logs only values that passed the null and distinct filters, after the emit has
                // been attempted.
                Log.d("ExecutionProcessManager", "Execution Process update: $it")
            }.launchIn(scope)
    }

    /**
     * Maps one payment step to an ongoing process. Screens waiting on a selection or confirmation
     * give null, and so do unlisted steps. Several review and selection screens set isCancellable
     * from event.isTipAction() and attach no transaction.
     */
    private suspend fun mapUiStateToProcess(
        event: PaymentEvent,
        state: PayButtonState
    ): OngoingExecutionProcess? {
        // The steps listed first give no update, so a subscriber keeps seeing the previous value
        // while these screens are shown.
        return when (event) {
            is Aborting,
            is AccessoryNotSupported,
            is ConfirmationState,
            is EmailForm,
            is WaitingAccountTypeSelection,
            is WaitingForActivity,
            is WaitingApplicationSelection,
            is WaitingConfirmation,
            is WaitingCardTypeSelection,
            is WaitingDccSelection,
            is WaitingForPermissions,
            is WaitingTipInputConfirmationAction,
            is WaitingLanguageSelection -> null
            is WaitingEbtReviewConfirmation -> {
                // The cancellable flag is whatever TransactionUtils' isTipAction returns for this
                // event. The same holds for the other screens built this way.
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    context.getString(R.string.dui_ebt_review_entries_title),
                    with(TransactionUtils) { event.isTipAction() },
                    null
                )
            }
            is WaitingMotoReviewConfirmation -> {
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    context.getString(R.string.dui_title_review_moto_entries),
                    with(TransactionUtils) { event.isTipAction() },
                    null
                )
            }
            is WaitingMotoOrderTypeSelectionState -> {
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    context.getString(R.string.dui_select_moto_order_type),
                    with(TransactionUtils) { event.isTipAction() },
                    null
                )
            }
            is ScanCodeState -> {
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    context.getString(R.string.dui_title_scan_code),
                    with(TransactionUtils) { event.isTipAction() },
                    null
                )
            }
            is StartingState -> {
                // The start of a card read is reported as a read-card process. Every other context
                // is reported as a generic, non-cancellable transaction step.
                when (state.payButtonContext) {
                    PayButtonContext.READING_CARD -> OngoingExecutionProcess.ReadCardExecutionProcess.Ongoing
                    else -> OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                        details = context.getString(R.string.dui_message_generic_processing),
                        isCancellable = false,
                        transaction = null
                    )
                }
            }
            is TipAmountState -> {
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    details = context.getString(R.string.dui_tip_amount_title_normal),
                    isCancellable = with(TransactionUtils) { event.isTipAction() },
                    transaction = null
                )
            }
            is WaitingCustomerSignature -> {
                // When the cache has no transaction for this id, the whole branch yields null and
                // no signature update is sent.
                sdkTransactionMemoryCache.getSafe<Transaction>(event.transactionId)?.let {
                    OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                        details = context.getString(R.string.dui_signature_required),
                        isCancellable = true,
                        transaction = it
                    )
                }
            }
            is GeneratingQrCodeState -> {
                OngoingExecutionProcess.PayByLinkExecutionProcess.Ongoing
            }
            is Processing -> {
                // Only String entries of the info list count, and null or blank ones are dropped.
                // For example, ["Insert card", 3, " "] gives "Insert card". A blank result makes
                // the whole step yield null.
                val message = event.transactionInfo.info.filterIsInstance<String>().joinNonBlank()
                if (message.isNotBlank()) {
                    val payButtonContext = state.payButtonContext
                    val transaction = event.transactionInfo.transactionId?.let {
                        sdkTransactionMemoryCache.getSafe<Transaction>(
                            it
                        )
                    }
                    // The cancellable flag of the transaction update comes from the step's
                    // isAbortable value.
                    val requiresSignature = event.transactionInfo.isAbortable
                    // This when has no else branch, so the compiler requires a branch for every
                    // PayButtonContext value. Only the transacting and amending contexts carry the
                    // message and the transaction.
                    return when (payButtonContext) {
                        PayButtonContext.READING_CARD -> OngoingExecutionProcess.ReadCardExecutionProcess.Ongoing
                        PayButtonContext.PRINTING -> OngoingExecutionProcess.PrintExecutionProcess.Ongoing
                        PayButtonContext.PRESENTING_SUMMARY -> OngoingExecutionProcess.QueryExecutionProcess.Ongoing
                        PayButtonContext.SENDING_EMAIL -> OngoingExecutionProcess.EmailExecutionProcess.Ongoing
                        PayButtonContext.AMENDING,
                        PayButtonContext.AMENDING_FROM_SUMMARY,
                        PayButtonContext.TRANSACTING -> {
                            OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                                details = message,
                                isCancellable = requiresSignature,
                                transaction = transaction
                            )
                        }
                        // Processing steps outside a known context give no update.
                        PayButtonContext.UNKNOWN -> {
                            null
                        }
                    }
                } else {
                    return null
                }
            }
            is WaitingPaymentOptionSelection -> {
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    context.getString(R.string.dui_select_payment_option),
                    with(TransactionUtils) { event.isTipAction() },
                    null
                )
            }
            is WaitingInputFieldEntry -> {
                // The details text is chosen by input type, and this when is also exhaustive over
                // InputType.
                OngoingExecutionProcess.TransactionExecutionProcess.Ongoing(
                    when (event.type) {
                        InputType.PAN -> {
                            context.getString(R.string.dui_enter_pan)
                        }
                        InputType.CVV -> {
                            context.getString(R.string.dui_enter_cvv)
                        }
                        InputType.EXPIRY_DATE -> {
                            context.getString(R.string.dui_enter_exp_date)
                        }
                        InputType.GIFTCARD_EAN -> {
                            context.getString(R.string.dui_enter_giftcard_ean)
                        }
                        InputType.HOUSE_NUMBER -> {
                            context.getString(R.string.dui_enter_house_number)
                        }
                        InputType.POSTAL_CODE -> {
                            context.getString(R.string.dui_enter_postal_code)
                        }
                        InputType.EBT_VOUCHER_NUMBER -> {
                            context.getString(R.string.dui_ebt_enter_voucher_number)
                        }
                        InputType.EBT_AUTHORIZATION_CODE -> {
                            context.getString(R.string.dui_ebt_enter_authorization_code)
                        }
                    },
                    with(TransactionUtils) { event.isTipAction() },
                    null
                )
            }
            else -> null
        }
    }

    /**
     * Maps a presented result screen to a process. Most outcomes become terminal values.
     * TransactionSummary uses the previously stored ongoingProcess to choose which operation it
     * completes.
     */
    private suspend fun mapResultToProcess(
        event: UiEventBase,
        state: PayButtonState
    ): OngoingExecutionProcess? {
        return when (event) {
            is WaitingTipInput -> {
                null
            }
            is BatchSubmissionFailure -> {
                OngoingExecutionProcess.BatchExecutionProcess.Failed
            }
            is BatchSubmissionSuccess -> {
                OngoingExecutionProcess.BatchExecutionProcess.Completed
            }
            is EmailReceiptSuccessAction -> {
                OngoingExecutionProcess.EmailExecutionProcess.Completed(event.email)
            }
            is EmailReceiptFailure -> {
                OngoingExecutionProcess.EmailExecutionProcess.Failed
            }
            is WaitingForAmountEntryFromSummary -> {
                OngoingExecutionProcess.EmailExecutionProcess.Ongoing
            }
            is PrintReceiptSuccess -> {
                // Successful receipt prints and custom prints produce the same Completed type,
                // told apart only by the print type.
                OngoingExecutionProcess.PrintExecutionProcess.Completed(ExecutionProcess.PrintExecutionProcess.PrintType.RECEIPT_PRINT)
            }
            is PrintReceiptFailure -> {
                // Print failures carry the event's message as their details.
                OngoingExecutionProcess.PrintExecutionProcess.Failed(event.message)
            }
            is CustomPrintSuccess -> {
                OngoingExecutionProcess.PrintExecutionProcess.Completed(ExecutionProcess.PrintExecutionProcess.PrintType.CUSTOM_PRINT)
            }
            is CustomPrintFailure -> {
                OngoingExecutionProcess.PrintExecutionProcess.Failed(event.message)
            }
            is PayByQrCodeSuccess -> {
                // The currency string from the event's amount is converted with Currency.valueOf.
                OngoingExecutionProcess.PayByLinkExecutionProcess.Completed(
                    invoiceNumber = event.invoiceNumber,
                    amount = event.amount.value,
                    currency = Currency.valueOf(event.amount.currency),
                    invoiceDate = event.invoiceDate
                )
            }
            is CancelledFailure -> {
                val messageCode = ErrorType.ACCESSORY_NOT_WHITELISTED
                // An invoice cancellation is reported as a pay-by-link failure with the fixed
                // details text shown.
                OngoingExecutionProcess.PayByLinkExecutionProcess.Failed(
                    "INVOICE_CANCELLED"
                )
            }
            is QrCodeSummary -> {
                OngoingExecutionProcess.PayByLinkExecutionProcess.Completed(
                    invoiceNumber = event.invoiceNumber,
                    amount = event.amount.value,
                    currency = Currency.valueOf(event.amount.currency),
                    invoiceDate = event.date
                )
            }
            is ReadCardSuccess -> {
                OngoingExecutionProcess.ReadCardExecutionProcess.Completed(event.readCardDetails)
            }
            is ReadCardFailure -> {
                OngoingExecutionProcess.ReadCardExecutionProcess.Failed(event.message)
            }
            is TransactionCompleted -> {
                // If there is a non-blank id with a cached transaction, the result is Completed,
                // with localized status text. Otherwise, an ABORTED status gives a cancelled
                // failure, and any other status gives an UNKNOWN failure whose details join the
                // event info, for example ["Declined", null] gives "Declined".
                event.transactionId?.takeIf { it.isNotBlank() }?.let {
                    sdkTransactionMemoryCache.getSafe<Transaction>(it)?.let { transaction ->
                        OngoingExecutionProcess.TransactionExecutionProcess.Completed(
                            localizeStatusCode(transaction.statusDetails.code),
                            transaction
                        )
                    }
                } ?: if (event.status == LinkedTransactionStatus.ABORTED) {
                    OngoingExecutionProcess.TransactionExecutionProcess.Failed(
                        details = localizeStatusCode(TransactionStatusDetailsCodes.ABORTED_SHOPPER_ABORTED),
                        errorType = ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.OPERATION_CANCELLED
                    )
                } else {
                    OngoingExecutionProcess.TransactionExecutionProcess.Failed(
                        details = event.info.joinNonBlank(),
                        errorType = ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.UNKNOWN
                    )
                }
            }
            is ErrorInfo2 -> {
                val errorType = event.errorType
                // Errors are reported only in transaction, amending, summary and unknown contexts.
                // Email, print and read-card contexts yield null. This when also has no else
                // branch.
                when (state.payButtonContext) {
                    PayButtonContext.UNKNOWN,
                    PayButtonContext.TRANSACTING,
                    PayButtonContext.AMENDING,
                    PayButtonContext.PRESENTING_SUMMARY,
                    PayButtonContext.AMENDING_FROM_SUMMARY -> {
                        // Only these error types have a title. Any other type leaves the title
                        // null before the string lookup.
                        val title = when (errorType) {
                            ErrorType2.ACCESSORY_NOT_WHITELISTED -> MessageTitle.ERROR_TITLE_TERMINAL_NOT_WHITELISTED
                            ErrorType2.ACCESSORY_NOT_PAIRED -> MessageTitle.ERROR_TITLE_TERMINAL_NOT_PAIRED
                            ErrorType2.ACCESSORY_DEACTIVATED -> MessageTitle.ERROR_ERROR_TITLE_TERMINAL_DEACTIVATED
                            ErrorType2.ACCESSORY_REQUIRES_UPDATE -> MessageTitle.ERROR_TITLE_TERMINAL_UPDATE_REQUIRED
                            ErrorType2.SERVER_AUTHENTICATION_FAILED -> MessageTitle.ERROR_TITLE_AUTHENTICATION_FAILED
                            ErrorType2.SDK_FEATURE_NOT_ENABLED -> MessageTitle.ERROR_ERROR_TITLE_FEATURE_NOT_AVAILABLE
                            ErrorType2.SDK_CONFIGURATION_MISSING -> MessageTitle.ERROR_TITLE_OFFLINE_MODE_NOT_AVAILABLE
                            ErrorType2.NO_INTERNET -> MessageTitle.WARNING_TITLE_NO_CONNECTION
                            else -> null
                        }?.let {
                            context.getString(getStringResId(it))
                        }
                        // Details come from the shared error-message table, and they are null when
                        // the table has no entry for this type.
                        val details = ViewStateMapper.errorMessages[errorType]?.let {
                            context.getString(getStringResId(it))
                        }
                        // Title and details are joined with " - ", for example "Title - Details".
                        // The event message, and then an empty string, are used only when both are
                        // null. If both exist but are blank, the result is empty with no fallback.
                        val message =
                            listOfNotNull(title, details).takeIf { it.isNotEmpty() }
                                ?.joinNonBlank() ?: event.message ?: ""
                        // The pending operation decides the failure type. A transaction gets a
                        // categorized error type, a QR code gets a pay-by-link failure, a summary
                        // gets a query failure, and anything else gives no update.
                        when (val operationResult = state.operationResult) {
                            is OperationResult.TransactionFailed -> {
                                return OngoingExecutionProcess.TransactionExecutionProcess.Failed(
                                    message,
                                    when (errorType) {
                                        // Groups error types into public categories. Any type not
                                        // listed, including ones that have a title above, becomes
                                        // UNKNOWN.
                                        ErrorType2.ACCESSORY_NOT_WHITELISTED,
                                        ErrorType2.ACCESSORY_NOT_PAIRED,
                                        ErrorType2.ACCESSORY_DEACTIVATED,
                                        ErrorType2.ACCESSORY_REQUIRES_UPDATE,
                                        ErrorType2.SDK_CONFIGURATION_MISSING -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.TERMINAL
                                        ErrorType2.SDK_FEATURE_NOT_ENABLED,
                                        ErrorType2.PAYMENT_METHOD_NOT_SUPPORTED -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.OPERATION_NOT_AVAILABLE
                                        ErrorType2.SERVER_AUTHENTICATION_FAILED -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.AUTHENTICATION

                                        ErrorType2.NO_INTERNET -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.NETWORK

                                        ErrorType2.CARD_NOT_SUPPORTED_FOR_READ_OPERATION,
                                        ErrorType2.READ_CARD_FAILED -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.TRANSACTION

                                        ErrorType2.TIP_AMOUNT_EXCEEDS,
                                        ErrorType2.TIP_CANNOT_BE_ADJUSTED,
                                        ErrorType2.TIP_NOT_ALLOWED_WHEN_TIP_IS_ADJUSTABLE -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.TIP

                                        ErrorType2.INVALID_AMOUNT,
                                        ErrorType2.OFFLINE_AMOUNT_LIMIT_EXCEEDED -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.AMOUNT

                                        else -> ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType.UNKNOWN
                                    }
                                )
                            }
                            is OperationResult.QRCodeFailure -> {
                                return OngoingExecutionProcess.PayByLinkExecutionProcess.Failed(message)
                            }
                            is OperationResult.GetSummary -> {
                                return OngoingExecutionProcess.QueryExecutionProcess.Failed(message)
                            }
                            else -> {
                                return null
                            }
                        }
                    }
                    // Failures in these contexts are not reported through this mapping.
                    PayButtonContext.SENDING_EMAIL,
                    PayButtonContext.PRINTING,
                    PayButtonContext.READING_CARD -> {
                        return null
                    }
                }
            }
            is InconclusiveScreen -> {
                // An inconclusive outcome is reported as Completed whenever the transaction is
                // cached, with its status text localized. It yields null otherwise.
                sdkTransactionMemoryCache.getSafe<Transaction>(event.transactionId)?.let {
                    return OngoingExecutionProcess.TransactionExecutionProcess.Completed(
                        localizeStatusCode(it.statusDetails.code),
                        transaction = it
                    )
                }
                return null
            }
            is TransactionSummary -> {
                sdkTransactionMemoryCache.getSafe<Transaction>(event.transactionId)?.let {
                    // The result depends on the stored ongoingProcess. Any query value gives a
                    // completed query, and an ongoing email gives an email failure. An ongoing
                    // transaction gives a completed transaction, and anything else, including no
                    // stored value, gives null.
                    return when (ongoingProcess) {
                        is OngoingExecutionProcess.QueryExecutionProcess -> OngoingExecutionProcess.QueryExecutionProcess.Completed(
                            it
                        )
                        is OngoingExecutionProcess.EmailExecutionProcess.Ongoing -> OngoingExecutionProcess.EmailExecutionProcess.Failed
                        is OngoingExecutionProcess.TransactionExecutionProcess.Ongoing -> OngoingExecutionProcess.TransactionExecutionProcess.Completed(
                            localizeStatusCode(it.statusDetails.code),
                            it
                        )
                        else -> null
                    }
                }

                return null
            }
            else -> null
        }
    }

    /**
     * Localize a status code.
     */
    fun localizeStatusCode(statusCode: TransactionStatusDetailsCodes): String {
        // Looks up the status code's enum name in the default locale. A null array becomes an
        // empty list, and null or empty entries are dropped, so the result is empty when there is
        // no localization.
        return (localizationServer.getLocalizationArray(
            LocalizationPromptParameters.create(statusCode.name)
                .locale(Locale.getDefault())
                .build()
        )?.toList()?.filterNotNull()?.filter {
            it.isNotEmpty()
        } ?: emptyList()).joinNonBlank()
    }

    /**
     * Join a list of strings non blank with a divider.
     */
    private fun List<String?>.joinNonBlank(): String {
        // Drops null and blank entries and joins the rest with " - ". For example, ["A", null, "
        // ", "B"] gives "A - B", and an empty or all-blank list gives an empty string.
        return this.filterNotNull().filter {
            it.isNotBlank()
        }.joinToString(" - ")
    }


}
