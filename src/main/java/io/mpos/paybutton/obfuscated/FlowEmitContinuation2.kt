/*
 * Holds the suspended state of StatusFlow.emit between resumptions. When resumed, it stores the
 * incoming result and calls emit again with a null value, passing itself in place of the real
 * arguments. The stored result, label and collector stay on this object between those calls.
 */
package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation2(
    private val owner: StatusFlow,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var stateIndex: Int = 0
    var collector: FlowCollector<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // flag the label so the suspending call resumes instead of restarting
        stateIndex = stateIndex or Integer.MIN_VALUE
        return owner.emit(null, this)
    }
}
