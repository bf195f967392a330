/*
 * Invocable wrapper that suspends on the boundary's startActivation, passing a null argument.
 */
package io.mpos.paybutton.obfuscated

class StartActivationContinuation(
    private val owner2: TtpActivationBoundary,
) {
    suspend operator fun invoke() = owner2.startActivation(null)
}
