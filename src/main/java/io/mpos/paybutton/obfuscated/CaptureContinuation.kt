/*
 * Carries the suspended state of PayButtonServerGateway.handleCapture. invokeSuspend stores the
 * resumed result, marks label, and calls handleCapture again with null arguments and this object.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.parameters.TransactionParameters
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CaptureContinuation(
    private val owner: PayButtonServerGateway,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var resolver: PayButtonServerGateway? = null

    var parameters: TransactionParameters? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Keeps the low step bits and sets the sign bit. For example, label 1 becomes
        // Int.MIN_VALUE + 1 (-2147483647).
        label = label or Int.MIN_VALUE
        return owner.handleCapture(null, null, this)
    }
}
