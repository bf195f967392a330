/*
 * Holds the progress of WalletPaymentGateway.handleRevert across suspension points. On resume it
 * stores the result, sets the top bit of label, and calls handleRevert again with null arguments,
 * passing this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation2(
    @JvmField val gateway: WalletPaymentGateway,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    // Values kept across suspension points of handleRevert
    @JvmField var savedGateway: WalletPaymentGateway? = null
    @JvmField var savedArgument: Any? = null
    @JvmField var savedState: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing Int.MIN_VALUE sets the sign bit and keeps the lower bits; for example, label 1
        // becomes -2147483647.
        this.label = this.label or Int.MIN_VALUE
        return this.gateway.handleRevert(null as String?, null as FormResponse?, this)
    }
}
