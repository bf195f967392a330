/*
 * Card selection that starts a transaction with the given parameters and payment option. The
 * activity is optional, and pay-by-link is off by default.
 */
package io.mpos.paybutton.obfuscated

import android.app.Activity

import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.UiConfiguration

data class StartTransaction(
    val parameters: ParametersWrapper,
    val paymentOption: UiConfiguration.PaymentOption,
    val activity: Activity? = null,
    val isPayByLinkEnabled: Boolean = false,
) : CardSelection()
