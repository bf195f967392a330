// Stand-in for the payment SDK's transaction process: it runs one transaction on the simulated
// terminal (io.mpos.simulation.SimulatedProcessor plays terminal and processor), step by step on
// a worker thread. It reports each step to the listener, asks the app's interactions (tip, MOTO,
// EBT, gift card) and the listener (application, account, language, DCC, signature) where the
// parameters or the terminal call for them, waits for the answers, and ends approved (accepted
// when offline), aborted, declined or failed.
package io.mpos.transactionprovider

import io.mpos.accessories.components.interaction.DefaultCardData
import io.mpos.accessories.components.interaction.ExpiryDate
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.accessories.components.interaction.callbacks.SkippableReturn
import io.mpos.accessories.components.interaction.callbacks.SkippableValueReturn
import io.mpos.accessories.components.interaction.callbacks.ValueReturn
import io.mpos.accessories.components.interaction.moto.MotoType
import io.mpos.accessories.components.interaction.tipping.TipResult
import io.mpos.errors.ErrorType
import io.mpos.errors.MposError
import io.mpos.errors.SimpleMposError
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.ContactlessIndicatorState
import io.mpos.paymentdetails.DccInformation
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.shared.paymentdetails.DefaultPaymentDetails
import io.mpos.shared.transactionprovider.DefaultAccessoryModule
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingProcessStepParameters
import io.mpos.transactions.Currency
import io.mpos.transactions.DccOptions
import io.mpos.transactions.DccStatus
import io.mpos.transactions.SimulatedTransaction
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionMode
import io.mpos.transactions.TransactionState
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionVerificationResult
import io.mpos.transactions.TransactionWorkflowType
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.EbtWorkflowConfiguration
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

internal class SimulatedTransactionProcess(
    private val parameters: TransactionParameters,
    override val accessory: SimulatedAccessory?,
    private val processParameters: TransactionProcessParameters?,
    private val accountParameters: AccountParameters?,
    private val accessoryModule: DefaultAccessoryModule,
    private val listener: BasicTransactionProcessListener,
    private val mode: TransactionMode,
    private val onEnd: (SimulatedTransaction?) -> Unit = {},
) : TransactionProcess {

    private class Aborted : Exception()
    private class Failed(val error: MposError, val declined: Boolean = false) : Exception()

    @Volatile
    private var current: SimulatedTransaction? = null
    override val transaction: Transaction? get() = current

    @Volatile private var abortRequested = false
    @Volatile private var abortable = true
    @Volatile private var pending: CompletableFuture<Any?>? = null
    @Volatile private var currentDetails: TransactionProcessDetails? = null
    @Volatile private var accessibilityMode = false

    private val detailed: BaseTransactionProcessListener? get() = listener as? BaseTransactionProcessListener
    private val amountText: String
        get() = current?.let { "${it.amount.toPlainString()} ${it.currency}" }
            ?: parameters.amount?.let { "${it.toPlainString()} ${parameters.currency}" }.orEmpty()

    fun start(executor: ExecutorService) {
        executor.execute { run() }
    }

    // ---- TransactionProcess ----

    override fun canBeAborted(): Boolean = abortable && currentDetails?.state?.isFinal() != true

    override fun requestAbort(): Boolean {
        if (!canBeAborted()) return false
        abortRequested = true
        pending?.completeExceptionally(Aborted())
        return true
    }

    override fun continueWithCustomerSignature(signature: ByteArray, verified: Boolean) {
        answer(if (verified && signature.isNotEmpty()) Signature.CAPTURED else Signature.REFUSED)
    }

    override fun continueWithCustomerSignatureOnReceipt() = answer(Signature.ON_RECEIPT)
    override fun continueWithCustomerSignatureSkipped() = answer(Signature.SKIPPED)
    override fun continueWithSelectedApplication(application: ApplicationInformation?) = answer(application ?: NoChoice)
    override fun continueCreditDebitSelectionWithCredit() = answer(AccountChoice.CREDIT)
    override fun continueCreditDebitSelectionWithDebit() = answer(AccountChoice.DEBIT)
    override fun continueCheckingSavingsSelectionWithChecking() = answer(AccountChoice.CHECKING)
    override fun continueCheckingSavingsSelectionWithSavings() = answer(AccountChoice.SAVINGS)
    override fun continueLanguageSelectionWith(locale: Locale) = answer(locale)
    override fun continueDccSelectionWithOriginalAmount() = answer(DccChoice.ORIGINAL)
    override fun continueDccSelectionWithConvertedAmount() = answer(DccChoice.CONVERTED)

    fun setAccessibilityMode(enabled: Boolean) {
        accessibilityMode = enabled
    }

    private enum class Signature { CAPTURED, ON_RECEIPT, SKIPPED, REFUSED }
    private enum class AccountChoice { CREDIT, DEBIT, CHECKING, SAVINGS }
    private enum class DccChoice { ORIGINAL, CONVERTED }
    private object NoChoice

    private fun answer(value: Any) {
        pending?.complete(value)
    }

    /** Asks with [ask], which is handed the callback, and waits for the answer or an abort. */
    private fun <T> await(ask: ((T) -> Unit) -> Unit): T {
        val future = CompletableFuture<Any?>()
        pending = future
        if (abortRequested) throw Aborted()
        @Suppress("UNCHECKED_CAST")
        ask { value -> future.complete(value) }
        try {
            @Suppress("UNCHECKED_CAST")
            return future.get() as T
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        } finally {
            pending = null
        }
    }

    private fun checkAbort() {
        if (abortRequested) throw Aborted()
    }

    // ---- the run ----

    private fun run() {
        try {
            runSteps()
        } catch (e: Aborted) {
            end(TransactionStatus.ABORTED, TransactionStatusDetailsCodes.ABORTED_SHOPPER_ABORTED,
                TransactionProcessDetailsState.ABORTED, arrayOf("Transaction aborted"), null)
        } catch (e: Failed) {
            if (e.declined) {
                end(TransactionStatus.DECLINED, TransactionStatusDetailsCodes.DECLINED_CARD_OR_TERMINAL_DECLINED,
                    TransactionProcessDetailsState.DECLINED, arrayOf("Transaction declined", e.error.info.orEmpty()), null)
            } else {
                end(TransactionStatus.ERROR, TransactionStatusDetailsCodes.ERROR_INVALID_REQUEST,
                    TransactionProcessDetailsState.FAILED, arrayOf("Transaction failed", e.error.info.orEmpty()), e.error)
            }
        } catch (e: RuntimeException) {
            end(TransactionStatus.ERROR, TransactionStatusDetailsCodes.ERROR_INVALID_REQUEST,
                TransactionProcessDetailsState.FAILED, arrayOf("Transaction failed"),
                SimpleMposError(ErrorType.UNKNOWN, e.message ?: e.javaClass.simpleName))
        }
    }

    private fun runSteps() {
        status(TransactionProcessDetailsState.CREATED, TransactionProcessDetailsStateDetails.NONE, "Starting")
        if (parameters.referencedTransactionIdentifier != null) {
            amendReferenced()
            return
        }
        val type = parameters.type ?: TransactionType.CHARGE
        val currency = parameters.currency
            ?: throw Failed(SimpleMposError(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "No currency given"))
        val amount = parameters.amount ?: if (type == TransactionType.BALANCE_INQUIRY) BigDecimal.ZERO else null
        SimulatedProcessor.checkAmount(amount, type)?.let {
            throw Failed(SimpleMposError(it.errorType, it.info))
        }
        val workflow = parameters.workflow.takeIf { it != TransactionWorkflowType.UNKNOWN }
            ?: if (accountParameters != null) TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD else TransactionWorkflowType.POS
        if (type == TransactionType.PREAUTHORIZE && parameters.cashbackAmount?.signum() == 1) {
            throw Failed(SimpleMposError(ErrorType.CASHBACK_NOT_ALLOWED_ON_PRE_AUTH_TRANSACTION, "No cashback on a pre-authorisation"))
        }

        val transaction = SimulatedProcessor.newTransaction(amount!!, currency, type, parameters.subject,
            parameters.customIdentifier, workflow, mode)
        transaction.setTipAdjustable(parameters.isTipAdjustable)
        transaction.details = Transaction.Details(parameters.cashbackAmount, parameters.includedTipAmount,
            if (parameters.isTipAdjustable) TipAdjustStatus.ADJUSTABLE else TipAdjustStatus.NOT_ADJUSTABLE)
        accessory?.let { transaction.accessoryDetails = Transaction.AccessoryDetails(it.accessoryType, it.serialNumber) }
        parameters.metadata?.let { transaction.taxDetails = taxDetailsOf(it) }
        current = SimulatedProcessor.store(transaction)
        detailed?.onRegistered(this, transaction)

        if (accessory != null) {
            status(TransactionProcessDetailsState.CONNECTING_TO_ACCESSORY, TransactionProcessDetailsStateDetails.NONE,
                "Connecting to terminal")
        }
        status(TransactionProcessDetailsState.INITIALIZING_TRANSACTION, TransactionProcessDetailsStateDetails.NONE,
            "Initializing transaction", amountText)
        askForTip(transaction)

        transaction.state = TransactionState.AWAITING_CARD
        val card = when {
            accountParameters != null -> {
                chargeAccount(transaction, accountParameters)
                null
            }
            workflow == TransactionWorkflowType.MOTO -> enterMoto(transaction)
            workflow == TransactionWorkflowType.EBT -> enterEbt(transaction)
            workflow == TransactionWorkflowType.GIFT_CARD || workflow == TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD ->
                enterGiftCard(transaction)
            else -> presentCard(transaction)
        }
        if (card != null && card.source != PaymentDetailsSource.MANUAL) chooseOnTerminal(transaction, card)

        abortable = false
        status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_SENDING_TO_PROCESSOR,
            "Processing", amountText)
        // No request leaves the device here, unlike the SDK, which sends the transaction to its
        // backend for a decision. A fixed pause stands in for that round trip, and
        // SimulatedProcessor.approve below stands in for the processor's answer.
        Thread.sleep(PROCESSOR_ROUND_TRIP_MILLIS)
        if (card != null && card.prepaid) payWithPrepaidCard(transaction, card)
        SimulatedProcessor.approve(transaction)
        transaction.merchantReceipt = receipt(transaction, "MERCHANT RECEIPT", signatureLine = false)
        transaction.customerReceipt = receipt(transaction, "CUSTOMER RECEIPT", signatureLine = false)

        if (card != null && SimulatedProcessor.terminal.requireSignature && card.source == PaymentDetailsSource.ICC) {
            collectSignature(transaction)
        }
        if (SimulatedProcessor.terminal.customerVerification) detailed?.onCustomerVerificationRequired(this, transaction)
        if (card?.source == PaymentDetailsSource.ICC || card?.source == PaymentDetailsSource.MAGNETIC_STRIPE) {
            status(TransactionProcessDetailsState.WAITING_FOR_CARD_REMOVAL,
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_REMOVAL, "Remove card")
        }
        val approved = transaction.status == TransactionStatus.APPROVED
        complete(transaction, if (approved) TransactionProcessDetailsState.APPROVED else TransactionProcessDetailsState.ACCEPTED,
            arrayOf(if (approved) "Approved" else "Accepted", amountText))
    }

    /** Refund, capture, increment or tip adjustment of an earlier transaction: no card needed. */
    private fun amendReferenced() {
        abortable = false
        status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_SENDING_TO_PROCESSOR,
            "Processing")
        Thread.sleep(PROCESSOR_ROUND_TRIP_MILLIS)
        val id = parameters.referencedTransactionIdentifier
        val result = when (parameters.parametersType) {
            TransactionParameters.Type.REFUND -> SimulatedProcessor.refund(id, parameters.amount, parameters.currency, parameters.subject)
            TransactionParameters.Type.CAPTURE -> SimulatedProcessor.capture(id, parameters.amount)
            TransactionParameters.Type.INCREMENTAL_AUTHORIZATION -> SimulatedProcessor.increment(id, parameters.amount, parameters.currency)
            TransactionParameters.Type.CHARGE -> SimulatedProcessor.adjustTip(id, parameters.amount, parameters.currency)
            else -> SimulatedProcessor.Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
                "${parameters.parametersType} cannot refer to another transaction")
        }
        when (result) {
            is SimulatedProcessor.Result.Failure -> {
                val details = TransactionProcessDetails(
                    if (result.errorType == ErrorType.TRANSACTION_ERROR_REFUND_NOT_SUPPORTED) TransactionProcessDetailsState.NOT_REFUNDABLE
                    else TransactionProcessDetailsState.FAILED,
                    TransactionProcessDetailsStateDetails.NONE, arrayOf("Transaction failed", result.info),
                    SimpleMposError(result.errorType, result.info))
                currentDetails = details
                onEnd(null)
                listener.onCompleted(this, null, details)
            }
            is SimulatedProcessor.Result.Success -> {
                val transaction = result.transaction
                current = transaction
                if (transaction.merchantReceipt == null) {
                    transaction.merchantReceipt = receipt(transaction, "MERCHANT RECEIPT", signatureLine = false)
                    transaction.customerReceipt = receipt(transaction, "CUSTOMER RECEIPT", signatureLine = false)
                }
                val approved = transaction.status == TransactionStatus.APPROVED
                complete(transaction, if (approved) TransactionProcessDetailsState.APPROVED else TransactionProcessDetailsState.ACCEPTED,
                    arrayOf(if (approved) "Approved" else "Accepted", "${transaction.amount.toPlainString()} ${transaction.currency}"))
            }
        }
    }

    // ---- tipping ----

    private fun askForTip(transaction: SimulatedTransaction) {
        val tipping = processParameters?.steps?.filterIsInstance<TippingProcessStepParameters>()?.firstOrNull()?.parameters ?: return
        val interaction = accessoryModule.tippingInteraction
        val base = transaction.amount
        val tip: BigDecimal = (if (interaction == null) {
            // No one to ask: only a fixed tip can be applied.
            (tipping as? TippingParameters.Fixed)?.let { percentOf(base, it.fixedPercentage, transaction.currency) }
        } else {
            status(TransactionProcessDetailsState.PREPARING, TransactionProcessDetailsStateDetails.PREPARING_TRANSACTION_ASKING_FOR_TIP,
                "Asking for tip", amountText)
            when (val result = await<TipResult?> { done -> interaction.collectTipping(tipping, parameters, done) }) {
                is TipResult.Accept -> result.amount
                TipResult.Cancel -> throw Aborted()
                null -> null
            }
        }) ?: return
        if (tip.signum() < 0) throw Failed(SimpleMposError(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Negative tip $tip"))
        val maxPercentage = when (tipping) {
            is TippingParameters.BasicTippingParameters -> tipping.maxTipPercentage
            is TippingParameters.PercentageChoice -> tipping.customParameters.maxTipPercentage
            else -> null
        }
        if (maxPercentage != null && tip > percentOf(base, maxPercentage, transaction.currency)) {
            throw Failed(SimpleMposError(ErrorType.TRANSACTION_ERROR_TIP_AMOUNT_EXCEEDS, "Tip $tip exceeds $maxPercentage% of $base"))
        }
        val total = base + tip
        SimulatedProcessor.checkAmount(total, transaction.type)?.let { throw Failed(SimpleMposError(it.errorType, it.info)) }
        transaction.amount = total
        transaction.details = Transaction.Details(transaction.details?.cashbackAmount, (parameters.includedTipAmount ?: BigDecimal.ZERO) + tip,
            transaction.details?.tipAdjustStatus ?: TipAdjustStatus.NOT_ADJUSTABLE)
    }

    private fun percentOf(amount: BigDecimal, percent: BigDecimal, currency: Currency) =
        SimulatedProcessor.round(amount * percent.movePointLeft(2), currency)

    // ---- card data ----

    private class Card(
        val number: String,
        val expiryMonth: Int,
        val expiryYear: Int,
        var scheme: PaymentDetailsScheme,
        val source: PaymentDetailsSource,
        val workflow: TransactionWorkflowType,
        val prepaid: Boolean = false,
        var applicationName: String? = null,
    ) {
        val masked: String get() = number.take(6) + "*".repeat((number.length - 10).coerceAtLeast(0)) + number.takeLast(4)
    }

    /** The shopper taps or inserts the card the simulated terminal holds. */
    private fun presentCard(transaction: SimulatedTransaction): Card {
        status(TransactionProcessDetailsState.WAITING_FOR_CARD_PRESENTATION,
            TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_PRESENTATION,
            "Present card", amountText, indicator = ContactlessIndicatorState.WAITING_FOR_CARD)
        val presented = accessory?.cardProcessingModule?.awaitCard(SimulatedProcessor.terminal.cardPresentationDelayMillis) { abortRequested }
            ?: true
        checkAbort()
        if (!presented) {
            // The merchant switched to typing the card number.
            return enterMoto(transaction)
        }
        // The card comes from SimulatedProcessor, not from the terminal's reader as in the SDK.
        // The source is ICC when the terminal setting requireSignature is on and NFC_ICC when it
        // is off, so it follows that setting and not how a card was actually presented.
        val card = SimulatedProcessor.presentCard()
        val source = if (SimulatedProcessor.terminal.requireSignature) PaymentDetailsSource.ICC else PaymentDetailsSource.NFC_ICC
        status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.NONE,
            "Card detected", amountText, indicator = ContactlessIndicatorState.COMPLETED)
        return Card(card.cardNumber, card.expiryMonth, card.expiryYear, card.scheme, source, TransactionWorkflowType.POS,
            applicationName = card.scheme.name.replace('_', ' '))
            .also { setPaymentDetails(transaction, it) }
    }

    /** Language, application, account and currency choices the card or the terminal ask for. */
    private fun chooseOnTerminal(transaction: SimulatedTransaction, card: Card) {
        val terminal = SimulatedProcessor.terminal
        val listener = detailed
        if (terminal.languages.isNotEmpty() && listener != null) {
            val locale = await<Locale> { _ -> listener.onLanguageSelectionRequired(this, transaction, terminal.languages) }
            accessory?.displayModule?.languageSwitched(accessory, locale)
        }
        val applications = terminal.applications
        if (applications.size > 1) {
            val chosen: Any = if (listener != null) {
                status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_ACTION_REQUIRED,
                    "Select application")
                await { _ -> listener.onApplicationSelectionRequired(this, transaction, applications) }
            } else applications.first()
            val application = chosen as? ApplicationInformation ?: throw Aborted()
            card.scheme = application.applicationScheme
            card.applicationName = application.applicationName
            setPaymentDetails(transaction, card)
        }
        if (terminal.creditDebitSelection && listener != null) {
            transaction.state = TransactionState.AWAITING_CREDIT_DEBIT_SELECTION
            status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_ACTION_REQUIRED,
                "Credit or debit?")
            // The credit or debit answer is awaited but not kept, and the checking or savings
            // answer below is handled the same way. Here neither changes the transaction, while in
            // the SDK the chosen account decides what the card is charged to.
            await<AccountChoice> { _ -> listener.onCreditDebitSelectionRequired(this, transaction) }
            transaction.state = TransactionState.AWAITING_CARD
        }
        if (terminal.checkingSavingsSelection && listener != null) {
            status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_ACTION_REQUIRED,
                "Checking or savings?")
            await<AccountChoice> { _ -> listener.onCheckingSavingsSelectionRequired(this, transaction) }
        }
        val cardCurrency = terminal.cardCurrency
        // The rate comes from SimulatedProcessor.exchangeRate, whereas the SDK gets the currency
        // conversion offer from its backend. No offer is made when the terminal has no card
        // currency, when that currency equals the transaction's, or when no rate is found.
        val rate = cardCurrency?.takeIf { it != transaction.currency }?.let { SimulatedProcessor.exchangeRate(transaction.currency, it) }
        if (cardCurrency != null && rate != null) {
            val converted = SimulatedProcessor.round(transaction.amount * rate, cardCurrency)
            val offer = DccInformation(transaction.amount, transaction.currency, converted, cardCurrency, rate,
                SimulatedProcessor.DCC_MARGIN_PERCENT, listOf(DccOptions.DCC_DIALOG_COUNTRY_FLAGS))
            val choice = if (listener != null) {
                status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_ACTION_REQUIRED,
                    "Select currency")
                await<DccChoice> { _ -> listener.onDccSelectionRequired(this, transaction, offer) }
            } else DccChoice.ORIGINAL
            transaction.dccDetails = if (choice == DccChoice.CONVERTED) {
                Transaction.DccDetails(DccStatus.APPLIED, converted, cardCurrency)
            } else {
                Transaction.DccDetails(DccStatus.DECLINED, converted, cardCurrency)
            }
        }
        // Only the PIN step is reported here: no PIN is asked for or checked. A real terminal
        // waits for the shopper's PIN before processing goes on.
        if (card.source == PaymentDetailsSource.ICC && !terminal.requireSignature) {
            status(TransactionProcessDetailsState.PROCESSING, TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_PIN,
                "Enter PIN", amountText)
        }
    }

    /** Mail or telephone order: the merchant types the card data into the terminal's secure fields. */
    private fun enterMoto(transaction: SimulatedTransaction): Card {
        transaction.workflow = TransactionWorkflowType.MOTO
        val moto = accessoryModule.motoInteraction
        // Even for typed entry, the card number comes from SimulatedProcessor. The interaction is
        // only told its length, and the secure fields' input is never read; only the accept, skip
        // or abort answers count. In the SDK, the number charged is the one that was typed.
        val presented = SimulatedProcessor.presentCard()
        if (moto == null) {
            // Nobody to type it: the terminal takes the card number itself.
            return Card(presented.cardNumber, presented.expiryMonth, presented.expiryYear, presented.scheme,
                PaymentDetailsSource.MANUAL, TransactionWorkflowType.MOTO).also { setPaymentDetails(transaction, it) }
        }
        status(TransactionProcessDetailsState.WAITING_FOR_ORDER_TYPE_INPUT,
            TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_ORDER_TYPE_INPUT, "Select order type")
        accepted(await<ValueReturn<MotoType>> { done -> moto.collectOrderType(done) })
        moto.collectSecureFieldUiConfiguration { }

        status(TransactionProcessDetailsState.WAITING_FOR_CARD_DATA_INPUT,
            TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_DATA_INPUT, "Enter card number")
        await<ScreenCoordinates> { done -> moto.prepareForPanInput(done) }
        moto.panInputLengthChanged(presented.cardNumber.length)
        accepted(await<ValueReturn<Unit>> { done -> moto.processPanInput(done) })
        val expiry = accepted(await<ValueReturn<ExpiryDate>> { done -> moto.collectExpiryDate(done) })
        val cvvLength = if (presented.scheme == PaymentDetailsScheme.AMERICAN_EXPRESS) 4 else 3
        await<ScreenCoordinates> { done -> moto.prepareForCvvInput(true, done) }
        moto.cvvInputLengthChanged(cvvLength, true)
        val cvv = when (await<SkippableReturn> { done -> moto.processCvvInput(done) }) {
            SkippableReturn.Accepted -> TransactionVerificationResult.PASSED
            SkippableReturn.Skipped -> TransactionVerificationResult.NOT_CHECKED
            SkippableReturn.Aborted -> throw Aborted()
        }

        status(TransactionProcessDetailsState.WAITING_FOR_ADDRESS_INPUT,
            TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_ADDRESS_INPUT, "Enter address")
        val postCode = skippable(await<SkippableValueReturn<String>> { done -> moto.collectPostCode(true, done) })
        val streetNumber = skippable(await<SkippableValueReturn<String>> { done -> moto.collectStreetNumber(true, done) })

        val card = Card(presented.cardNumber, expiry.month, expiry.year, presented.scheme, PaymentDetailsSource.MANUAL,
            TransactionWorkflowType.MOTO)
        status(TransactionProcessDetailsState.WAITING_FOR_VERIFICATION_DATA_CONFIRMATION,
            TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_VERIFICATION_RESULTS_CONFIRMATION, "Review card data")
        accepted(await<ValueReturn<Unit>> { done -> moto.reviewMotoData(cardData(card), postCode, streetNumber, done) })
        checkExpiry(card)
        transaction.verificationResults = Transaction.VerificationResults(
            if (postCode.isNullOrBlank()) TransactionVerificationResult.NOT_CHECKED else TransactionVerificationResult.PASSED,
            if (streetNumber.isNullOrBlank()) TransactionVerificationResult.NOT_CHECKED else TransactionVerificationResult.PASSED,
            cvv,
        )
        setPaymentDetails(transaction, card)
        return card
    }

    /** An EBT card: read by the terminal, or typed in (with voucher and authorisation code) when asked. */
    private fun enterEbt(transaction: SimulatedTransaction): Card {
        val configuration = parameters.workflowConfiguration as? EbtWorkflowConfiguration
        val ebt = accessoryModule.ebtInteraction
        val presented = SimulatedProcessor.presentCard()
        val number = "5077" + presented.cardNumber.drop(4)
        val card = if (ebt == null) {
            if (configuration?.isVoucher == true) {
                throw Failed(SimpleMposError(ErrorType.SDK_CONFIGURATION_MISSING, "A voucher payment needs an EBT interaction"))
            }
            status(TransactionProcessDetailsState.WAITING_FOR_CARD_PRESENTATION,
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_PRESENTATION, "Present EBT card", amountText,
                indicator = ContactlessIndicatorState.WAITING_FOR_CARD)
            Card(number, presented.expiryMonth, presented.expiryYear, PaymentDetailsScheme.EBT,
                PaymentDetailsSource.MAGNETIC_STRIPE, TransactionWorkflowType.EBT, prepaid = true)
        } else {
            ebt.collectSecureFieldUiConfiguration { }
            status(TransactionProcessDetailsState.WAITING_FOR_CARD_DATA_INPUT,
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_DATA_INPUT, "Enter EBT card number")
            await<ScreenCoordinates> { done -> ebt.prepareForPanInput(done) }
            ebt.panInputLengthChanged(number.length)
            accepted(await<ValueReturn<Unit>> { done -> ebt.processPanInput(done) })
            val expiry = accepted(await<ValueReturn<ExpiryDate>> { done -> ebt.collectExpiryDate(done) })
            val typed = Card(number, expiry.month, expiry.year, PaymentDetailsScheme.EBT, PaymentDetailsSource.MANUAL,
                TransactionWorkflowType.EBT, prepaid = true)
            var voucher = ""
            var authorizationCode = ""
            if (configuration?.isVoucher == true) {
                voucher = accepted(await<ValueReturn<String>> { done -> ebt.collectVoucherNumber(done) })
                authorizationCode = accepted(await<ValueReturn<String>> { done -> ebt.collectAuthorizationCode(done) })
            }
            status(TransactionProcessDetailsState.WAITING_FOR_VERIFICATION_DATA_CONFIRMATION,
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_VERIFICATION_RESULTS_CONFIRMATION, "Review EBT data")
            accepted(await<ValueReturn<Unit>> { done -> ebt.reviewEbtCardData(cardData(typed), voucher, authorizationCode, done) })
            checkExpiry(typed)
            typed
        }
        transaction.workflow = TransactionWorkflowType.EBT
        setPaymentDetails(transaction, card)
        return card
    }

    /** A gift card: its number and extended account number (EAN) typed into the terminal. */
    private fun enterGiftCard(transaction: SimulatedTransaction): Card {
        val giftCard = accessoryModule.giftCardInteraction
        val number = "6039" + SimulatedProcessor.presentCard().cardNumber.drop(4)
        val expiry = Calendar.getInstance().apply { add(Calendar.YEAR, 5) }
        val source = if (giftCard == null) {
            status(TransactionProcessDetailsState.WAITING_FOR_CARD_PRESENTATION,
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_PRESENTATION, "Swipe gift card", amountText)
            PaymentDetailsSource.MAGNETIC_STRIPE
        } else {
            status(TransactionProcessDetailsState.WAITING_FOR_CARD_DATA_INPUT,
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_DATA_INPUT, "Enter gift card number")
            await<Any> { done -> giftCard.prepareForPanInput(done) }
            giftCard.panInputLengthChanged(number.length)
            if (await<Any> { done -> giftCard.processPanInput(done) } !is ValueReturn.Accepted<*>) throw Aborted()
            val ean = await<Any> { done -> giftCard.collectGiftcardExtendedAccountNumber(true, done) }
            if (ean is SkippableValueReturn.Abort) throw Aborted()
            PaymentDetailsSource.MANUAL
        }
        transaction.workflow = TransactionWorkflowType.GIFT_CARD
        return Card(number, expiry.get(Calendar.MONTH) + 1, expiry.get(Calendar.YEAR), PaymentDetailsScheme.VALUE_LINK,
            source, TransactionWorkflowType.GIFT_CARD, prepaid = true).also { setPaymentDetails(transaction, it) }
    }

    /** An alternative payment method: the shopper's account, scanned from a QR code, is charged. */
    private fun chargeAccount(transaction: SimulatedTransaction, account: AccountParameters) {
        transaction.workflow = TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD
        // No QR code is scanned and no account provider is contacted, unlike the SDK's alternative
        // payment flow. The identifier from the parameters is masked and recorded as is. Example:
        // a 12-character identifier keeps its first 4 and last 4 characters, with 4 stars between
        // them; identifiers of 8 characters or fewer stay unmasked.
        val id = account.shopperAccountIdentifier
        val masked = if (id.length > 8) id.take(4) + "*".repeat(id.length - 8) + id.takeLast(4) else id
        transaction.paymentDetails = DefaultPaymentDetails(account.scheme, masked, account.source,
            TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD, null)
    }

    /** Balance checks, top-ups and payments on a gift or EBT card move its balance. */
    private fun payWithPrepaidCard(transaction: SimulatedTransaction, card: Card) {
        when (transaction.type) {
            TransactionType.BALANCE_INQUIRY, TransactionType.VERIFICATION -> Unit
            TransactionType.ACTIVATION, TransactionType.CREDIT -> SimulatedProcessor.credit(card.number, transaction.amount)
            else -> if (!SimulatedProcessor.debit(card.number, transaction.amount)) {
                throw Failed(SimpleMposError(ErrorType.TRANSACTION_DECLINED,
                    "Balance ${SimulatedProcessor.balanceOf(card.number)} is below ${transaction.amount}"), declined = true)
            }
        }
        val balance = Transaction.BalanceDetails(SimulatedProcessor.balanceOf(card.number), transaction.currency)
        if (card.workflow == TransactionWorkflowType.EBT) transaction.ebtDetails = balance else transaction.giftCardDetails = balance
    }

    private fun checkExpiry(card: Card) {
        val now = Calendar.getInstance()
        val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        if (card.expiryYear * 12 + card.expiryMonth < thisMonth) {
            throw Failed(SimpleMposError(ErrorType.TRANSACTION_DECLINED, "Card expired %02d/%d".format(card.expiryMonth, card.expiryYear)),
                declined = true)
        }
    }

    private fun cardData(card: Card) =
        DefaultCardData(card.masked, "%02d".format(card.expiryMonth), "%02d".format(card.expiryYear % 100))

    private fun setPaymentDetails(transaction: SimulatedTransaction, card: Card) {
        transaction.paymentDetails = DefaultPaymentDetails(card.scheme, card.masked, card.source, card.workflow,
            card.applicationName.takeIf { card.source == PaymentDetailsSource.ICC || card.source == PaymentDetailsSource.NFC_ICC })
    }

    private fun <T> accepted(result: ValueReturn<T>): T = when (result) {
        is ValueReturn.Accepted -> result.value
        ValueReturn.Aborted -> throw Aborted()
    }

    private fun skippable(result: SkippableValueReturn<String>): String? = when (result) {
        is SkippableValueReturn.Accept -> result.value
        is SkippableValueReturn.Skip -> null
        is SkippableValueReturn.Abort -> throw Aborted()
    }

    // ---- signature ----

    private fun collectSignature(transaction: SimulatedTransaction) {
        val listener = detailed ?: return
        transaction.state = TransactionState.AWAITING_SIGNATURE
        val signature = await<Signature> { _ -> listener.onCustomerSignatureRequired(this, transaction) }
        transaction.state = TransactionState.AWAITING_COMPLETION
        when (signature) {
            Signature.ON_RECEIPT -> transaction.merchantReceipt = receipt(transaction, "MERCHANT RECEIPT", signatureLine = true)
            // Without the shopper's signature the charge is declined.
            Signature.REFUSED -> throw Failed(SimpleMposError(ErrorType.TRANSACTION_DECLINED, "No signature"), declined = true)
            else -> Unit
        }
    }

    // ---- reporting ----

    private fun status(
        state: TransactionProcessDetailsState,
        stateDetails: TransactionProcessDetailsStateDetails,
        vararg information: String,
        indicator: ContactlessIndicatorState = ContactlessIndicatorState.OFF,
    ) {
        checkAbort()
        current?.let { if (it.status == TransactionStatus.INITIALIZED && state == TransactionProcessDetailsState.PROCESSING) it.setStatus(TransactionStatus.PENDING, TransactionStatusDetailsCodes.PENDING_WAITING_FOR_EXECUTION) }
        val details = TransactionProcessDetails(state, stateDetails, information.filter { it.isNotEmpty() }.toTypedArray(), null,
            TransactionInformation(indicator))
        currentDetails = details
        listener.onStatusChanged(this, current, details)
    }

    private fun complete(transaction: SimulatedTransaction, state: TransactionProcessDetailsState, information: Array<String>) {
        transaction.state = TransactionState.COMPLETED
        val details = TransactionProcessDetails(state, TransactionProcessDetailsStateDetails.NONE, information, null,
            TransactionInformation(ContactlessIndicatorState.COMPLETED))
        currentDetails = details
        onEnd(transaction)
        listener.onCompleted(this, transaction, details)
    }

    private fun end(
        status: TransactionStatus,
        code: TransactionStatusDetailsCodes,
        state: TransactionProcessDetailsState,
        information: Array<String>,
        error: MposError?,
    ) {
        val transaction = current
        transaction?.let {
            if (!it.status.isFinalAndNotApprovedOrAccepted) it.setStatus(status, code)
            it.state = TransactionState.COMPLETED
        }
        val details = TransactionProcessDetails(state, TransactionProcessDetailsStateDetails.NONE,
            information.filter { it.isNotEmpty() }.toTypedArray(), error,
            TransactionInformation(if (error != null) ContactlessIndicatorState.ERROR else ContactlessIndicatorState.OFF))
        currentDetails = details
        onEnd(transaction)
        listener.onCompleted(this, transaction, details)
    }

    companion object {
        /** How long the processor takes to answer the terminal, as a network round trip would. */
        private const val PROCESSOR_ROUND_TRIP_MILLIS = 300L

        /** The lines of a receipt for [transaction], as the terminal's printer would print them. */
        @JvmStatic
        fun receipt(transaction: Transaction, title: String, signatureLine: Boolean): Transaction.Receipt {
            val lines = mutableListOf(title, "${transaction.type} ${transaction.amount.toPlainString()} ${transaction.currency}",
                "Status: ${transaction.status}", "Transaction: ${transaction.identifier}")
            transaction.subject?.let { lines += it }
            transaction.paymentDetails?.let { lines += "${it.scheme} ${it.maskedAccountNumber ?: ""}".trim() }
            transaction.details?.includedTipAmount?.takeIf { it.signum() > 0 }?.let { lines += "Tip: ${it.toPlainString()}" }
            transaction.referencedTransactionIdentifier?.let { lines += "Refers to: $it" }
            if (signatureLine) lines += "Signature: ______________________"
            return Transaction.Receipt(lines.toList(), signatureLine)
        }

        private fun taxDetailsOf(metadata: Map<String, String>): Transaction.TaxDetails? {
            fun amount(vararg keys: String) = keys.firstNotNullOfOrNull { key ->
                metadata.entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value?.toBigDecimalOrNull()
            }
            val tax = amount("tax", "taxAmount", "includedTaxAmount")
            val local = amount("localTax", "localTaxAmount", "includedLocalTaxAmount")
            val national = amount("nationalTax", "nationalTaxAmount", "includedNationalTaxAmount")
            return if (tax == null && local == null && national == null) null else Transaction.TaxDetails(tax, local, national)
        }
    }
}
