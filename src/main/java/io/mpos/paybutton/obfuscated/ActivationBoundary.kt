package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.activation.ActivationResult

/**
 * Activates the device for one accessory family; the activation state comes from the stored
 * sign-in credentials.
 */
internal interface ActivationBoundary {
    /**
     * Suspends until the activation ends; a failure comes back as ActivationResult.Error.
     */
    suspend fun startActivation(otp: String): ActivationResult

    suspend fun isActivated(): Boolean
}
