/*
 * Bridges pay-button payment requests to a tap-to-phone provider and turns the provider's status
 * stream back into payment events. Requests enter through handleRequest, and dispatchRequest does
 * one of three things with each: it answers at once with a not-supported or error event, it
 * updates local state such as the locale, or it starts a provider flow. Each provider flow (start,
 * cancel or signature finalization) is mapped through mapTransactionStatus and sent with
 * forwardResponse, and it is collected in the shared scope. Completed and signature-waiting
 * transactions are written to the memory caches before their event is emitted.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.AccessoryFamily
import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.logger.logError
import io.mpos.logger.logInfo
import io.mpos.paymentdetails.ContactlessIndicatorState
import io.mpos.platform.LocalizationToolbox
import io.mpos.platform.SettableLocalizationToolbox
import io.mpos.shared.helper.Profiler
import io.mpos.shared.localization.LocalizationPromptParameters
import io.mpos.shared.localization.LocalizationServer
import io.mpos.taptophone.MerchantConfiguration
import io.mpos.taptophone.SupportedButtonProperties
import io.mpos.taptophone.SupportedButtonType
import io.mpos.taptophone.TapToPhoneProvider
import io.mpos.taptophone.TapToPhoneTransactionStatus
import io.mpos.taptophone.TransactionStep
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionTypeDetailsCode
import io.mpos.transactions.TransactionWorkflowType
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The input type is Any, so request types are matched at runtime in dispatchRequest. The when
 * there is a statement with no else branch, so a request type it does not list produces no
 * response and no error.
 */
internal class PayButtonTapToPhoneGateway(
    val scope: CoroutineScope,
    val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    val transactionMemoryCache: MemoryCache<String, Transaction2>,
    localizationToolbox: SettableLocalizationToolbox,
    val localizationServer: LocalizationServer,
    private val tapToPhoneProvider: TapToPhoneProvider,
) : BaseGateway<Any, PaymentEvent>(scope, "PayButtonTapToPhoneGateway") {

    /**
     * Keeps the settable toolbox behind the read-only LocalizationToolbox type. This instance is
     * the one handed to TransactionInfoMapper whenever a transaction is turned into transaction
     * info.
     */
    val localizationToolbox: LocalizationToolbox = localizationToolbox

    /**
     * Starts as the JVM default and changes only on LocaleUpdate2. RequestLocale returns it, and
     * handleCompletedTransaction uses it to look up localized final messages.
     */
    var locale: Locale = Locale.getDefault()

    /**
     * Holds the latest merchant configuration emitted by the provider. It stays null until that
     * flow's first emission arrives.
     */
    var tapToPhoneMerchantConfiguration: MerchantConfiguration? = null

    /**
     * Starts true, and only the Abort branch assigns it. It is set false when the cancel result
     * maps to a signature request.
     */
    var shouldContinueRequestNext = true

    init {
        // Collected in the gateway's scope for as long as that scope lives. Each emission
        // overwrites the previous configuration.
        tapToPhoneProvider.merchantConfigurationFlow()
            .onEach {
                this.tapToPhoneMerchantConfiguration = it
            }.launchIn(scope)
    }

    /**
     * Any exception that dispatchRequest throws synchronously becomes an UNKNOWN
     * TransactionErrorEvent. This includes the deliberate IllegalStateExceptions for unsupported
     * requests and the missing-activity error. Failures inside the launched flows are not caught
     * by this try, because launchIn returns as soon as the collector is launched.
     */
    override suspend fun handleRequest(inputRequest: Any) {
        try {
            dispatchRequest(inputRequest)
        } catch (e: Exception) {
            // A null exception message is logged as an empty string instead of failing the log
            // call.
            logError(tag, e.message ?: "", e)
            sendResponse(
                TransactionErrorEvent(
                    error = DeviceErrorCode.UNKNOWN,
                    message = e.localizedMessage ?: "Unknown",
                    developerInfo = "Unknown tap to phone error message: " + e.message + "stackTrace: " + e.stackTrace,
                )
            )
        }
    }

    /**
     * Not suspending: every provider flow is launched and returns at once. Its events reach the
     * caller later through forwardResponse.
     */
    private fun dispatchRequest(inputRequest: Any) {
        when (inputRequest) {
            is StartTransaction -> {
                val parameters = inputRequest.parameters.transactionParameters
                // Only the POS workflow is handled. Any other workflow gets a single not-supported
                // event, and the provider is never called.
                if (parameters.workflow != TransactionWorkflowType.POS) {
                    sendResponse(PaymentWorkflowNotSupported.INSTANCE)
                    return
                }
                // The integration type is recorded only after the workflow check has passed.
                Profiler.setIntegrationType(Profiler.IntegrationType.ANDROID_PAYBUTTON2)

                // Translates the SDK transaction parameters into the provider's own parameter
                // type. The currency is passed as its enum name.
                val transactionParams = io.mpos.taptophone.TransactionParameters(
                    amount = parameters.amount,
                    currency = parameters.currency.name,
                    type = when (parameters.type) {
                        TransactionType.CHARGE -> io.mpos.taptophone.TransactionType.CHARGE
                        TransactionType.REFUND -> io.mpos.taptophone.TransactionType.REFUND
                        TransactionType.VERIFICATION -> io.mpos.taptophone.TransactionType.VERIFICATION
                        else -> {
                            sendResponse(PaymentWorkflowNotSupported.INSTANCE)
                            return
                        }
                    },
                    autoCapture = parameters.isAutoCapture,
                    tipAdjustable = parameters.isTipAdjustable,
                    subject = parameters.subject,
                    customIdentifier = parameters.customIdentifier,
                    metadata = parameters.metadata,
                    includedTipAmount = parameters.includedTipAmount,
                )
                // A missing activity throws here, before startTransaction is called, and
                // handleRequest turns that into an error event. Each status the started flow emits
                // is mapped and forwarded in order.
                tapToPhoneProvider.startTransaction(
                    activity = inputRequest.activity
                        ?: throw IllegalArgumentException("Trying to start a transaction with Tap to Phone without Activity"),
                    transactionParameters = transactionParams,
                    payByLinkPreConfigurated = inputRequest.isPayByLinkEnabled
                ).map {
                    mapTransactionStatus(it)
                }.onEach {
                    forwardResponse(it)
                }.launchIn(scope)
            }
            is Abort -> {
                // The cancel result goes through the same mapping as a normal transaction. So an
                // abort can still end in a completed, error or signature event.
                tapToPhoneProvider.cancelTransaction().map {
                    val event = mapTransactionStatus(it)
                    // After an abort, the next request should only continue when the cancel result
                    // is not a signature request. In that state the transaction is still waiting
                    // on the merchant's side.
                    shouldContinueRequestNext =
                        event !is RequireCustomerSignature
                    event
                }.onEach {
                    forwardResponse(it)
                }.launchIn(scope)
            }
            is SendSignature -> {
                // The signature bytes go to the provider unchanged, and the finalization results
                // are mapped and forwarded like any other transaction status.
                tapToPhoneProvider.finalizeTransactionWithSignature(inputRequest.byteArray)
                    .map {
                        mapTransactionStatus(it)
                    }
                    .onEach {
                        forwardResponse(it)
                    }
                    .launchIn(scope)
            }
            is ContinueWithSignatureOnReceipt,
            is ContinueWithSignatureSkipped,
            -> {
                // Signature on receipt and a skipped signature both use the same provider
                // finalization call without signature data.
                tapToPhoneProvider.finalizeTransactionWithSignatureOnReceiptOrSkipped()
                    .map {
                        mapTransactionStatus(it)
                    }
                    .onEach {
                        forwardResponse(it)
                    }
                    .launchIn(scope)
            }
            is RequestLocale -> {
                // Answered synchronously with whatever locale was last stored, or with the JVM
                // default if no LocaleUpdate2 has arrived.
                sendResponse(StoreMerchantLocale(locale))
            }
            is InteractionConfirmRequest,
            is CancelInteractionRequest,
            is ContinueSecureInput,
            is InputAccepted,
            is SummaryConfirmation,
            is MotoDataReviewed,
            is EbtDataReviewed,
            -> {
                // These interactive confirmations are not part of the tap-to-phone flow, so each
                // one gets a not-supported event.
                sendResponse(PaymentWorkflowNotSupported.INSTANCE)
            }
            // Tap to Phone does not support printing
            is CustomPrintAction,
            is PrintReceiptRequest,
            -> {
                // Both print requests are answered with a printer-not-supported error instead of a
                // general not-supported event.
                sendResponse(
                    PrintError(
                    error = DeviceErrorCode.ACCESSORY_COMPONENT_PRINTER_NOT_SUPPORTED,
                    message = "Tap to Phone does not support printing",
                )
                )
            }
            is ReadCard -> {
                // Card reads outside a transaction are answered with a feature-not-enabled error.
                sendResponse(
                    ReadCardError(
                    error = DeviceErrorCode.SDK_FEATURE_NOT_ENABLED,
                    message = "Tap to Phone does not support card read",
                )
                )
            }
            // Tipping is handled by DefaultUi before starting a transaction in Tap to Phone
            is TipAccepted,
            is TipInputCanceled,
            -> {
                // Tip events reaching this gateway throw, and handleRequest reports the exception
                // as an UNKNOWN transaction error.
                throw IllegalStateException("Tap to Phone tipping should be handle by DefaultUi before starting a transaction in TTP")
            }
            // Not supported by Tap to Phone
            is AccessibilityState,
            is SelectAccountType,
            is SelectApplication,
            is SelectCardType,
            is SelectDcc,
            is SelectLanguage,
            is SelectOrderType,
            is SwitchToManualCardNumberEntry,
            -> {
                // Thrown like the tipping case, so the caller sees an UNKNOWN transaction error
                // whose message names the request.
                throw IllegalStateException(("Tap to Phone does not support $inputRequest").toString())
            }
            // UiUpdates
            is UpdateMotoUiConfigAction -> {
                // Only logged. Nothing is forwarded to the provider and no response is sent.
                logInfo(tag, "Sending UpdateMotoUiConfig to TTP: $inputRequest")
            }
            is LocaleUpdate2 -> {
                // The stored locale is updated before it is passed to the provider, so
                // RequestLocale and later message lookups match what the provider was given.
                this.locale = inputRequest.locale
                tapToPhoneProvider.setLocale(locale)
                logInfo(tag, "Sending LocaleUpdate to TTP: $inputRequest")
            }
            is AccessoryRequest -> {
                // Only the tap-to-phone accessory family is accepted, and an accepted request
                // produces no response. Any other family throws, which handleRequest reports as an
                // error event.
                if (inputRequest.terminalParameters.accessoryFamily != AccessoryFamily.TAP_TO_PHONE) {
                    throw IllegalStateException(("Tap to Phone does not support accessory of family ${inputRequest.terminalParameters.accessoryFamily}").toString())
                }
            }
            is PauseActivity -> {
                // Activity lifecycle changes are passed straight to the provider, with no response
                // event.
                tapToPhoneProvider.pauseActivity(inputRequest.activity)
            }
            is ResumeActivityRequest -> {
                tapToPhoneProvider.resumeActivity(inputRequest.activity)
            }
            // Offline transactions are not supported by Tap to Phone
            is GetCurrentOfflineBatchAmount -> {
                // Offline batches do not exist in this path, so the request is answered with a
                // feature-not-enabled transaction error that carries no developer info.
                sendResponse(
                    TransactionErrorEvent(
                        DeviceErrorCode.SDK_FEATURE_NOT_ENABLED,
                    "Tap to Phone not supported for offline transactions",
                    null,
                )
                )
            }
            // Pay By Link
            is UpdatePresentCardButtonProperties2 -> {
                // Only CANCEL and PAY_BY_LINK buttons are kept, and mapNotNull drops every other
                // action. For example, a list holding a cancel button, a pay-by-link button and
                // one other action yields two button properties, each with its position and size
                // copied.
                tapToPhoneProvider.updateButtonProperties(
                    inputRequest.buttons.mapNotNull {
                        when (it.actionType) {
                            UserAction.CANCEL -> SupportedButtonProperties(
                                SupportedButtonType.CANCEL,
                                it.positionX,
                                it.positionY,
                                it.width,
                                it.height,
                            )
                            UserAction.PAY_BY_LINK -> {
                                SupportedButtonProperties(
                                    SupportedButtonType.PAY_BY_LINK,
                                    it.positionX,
                                    it.positionY,
                                    it.width,
                                    it.height,
                                )
                            }
                            else -> null
                        }
                    }.toSet()
                )
            }
        }
    }

    /**
     * Every provider flow sends its mapped events through this single method.
     */
    internal fun forwardResponse(transactionEvent: PaymentEvent) {
        sendResponse(transactionEvent)
    }

    /**
     * Provider errors always map to the UNKNOWN code, keeping the provider's localized message and
     * developer info. Completed and progress statuses are delegated to the two handlers below, and
     * a switch to pay-by-link carries the amount and currency.
     */
    internal suspend fun mapTransactionStatus(status: TapToPhoneTransactionStatus): PaymentEvent {
        return when (status) {
            is TapToPhoneTransactionStatus.TransactionError -> {
                TransactionErrorEvent(
                    error = DeviceErrorCode.UNKNOWN,
                    message = status.localizedMessage,
                    developerInfo = status.developerInfo,
                )
            }
            is TapToPhoneTransactionStatus.TransactionCompleted -> {
                handleCompletedTransaction(status)
            }
            is TapToPhoneTransactionStatus.TransactionProgress -> {
                handleTransactionProgress(status)
            }
            is TapToPhoneTransactionStatus.SwitchedToPayByLink -> {
                PayByLinkStatusResponse(
                    amount = status.amount,
                    currency = status.currency
                )
            }
        }
    }

    /**
     * Converts the backend result into a transaction and builds its message list. It caches the
     * transaction, then picks one of three outcomes: inconclusive, aborted during initialization,
     * or a complete-transaction event built from the mapped transaction info.
     */
    private suspend fun handleCompletedTransaction(completed: TapToPhoneTransactionStatus.TransactionCompleted): PaymentEvent {
        val transaction = completed.backendTransactionDto.toTransaction()
        // The lookup is keyed by the name of the status-details code, in the stored locale.
        val finalMessage = localizationServer.getLocalizationArray(
            LocalizationPromptParameters.create(transaction.statusDetails.code.name).locale(locale)
                .build()
        )
        // The provider's message always comes first. Localized entries are added only when the
        // status is final but not approved or accepted, and the lookup returned an array. For
        // example, a declined result with the array ["Declined", null, ""] gives [provider
        // message, "Declined"].
        val messages = listOf(completed.localizedMessage) +
                if (transaction.status.isFinalAndNotApprovedOrAccepted()
                    && finalMessage != null
                ) {
                    finalMessage.filterNotNull().filter { it.isNotEmpty() }
                } else {
                    emptyList()
                }
        // Written before the status checks, so inconclusive and aborted transactions reach this
        // cache but never the transaction-info cache.
        sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)

        // An inconclusive result must carry an amount. Otherwise requireNotNull throws inside the
        // collecting flow, outside handleRequest's try.
        if (transaction.status == TransactionStatus.INCONCLUSIVE) {
            return Inconclusive(
                transactionId = transaction.identifier,
                amount = Amount(
                    requireNotNull(transaction.amount) {
                        "Amount for transaction missing when completed in an inconclusive state"
                    },
                    transaction.currency.toString()
                )
            )
        } else if (transaction.status == TransactionStatus.ABORTED) {
            // Only the message list is reported for an aborted transaction, with no transaction
            // info.
            return AbortedDuringInitialization(messages)
        }

        // Put into the transaction-info cache under the mapped id before the completion event is
        // sent.
        val transactionInfo = TransactionInfoMapper.toTransactionInfo(
            transaction,
            localizationToolbox,
        )
        transactionMemoryCache.putSafe(transactionInfo.id, transactionInfo)

        // Latest approved refund that is not a partial capture, else the transaction itself
        val transactionIdentifier =
            transaction.refundDetails?.refundTransactions
                ?.asReversed()
                ?.firstOrNull {
                    it.code != TransactionTypeDetailsCode.PARTIAL_CAPTURE
                            && it.status == TransactionStatus.APPROVED
                }
                ?.identifier
                ?: transaction.identifier
        // The event id is always the transaction's identifier, while the receipt id may point to a
        // refund. The mode is always ONLINE.
        return CompleteTransaction(
            id = transaction.identifier,
            type = transactionInfo.type,
            status = transactionInfo.status,
            refundStatus = transactionInfo.refundStatus,
            isCaptured = transactionInfo.isCaptured,
            info = messages,
            receiptTransactionId = transactionIdentifier,
            transactionMode = TransactionMode2.ONLINE,
            tipAdjustStatus = transactionInfo.tipAdjustStatus,
        )
    }

    /**
     * A signature step builds a signature request and caches the transaction. Every other step
     * becomes an UpdatedTransaction whose panel state and contactless indicator are derived from
     * the step.
     */
    private suspend fun handleTransactionProgress(progress: TapToPhoneTransactionStatus.TransactionProgress): PaymentEvent {
        return when (val step = progress.transactionStep) {
            is TransactionStep.WaitingForSignature -> {
                // Both caches are filled before the signature request is returned, so later
                // signature handling can find the transaction by its identifier.
                val transaction = step.originalBackendTransactionDto.toTransaction()
                val transactionInfo = TransactionInfoMapper.toTransactionInfo(
                    transaction,
                    localizationToolbox
                )
                transactionMemoryCache.putSafe(transactionInfo.id, transactionInfo)
                sdkTransactionMemoryCache.putSafe(
                    transaction.identifier,
                    transaction
                )
                // The amount is rebuilt as a BigDecimal from its string form, and the request is
                // always marked attended.
                RequireCustomerSignature(
                    transactionId = transaction.identifier,
                    scheme = transaction.paymentDetails.scheme.name,
                    isUnattended = false,
                    adjustedAmount = Amount(
                        transaction.amount.toString().toBigDecimal(),
                        transaction.currency.toString()
                    )
                )
            }
            // All other steps are forwarded as "UpdatedTransaction"
            TransactionStep.Aborting,
            TransactionStep.Initializing,
            TransactionStep.PresentCard,
            TransactionStep.TryPresentCardAgain,
            TransactionStep.TryAnotherCard,
            TransactionStep.PresentOneCardOnly,
            TransactionStep.RemoveCard,
            TransactionStep.ReadingCard,
            TransactionStep.Processing,
            TransactionStep.CheckPhoneForInstructions,
            -> {
                // The panel state and the indicator are mapped separately and do not always agree.
                // For example, Processing shows PROCESSING with a COMPLETED indicator, ReadingCard
                // waits for card presentation, and CheckPhoneForInstructions waits for the card
                // while showing an ERROR indicator.
                UpdatedTransaction(
                    TransactionInfo(
                        state = when (progress.transactionStep) {
                            TransactionStep.Aborting,
                            TransactionStep.Initializing,
                            TransactionStep.Processing,
                            -> PaybuttonState.PROCESSING

                            TransactionStep.PresentCard,
                            TransactionStep.TryPresentCardAgain,
                            TransactionStep.TryAnotherCard,
                            TransactionStep.PresentOneCardOnly,
                            TransactionStep.CheckPhoneForInstructions,
                            TransactionStep.ReadingCard,
                            -> PaybuttonState.WAITING_FOR_CARD_PRESENTATION

                            TransactionStep.RemoveCard -> PaybuttonState.WAITING_FOR_CARD_REMOVAL

                            is TransactionStep.WaitingForSignature -> PaybuttonState.ACTION_REQUIRED
                        },
                        info = listOf(progress.localizedMessage),
                        contactlessIndicatorState = when (progress.transactionStep) {
                            TransactionStep.Aborting,
                            TransactionStep.Initializing,
                            -> ContactlessIndicatorState.OFF

                            TransactionStep.PresentCard,
                            TransactionStep.TryPresentCardAgain,
                            TransactionStep.TryAnotherCard,
                            TransactionStep.PresentOneCardOnly,
                            TransactionStep.ReadingCard,
                            -> ContactlessIndicatorState.WAITING_FOR_CARD

                            TransactionStep.RemoveCard,
                            TransactionStep.Processing,
                            -> ContactlessIndicatorState.COMPLETED

                            TransactionStep.CheckPhoneForInstructions -> ContactlessIndicatorState.ERROR
                            is TransactionStep.WaitingForSignature -> ContactlessIndicatorState.OFF
                        },
                        isAbortable = progress.isAbortable,
                        transactionId = progress.transactionId,
                        source = EntryMode.NFC_ICC
                    )
                )
            }
        }
    }
}
