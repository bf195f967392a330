/*
 * Reports whether Bluetooth or NFC is switched on, and treats a missing adapter as off.
 */
package io.mpos.paybutton.obfuscated

import android.bluetooth.BluetoothManager
import android.content.Context
import android.nfc.NfcAdapter
import io.mpos.paybutton.internal.boundary.ViewState

/**
 * Utility for checking device capabilities.
 */
class DeviceCapabilityChecker : ReaderEvent {
	fun isCapabilityEnabled(context: Context, type: ViewState.DeviceCapabilitiesEnabledCheckScreen.Type): Boolean {
		// The when covers every Type, so a new type needs its own branch here.
		return when (type) {
			ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH -> {
				val bm = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
				// A device without a Bluetooth adapter gives false.
				bm.adapter?.isEnabled ?: false
			}
			ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.NFC -> {
				NfcAdapter.getDefaultAdapter(context)?.isEnabled ?: false
			}
		}
	}
}
