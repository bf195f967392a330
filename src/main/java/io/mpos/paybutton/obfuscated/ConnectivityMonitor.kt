/*
 * Tracks whether a network is available and the mobile signal level, and reports both to one
 * stored listener as a NetworkState. registerCallback subscribes the shared platform callback,
 * which updates connected and lastSignalLevel before it invokes the current listener.
 * restartMonitoring removes that subscription and makes it again with the listener already stored.
 * The level comes from the first registered cell, and 4 is used whenever no level can be read.
 */
package io.mpos.paybutton.obfuscated

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

class ConnectivityMonitor(
    private val context: Context,
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    private val telephonyManager: TelephonyManager
) {

    private val callbacks = ArrayList<(NetworkState) -> Unit>()

    private var connected = false
    /**
     * Starts at -1, so an immediate report from registerCallback before any network event carries
     * -1 as the level.
     */
    private var lastSignalLevel: Int = -1
    private var intervalMs = 1000

    /**
     * A no-op until registerCallback replaces it, so network events before that are dropped.
     */
    private var callback: ((NetworkState) -> Unit) = { networkState -> ignoreState(networkState) }
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            connected = true
            lastSignalLevel = signalLevel(this@ConnectivityMonitor, telephonyManager)

            callback.invoke(NetworkState(connected, lastSignalLevel, intervalMs))
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)

            val mobileSignalLevel = signalLevel(this@ConnectivityMonitor, telephonyManager)
            // Only level changes are reported: with a stored level of 3, a new reading of 3
            // returns here, while a reading of 2 is stored and sent.
            if (lastSignalLevel == mobileSignalLevel) return
            lastSignalLevel = mobileSignalLevel

            callback.invoke(NetworkState(connected, lastSignalLevel, intervalMs))
        }

        override fun onLost(network: Network) {
            super.onLost(network)

            connected = false
            lastSignalLevel = signalLevel(this@ConnectivityMonitor, telephonyManager)

            callback.invoke(NetworkState(connected, lastSignalLevel, intervalMs))
        }

        // Only forwards to the base class, and the listener is not invoked.
        override fun onUnavailable() {
            super.onUnavailable()
        }
    }

    fun registerCallback(callback: (NetworkState) -> Unit) {
        val request = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(request, networkCallback)

        // Reports at once only when no active network is connected, and a connected network
        // arrives through onAvailable after registration.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected
        if (isConnected == null || !isConnected) {
            // This goes straight to the new callback, which is stored as the current one below.
            callback.invoke(NetworkState(connected, lastSignalLevel, intervalMs))
        }

        // This is stored only after registration, so an event delivered before this line still
        // goes to the previous listener.
        this.callback = callback
    }

    fun restartMonitoring() {
        // The platform rejects a callback that is already registered, so it is removed first,
        // which needs registerCallback to have run before.
        connectivityManager.unregisterNetworkCallback(this.networkCallback)
        registerCallback(this.callback)
    }

    companion object {
        private fun ignoreState(networkState: NetworkState) {}

        private fun signalLevel(
            connectivityMonitor: ConnectivityMonitor,
            telephonyManager: TelephonyManager
        ): Int {
            if (connectivityMonitor.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without fine location permission, the cell list is not read and 4 is reported.
                return 4
            }

            if (telephonyManager.allCellInfo == null) {
                return 4
            }

            val registeredCells = ArrayList<CellInfo>()
            for (cell in telephonyManager.allCellInfo) {
                if (cell.isRegistered) {
                    registeredCells += cell
                }
            }

            // Every branch returns, so the first registered cell decides the level, and a cell of
            // another type yields 4.
            for (item in registeredCells) {
                when (item) {
                    is CellInfoWcdma -> return item.cellSignalStrength.level
                    is CellInfoGsm -> return item.cellSignalStrength.level
                    is CellInfoLte -> return item.cellSignalStrength.level
                    is CellInfoCdma -> return item.cellSignalStrength.level
                    else -> return 4
                }
            }

            return 4
        }
    }
}
