/*
 * Reports a finished transaction's optional amount, its status, an optional ID and info lines.
 */
package io.mpos.paybutton.obfuscated

data class TransactionCompleted(
    val amount: Amount?,
    val status: TransactionStatus2,
    val transactionId: String?,
    val info: List<String?>
) : UiEventBase()
