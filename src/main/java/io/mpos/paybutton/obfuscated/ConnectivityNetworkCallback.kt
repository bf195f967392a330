/*
 * Mirrors Android network events into shared mutable fields of a ConnectivityMonitor and reports
 * them as NetworkState(connected, lastSignalLevel, intervalMs) through owner.callback.
 * owner.callbacks tracks the currently available networks: onAvailable adds one, onLost removes
 * it, and a disconnected state is reported only once the list is empty. lastSignalLevel holds a
 * NetworkCapabilities transport constant, or -1 when there is none. intervalMs holds the Wi-Fi
 * RSSI, or owner.signalLevel's value for cellular.
 */
package io.mpos.paybutton.obfuscated

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

internal class ConnectivityNetworkCallback(private val owner: ConnectivityMonitor) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The network is recorded on every API level, so onLost can later tell whether any network
        // remains.
        owner.callbacks.add(network)

        // Below API 26 the state is taken from the network's capabilities as soon as it becomes available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // This marks the device connected without the INTERNET and VALIDATED checks that
            // onCapabilitiesChanged applies.
            owner.connected = true
            val activeNetwork = owner.connectivityManager.getNetworkCapabilities(network)
            // If the capabilities are null, no state is reported for this network.
            activeNetwork?.let {
                if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    owner.lastSignalLevel = NetworkCapabilities.TRANSPORT_WIFI
                    owner.intervalMs = owner.wifiManager.connectionInfo.rssi
                } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    owner.lastSignalLevel = NetworkCapabilities.TRANSPORT_CELLULAR
                } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    owner.lastSignalLevel = NetworkCapabilities.TRANSPORT_ETHERNET
                }
                owner.callback.invoke(NetworkState(owner.connected, owner.lastSignalLevel, owner.intervalMs))
            }
        }
        // This can read a transport left from an earlier callback. It updates intervalMs without
        // reporting, so the new value shows only in the next NetworkState.
        if (owner.lastSignalLevel == NetworkCapabilities.TRANSPORT_CELLULAR) {
            owner.intervalMs = owner.signalLevel(owner.telephonyManager)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // A network with internet capability that is not yet validated, such as one behind a
        // sign-in page, counts as disconnected.
        owner.connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            owner.lastSignalLevel = NetworkCapabilities.TRANSPORT_WIFI
            owner.intervalMs = owner.wifiManager.connectionInfo.rssi
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            owner.lastSignalLevel = NetworkCapabilities.TRANSPORT_CELLULAR
            owner.intervalMs = owner.signalLevel(owner.telephonyManager)
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            // For Ethernet, intervalMs keeps whatever the previous transport stored.
            owner.lastSignalLevel = NetworkCapabilities.TRANSPORT_ETHERNET
        }

        // The state is reported on every capabilities change, even when no value differs from the
        // last report.
        owner.callback.invoke(NetworkState(owner.connected, owner.lastSignalLevel, owner.intervalMs))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        if (owner.callbacks.isNotEmpty()) {
            val callbacksToDiscard = mutableListOf<Network>()
            owner.callbacks.forEach { registeredNetworkCallback ->
                if (registeredNetworkCallback == network) {
                    callbacksToDiscard.add(network)
                }
            }
            // Every entry equal to the lost network is removed, including duplicates from repeated
            // onAvailable calls.
            owner.callbacks.removeAll(callbacksToDiscard.toSet())
        }

        // If two networks were available and one is lost, nothing is reported; the reset happens
        // only after the last one goes.
        if (owner.callbacks.isEmpty()) {
            owner.connected = false
            // No transport
            owner.lastSignalLevel = -1
            owner.intervalMs = 1000
            owner.callback.invoke(NetworkState(owner.connected, owner.lastSignalLevel, owner.intervalMs))
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        if (owner.callbacks.isNotEmpty()) {
            // The list is cleared without reporting any NetworkState.
            owner.callbacks.clear()
        }
    }
}
