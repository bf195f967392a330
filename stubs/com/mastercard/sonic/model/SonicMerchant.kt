// Stand-in for the Mastercard Sonic SDK's merchant description, made with its builder.
package com.mastercard.sonic.model

class SonicMerchant private constructor(
    val merchantName: String,
    val countryCode: String,
    val merchantCategoryCodes: List<String>,
) {
    class Builder {
        private var merchantName = ""
        private var countryCode = ""
        private var merchantCategoryCodes = emptyList<String>()

        fun merchantName(name: String) = apply { merchantName = name }
        fun countryCode(code: String) = apply { countryCode = code }
        fun merchantCategoryCodes(codes: Array<String>) = apply { merchantCategoryCodes = codes.toList() }
        fun build() = SonicMerchant(merchantName, countryCode, merchantCategoryCodes)
    }
}
