// Stand-in for the card terminal and the payment processor behind the payment SDK. Neither is
// rebuilt: this object plays both. It presents a card when a terminal is asked for one, approves
// what it is asked to process, and keeps in memory every transaction made, so that the SDK
// stand-ins (transaction provider, backend operations, Tap to Phone) all answer from one store.
package io.mpos.simulation

import io.mpos.errors.ErrorType
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.transactions.Currency
import io.mpos.transactions.SimulatedTransaction
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionMode
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionTypeDetailsCode
import io.mpos.transactions.TransactionWorkflowType
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object SimulatedProcessor {

    /** Largest amount the simulated processor accepts in one transaction. */
    @JvmField
    val MAX_AMOUNT: BigDecimal = BigDecimal("999999.99")

    /** A card that the simulated terminal reads. */
    data class Card(
        val cardNumber: String,
        val expiryMonth: Int,
        val expiryYear: Int,
        val scheme: PaymentDetailsScheme,
        val cardholderName: String,
    ) {
        /** First six and last four digits visible, the rest masked. */
        val maskedCardNumber: String
            get() = cardNumber.take(6) + "*".repeat((cardNumber.length - 10).coerceAtLeast(0)) + cardNumber.takeLast(4)
        val track2: String
            get() = "$cardNumber=%02d%02d201".format(expiryYear % 100, expiryMonth)
        val track1: String
            get() = "B$cardNumber^$cardholderName^%02d%02d201".format(expiryYear % 100, expiryMonth)
    }

    /** The outcome of an operation the processor was asked for. */
    sealed class Result {
        data class Success(val transaction: SimulatedTransaction) : Result()
        data class Failure(val errorType: ErrorType, val info: String) : Result()
    }

    /**
     * What the simulated terminal asks the shopper for, beyond what the transaction parameters
     * ask (tip, MOTO, EBT and gift card entry). All off by default; a test or demo switches them on.
     */
    class Terminal {
        /** How long the terminal waits for the card; during it the merchant may switch to manual entry. */
        @Volatile var cardPresentationDelayMillis: Long = 0
        /** The card is read by chip and asks for the shopper's signature. */
        @Volatile var requireSignature: Boolean = false
        /** The card's billing currency; when it differs from the transaction's, DCC is offered. */
        @Volatile var cardCurrency: Currency? = null
        /** The card's chip applications; more than one makes the shopper choose. */
        @Volatile var applications: List<ApplicationInformation> = emptyList()
        @Volatile var creditDebitSelection: Boolean = false
        @Volatile var checkingSavingsSelection: Boolean = false
        /** Languages offered on the terminal; the shopper chooses when there are any. */
        @Volatile var languages: List<Locale> = emptyList()
        /** The shopper must show an ID to the merchant. */
        @Volatile var customerVerification: Boolean = false

        fun reset() {
            cardPresentationDelayMillis = 0
            requireSignature = false
            cardCurrency = null
            applications = emptyList()
            creditDebitSelection = false
            checkingSavingsSelection = false
            languages = emptyList()
            customerVerification = false
        }
    }

    @JvmField
    val terminal = Terminal()

    /** Balance that a new gift or EBT card starts with. */
    @JvmField
    val INITIAL_CARD_BALANCE: BigDecimal = BigDecimal("500.00")

    /** Print jobs that the simulated printer accepted, each as its lines. */
    @JvmField
    val printedJobs: MutableList<List<String>> = CopyOnWriteArrayList()

    /** Receipts sent by email, as (transaction identifier, address). */
    @JvmField
    val emailedReceipts: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    private val balances = HashMap<String, BigDecimal>()
    private val transactions = LinkedHashMap<String, SimulatedTransaction>()
    private val cardsPresented = AtomicInteger()
    private val testCardNumbers = listOf("4761739001010010", "5413330089020011", "374245001751006", "6011000991001201")

    // ---- store ----

    @JvmStatic
    fun newIdentifier(): String = UUID.randomUUID().toString().replace("-", "")

    @JvmStatic
    fun store(transaction: SimulatedTransaction): SimulatedTransaction {
        synchronized(transactions) { transactions[transaction.identifier] = transaction }
        return transaction
    }

    @JvmStatic
    fun find(identifier: String?): SimulatedTransaction? =
        identifier?.let { synchronized(transactions) { transactions[it] } }

    @JvmStatic
    fun findByCustomIdentifier(customIdentifier: String?): List<SimulatedTransaction> =
        all().filter { customIdentifier != null && it.customIdentifier == customIdentifier }

    /** Every stored transaction, newest first. */
    @JvmStatic
    fun all(): List<SimulatedTransaction> =
        synchronized(transactions) { transactions.values.toList() }.sortedByDescending { it.createdTimestamp }

    @JvmStatic
    fun remove(identifier: String): Boolean = synchronized(transactions) { transactions.remove(identifier) != null }

    /** Forgets every transaction, balance, print job and email, and resets the terminal. */
    @JvmStatic
    fun clear() {
        synchronized(transactions) { transactions.clear() }
        synchronized(balances) { balances.clear() }
        printedJobs.clear()
        emailedReceipts.clear()
        terminal.reset()
    }

    // ---- prepaid (gift and EBT) cards ----

    /** Balance left on a prepaid card. */
    @JvmStatic
    fun balanceOf(cardNumber: String): BigDecimal = synchronized(balances) { balances[cardNumber] ?: INITIAL_CARD_BALANCE }

    /** Takes [amount] off a prepaid card; false (and nothing taken) when the balance is too low. */
    @JvmStatic
    fun debit(cardNumber: String, amount: BigDecimal): Boolean = synchronized(balances) {
        val left = balances[cardNumber] ?: INITIAL_CARD_BALANCE
        if (amount > left) return false
        balances[cardNumber] = left - amount
        true
    }

    /** Puts [amount] on a prepaid card (a top-up or a refund). */
    @JvmStatic
    fun credit(cardNumber: String, amount: BigDecimal) = synchronized(balances) {
        balances[cardNumber] = (balances[cardNumber] ?: INITIAL_CARD_BALANCE) + amount
    }

    // ---- currency conversion (DCC) ----

    private val unitsPerEuro = mapOf(
        Currency.EUR to "1", Currency.USD to "1.08", Currency.GBP to "0.85", Currency.CHF to "0.95",
        Currency.JPY to "160", Currency.CAD to "1.47", Currency.AUD to "1.63", Currency.SEK to "11.3",
        Currency.NOK to "11.6", Currency.DKK to "7.46", Currency.PLN to "4.3", Currency.CZK to "25.2",
    ).mapValues { BigDecimal(it.value) }

    /** Margin the processor adds to a conversion, in percent. */
    @JvmField
    val DCC_MARGIN_PERCENT: BigDecimal = BigDecimal("3.5")

    /** Units of [to] per unit of [from], margin included; null when either rate is unknown. */
    @JvmStatic
    fun exchangeRate(from: Currency, to: Currency): BigDecimal? {
        val fromRate = unitsPerEuro[from] ?: return null
        val toRate = unitsPerEuro[to] ?: return null
        val withMargin = BigDecimal.ONE + DCC_MARGIN_PERCENT.movePointLeft(2)
        return (toRate.divide(fromRate, 10, RoundingMode.HALF_EVEN) * withMargin).setScale(6, RoundingMode.HALF_EVEN)
    }

    /** [amount] rounded to the minor unit of [currency]. */
    @JvmStatic
    fun round(amount: BigDecimal, currency: Currency): BigDecimal =
        amount.setScale(java.util.Currency.getInstance(currency.name).defaultFractionDigits, RoundingMode.HALF_EVEN)

    // ---- terminal ----

    /** The next card that the simulated terminal reads; cycles over a few test cards. */
    @JvmStatic
    fun presentCard(): Card {
        val number = testCardNumbers[Math.floorMod(cardsPresented.getAndIncrement(), testCardNumbers.size)]
        val expiry = Calendar.getInstance().apply { add(Calendar.YEAR, 3) }
        return Card(number, expiry.get(Calendar.MONTH) + 1, expiry.get(Calendar.YEAR), schemeOf(number), "SIMULATED/CARDHOLDER")
    }

    /** The scheme that a card number belongs to, from its leading digits. */
    @JvmStatic
    fun schemeOf(cardNumber: String): PaymentDetailsScheme = when {
        cardNumber.startsWith("34") || cardNumber.startsWith("37") -> PaymentDetailsScheme.AMERICAN_EXPRESS
        cardNumber.startsWith("4") -> PaymentDetailsScheme.VISA
        cardNumber.take(2).toIntOrNull() in 51..55 || cardNumber.take(4).toIntOrNull() in 2221..2720 -> PaymentDetailsScheme.MASTERCARD
        cardNumber.startsWith("6011") || cardNumber.startsWith("65") -> PaymentDetailsScheme.DISCOVER
        cardNumber.startsWith("35") -> PaymentDetailsScheme.JCB
        cardNumber.startsWith("36") || cardNumber.startsWith("30") -> PaymentDetailsScheme.DINERS
        cardNumber.startsWith("62") -> PaymentDetailsScheme.UNION_PAY
        cardNumber.startsWith("50") || cardNumber.startsWith("56") || cardNumber.startsWith("67") -> PaymentDetailsScheme.MAESTRO
        else -> PaymentDetailsScheme.UNKNOWN
    }

    // ---- processor ----

    /** Checks an amount: zero is only allowed for the types that move no money. */
    @JvmStatic
    fun checkAmount(amount: BigDecimal?, type: TransactionType): Result.Failure? {
        val zeroAllowed = type == TransactionType.VERIFICATION || type == TransactionType.BALANCE_INQUIRY ||
            type == TransactionType.ACTIVATION
        return when {
            amount == null -> Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "No amount given")
            amount.signum() < 0 -> Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Negative amount $amount")
            amount.signum() == 0 && !zeroAllowed ->
                Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Amount must be above zero for $type")
            amount > MAX_AMOUNT -> Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Amount $amount above $MAX_AMOUNT")
            else -> null
        }
    }

    /**
     * Creates, approves and stores a new transaction (an offline one is accepted, to be approved
     * when its batch is submitted). Fails when the amount is out of range.
     */
    @JvmStatic
    @JvmOverloads
    fun createApproved(
        amount: BigDecimal?,
        currency: Currency,
        type: TransactionType,
        subject: String? = null,
        customIdentifier: String? = null,
        workflow: TransactionWorkflowType = TransactionWorkflowType.POS,
        mode: TransactionMode = TransactionMode.ONLINE,
    ): Result {
        checkAmount(amount, type)?.let { return it }
        val transaction = newTransaction(amount!!, currency, type, subject, customIdentifier, workflow, mode)
        approve(transaction)
        return Result.Success(store(transaction))
    }

    /** A new transaction in INITIALIZED status, not stored yet. */
    @JvmStatic
    @JvmOverloads
    fun newTransaction(
        amount: BigDecimal,
        currency: Currency,
        type: TransactionType,
        subject: String? = null,
        customIdentifier: String? = null,
        workflow: TransactionWorkflowType = TransactionWorkflowType.POS,
        mode: TransactionMode = TransactionMode.ONLINE,
    ): SimulatedTransaction = SimulatedTransaction(newIdentifier(), type, amount, currency, System.currentTimeMillis()).apply {
        this.subject = subject
        this.customIdentifier = customIdentifier
        this.workflow = workflow
        this.mode = mode
        // A pre-authorisation waits for its capture; everything else is captured when approved.
        isCaptured = false
        details = Transaction.Details(null, null,
            if (type == TransactionType.CHARGE) TipAdjustStatus.NOT_ADJUSTABLE else TipAdjustStatus.UNKNOWN)
    }

    /** Approves a transaction (accepts it when it is offline). */
    @JvmStatic
    fun approve(transaction: SimulatedTransaction) {
        if (transaction.mode == TransactionMode.OFFLINE) {
            transaction.setStatus(TransactionStatus.ACCEPTED, TransactionStatusDetailsCodes.APPROVED)
        } else {
            transaction.setStatus(TransactionStatus.APPROVED, TransactionStatusDetailsCodes.APPROVED)
        }
        transaction.isCaptured = !transaction.isPreAuthorization
    }

    /** Refunds [amount] (all that is left when null) of a stored transaction. */
    @JvmStatic
    @JvmOverloads
    fun refund(originalIdentifier: String?, amount: BigDecimal?, currency: Currency?, subject: String? = null): Result {
        val original = find(originalIdentifier)
            ?: return Result.Failure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $originalIdentifier")
        if (original.type == TransactionType.REFUND || original.status.isFinalAndNotApprovedOrAccepted) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_REFUND_NOT_SUPPORTED, "Transaction ${original.identifier} cannot be refunded")
        }
        if (currency != null && currency != original.currency) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_REFUNDED_WITH_WRONG_CURRENCY,
                "Refund in $currency of a transaction in ${original.currency}")
        }
        val left = original.remainingAmount
        if (left.signum() <= 0) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_ALREADY_REFUNDED, "Transaction ${original.identifier} is already refunded")
        }
        val refundAmount = amount ?: left
        checkAmount(refundAmount, TransactionType.REFUND)?.let { return it }
        if (refundAmount > left) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Refund of $refundAmount exceeds the $left left")
        }
        if (original.isPreAuthorization && !original.isCaptured && refundAmount.compareTo(left) != 0) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_PARTIAL_REFUND_UNAVAILABLE, "A pre-authorisation is only released in full")
        }
        val refund = linked(original, TransactionType.REFUND, refundAmount, subject ?: original.subject)
        original.addRefund(link(refund, TransactionTypeDetailsCode.REFUND))
        return Result.Success(refund)
    }

    /** Captures [amount] (the whole authorised amount when null) of a pre-authorisation. */
    @JvmStatic
    fun capture(originalIdentifier: String?, amount: BigDecimal?): Result {
        val original = find(originalIdentifier)
            ?: return Result.Failure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $originalIdentifier")
        if (original.isCaptured) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_ALREADY_CAPTURED, "Transaction ${original.identifier} is already captured")
        }
        val authorized = original.remainingAmount
        val captureAmount = amount ?: authorized
        checkAmount(captureAmount, TransactionType.CHARGE)?.let { return it }
        if (captureAmount > authorized) {
            return Result.Failure(ErrorType.TRANSACTION_DECLINED_CAPTURE_EXCEEDS_AUTHORIZED,
                "Capture of $captureAmount exceeds the $authorized authorised")
        }
        original.isCaptured = true
        val code = if (captureAmount < authorized) TransactionTypeDetailsCode.PARTIAL_CAPTURE else TransactionTypeDetailsCode.UNKNOWN
        original.addCapture(Transaction.LinkedTransaction(newIdentifier(), TransactionType.CHARGE, TransactionStatus.APPROVED,
            code, captureAmount, original.currency, System.currentTimeMillis()))
        return Result.Success(original)
    }

    /** Raises the authorised amount of a pre-authorisation by [amount]. */
    @JvmStatic
    fun increment(originalIdentifier: String?, amount: BigDecimal?, currency: Currency?): Result {
        val original = find(originalIdentifier)
            ?: return Result.Failure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $originalIdentifier")
        if (!original.isPreAuthorization || original.isCaptured) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
                "Only an open pre-authorisation can be incremented")
        }
        if (currency != null && currency != original.currency) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Increment in $currency of ${original.currency}")
        }
        checkAmount(amount, TransactionType.INCREMENTAL_AUTHORIZATION)?.let { return it }
        if (original.authorizedAmount + amount!! > MAX_AMOUNT) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Authorised amount would exceed $MAX_AMOUNT")
        }
        val increment = linked(original, TransactionType.INCREMENTAL_AUTHORIZATION, amount, original.subject)
        original.addIncrement(link(increment, TransactionTypeDetailsCode.INCREMENTAL_AUTHORIZATION))
        return Result.Success(increment)
    }

    /** Adds a tip of [tipAmount] to a tip-adjustable charge; at most the charge amount. */
    @JvmStatic
    fun adjustTip(originalIdentifier: String?, tipAmount: BigDecimal?, currency: Currency?): Result {
        val original = find(originalIdentifier)
            ?: return Result.Failure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $originalIdentifier")
        when (original.details?.tipAdjustStatus) {
            TipAdjustStatus.ADJUSTED ->
                return Result.Failure(ErrorType.TRANSACTION_ERROR_TIP_ALREADY_ADJUSTED, "Tip of ${original.identifier} already adjusted")
            TipAdjustStatus.ADJUSTABLE -> Unit
            else -> return Result.Failure(ErrorType.TRANSACTION_ERROR_TIP_CANNOT_BE_ADJUSTED, "Transaction ${original.identifier} takes no tip")
        }
        if (currency != null && currency != original.currency) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "Tip in $currency of ${original.currency}")
        }
        checkAmount(tipAmount, TransactionType.CHARGE)?.let { return it }
        if (tipAmount!! > original.amount) {
            return Result.Failure(ErrorType.TRANSACTION_ERROR_TIP_AMOUNT_EXCEEDS, "Tip $tipAmount exceeds the amount ${original.amount}")
        }
        val adjusted = newTransaction(original.amount + tipAmount, original.currency, TransactionType.CHARGE,
            original.subject, original.customIdentifier, original.workflow, original.mode).apply {
            referencedTransactionIdentifier = original.identifier
            paymentDetails = original.paymentDetails
            accessoryDetails = original.accessoryDetails
        }
        approve(adjusted)
        adjusted.details = Transaction.Details(original.details?.cashbackAmount, tipAmount, TipAdjustStatus.ADJUSTED)
        original.details = Transaction.Details(original.details?.cashbackAmount, tipAmount, TipAdjustStatus.ADJUSTED)
        return Result.Success(store(adjusted))
    }

    /** Voids a transaction that the shopper did not complete: it ends aborted. */
    @JvmStatic
    fun forceVoid(identifier: String?): Result {
        val transaction = find(identifier)
            ?: return Result.Failure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $identifier")
        transaction.setStatus(TransactionStatus.ABORTED, TransactionStatusDetailsCodes.ABORTED_SHOPPER_ABORTED)
        return Result.Success(transaction)
    }

    /** The offline transactions waiting for submission. */
    @JvmStatic
    fun pendingOffline(): List<SimulatedTransaction> =
        all().filter { it.mode == TransactionMode.OFFLINE && it.status == TransactionStatus.ACCEPTED }

    /** Submits every pending offline transaction: each is approved online. Returns those submitted. */
    @JvmStatic
    fun submitOfflineBatch(): List<SimulatedTransaction> = pendingOffline().onEach {
        it.mode = TransactionMode.ONLINE
        it.setStatus(TransactionStatus.APPROVED, TransactionStatusDetailsCodes.APPROVED)
    }

    /** Net total of [transactions] (charges less refunds), per currency. */
    @JvmStatic
    fun totals(transactions: List<Transaction>): Map<Currency, BigDecimal> {
        val totals = LinkedHashMap<Currency, BigDecimal>()
        for (t in transactions) {
            if (t.status != TransactionStatus.APPROVED && t.status != TransactionStatus.ACCEPTED) continue
            val signed = if (t.type == TransactionType.REFUND) t.amount.negate() else t.amount
            totals[t.currency] = (totals[t.currency] ?: BigDecimal.ZERO) + signed
        }
        return totals
    }

    private fun linked(original: SimulatedTransaction, type: TransactionType, amount: BigDecimal, subject: String?): SimulatedTransaction =
        newTransaction(amount, original.currency, type, subject, original.customIdentifier, original.workflow, original.mode).apply {
            referencedTransactionIdentifier = original.identifier
            paymentDetails = original.paymentDetails
            accessoryDetails = original.accessoryDetails
            approve(this)
            store(this)
        }

    private fun link(transaction: SimulatedTransaction, code: TransactionTypeDetailsCode) =
        Transaction.LinkedTransaction(transaction.identifier, transaction.type, transaction.status, code,
            transaction.amount, transaction.currency, transaction.createdTimestamp)
}
