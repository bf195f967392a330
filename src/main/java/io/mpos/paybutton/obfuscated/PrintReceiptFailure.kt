package io.mpos.paybutton.obfuscated

/**
 * Flags distinguish merchant from customer copy and a reprint from a first print.
 */
data class PrintReceiptFailure(
    override val errorType: ErrorType,
    val message: String,
    val transactionId: String,
    val isMerchantReceipt: Boolean,
    val isDuplicate: Boolean
) : FailureState()
