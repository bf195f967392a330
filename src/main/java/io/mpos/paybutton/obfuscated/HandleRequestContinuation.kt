/*
 * Continuation for a suspended TapToPhoneStatusMapper.handleRequest call: on resumption it stores
 * the result, sets the top bit of labelState and calls handleRequest again with null and itself.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HandleRequestContinuation(
    private val handler2: TapToPhoneStatusMapper,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var handler: TapToPhoneStatusMapper? = null
    var result: Any? = null
    var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        return handler2.handleRequest(null, this)
    }
}
