/*
 * Carries a listener that the state machine passes on to the server gateway.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener

internal data class SynchronizeConfigurationEvent(val listener: SynchronizeConfigurationProcessListener) : UserEvents
