package io.mpos.paybutton.obfuscated

/**
 * Data describing a new merchant configuration.
 *
 * @property merchantConfiguration The received merchant configuration
 */
internal data class MerchantConfigurationReceived(val merchantConfiguration: MerchantConfiguration2) : TipNotSupportedBase()
