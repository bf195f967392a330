/*
 * Holds coroutine state for the gateway's suspending handleRefund. On resume it stores the result,
 * flags the label, and calls handleRefund again with null arguments and itself as continuation.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RefundContinuation(
    private val owner: PayButtonServerGateway,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var pending: PayButtonServerGateway? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed.
        label = label or Integer.MIN_VALUE
        return owner.handleRefund(null, null, this)
    }
}
