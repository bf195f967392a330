package io.mpos.paybutton.obfuscated

/**
 * Email receipt sending failed for the given address.
 */
internal data class EmailReceiptFailure(override val errorType: ErrorType, val email: String): TransactionAction()
