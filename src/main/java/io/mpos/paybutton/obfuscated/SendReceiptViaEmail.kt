/*
 * Holds a transaction id, an email address and a locale that may be null.
 */
package io.mpos.paybutton.obfuscated

import java.util.Locale

data class SendReceiptViaEmail(
    val transactionId: String,
    val emailId: String,
    val locale: Locale?
) : SealedStateBase()
