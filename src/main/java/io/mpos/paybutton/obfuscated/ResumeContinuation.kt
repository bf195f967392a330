/*
 * Continuation for a suspended PayButtonServerGateway.handleTipAdjust call: on resumption it
 * stores the result, sets the top bit of labelState and re-enters handleTipAdjust with two nulls
 * and itself.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation(
    private val outer: PayButtonServerGateway,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var owner: PayButtonServerGateway? = null
    var result: Any? = null
    var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        return outer.handleTipAdjust(null, null, this)
    }
}
