/*
 * Model state pairing the offered payment options with the parameters wrapper they belong to.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.UiConfiguration.PaymentOption

internal data class WaitingPaymentOptionSelection(
    val paymentOptions: List<PaymentOption>,
    val parameters: ParametersWrapper
) : ModelBase()
