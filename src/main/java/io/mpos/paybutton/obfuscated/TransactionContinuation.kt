/*
 * Keeps the locals and resume point of a suspended handleRevert call on PayButtonServerGateway. On
 * resume it stores the result, flags the label and calls handleRevert again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of PayButtonServerGateway.handleRevert.
internal class TransactionContinuation(
    val owner: PayButtonServerGateway,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var gateway: PayButtonServerGateway? = null
    var transaction: Transaction? = null
    var paymentState: Transaction2? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the label, so handleRevert can tell a resumed call from a
        // fresh one.
        this.label = this.label or Int.MIN_VALUE
        return owner.handleRevert(null, this)
    }
}
