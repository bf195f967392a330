/*
 * Invocable wrapper that suspends on the owner's login, passing a null argument.
 */
package io.mpos.paybutton.obfuscated

class BoxContinuation(
    private val owner: PaxActivationBoundary
) {
    suspend operator fun invoke() = owner.login(null)
}
