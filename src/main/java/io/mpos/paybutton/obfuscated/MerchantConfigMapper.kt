/*
 * Acts as a flow collector that turns each SDK merchant configuration it receives into a
 * MerchantConfiguration2 and emits it to the wrapped downstream collector. Payment schemes and
 * supported buttons are translated constant by constant into CardScheme and UserAction values and
 * gathered into sets. No state is kept between emissions.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.MerchantConfiguration
import io.mpos.taptophone.PaymentScheme
import io.mpos.taptophone.SupportedButtonType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts the SDK merchant configuration into a MerchantConfiguration2 and forwards it to the
 * downstream collector.
 */
internal class MerchantConfigMapper(
    private val downstream: FlowCollector<MerchantConfiguration2>,
) : FlowCollector<MerchantConfiguration> {

    override suspend fun emit(value: MerchantConfiguration) {
        // Used as an expression with no else branch, this when must cover every PaymentScheme
        // constant, so a new SDK scheme will not compile until it is mapped here.
        val schemes = value.schemes.map {
            when (it) {
                PaymentScheme.VISA -> CardScheme.VISA
                PaymentScheme.MASTERCARD -> CardScheme.MASTERCARD
                PaymentScheme.AMERICAN_EXPRESS -> CardScheme.AMERICAN_EXPRESS
                PaymentScheme.DISCOVER -> CardScheme.DISCOVER
                PaymentScheme.DINERS -> CardScheme.DINERS
                PaymentScheme.JCB -> CardScheme.JCB
                PaymentScheme.MEEZA -> CardScheme.MEEZA
            }
        }.toSet()
        val buttons = value.supportedButtons.map {
            when (it) {
                SupportedButtonType.CANCEL -> UserAction.CANCEL
                SupportedButtonType.PAY_BY_LINK -> UserAction.PAY_BY_LINK
            }
        }.toSet()
        // Suspends until the downstream collector has handled the value.
        downstream.emit(MerchantConfiguration2(schemes, buttons))
    }
}
