/*
 * Holds the suspended state of PayButtonServerGateway.sendTransactionUpdate, with fields for the
 * transaction, its type, workflow type and card scheme groups. Resuming records the result, sets
 * the label's sign bit and calls that method again with itself.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionWorkflowType
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TransactionFlowContinuation(val owner: PayButtonServerGateway, `$completion`: ContinuationImpl?) :
  ContinuationImpl(`$completion`) {
  var workflow: PayButtonServerGateway? = null

  var transaction: Transaction? = null

  var transactionType: TransactionType? = null

  var workflowType: TransactionWorkflowType? = null

  var workflowState: CardSchemeGroups? = null

  var result: Any? = null

  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label.or(Int.MIN_VALUE)
    // All three value arguments are null; this continuation is passed as the last argument.
    return this.owner.sendTransactionUpdate(null, null, null, this)
  }
}
