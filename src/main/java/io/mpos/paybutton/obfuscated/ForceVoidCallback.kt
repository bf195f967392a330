/*
 * Relays the result of a force void to the payment view model: success is handled in a coroutine,
 * while failure is converted to a pay button error and delivered at once.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.transactionprovider.ForceVoidListener
import io.mpos.transactions.Transaction
import kotlinx.coroutines.launch

internal class ForceVoidCallback(
    private val viewModel: PaymentViewModel
) : ForceVoidListener {

    override fun onSuccess(transaction: Transaction) {
        // The success handler suspends, so it runs in the view model's scope and not on the
        // listener's calling thread.
        viewModel.scope.launch {
            handleForceVoidSuccess(transaction = transaction, viewModel = viewModel)
        }
    }

    override fun onFailure(error: MposError) {
        viewModel.deliverResponse(error.toPaybuttonError())
    }
}

// The voided transaction is cached and reported like any other finished amendment.
private suspend fun handleForceVoidSuccess(transaction: Transaction, viewModel: PaymentViewModel) =
    TransactionReceiptLambda(transaction, viewModel, null).invoke()
