/*
 * Serves as the continuation object for WalletPaymentGateway.transaction. On resumption it stores
 * the result, marks the label and calls transaction again with null arguments and itself, so the
 * call takes its progress from this object's fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mpos.paybutton.obfuscated

import io.mpos.transactions.parameters.TransactionParameters
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TipProcessContinuation(
    val owner: WalletPaymentGateway,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    var processor: WalletPaymentGateway? = null

    var parameters: TransactionParameters? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The whole Result wrapper is kept, not the unwrapped value.
        this.result = result
        // The sign bit marks the call as a resumption of the suspended transaction.
        this.label = this.label or Int.MIN_VALUE
        return owner.transaction(null, null, null, null, this)
    }
}
