/*
 * Wraps a configuration synchronization process listener as a card action.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener

internal data class SynchronizeConfiguration(
    val listener: SynchronizeConfigurationProcessListener
) : CardAction
