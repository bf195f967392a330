/*
 * Holds a transaction ID and an optional merchant-facing locale as a SealedStateBase subtype.
 */
package io.mpos.paybutton.obfuscated

import java.util.Locale

data class RecoveryTransaction internal constructor(val transactionId: String, val merchantFacingLocale: Locale?) :
    SealedStateBase()
