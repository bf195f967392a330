/*
 * Keeps pollTransaction's saved gateway, id, last result and resume label between suspensions;
 * each resumption stores the result and calls pollTransaction again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of WalletPaymentGateway.pollTransaction between resumptions.
class LookupServiceContinuation(val gateway: WalletPaymentGateway, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  var savedGateway: WalletPaymentGateway? = null

  var savedId: String? = null

  var result: Any? = null

  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit of label and keeps its lower bits before re-entering.
    this.label = label or Int.MIN_VALUE
    return gateway.pollTransaction(null, this)
  }
}
