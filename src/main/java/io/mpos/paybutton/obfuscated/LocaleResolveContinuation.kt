/*
 * Holds the suspended state of PayButtonServerGateway.resolveLocale between resumptions. When
 * resumed, it stores the incoming result and calls resolveLocale again with null arguments,
 * passing itself in place of the real inputs.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LocaleResolveContinuation(
    private val owner: PayButtonServerGateway,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var delegate: PayButtonServerGateway? = null
    var result: Any? = null
    var stateIndex: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // flag the label so the suspending call resumes instead of restarting
        stateIndex = stateIndex or Integer.MIN_VALUE
        return owner.resolveLocale(null, null, this)
    }
}
