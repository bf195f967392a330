package io.mpos.paybutton.obfuscated

/**
 * Transaction requires the customer's signature
 * @property adjustedAmount Adjusted amount of the transaction
 */
internal data class RequireCustomerSignature(
    val transactionId: String,
    val scheme: String,
    val isUnattended: Boolean,
    val adjustedAmount: Amount,
) : TipNotSupportedBase()
