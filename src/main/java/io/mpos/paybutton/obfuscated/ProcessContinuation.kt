/*
 * Holds the suspended state of ExecutionProcessManager.mapUiStateToProcess, with fields for the
 * step, form data, token and UI phase; resuming records the result and re-enters that method.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessContinuation(val owner: ExecutionProcessManager, `$completion`: ContinuationImpl?) :
  ContinuationImpl(`$completion`) {
  var step: ExecutionProcessManager? = null

  var formData: Processing? = null

  var token: String? = null

  var context: UiPhase? = null

  var result: Any? = null

  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label.or(Int.MIN_VALUE)
    // Both value arguments are null; the call gets this continuation, which carries the stored
    // result and label.
    return this.owner.mapUiStateToProcess(null, null, this)
  }
}
