/*
 * Confirm action that fetches a transaction by id, flagging deferred-auth transactions.
 */
package io.mpos.paybutton.obfuscated

internal data class GetTransaction2(
    val transactionId: String, val isDeferredAuthTransaction: Boolean
) : ConfirmAction
