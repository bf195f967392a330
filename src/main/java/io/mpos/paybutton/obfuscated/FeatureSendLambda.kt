package io.mpos.paybutton.obfuscated

import io.mpos.feature.BaseFeature

/**
 * Sends a payment event to the feature.
 *
 * This wrapper forwards each received event to [BaseFeature.send].
 */
internal class FeatureSendLambda(
    private val controller: PayButtonStateMachine
) {
    // Dispatches the given event into the controller.

    suspend operator fun invoke(event: PaymentEvent) {
        // The event is forwarded unchanged, with no filtering or reordering.
        controller.send(event)
    }

}
