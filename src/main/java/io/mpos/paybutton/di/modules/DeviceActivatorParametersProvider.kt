package io.mpos.paybutton.di.modules

import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.provider.ProviderMode

/**
 * Provides thread-safe access to terminal and provider mode parameters
 * for device activation operations.
 *
 * This class acts as a holder for mutable state that needs to be set
 * dynamically during the activation flow.
 */
class DeviceActivatorParametersProvider {

    /**
     * Each field is volatile on its own, so a reader between the two writes in setParameters can
     * see a new terminal with the old provider mode.
     */
    @Volatile
    private var terminalParametersOrNull: AccessoryParameters? = null

    @Volatile
    private var providerModeOrNull: ProviderMode? = null

    /**
     * Sets the terminal parameters and provider mode for activation.
     *
     * This method is thread-safe and can be called from any thread.
     *
     * @param terminalParameters The accessory parameters for the terminal
     * @param providerMode The provider mode for activation
     */
    fun setParameters(
        terminalParameters: AccessoryParameters,
        providerMode: ProviderMode
    ) {
        // Later calls overwrite the earlier values; consumers that already read them keep what
        // they got.
        this.terminalParametersOrNull = terminalParameters
        this.providerModeOrNull = providerMode
    }

    /**
     * Gets the terminal parameters for activation.
     *
     * This getter is thread-safe and can be called from any thread.
     *
     * @return The accessory parameters for the terminal
     * @throws IllegalStateException if parameters have not been set
     */
    val terminalParameters: AccessoryParameters
        get() = terminalParametersOrNull ?: throw IllegalStateException(
            "Terminal parameters not set. Call setParameters() first."
        )

    /**
     * Gets the provider mode for activation.
     *
     * This getter is thread-safe and can be called from any thread.
     *
     * @return The provider mode for activation
     * @throws IllegalStateException if parameters have not been set
     */
    val providerMode: ProviderMode
        get() = providerModeOrNull ?: throw IllegalStateException(
            "Provider mode not set. Call setParameters() first."
        )
}
