package io.mpos.paybutton.obfuscated

/**
 * Continuation used while [StateCollector.emit] is suspended.
 *
 * When resumed it calls emit again with a null value.
 */
internal class FlowEmitContinuation3(private val previousStateFlow: StateCollector) {
    // Re-enters emit with a null value.

    suspend operator fun invoke() {
        // Always re-enters emit with null, never with an earlier value.
        previousStateFlow.emit(null)
    }

}
