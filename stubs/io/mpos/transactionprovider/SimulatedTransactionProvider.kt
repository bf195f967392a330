// Stand-in for the payment SDK's transaction provider, made by Mpos.createTransactionProvider.
// Everything runs against io.mpos.simulation.SimulatedProcessor (the simulated terminal and
// processor, which keeps the transactions): transactions, card reads and print jobs run on worker
// threads and report through the listeners they were given; the transaction module answers
// lookups, receipts and voids from the stored transactions; the offline module keeps the
// transactions taken offline until their batch is submitted.
package io.mpos.transactionprovider

import android.content.Context
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.errors.ErrorType
import io.mpos.errors.SimpleMposError
import io.mpos.platform.DefaultLocalizationToolbox
import io.mpos.shared.transactionprovider.DefaultAccessoryModule
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener
import io.mpos.transactionprovider.offline.OfflineModule
import io.mpos.transactionprovider.offline.SubmitTransactionsBatchProcessDetails
import io.mpos.transactionprovider.offline.SubmitTransactionsBatchProcessListener
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.CardDetails
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionMode
import io.mpos.transactions.TransactionType
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.TransactionParameters
import io.mpos.transactions.receipts.PrintLayout
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class SimulatedTransactionProvider internal constructor(
    private val context: Context,
    private val merchantIdentifierSource: () -> String?,
) : TransactionProvider {

    private val threadNumber = AtomicInteger()
    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "simulated-terminal-${threadNumber.incrementAndGet()}").apply { isDaemon = true }
    }
    private val accessoryModule = DefaultAccessoryModule()
    private val transactionModule = SimulatedTransactionModule()
    private val offlineModule = SimulatedOfflineModule()
    private val accessibilityModule = SimulatedAccessibilityModule()

    @Volatile private var currentProcess: SimulatedTransactionProcess? = null
    @Volatile private var lastAccessory: SimulatedAccessory? = null
    @Volatile private var configurationSynchronized = false
    @Volatile var locale: Locale = Locale.getDefault()
        private set

    /** The merchant signed in; empty when nobody is. */
    override fun getMerchantIdentifier(): String = merchantIdentifierSource().orEmpty()
    override fun getTransactionModule(): TransactionModule = transactionModule
    override fun getOfflineModule(): OfflineModule = offlineModule
    override fun getAccessoryModule(): DefaultAccessoryModule = accessoryModule
    override fun getAccessibilityModule(): AccessibilityModule = accessibilityModule

    private fun accessoryFor(parameters: AccessoryParameters): SimulatedAccessory =
        SimulatedAccessory(parameters, context).also { lastAccessory = it }

    private fun start(
        transactionParameters: TransactionParameters,
        accessory: SimulatedAccessory?,
        processParameters: TransactionProcessParameters?,
        accountParameters: AccountParameters?,
        listener: BasicTransactionProcessListener,
        mode: TransactionMode,
        onEnd: (io.mpos.transactions.SimulatedTransaction?) -> Unit = {},
    ): TransactionProcess {
        val process = SimulatedTransactionProcess(transactionParameters, accessory, processParameters, accountParameters,
            accessoryModule, listener, mode) { transaction ->
            onEnd(transaction)
        }
        currentProcess = process
        process.start(executor)
        return process
    }

    override fun startTransaction(
        transactionParameters: TransactionParameters,
        accessoryParameters: AccessoryParameters,
        processParameters: TransactionProcessParameters?,
        listener: BasicTransactionProcessListener,
    ): TransactionProcess =
        start(transactionParameters, accessoryFor(accessoryParameters), processParameters, null, listener, TransactionMode.ONLINE)

    override fun startTransaction(
        transactionParameters: TransactionParameters,
        accountParameters: AccountParameters,
        listener: BasicTransactionProcessListener,
    ): TransactionProcess = start(transactionParameters, null, null, accountParameters, listener, TransactionMode.ONLINE)

    override fun amendTransaction(transactionParameters: TransactionParameters, listener: BasicTransactionProcessListener): TransactionProcess =
        start(transactionParameters, null, null, null, listener, TransactionMode.ONLINE)

    override fun readCard(accessoryParameters: AccessoryParameters, listener: ReadCardProcessListener): CardProcess =
        SimulatedCardProcess(accessoryFor(accessoryParameters), listener).also { executor.execute(it::run) }

    override fun printCustomerReceiptForTransaction(
        transactionIdentifier: String,
        accessoryParameters: AccessoryParameters,
        listener: PrintingProcessListener,
        reprint: Boolean,
    ): PrintingProcess = printReceipt(transactionIdentifier, accessoryParameters, listener, reprint, merchant = false)

    override fun printMerchantReceiptForTransaction(
        transactionIdentifier: String,
        accessoryParameters: AccessoryParameters,
        listener: PrintingProcessListener,
        reprint: Boolean,
    ): PrintingProcess = printReceipt(transactionIdentifier, accessoryParameters, listener, reprint, merchant = true)

    private fun printReceipt(
        transactionIdentifier: String,
        accessoryParameters: AccessoryParameters,
        listener: PrintingProcessListener,
        reprint: Boolean,
        merchant: Boolean,
    ): PrintingProcess = SimulatedPrintingProcess(accessoryFor(accessoryParameters), listener) {
        val transaction = SimulatedProcessor.find(transactionIdentifier)
            ?: return@SimulatedPrintingProcess Result.failure(
                PrintFailure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $transactionIdentifier"))
        val receipt = (if (merchant) transaction.merchantReceipt else transaction.customerReceipt)
            ?: SimulatedTransactionProcess.receipt(transaction, if (merchant) "MERCHANT RECEIPT" else "CUSTOMER RECEIPT", false)
        Result.success(if (reprint) listOf("DUPLICATE") + receipt.lines else receipt.lines)
    }.also { executor.execute(it::run) }

    override fun customPrint(layout: PrintLayout, accessoryParameters: AccessoryParameters, listener: PrintingProcessListener): PrintingProcess =
        SimulatedPrintingProcess(accessoryFor(accessoryParameters), listener) {
            if (layout.lines.isEmpty()) Result.failure(PrintFailure(ErrorType.ACCESSORY_COMPONENT_PRINTER_ERROR, "Nothing to print"))
            else Result.success(layout.lines)
        }.also { executor.execute(it::run) }

    /** The simulated backend always has the terminal's configuration ready. */
    override fun synchronizeConfiguration(listener: SynchronizeConfigurationProcessListener) {
        // This stub contacts no backend. It only sets configurationSynchronized and always reports
        // onCompleted(true, null) on a worker thread. The SDK downloads the terminal configuration
        // from the payment backend, so its synchronization can fail.
        executor.execute {
            configurationSynchronized = true
            listener.onCompleted(true, null)
        }
    }

    private val toolbox = DefaultLocalizationToolbox()

    override fun getLocalizationToolbox() = toolbox

    override fun setLocale(locale: Locale) {
        this.locale = locale
        toolbox.locale = locale
    }

    // ---- modules ----

    private inner class SimulatedTransactionModule : TransactionModule {
        override fun lookupTransaction(transactionIdentifier: String, listener: LookupTransactionListener?) {
            executor.execute {
                val transaction = SimulatedProcessor.find(transactionIdentifier)
                listener?.onCompleted(transactionIdentifier, transaction,
                    if (transaction == null) notFound(transactionIdentifier) else null)
            }
        }

        override fun sendCustomerReceiptForTransaction(transactionIdentifier: String, email: String, listener: SendReceiptListener?) {
            executor.execute {
                val error = when {
                    SimulatedProcessor.find(transactionIdentifier) == null -> notFound(transactionIdentifier)
                    !EMAIL.matches(email.trim()) ->
                        SimpleMposError(ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST, "'$email' is not an email address")
                    else -> null
                }
                // This stub sends no email and only records the identifier and trimmed address in
                // SimulatedProcessor.emailedReceipts when the transaction exists and the address
                // matches EMAIL. The SDK's receipt module asks the payment backend to email the
                // customer receipt.
                if (error == null) SimulatedProcessor.emailedReceipts += transactionIdentifier to email.trim()
                listener?.onCompleted(transactionIdentifier, error)
            }
        }

        override fun forceVoidTransaction(transactionIdentifier: String, listener: ForceVoidListener) {
            executor.execute {
                when (val result = SimulatedProcessor.forceVoid(transactionIdentifier)) {
                    is SimulatedProcessor.Result.Success -> listener.onSuccess(result.transaction)
                    is SimulatedProcessor.Result.Failure -> listener.onFailure(SimpleMposError(result.errorType, result.info))
                }
            }
        }
    }

    /** Keeps the identifiers of the transactions taken offline until their batch is submitted. */
    private inner class SimulatedOfflineModule : OfflineModule {
        private val stored = LinkedHashSet<String>()

        private fun storedTransactions(): List<Transaction> =
            synchronized(stored) { stored.toList() }.mapNotNull { SimulatedProcessor.find(it) }

        private fun keep(transaction: io.mpos.transactions.SimulatedTransaction?) {
            if (transaction != null && transaction.mode == TransactionMode.OFFLINE) synchronized(stored) { stored += transaction.identifier }
        }

        override fun startTransaction(
            transactionParameters: TransactionParameters,
            accessoryParameters: AccessoryParameters,
            processParameters: TransactionProcessParameters?,
            listener: BasicTransactionProcessListener,
        ): TransactionProcess = start(transactionParameters, accessoryFor(accessoryParameters), processParameters, null, listener,
            TransactionMode.OFFLINE, ::keep)

        override fun amendTransaction(transactionParameters: TransactionParameters, listener: BasicTransactionProcessListener): TransactionProcess =
            start(transactionParameters, null, null, null, listener, TransactionMode.OFFLINE, ::keep)

        override fun lookupTransaction(transactionIdentifier: String, listener: LookupTransactionListener) {
            executor.execute {
                val transaction = SimulatedProcessor.find(transactionIdentifier)
                listener.onCompleted(transactionIdentifier, transaction, if (transaction == null) notFound(transactionIdentifier) else null)
            }
        }

        /** The stored offline payments (refunds show in their payment's refund details), oldest first unless [latestFirst]. */
        override fun queryTransactions(
            filterParameters: FilterParameters,
            latestFirst: Boolean,
            offset: Int,
            limit: Int,
            listener: QueryTransactionsListener,
        ) {
            executor.execute {
                val matching = storedTransactions()
                    .filter { it.type != TransactionType.REFUND && matches(filterParameters, it) }
                    .sortedBy { it.createdTimestamp }
                    .let { if (latestFirst) it.reversed() else it }
                val page = matching.drop(offset.coerceAtLeast(0)).take(limit.coerceAtLeast(0))
                listener.onCompleted(filterParameters, latestFirst, offset, limit, page, null)
            }
        }

        override fun submitTransactionsBatch(listener: SubmitTransactionsBatchProcessListener) {
            executor.execute {
                val ids = synchronized(stored) { stored.toList() }
                val pending = SimulatedProcessor.pendingOffline().filter { it.identifier in ids }
                val submitted = SimulatedProcessor.submitOfflineBatch().filter { it.identifier in ids }
                synchronized(stored) { stored.removeAll(ids.toSet()) }
                listener.onCompleted(SubmitTransactionsBatchProcessDetails(submitted, SimulatedProcessor.totals(pending.map { it as Transaction })))
            }
        }

        override fun deleteStoredTransactions(listener: DeleteStoredTransactionsListener) {
            executor.execute {
                val ids = synchronized(stored) { stored.toList().also { stored.clear() } }
                ids.forEach { SimulatedProcessor.remove(it) }
                listener.onCompleted(ids.size, null)
            }
        }

        override fun deleteStoredConfigurations(listener: DeleteStoredConfigurationsListener) {
            executor.execute {
                val deleted = if (configurationSynchronized) 1 else 0
                configurationSynchronized = false
                listener.onCompleted(deleted, null)
            }
        }

        private fun matches(filter: FilterParameters, transaction: Transaction): Boolean =
            (filter.customIdentifier == null || filter.customIdentifier == transaction.customIdentifier) &&
                (filter.startDate == null || transaction.createdTimestamp >= filter.startDate.time) &&
                (filter.endDate == null || transaction.createdTimestamp <= filter.endDate.time) &&
                (filter.serialNumber == null || filter.serialNumber == transaction.accessoryDetails?.serialNumber)
    }

    private inner class SimulatedAccessibilityModule : AccessibilityModule {
        override fun isAccessibilityModeAvailable(): Boolean = lastAccessory?.hasAccessibilityMode == true

        override fun enableAccessibilityModeForCurrentTransaction() {
            currentProcess?.setAccessibilityMode(isAccessibilityModeAvailable())
        }

        override fun disableAccessibilityMode() {
            currentProcess?.setAccessibilityMode(false)
        }
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        fun notFound(identifier: String) = SimpleMposError(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $identifier")
    }
}

internal class PrintFailure(val errorType: ErrorType, message: String) : Exception(message)

/** A print job on the simulated printer: it accepts the lines and reports completion. */
internal class SimulatedPrintingProcess(
    private val accessory: SimulatedAccessory,
    private val listener: PrintingProcessListener,
    private val job: () -> Result<List<String>>,
) : PrintingProcess {
    @Volatile private var aborted = false
    @Volatile private var finished = false

    override fun canAbort(): Boolean = !finished && !aborted
    override fun requestAbort(): Boolean {
        if (!canAbort()) return false
        aborted = true
        return true
    }

    fun run() {
        status(PrintingProcessDetailsState.CREATED, "Preparing print job")
        status(PrintingProcessDetailsState.CONNECTING_TO_ACCESSORY, "Connecting to printer")
        if (!accessory.hasPrinter) {
            return end(PrintingProcessDetailsState.FAILED, "Printing failed",
                SimpleMposError(ErrorType.ACCESSORY_COMPONENT_PRINTER_ERROR, "The ${accessory.family} terminal has no printer"))
        }
        val lines = job().getOrElse { failure ->
            val type = (failure as? PrintFailure)?.errorType ?: ErrorType.ACCESSORY_COMPONENT_PRINTER_ERROR
            return end(PrintingProcessDetailsState.FAILED, "Printing failed", SimpleMposError(type, failure.message))
        }
        if (aborted) return end(PrintingProcessDetailsState.ABORTED, "Printing aborted", null)
        status(PrintingProcessDetailsState.SENDING_TO_PRINTER, "Sending to printer")
        if (aborted) return end(PrintingProcessDetailsState.ABORTED, "Printing aborted", null)
        status(PrintingProcessDetailsState.PRINTING, "Printing")
        SimulatedProcessor.printedJobs += lines
        end(PrintingProcessDetailsState.COMPLETED, "Printed ${lines.size} lines", null)
    }

    private fun status(state: PrintingProcessDetailsState, information: String) {
        listener.onStatusChanged(this, PrintingProcessDetails(state, arrayOf(information)))
    }

    private fun end(state: PrintingProcessDetailsState, information: String, error: io.mpos.errors.MposError?) {
        finished = true
        listener.onCompleted(this, PrintingProcessDetails(state, arrayOf(information), error))
    }
}

/** A card read on the simulated terminal: it presents its card and reports its details, number masked. */
internal class SimulatedCardProcess(
    private val accessory: SimulatedAccessory,
    private val listener: ReadCardProcessListener,
) : CardProcess {
    @Volatile private var aborted = false
    @Volatile private var finished = false
    @Volatile private var card: CardDetails? = null

    override fun getCardDetails(): CardDetails? = card

    override fun canBeAborted(): Boolean = !finished
    override fun requestAbort(): Boolean {
        if (finished) return false
        aborted = true
        return true
    }

    fun run() {
        listener.onStatusChanged(this, CardProcessDetails(CardProcessDetailsState.CREATED, arrayOf("Preparing")))
        listener.onStatusChanged(this, CardProcessDetails(CardProcessDetailsState.CONNECTING_TO_ACCESSORY, arrayOf("Connecting to terminal")))
        listener.onStatusChanged(this, CardProcessDetails(CardProcessDetailsState.WAITING_FOR_CARD_PRESENTATION, arrayOf("Present card")))
        val presented = accessory.cardProcessingModule.awaitCard(SimulatedProcessor.terminal.cardPresentationDelayMillis) { aborted }
        if (aborted || !presented) {
            finished = true
            listener.onCompleted(this, CardProcessDetails(CardProcessDetailsState.ABORTED, arrayOf("Card reading aborted")))
            return
        }
        val card = SimulatedProcessor.presentCard()
        this.card = CardDetails(card.maskedCardNumber, card.expiryMonth, card.expiryYear, card.scheme,
            card.track1.replace(card.cardNumber, card.maskedCardNumber), card.track2.replace(card.cardNumber, card.maskedCardNumber))
        finished = true
        listener.onCompleted(this, CardProcessDetails(CardProcessDetailsState.COMPLETED, arrayOf("Card read", card.scheme.name)))
    }
}
