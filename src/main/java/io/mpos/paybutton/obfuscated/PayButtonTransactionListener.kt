/*
 * Bridges the SDK's transaction process callbacks to the pay button gateway. Each overridden
 * callback launches a coroutine on owner.scope and passes its arguments to a private helper below.
 * That helper hands them to one of the gateway's handler types or, for credit/debit selection,
 * caches the transaction and responds itself. Status changes start undispatched on the calling
 * thread, while every other callback is dispatched, so its handling runs after the callback has
 * returned.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.DccInformation
import io.mpos.transactionprovider.BaseTransactionProcessListener
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Listens to the transaction process callbacks and handles each one in a coroutine
 * launched on the owner's scope.
 */
internal class PayButtonTransactionListener(private val owner: PayButtonSdkGateway) :
    BaseTransactionProcessListener() {
    /**
     * Process and transaction may be null and are passed through as given; only details is
     * non-null here.
     */
    override fun onStatusChanged(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails
    ) {
        // Handled at once on the calling thread (the handling does not suspend), so a status is
        // reported before the interaction request that the process makes next.
        owner.scope.launch(start = CoroutineStart.UNDISPATCHED) {
            handleStatusChanged(
                transaction = transaction,
                owner = owner,
                process = process,
                details = details
            )
        }
    }

    override fun onDccSelectionRequired(
        process: TransactionProcess,
        transaction: Transaction,
        dccInformation: DccInformation
    ) {
        // Default start: this block is queued on the scope's dispatcher and runs after
        // onDccSelectionRequired returns, unlike the status change handling.
        owner.scope.launch {
            handleDccSelectionRequired(
                transaction = transaction,
                owner = owner,
                process = process,
                dccInformation = dccInformation
            )
        }
    }

    override fun onRegistered(
        process: TransactionProcess?,
        transaction: Transaction?
    ) {
        owner.scope.launch {
            handleRegistered(
                transaction = transaction,
                owner = owner,
                process = process
            )
        }
    }

    override fun onCustomerSignatureRequired(process: TransactionProcess, transaction: Transaction) {
        owner.scope.launch {
            // this@PayButtonTransactionListener is needed because inside launch "this" is the
            // coroutine scope, which the helper takes as its receiver.
            handleCustomerSignatureRequired(
                transaction = transaction,
                owner = owner,
                process = process,
                listener = this@PayButtonTransactionListener
            )
        }
    }

    override fun onCustomerVerificationRequired(
        process: TransactionProcess,
        transaction: Transaction
    ) {
        owner.scope.launch {
            handleCustomerVerificationRequired(
                transaction = transaction,
                owner = owner,
                process = process
            )
        }
    }

    override fun onApplicationSelectionRequired(
        process: TransactionProcess,
        transaction: Transaction,
        infos: List<ApplicationInformation>
    ) {
        owner.scope.launch {
            handleApplicationSelectionRequired(
                owner = owner,
                transaction = transaction,
                process = process,
                applications = infos
            )
        }
    }

    /**
     * The process argument is not forwarded; the helper gets only the transaction and the owner.
     */
    override fun onCheckingSavingsSelectionRequired(
        transactionProcess: TransactionProcess,
        transaction: Transaction
    ) {
        owner.scope.launch {
            handleCheckingSavingsSelectionRequired(
                transaction = transaction,
                owner = owner
            )
        }
    }

    override fun onLanguageSelectionRequired(
        transactionProcess: TransactionProcess,
        transaction: Transaction,
        supportedLanguages: List<Locale>
    ) {
        owner.scope.launch {
            handleLanguageSelectionRequired(
                transaction = transaction,
                owner = owner,
                supportedLanguages = supportedLanguages
            )
        }
    }

    /**
     * Both arguments may be null; the process is dropped, and a null transaction is skipped when
     * the helper caches it.
     */
    override fun onCreditDebitSelectionRequired(process: TransactionProcess?, transaction: Transaction?) {
        owner.scope.launch {
            handleCreditDebitSelectionRequired(
                transaction = transaction,
                owner = owner
            )
        }
    }

    /**
     * All three arguments may be null and are passed through as is.
     */
    override fun onCompleted(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails?
    ) {
        owner.scope.launch {
            handleCompleted(
                transaction = transaction,
                owner = owner,
                details = details
            )
        }
    }
}

// Each step below runs one of the gateway's suspend blocks for its callback.
private suspend fun handleStatusChanged(transaction: Transaction?, owner: PayButtonSdkGateway, process: TransactionProcess?, details: TransactionProcessDetails) =
    TransactionProcessUpdate(transaction, owner, process, details).run()

private suspend fun handleDccSelectionRequired(transaction: Transaction, owner: PayButtonSdkGateway, process: TransactionProcess, dccInformation: DccInformation) =
    DccInformationHandler(transaction, owner, process, dccInformation)

private suspend fun handleRegistered(transaction: Transaction?, owner: PayButtonSdkGateway, process: TransactionProcess?) =
    TransactionProcessLambda(transaction, owner, process)()

/**
 * An extension on CoroutineScope, so the handler is invoked with the scope of the coroutine that
 * the callback launched.
 */
private suspend fun CoroutineScope.handleCustomerSignatureRequired(transaction: Transaction, owner: PayButtonSdkGateway, process: TransactionProcess, listener: PayButtonTransactionListener) =
    TransactionCacheLambda2(transaction, owner, process, listener)(this)

private suspend fun handleCustomerVerificationRequired(transaction: Transaction, owner: PayButtonSdkGateway, process: TransactionProcess) =
    SaveTransactionJob(transaction, owner, process).save()

private suspend fun handleApplicationSelectionRequired(owner: PayButtonSdkGateway, transaction: Transaction, process: TransactionProcess, applications: List<ApplicationInformation>) =
    ApplicationsUpdater(owner, transaction, process, applications).run()

private suspend fun handleCheckingSavingsSelectionRequired(transaction: Transaction, owner: PayButtonSdkGateway) =
    CacheTransactionAction(transaction, owner)()

private suspend fun handleLanguageSelectionRequired(transaction: Transaction, owner: PayButtonSdkGateway, supportedLanguages: List<Locale>) =
    TransactionCacheLambda(transaction, owner, supportedLanguages)()

/**
 * Caches a non-null transaction under its identifier before responding, so the cache write happens
 * before the card type request goes out. The response is sent even when the transaction is null.
 */
private suspend fun handleCreditDebitSelectionRequired(transaction: Transaction?, owner: PayButtonSdkGateway) {
    transaction?.let { owner.sdkTransactionMemoryCache.putSafe(it.identifier, it) }
    owner.respond(RequireCardTypeSelection.INSTANCE)
}

private suspend fun handleCompleted(transaction: Transaction?, owner: PayButtonSdkGateway, details: TransactionProcessDetails?) =
    TransactionCompletionLambda(transaction, owner, details)()
