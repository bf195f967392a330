// Stand-in for the payment SDK's account parameters: the shopper account an alternative payment
// method (Alipay, WeChat Pay) charges, as scanned from the shopper's QR code.
package io.mpos.transactions.account

import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.paymentdetails.PaymentDetailsSource

class AccountParameters private constructor(
    val scheme: PaymentDetailsScheme,
    val source: PaymentDetailsSource,
    val shopperAccountIdentifier: String,
) {
    override fun toString(): String = "AccountParameters($scheme, $source)"

    class Builder {
        private var alternativePaymentMethod = false
        private var scheme: PaymentDetailsScheme = PaymentDetailsScheme.UNKNOWN
        private var source: PaymentDetailsSource = PaymentDetailsSource.UNKNOWN
        private var account: String? = null

        fun alternativePaymentMethod(): Builder = apply { alternativePaymentMethod = true }

        fun shopperAccountIdentifier(source: PaymentDetailsSource, account: String): Builder = apply {
            this.source = source
            this.account = account
        }

        fun alipay(): Builder = apply { scheme = PaymentDetailsScheme.ALIPAY }

        fun weChatPay(): Builder = apply { scheme = PaymentDetailsScheme.WECHAT_PAY }

        fun build(): AccountParameters {
            check(alternativePaymentMethod) { "Only alternative payment method accounts are supported" }
            val account = checkNotNull(account?.takeIf { it.isNotBlank() }) { "No shopper account identifier" }
            check(scheme != PaymentDetailsScheme.UNKNOWN) { "Choose alipay() or weChatPay()" }
            return AccountParameters(scheme, source, account)
        }
    }
}
