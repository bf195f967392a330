/*
 * Holds the suspended state of a call to PayButtonServerGateway.sendReceiptViaEmail: the saved
 * gateway and request, the last result and the label step. On resumption it re-enters that method
 * with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [PayButtonServerGateway.sendReceiptViaEmail].
 */
class SendReceiptContinuation(
    @JvmField val gateway: PayButtonServerGateway,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    @JvmField
    var savedGateway: PayButtonServerGateway? = null

    @JvmField
    var savedRequest: SendReceiptViaEmail? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label before re-entering lets the called method tell a
        // resumption from a fresh call.
        label = label or Int.MIN_VALUE
        return gateway.sendReceiptViaEmail(null, this)
    }
}
