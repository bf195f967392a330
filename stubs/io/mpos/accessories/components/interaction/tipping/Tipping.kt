// Stand-in for the payment SDK's tipping prompt: the terminal asks the app for a tip before the
// card is presented, and the app answers with the tip or a cancel.
package io.mpos.accessories.components.interaction.tipping

import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal

sealed class TipResult {
    /** The shopper gives a tip of [amount], in the transaction's currency. */
    data class Accept(val amount: BigDecimal) : TipResult()
    /** The shopper cancels: the transaction is aborted. */
    object Cancel : TipResult()
}

interface TippingInteraction {
    /** Asks for a tip as [tippingParameters] describe; [onFinish] with null goes on without a tip. */
    fun collectTipping(
        tippingParameters: TippingParameters,
        transactionParameters: TransactionParameters,
        onFinish: (TipResult?) -> Unit,
    )
}
