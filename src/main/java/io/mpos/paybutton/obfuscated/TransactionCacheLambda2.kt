/*
 * Runs as a suspend block in a coroutine scope. It caches the transaction under its identifier,
 * records the transaction process on the gateway, then derives a scheme name from the payment
 * details and sends the gateway one response. With a scheme name, the response asks for a customer
 * signature and carries the amount, the currency and whether the accessory is a PAX_IM30. Without
 * one, it is an error event.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.AccessoryType
import io.mpos.shared.paymentdetails.PaymentDetailsIccWrapper
import io.mpos.shared.paymentdetails.PaymentDetailsMagstripeWrapper
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactions.Transaction
import java.math.BigDecimal
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope

/**
 * Caches the transaction and reports its details, or an error when no scheme name can be determined.
 */
internal class TransactionCacheLambda2(
    private val entry: Transaction,
    private val gateway: PayButtonSdkGateway,
    private val process: TransactionProcess,
    private val callback: PayButtonTransactionListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        gateway.sdkTransactionMemoryCache.putSafe(entry.identifier, entry)
        gateway.transactionProcess = process
        val source = entry.paymentDetails?.source
        // A null source maps to -1 and falls to the else branch; otherwise the source ordinal is
        // looked up in the switch table, whose case number picks the wrapper below.
        val i = if (source == null) -1 else PaymentDetailsSourceMapping.`$SwitchMap$io$mpos$paymentdetails$PaymentDetailsSource`[source.ordinal]
        val schemeName: String? = when (i) {
            1, 2, 3 -> PaymentDetailsMagstripeWrapper(entry.paymentDetails).schemeName
            4, 5 -> PaymentDetailsIccWrapper(entry.paymentDetails).applicationName
            else -> entry.paymentDetails?.scheme?.name
        }
        val response = if (schemeName != null) {
            // The amount is turned into a BigDecimal through its string form, and the currency is
            // passed as its string form.
            val currencyInfo = Amount(BigDecimal(entry.amount.toString()), entry.currency.toString())
            val accessoryDetails = process.transaction?.accessoryDetails
            // A missing accessory or accessory type counts as not being a PAX_IM30.
            val isIm30 = if (accessoryDetails != null && accessoryDetails.accessoryType != null) {
                EnumSet.of(AccessoryType.PAX_IM30).contains(accessoryDetails.accessoryType)
            } else {
                false
            }
            RequireCustomerSignature(entry.identifier, schemeName, isIm30, currencyInfo)
        } else {
            TransactionErrorEvent(DeviceErrorCode.UNKNOWN, "Payment Details not available", null)
        }
        gateway.respond(response)
    }
}
