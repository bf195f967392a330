package io.mpos.paybutton.obfuscated

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import io.mpos.feature.BaseGateway

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gateway that manages device state monitoring.
 *
 * This class provides network connectivity status and battery state monitoring capabilities,
 * and keeps the screen awake or lets the device sleep on request.
 *
 * **Network Monitoring:**
 * - Reports the network connection status and signal quality as responses
 *
 * **Battery Monitoring:**
 * - Monitors low battery, battery okay and power connected broadcasts via broadcast receiver
 */
internal class DeviceStateGateway(
    private val batteryListener: BatteryListener,
    private val connectivityListener: ConnectivityMonitor,
    private val screenWakeManager: ScreenWakeManager,
    scope: CoroutineScope
) : BaseGateway<AbstractUiComponent, PaymentEvent>(scope, DeviceStateGateway::class.java.simpleName) {

    private var batteryReceiver: BatteryReceiver? = null

    override suspend fun handleRequest(request: AbstractUiComponent) {
        when(request) {
            is EnsureReceiversRegistered -> {
                if (batteryReceiver == null) observeConnectivity()
                observeBattery()
            }
            is RequestDeviceStatusUpdate -> {
                // A status update restarts the existing monitors instead of registering new ones,
                // so it only takes effect after EnsureReceiversRegistered has set up the
                // callbacks.
                connectivityListener.restartMonitoring()
                batteryListener.start()
            }

            is EnsureDeviceIsWokenUpAndStaysAwake -> screenWakeManager.launch { screenWakeManager.acquireWakeLock() }
            is AllowDeviceToSleep -> screenWakeManager.launch { screenWakeManager.releaseWakeLock() }
        }
    }

    /**
     * Monitor network connectivity and emit network status.
     */
    private fun observeConnectivity() {
        // The callback holds this gateway, so network changes are sent as responses for as long as
        // the callback stays registered.
        connectivityListener.registerCallback { networkState ->
            handleNetworkState(this, networkState)
        }
    }

    /**
     * Monitor battery state changes and emit battery status.
     */
    private fun observeBattery() {
        // Set the callback first
        batteryListener.callback = { intentInfo ->
            handleBatteryIntent(this@DeviceStateGateway, intentInfo)
        }

        // Only these three actions reach the receiver, and handleBatteryIntent maps each of them
        // to a response.
        val batteryOkayFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_BATTERY_OKAY)
            addAction(Intent.ACTION_POWER_CONNECTED)
        }

        // The receiver and the connectivity callback are registered only on the first
        // EnsureReceiversRegistered request; repeated requests reuse the earlier registrations.
        if (batteryReceiver == null) {
            val receiver = BatteryReceiver(batteryListener)
            batteryListener.context.registerReceiver(receiver, batteryOkayFilter)
            batteryReceiver = receiver
        }

        // Then start the battery listener
        batteryListener.start()
    }

    companion object {

        /**
         * Handles battery-related intents.
         *
         * @param deviceStateGateway The DeviceStateGateway instance to send responses to
         * @param batteryIntentInfo The battery intent action string from the broadcast
         */
        private fun handleBatteryIntent(deviceStateGateway: DeviceStateGateway, batteryIntentInfo: String) {
            // Map battery intent actions to corresponding responses
            when (batteryIntentInfo) {
                Intent.ACTION_BATTERY_LOW -> deviceStateGateway.sendResponse(BatteryLow.INSTANCE)
                // Plugging in power is reported the same way as the battery recovering. Any other
                // action string sends nothing.
                Intent.ACTION_BATTERY_OKAY, Intent.ACTION_POWER_CONNECTED ->
                    deviceStateGateway.sendResponse(BatteryOkEvent)
            }
        }

        /**
         * Convert absolute signal strength (from Android connectivity) to DUI signal strength level.
         *
         * Android provides absolute signal strength values where:
         * - -100 to -55: Very weak to Strong signal
         *
         * @param signalStrength Signal strength value from Android connectivity
         * @return Signal strength level 0-9 (DUI level format)
         */
        private fun convertSignalStrengthToDuiLevel(signalStrength: Int): Int {
            val minSignalStrength = -100
            val maxSignalStrength = -55
            val maxDuiLevel = 9

            return when {
                signalStrength <= minSignalStrength -> 0  // Very weak
                signalStrength >= maxSignalStrength -> maxDuiLevel  // Full signal
                else -> {
                    // Linear mapping from minSignalStrength-maxSignalStrength to 0-maxDuiLevel
                    val range = maxSignalStrength - minSignalStrength  // 45 dBm
                    // Offset from the lower bound, always between 1 and 44 here. For example, -70
                    // gives 30, and 30 * 9 / 45 = 6; toInt truncates, so -60 gives 40 * 9 / 45 =
                    // 8, not 9.
                    val position = signalStrength - minSignalStrength
                    (position * maxDuiLevel.toFloat() / range.toFloat()).toInt()
                }
            }
        }

        private fun handleNetworkState(deviceStateGateway: DeviceStateGateway, networkState: NetworkState) {
            // A disconnected state always short-circuits to NetworkOffline, whatever type or
            // signal strength it carries.
            if (!networkState.isConnected) {
                deviceStateGateway.sendResponse(NetworkOffline)
                return
            }

            // Connection types other than Wi-Fi and mobile send no response at all, even while
            // connected.
            when(networkState.connectionType) {
                ConnectivityManager.TYPE_WIFI -> {
                    // Convert Wi-Fi signal strength to appropriate connectivity event
                    // Signal strength ranges from -100 (very weak) to -55 (strong)
                    // We'll convert this to our DUI signal strength levels (0-9)
                    val duiSignalLevel = convertSignalStrengthToDuiLevel(networkState.signalStrength)

                    // Send appropriate connectivity event based on signal strength
                    if (duiSignalLevel > 3) {
                        deviceStateGateway.sendResponse(GoodConnectivity.INSTANCE)
                    } else {
                        deviceStateGateway.sendResponse(PoorConnectivity.INSTANCE)
                    }
                }

                ConnectivityManager.TYPE_MOBILE -> {
                    // For mobile networks the raw signalStrength is compared directly, without the
                    // dBm mapping, so any value of 2 or more counts as good.
                    if (networkState.signalStrength > 1) {
                        deviceStateGateway.sendResponse(GoodConnectivity.INSTANCE)
                    } else {
                        deviceStateGateway.sendResponse(PoorConnectivity.INSTANCE)
                    }
                }
            }
        }
    }
}
