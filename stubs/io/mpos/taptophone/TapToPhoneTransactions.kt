// Stand-in for the Tap to Phone SDK's transaction types: what a transaction is started with and
// the steps and results its status flow reports.
package io.mpos.taptophone

import io.mpos.transactions.SimulatedTransaction
import io.mpos.transactions.Transaction
import java.math.BigDecimal

enum class TransactionType { CHARGE, REFUND, VERIFICATION }

data class TransactionParameters(
    val amount: BigDecimal,
    val currency: String,
    val type: TransactionType,
    val autoCapture: Boolean,
    val tipAdjustable: Boolean,
    val subject: String?,
    val customIdentifier: String?,
    val metadata: Map<String, String>?,
    val includedTipAmount: BigDecimal?,
)

sealed class TransactionStep {
    data object Initializing : TransactionStep()
    data object PresentCard : TransactionStep()
    data object TryPresentCardAgain : TransactionStep()
    data object TryAnotherCard : TransactionStep()
    data object PresentOneCardOnly : TransactionStep()
    data object ReadingCard : TransactionStep()
    data object RemoveCard : TransactionStep()
    data object Processing : TransactionStep()
    data object CheckPhoneForInstructions : TransactionStep()
    data object Aborting : TransactionStep()
    data class WaitingForSignature(val originalBackendTransactionDto: BackendTransactionDto) : TransactionStep()
}

sealed class TapToPhoneTransactionStatus {
    data class TransactionProgress(
        val transactionStep: TransactionStep,
        val localizedMessage: String,
        val isAbortable: Boolean,
        val transactionId: String?,
    ) : TapToPhoneTransactionStatus()

    data class TransactionCompleted(
        val backendTransactionDto: BackendTransactionDto,
        val localizedMessage: String,
    ) : TapToPhoneTransactionStatus()

    data class TransactionError(val localizedMessage: String, val developerInfo: String?) : TapToPhoneTransactionStatus()

    data class SwitchedToPayByLink(val amount: BigDecimal, val currency: String) : TapToPhoneTransactionStatus()
}

/** The processor's record of a Tap to Phone transaction (kept by io.mpos.simulation.SimulatedProcessor). */
class BackendTransactionDto internal constructor(private val record: SimulatedTransaction) {
    val identifier: String get() = record.identifier

    fun toTransaction(): Transaction = record
}
