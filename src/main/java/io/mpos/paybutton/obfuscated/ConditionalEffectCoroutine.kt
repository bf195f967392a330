/*
 * When invoked, runs the action only if the condition is exactly true. A null or false condition
 * does nothing.
 */
package io.mpos.paybutton.obfuscated

internal class ConditionalEffectCoroutine(private val condition: Boolean?, private val action: () -> Unit) {
    suspend operator fun invoke() {
        if (condition == true) {
            action()
        }
    }
}
