/*
 * Starts a wallet payment from a scanned QR code. It marks the transaction parameters as an
 * alternative payment method workflow, records the integration type, and builds account parameters
 * for the chosen scheme. Both sets of parameters go to the gateway's transaction provider, whose
 * progress is reported to an AlternativePaymentProcessListener bound to the same gateway.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.shared.helper.Profiler
import io.mpos.shared.helper.Profiler.IntegrationType
import io.mpos.transactions.TransactionWorkflowType
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.DefaultTransactionParameters

internal class StartAlternativePaymentTransaction(
    private val context: BaseEvent,
    private val processor: WalletPaymentGateway
) {
    suspend fun start() {
        // Both casts throw ClassCastException unless the event is a StartWalletTransaction whose
        // parameters are DefaultTransactionParameters; the workflow is set on the same object that
        // is later passed to startTransaction.
        val event = context as StartWalletTransaction
        val transactionParameters =
            event.transactionParameters.transactionParameters as DefaultTransactionParameters
        transactionParameters.workflow = TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD

        Profiler.setIntegrationType(IntegrationType.ANDROID_PAYBUTTON2)

        val accountParametersBuilder = AccountParameters.Builder()
            .alternativePaymentMethod()
            .shopperAccountIdentifier(
                PaymentDetailsSource.QR_CODE,
                event.scannedAccountNumber
            )

        when (event.scheme) {
            PaymentScheme.ALIPAY -> {
                accountParametersBuilder.alipay()
            }

            PaymentScheme.WECHAT_PAY -> {
                accountParametersBuilder.weChatPay()
            }
        }

        val accountParameters = accountParametersBuilder.build()

        processor.transactionProvider.startTransaction(
            event.transactionParameters.transactionParameters,
            accountParameters,
            AlternativePaymentProcessListener(processor)
        )
    }
}
