// Stand-in for the payment SDK's process steps: one optional step of a transaction process.
package io.mpos.transactionprovider.processparameters.steps

enum class ProcessStepParametersType { TIPPING }

interface ProcessStepParameters {
    val type: ProcessStepParametersType
}
