/*
 * Continuation used when suspending calls to host.isActivated. On resume it rethrows a failure or
 * stores the value in result, sets the sign bit of label, and calls isActivated again with itself.
 * That call can then read result and label to continue.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PollingContinuation(
    private val host: TtpActivationBoundary, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var stateHolder: TtpActivationBoundary? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result is rethrown so the error reaches the caller.
        this.result = result.getOrThrow()
        this.label = label or Int.MIN_VALUE
        val audience = host
        return audience.isActivated(this)
    }
}
