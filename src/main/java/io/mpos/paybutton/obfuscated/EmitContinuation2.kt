/*
 * Holds the suspended state of TapToPhoneStatusCollector.emit; on resume it stores the result,
 * flags the label and calls emit again, passing itself so execution continues.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class EmitContinuation2(val owner: TapToPhoneStatusCollector, `$completion`: Continuation<Any?>?) :
  ContinuationImpl(`$completion`) {
  var result: Any? = null

  var label: Int = 0

  var collector: FlowCollector<Any?>? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit marks this label as a resumed call rather than a fresh one.
    this.label = this.label.or(Int.MIN_VALUE)
    return this.owner.emit(null, this)
  }
}
