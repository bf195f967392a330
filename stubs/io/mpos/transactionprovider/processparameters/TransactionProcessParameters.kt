// Stand-in for the payment SDK's process parameters: extra steps a transaction process runs
// besides taking the card, such as asking for a tip.
package io.mpos.transactionprovider.processparameters

import io.mpos.transactionprovider.processparameters.steps.ProcessStepParameters

class TransactionProcessParameters private constructor(val steps: List<ProcessStepParameters>?) {

    override fun equals(other: Any?): Boolean = other is TransactionProcessParameters && other.steps == steps
    override fun hashCode(): Int = steps?.hashCode() ?: 0
    override fun toString(): String = "TransactionProcessParameters($steps)"

    class Builder {
        private val steps = mutableListOf<ProcessStepParameters>()

        fun addStep(step: ProcessStepParameters): Builder = apply { steps += step }

        fun build(): TransactionProcessParameters = TransactionProcessParameters(steps.toList().ifEmpty { null })
    }
}
