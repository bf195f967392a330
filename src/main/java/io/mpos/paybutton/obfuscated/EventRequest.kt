/*
 * Sealed-state value carrying a configuration-synchronization listener; its toString labels it
 * SynchronizeConfiguration.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener

data class EventRequest(val listener: SynchronizeConfigurationProcessListener) : SealedStateBase() {
    override fun toString() = "SynchronizeConfiguration(listener=$listener)"
}
