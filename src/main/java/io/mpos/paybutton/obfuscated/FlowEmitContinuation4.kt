/*
 * Holds the suspended state of StatusMappingCollector2.emit. invokeSuspend saves the resumed
 * result, sets the sign bit of label while keeping its step bits, and calls emit again with null
 * and this object.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitContinuation4(
    private val owner: StatusMappingCollector2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var collector: FlowCollector<*>? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
