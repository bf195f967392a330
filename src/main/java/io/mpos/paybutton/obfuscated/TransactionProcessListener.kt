/*
 * Bridges transaction process callbacks to a PaymentController. Status changes and completion are
 * each handed to a suspend handler in a coroutine launched on the controller's scope, so the
 * callback returns without waiting. The other overrides have empty bodies, so those events produce
 * no action here.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.DccInformation
import io.mpos.transactionprovider.BaseTransactionProcessListener
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import java.util.Locale
import kotlinx.coroutines.launch

public class TransactionProcessListener(private val controller: PaymentController) :
    BaseTransactionProcessListener() {
    public override fun onStatusChanged(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails
    ) {
        // Process, transaction and details are passed on as received, including a null process or
        // transaction.
        controller.scope.launch { handleStatusChange(transaction, controller, process, details) }
    }

    /**
     * Empty: this listener does not act on a DCC selection request.
     */
    public override fun onDccSelectionRequired(
        process: TransactionProcess,
        transaction: Transaction,
        dccInformation: DccInformation
    ) {
    }

    public override fun onRegistered(process: TransactionProcess?, transaction: Transaction?) {}

    public override fun onCustomerSignatureRequired(process: TransactionProcess, transaction: Transaction) {}

    public override fun onCustomerVerificationRequired(process: TransactionProcess, transaction: Transaction) {}

    public override fun onApplicationSelectionRequired(
        process: TransactionProcess,
        transaction: Transaction,
        infos: List<ApplicationInformation>
    ) {
    }

    public override fun onCheckingSavingsSelectionRequired(
        transactionProcess: TransactionProcess,
        transaction: Transaction
    ) {
    }

    public override fun onLanguageSelectionRequired(
        transactionProcess: TransactionProcess,
        transaction: Transaction,
        supportedLanguages: List<Locale>
    ) {
    }

    public override fun onCreditDebitSelectionRequired(process: TransactionProcess?, transaction: Transaction?) {}

    public override fun onCompleted(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails?
    ) {
        // Unlike a status change, completion passes no process to its handler, only the
        // transaction, the controller and the possibly null details.
        controller.scope.launch { handleCompletion(transaction, controller, details) }
    }
}
