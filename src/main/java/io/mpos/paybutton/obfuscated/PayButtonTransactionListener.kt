package io.mpos.paybutton.obfuscated

import io.mpos.paymentdetails.DccInformation
import io.mpos.transactionprovider.BaseTransactionProcessListener
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import kotlinx.coroutines.launch

/**
 * Listens to the transaction process callbacks and handles each one in a coroutine
 * launched on the owner's scope.
 */
internal class PayButtonTransactionListener(private val owner: PayButtonSdkGateway) :
    BaseTransactionProcessListener() {
    /**
     * Each callback only launches a coroutine in the owner's scope and returns at once, so the
     * calling thread is not held while the step is handled.
     */
    override fun onStatusChanged(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails
    ) {
        // Callbacks run as separate coroutines, so their order of completion depends on the
        // dispatcher behind owner.scope and is not fixed by the order of the calls.
        owner.scope.launch {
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

    /**
     * The listener passes itself along here, unlike the other handlers, so the signature step has
     * a reference back to this listener.
     */
    override fun onCustomerSignatureRequired(process: TransactionProcess, transaction: Transaction) {
        owner.scope.launch {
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
        infos: List<MposApplicationInfo>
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
     * Only the transaction and owner are forwarded; the transaction process argument is not used
     * by this handler.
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
        supportedLanguages: List<MposLanguage>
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
     * process and transaction are nullable in this callback and are passed through unchecked, so
     * handleCreditDebitSelectionRequired must cope with null.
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
     * details may be null when the process completes, and handleCompleted receives it as it is.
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
