/*
 * Bundles transaction parameters, a payment scheme, a scanned account number and a locale into one
 * BaseEvent.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper
import java.util.Locale

data class StartWalletTransaction internal constructor(
    val transactionParameters: ParametersWrapper,
    val scheme: PaymentScheme,
    val scannedAccountNumber: String,
    val locale: Locale
) : BaseEvent()
