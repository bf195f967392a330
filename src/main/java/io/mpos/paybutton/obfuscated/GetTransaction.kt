package io.mpos.paybutton.obfuscated

import java.util.Locale

/**
 * Request to get the transaction with the given id.
 */
internal data class GetTransaction(
    val transactionId: String,
    val isDeferredAuthTransaction: Boolean,
    val merchantFacingLocale: Locale?
) : SealedStateBase()
