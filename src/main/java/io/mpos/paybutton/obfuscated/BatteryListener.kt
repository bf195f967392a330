package io.mpos.paybutton.obfuscated

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Hands battery broadcasts, by their action, to [callback]; [start] reports the state the battery
 * is in now, as the low or okay broadcast would.
 */
internal class BatteryListener(val context: Context) {
    /**
     * Until a callback is set, the actions are dropped.
     */
    var callback: (String) -> Unit = {}

    fun start() {
        // With a null receiver nothing is registered; the call returns the sticky battery intent,
        // or null, which counts as not low.
        val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val isLow = status?.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) ?: false
        callback(if (isLow) Intent.ACTION_BATTERY_LOW else Intent.ACTION_BATTERY_OKAY)
    }
}

/**
 * Passes the action of each received battery broadcast on to the listener.
 */
internal class BatteryReceiver(private val listener: BatteryListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action is ignored.
        intent.action?.let { listener.callback(it) }
    }
}
