// Stand-in for the payment SDK's currency serializer: a currency as the backend writes it, the
// ISO 4217 code.
package io.mpos.shared.processors.payworks.services.response.dto.serialization

import io.mpos.transactions.Currency

class CurrencySerializer private constructor() {
    fun serialize(currency: Currency): String = currency.name

    companion object {
        private val instance = CurrencySerializer()

        @JvmStatic
        fun getInstance(): CurrencySerializer = instance
    }
}
