/*
 * Writes whether the screen's device capability is on into a Compose state, but only while the
 * lifecycle is started or resumed.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import io.mpos.paybutton.internal.boundary.ViewState

/**
 * Refreshes [capabilityEnabled] for the capability of [screen] while the lifecycle is resumed or started.
 */
class CapabilityStateUpdater(
	private val capabilityChecker: ReaderEvent?,
	private val context: Context,
	private val screen: ViewState.DeviceCapabilitiesEnabledCheckScreen,
	private val lifecycleState: State<Lifecycle.State>,
	private val capabilityEnabled: MutableState<Boolean?>
) {
	fun update() {
		// In any other lifecycle state the stored value is left as it was, so it may be stale or
		// still null.
		if (lifecycleState.value == Lifecycle.State.RESUMED || lifecycleState.value == Lifecycle.State.STARTED) {
			// capabilityChecker must be a DeviceCapabilityChecker here; the cast throws for any
			// other value, including null.
			capabilityEnabled.value =
				(capabilityChecker as DeviceCapabilityChecker).isCapabilityEnabled(context, screen.type)
		}
	}
}
