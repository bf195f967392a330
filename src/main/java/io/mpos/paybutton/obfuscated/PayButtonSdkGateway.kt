/*
 * Routes incoming request objects to the card-payment SDK. processRequest matches each request by
 * type and turns it into calls on the TransactionProvider, the running TransactionProcess, the
 * card process or an interaction controller, while listener objects built with the gateway send
 * results back as PaymentEvent responses. A StartTransaction sets the workflow, installs the
 * matching interaction controller and the tipping listener on the accessory module, then starts an
 * account-based, deferred or regular transaction. Later requests such as application, language,
 * DCC, signature, tip, MOTO and EBT steps only act on the state that this start left behind, so
 * they must arrive after it. The companion queries offline transactions and suspends until its
 * listener resumes.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.EbtInteraction
import io.mpos.accessories.components.interaction.GiftCardInteraction
import io.mpos.accessories.components.interaction.MotoInteraction
import io.mpos.accessories.components.interaction.callbacks.ValueReturn
import io.mpos.accessories.components.interaction.moto.MotoType
import io.mpos.accessories.components.interaction.tipping.TipResult
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.logger.logDebug
import io.mpos.paybutton.ExecutionProcess.PrintExecutionProcess.PrintType
import io.mpos.paybutton.UiConfiguration.PaymentOption
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.shared.accessories.SecureFieldUiConfiguration
import io.mpos.shared.accessories.modules.AbstractCardProcessingModule
import io.mpos.shared.accessories.payment.AbstractPaymentAccessory
import io.mpos.shared.helper.Profiler
import io.mpos.shared.transactionprovider.DefaultAccessoryModule
import io.mpos.transactionprovider.CardProcess
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionWorkflowType
import io.mpos.transactions.parameters.DefaultTransactionParameters
import io.mpos.transactions.parameters.EbtWorkflowConfiguration
import io.mpos.transactions.receipts.PrintLayout
import io.mpos.utils.exhaustive

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Receives requests through handleRequest and answers through respond; the mutable fields below
 * are shared state between processRequest and the listener objects that are given this gateway.
 */
internal class PayButtonSdkGateway(
    val coroutineScope: CoroutineScope,
    override val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    override val transactionMemoryCache: MemoryCache<String, Transaction2>,
    val transactionProvider: TransactionProvider,
    var terminalParameters: AccessoryParameters
) : BaseGateway<Any, PaymentEvent>(coroutineScope, "PayButtonSdkGateway"), TransactionCompletionSink {

    /**
     * Branches that continue a process skip silently while this is null, except account-type and
     * card-type selection, which throw IllegalStateException through checkNotNull.
     */
    var currentProcess: TransactionProcess? = null
    /**
     * Delegated to currentProcess, so reading or writing transactionProcess reads or writes the
     * same slot, and both names always hold the same process.
     */
    override var transactionProcess: TransactionProcess? by this::currentProcess
    /**
     * abort asks this card process to stop before the transaction process.
     */
    var currentCardProcess: CardProcess? = null
    var paymentAccessory : AbstractPaymentAccessory? = null
    /**
     * Candidates for SelectApplication, matched by applicationIdentifier; cleared after each
     * selection.
     */
    var applications: List<ApplicationInformation>? = null

    /**
     * Created once per gateway and installed again as the module's tippingInteraction on every
     * StartTransaction; TipAccepted and TipInputCanceled call its callback.
     */
    val tippingListener = TippingListener(this)
    /**
     * Set for MOTO, EBT, gift card and alternative-payment workflows; for other workflows it keeps
     * whatever an earlier start installed, and secure-input, key and value requests reach it here.
     */
    var interactionListener: AccessoryCallbacks? = null
    var secureFieldUiConfiguration: SecureFieldUiConfiguration? = null

    val scope: CoroutineScope get() = coroutineScope
    override val localizationToolbox get() = transactionProvider.localizationToolbox

    /**
     * Forwards straight to sendResponse, so events are emitted without any filtering here.
     */
    override fun respond(response: PaymentEvent) = sendResponse(response)

    /**
     * processRequest does not suspend, so each request is handled completely before this returns.
     */
    override suspend fun handleRequest(request: Any) = processRequest(request)

    /**
     * Each call is null-safe, so aborting with nothing in progress does nothing; the card process
     * is stopped first, then the transaction process, and the listener is told about the cancel
     * last.
     */
    fun abort() {
        currentCardProcess?.requestAbort()
        currentProcess?.requestAbort()
        interactionListener?.onCancelled()
    }

    /**
     * The when is a statement without an else branch, so a request type that is not listed is
     * dropped without a response.
     */
    fun processRequest(request: Any) {
        when (request) {
            is AccessoryRequest -> {
                // Replaces the parameters that later starts, reads and prints use; a running
                // transaction keeps the ones it was started with.
                terminalParameters = request.terminalParameters
            }
            is StartTransaction -> {
                val transactionParameters = request.parameters.transactionParameters
                val paymentOption = request.paymentOption
                val processingParameters = request.parameters.processParameters
                val accountParameters = request.parameters.accountParameters
                val isDeferredTransaction = request.parameters.deferredAuthTransaction

                // Only an UNKNOWN workflow is filled in from the payment option, for example CARD
                // becomes POS and ALIPAY becomes ALTERNATIVE_PAYMENT_METHOD; PAY_BY_LINK stays
                // UNKNOWN, and a parameters object that is not DefaultTransactionParameters makes
                // the cast throw ClassCastException.
                if(transactionParameters.workflow == TransactionWorkflowType.UNKNOWN){
                    when(paymentOption){
                        PaymentOption.CARD -> (transactionParameters as DefaultTransactionParameters).workflow = TransactionWorkflowType.POS
                        PaymentOption.PAY_BY_LINK  -> {}
                        PaymentOption.MOTO -> (transactionParameters as DefaultTransactionParameters).workflow = TransactionWorkflowType.MOTO
                        PaymentOption.EBT -> (transactionParameters as DefaultTransactionParameters).workflow = TransactionWorkflowType.EBT
                        PaymentOption.ALIPAY -> (transactionParameters as DefaultTransactionParameters).workflow = TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD
                        PaymentOption.WECHAT_PAY -> (transactionParameters as DefaultTransactionParameters).workflow = TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD
                    }
                }

                // The same controller object is stored both as interactionListener and on the
                // accessory module, so what the module asks for and what the gateway's requests
                // answer meet in one place; a POS workflow, for example, falls into else and only
                // gets tipping.
                when (transactionParameters.workflow) {
                    TransactionWorkflowType.MOTO -> {
                        interactionListener = MotoInteractionController(this)
                        (transactionProvider.accessoryModule as DefaultAccessoryModule).motoInteraction =
                            interactionListener as MotoInteraction
                    }
                    TransactionWorkflowType.EBT -> {
                        // Defaults to false when there is no workflow configuration or it is not
                        // an EbtWorkflowConfiguration.
                        val voucher = (transactionParameters.workflowConfiguration as? EbtWorkflowConfiguration)?.isVoucher ?: false
                        interactionListener = SecureInputInteraction(this, voucher)
                        (transactionProvider.accessoryModule as DefaultAccessoryModule).ebtInteraction =
                            interactionListener as EbtInteraction
                    }
                    // The gift card number is entered on the gift card screens.
                    TransactionWorkflowType.GIFT_CARD, TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD -> {
                        interactionListener = GiftCardInteractionImpl(this)
                        (transactionProvider.accessoryModule as DefaultAccessoryModule).giftCardInteraction =
                            interactionListener as GiftCardInteraction
                    }
                    else -> {}
                }

                (transactionProvider.accessoryModule as DefaultAccessoryModule).tippingInteraction =
                    tippingListener

                // Set before any start call so that the transaction started below runs with this
                // integration type.
                Profiler.setIntegrationType(Profiler.IntegrationType.ANDROID_PAYBUTTON2)

                // The account-based start is used only when both conditions hold; an
                // alternative-payment workflow without account parameters falls through to the
                // terminal-based path.
                if(transactionParameters.workflow == TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD && accountParameters != null){
                    transactionProvider.startTransaction(
                        transactionParameters,
                        accountParameters,
                        PayButtonTransactionListener(this)
                    )
                }else{
                    // Deferred authorisations go through the offline module with the same
                    // parameters and listener type as the regular start.
                    if(isDeferredTransaction) {
                        transactionProvider.offlineModule.startTransaction(
                            transactionParameters,
                            terminalParameters,
                            processingParameters,
                            PayButtonTransactionListener(this)
                        )
                    } else {
                        transactionProvider.startTransaction(
                            transactionParameters,
                            terminalParameters,
                            processingParameters,
                            PayButtonTransactionListener(this)
                        )
                    }
                }
            }
            is SelectApplication -> {
                // An unmatched identifier passes null to continueWithSelectedApplication, and the
                // list is cleared even when no process exists.
                currentProcess?.let { currentProcess->
                    val selectedApplication = applications?.firstOrNull {
                        it.applicationIdentifier == request.applicationInformation.id
                    }
                    currentProcess.continueWithSelectedApplication(selectedApplication)
                }
                applications = null
            }
            is SelectAccountType-> {
                // CREDIT continues with checking and DEBIT with savings.
                when(request.accountType) {
                    AuthMode.CREDIT -> {
                        val currentProcess =
                            checkNotNull(this.currentProcess) {"accountType selected while currentProcess is null"}
                        currentProcess.continueCheckingSavingsSelectionWithChecking()
                    }
                    AuthMode.DEBIT -> {
                        val currentProcess =
                            checkNotNull(this.currentProcess) {"accountType selected while currentProcess is null"}
                        currentProcess.continueCheckingSavingsSelectionWithSavings()
                    }
                }
            }
            is SelectLanguage -> {
                // Passes the language on as is; nothing happens without a running process.
                currentProcess?.continueLanguageSelectionWith(request.language)
            }
            is SelectCardType -> {
                when(request.cardType){
                    CardType.CREDIT -> {
                        val currentProcess =
                            checkNotNull(this.currentProcess) {"cardType selected while currentProcess is null"}
                        currentProcess.continueCreditDebitSelectionWithCredit()
                    }
                    CardType.DEBIT -> {
                        val currentProcess =
                            checkNotNull(this.currentProcess) {"cardType selected while currentProcess is null"}
                        currentProcess.continueCreditDebitSelectionWithDebit()
                    }
                }
            }
            is LocaleUpdate2 -> {
                // Returning here leaves processRequest, so an unchanged locale touches neither the
                // JVM default nor the provider.
                if(request.locale == Locale.getDefault()) return
                // Sets the process-wide default first, so RequestLocale reports the new value
                // afterwards.
                Locale.setDefault(request.locale)
                transactionProvider.setLocale(request.locale)
            }
            is SendSignature->{
                // The raw signature bytes are handed on as they are; without a running process the
                // signature is dropped.
                currentProcess?.continueWithCustomerSignature(request.byteArray, true)
            }
            is PrintReceiptRequest -> {
                val transactionId = request.transactionId
                val merchantReceipt = request.merchantReceipt
                val reprint = request.isDuplicate
                val callbacks = request.customReceipts
                // A custom receipt callback takes precedence over the provider's standard receipt;
                // the isDuplicate flag reaches only the standard print path.
                if(merchantReceipt){
                    val merchantPrintCallback = callbacks?.customMerchantReceipt
                    if(merchantPrintCallback != null){
                        printTransaction(merchantPrintCallback, transactionId)
                    }else transactionProvider.printMerchantReceiptForTransaction(transactionId, terminalParameters, PrintCallback(this, PrintType.RECEIPT_PRINT), reprint)
                } else {
                    val customerPrintCallback = callbacks?.customCustomerReceipt
                    if(customerPrintCallback != null) {
                        printTransaction(customerPrintCallback, transactionId)
                    }else transactionProvider.printCustomerReceiptForTransaction(transactionId, terminalParameters, PrintCallback(this, PrintType.RECEIPT_PRINT), reprint)
                }
            }
            is CustomPrintAction -> {
                val layout = request.printLayout
                // Printing reports back through a PrintCallback tagged CUSTOM_PRINT, while
                // standard receipts above are tagged RECEIPT_PRINT.
                transactionProvider.customPrint(layout, terminalParameters, PrintCallback(this, PrintType.CUSTOM_PRINT))
            }
            is ContinueWithSignatureOnReceipt -> {
                currentProcess?.continueWithCustomerSignatureOnReceipt()
            }
            is ContinueWithSignatureSkipped -> {
                currentProcess?.continueWithCustomerSignatureSkipped()
            }
            is Abort -> abort()
            is SelectDcc -> {
                val selection = request.selection
                // With no running process the DCC choice is discarded.
                currentProcess?.let { process->
                    when(selection){
                        DccAmountChoice.ORIGINAL -> process.continueDccSelectionWithOriginalAmount()
                        DccAmountChoice.CONVERTED -> process.continueDccSelectionWithConvertedAmount()
                    }
                }
            }
            is AccessibilityState -> {
                // Enabling applies to the current transaction only, while disabling turns
                // accessibility mode off.
                if(request.enable) transactionProvider.accessibilityModule.enableAccessibilityModeForCurrentTransaction()
                else transactionProvider.accessibilityModule.disableAccessibilityMode()
            }
            is ContinueSecureInput -> interactionListener?.onCoordinates(request.coordinates)
            is CancelInteractionRequest -> interactionListener?.onKeyCleared(request.key)
            is InteractionConfirmRequest -> interactionListener?.onKeySelected(request.key)
            is InputAccepted -> {
                interactionListener?.onValueEntered(request.type, request.enteredText)
            }
            is SummaryConfirmation ->{
                when(request.workflowType){
                    TransactionWorkflowType.MOTO -> {
                        // The hard cast throws if the installed listener is not a
                        // MotoInteractionController; the callback is cleared after one invocation,
                        // so a repeated confirmation calls nothing.
                        val controller = interactionListener as MotoInteractionController
                        if(request.confirmed) {
                            controller.confirmationCallback?.invoke(ValueReturn.Accepted(Unit))
                        }else {
                            controller.confirmationCallback?.invoke(ValueReturn.Aborted)
                        }
                        controller.confirmationCallback = null
                    }
                    TransactionWorkflowType.EBT -> {
                        val interactionListener = interactionListener as SecureInputInteraction
                    }
                    else -> {
                        // Summary confirmations for POS, gift card and other workflows only
                        // produce a log line.
                        logDebug(CurrencyLabelFormatter.logTag(this),
                            "SummaryConfirmation ignored for workflow ${request.workflowType}")
                    }
                }
            }
            is TipAccepted -> {
                // The callback is left in place here, so the tipping listener decides whether a
                // second result is accepted.
                tippingListener.callback?.invoke(TipResult.Accept(request.tipAmount))
            }
            is TipInputCanceled -> {
                tippingListener.callback?.invoke(TipResult.Cancel)
            }
            is SelectOrderType -> {
                // Casts just like SummaryConfirmation does, so an order type must arrive only
                // while a MOTO controller is installed.
                val controller = interactionListener as MotoInteractionController
                when(request.orderType){
                    OrderType.MAIL -> {
                        // MAIL maps to MAIL_ORDER and TELEPHONE to TELEPHONE_ORDER.
                        controller.orderTypeCallback?.invoke(ValueReturn.Accepted(MotoType.MAIL_ORDER))
                    }
                    OrderType.TELEPHONE -> {
                        controller.orderTypeCallback?.invoke(ValueReturn.Accepted(MotoType.TELEPHONE_ORDER))
                    }
                }
            }
            is MotoDataReviewed -> {
                val controller = interactionListener as MotoInteractionController
                // Unlike the confirmation callback, this one is not cleared after it is invoked.
                controller.motoDataCallback?.invoke(ValueReturn.Accepted(Unit))
            }
            is UpdateMotoUiConfigAction -> {
                // Stored on the gateway so it can be read after this request has been handled.
                secureFieldUiConfiguration = request.configuration
            }
            is RequestLocale -> {
                // Replies with the JVM default, which LocaleUpdate2 may have changed.
                val locale = Locale.getDefault()
                sendResponse(StoreMerchantLocale(locale))
            }
            is EbtDataReviewed -> {
                (interactionListener as? SecureInputInteraction)?.let { interactionListener ->
                    interactionListener.ebtReviewCallback?.invoke(ValueReturn.Accepted(Unit))
                }
            }
            is SwitchToManualCardNumberEntry -> {
                // Cancels card detection with USER_OPTED_OUT so that the flow can go on with
                // manual entry; if the accessory, its module or the detection listener is null,
                // nothing happens.
                paymentAccessory?.cardProcessingModule?.cardDetectionListener?.cancel(paymentAccessory, AbstractCardProcessingModule.CancelReason.USER_OPTED_OUT)
            }
            is PauseActivity -> {
                // Pause, resume and button-property requests are only logged and change no state.
                logDebug(CurrencyLabelFormatter.logTag(this), "PauseActivity ignored")
            }
            is ResumeActivityRequest -> {
                logDebug(CurrencyLabelFormatter.logTag(this), "ResumeActivity ignored")
            }
            is ReadCard -> {
                // Reads a card with the current terminal parameters, outside any transaction
                // start.
                transactionProvider.readCard(terminalParameters, ReadCardCallback(this))
            }
            is GetCurrentOfflineBatchAmount -> {
                // The fetch runs in the gateway's scope, so processRequest returns before the
                // balance is known; inside launch, this refers to the CoroutineScope, which is why
                // the gateway is named with a label.
                coroutineScope.launch { BalanceFetcher(this@PayButtonSdkGateway).getBalance() }
            }
            is UpdatePresentCardButtonProperties2 -> {
                logDebug(CurrencyLabelFormatter.logTag(this), "UpdatePresentCardButtonProperties ignored")
            }
        }
    }

    // Looks the transaction up first, then prints the layout built from it by the caller's callback
    fun printTransaction(fn: (transaction: Transaction)-> PrintLayout?, transactionId: String){
        // Runs asynchronously: the callback and the print happen only after the lookup listener
        // delivers the transaction, and a null layout from fn is passed to customPrint unchanged.
        transactionProvider.transactionModule.lookupTransaction(transactionId,
            TransactionLookupListener2(this){ transaction ->
                val layout = fn.invoke(transaction)
                transactionProvider.customPrint(layout, terminalParameters, PrintCallback(this, PrintType.CUSTOM_PRINT))
            })
    }

    companion object {
        var count: Int = 0
        /**
         * Builds a filter with default settings and asks for entries from 0 up to Int.MAX_VALUE,
         * so nothing is cut by paging; the coroutine stays suspended until the continuation handed
         * to OfflineTransactionsSumListener is resumed or cancelled.
         */
        suspend fun loadTransactions (gateway: PayButtonSdkGateway) = suspendCancellableCoroutine { continuation ->
            val filterParameters = FilterParameters.Builder().build()
            gateway.transactionProvider.offlineModule.queryTransactions(
                filterParameters,
                false,
                0,
                Int.MAX_VALUE,
                OfflineTransactionsSumListener(
                    continuation,
                    gateway))
        }
    }
}
