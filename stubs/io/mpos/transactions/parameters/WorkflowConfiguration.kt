// Stand-in for the payment SDK's workflow options: extra settings of a workflow (EBT) that the
// transaction parameters carry.
package io.mpos.transactions.parameters

interface WorkflowConfiguration

/** An EBT payment: by voucher (manual entry with voucher and authorisation code) or a balance check. */
data class EbtWorkflowConfiguration(
    val isVoucher: Boolean = false,
    val isBalanceInquiry: Boolean = false,
) : WorkflowConfiguration
