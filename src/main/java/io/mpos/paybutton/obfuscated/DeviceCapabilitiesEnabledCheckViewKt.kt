/*
 * Shows a screen that checks whether Bluetooth or NFC is on, and lets the user turn it on or close
 * the flow. The view keeps a nullable Boolean result in remembered state. A LaunchedEffect reruns
 * CapabilityStateUpdater whenever the lifecycle state or the screen type changes, and that updater
 * writes the result. ConditionalProgressView gets the result, a callback that sends
 * Event.DeviceCapabilitiesEnabled, and the screen content. The bottom bar has one button that
 * opens system settings for the capability and one that sends a CLOSE user interaction.
 */
package io.mpos.paybutton.obfuscated

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

@Composable
internal fun DeviceCapabilitiesEnabledCheckView(
    viewState: ViewState.DeviceCapabilitiesEnabledCheckScreen,
    sendEvent: (Event) -> Unit,
    capabilityChecker: ReaderEvent? = DeviceCapabilityChecker()
) {
    val context = LocalContext.current
    // The lifecycle state is collected as Compose state so that a lifecycle change changes the
    // effect key below and starts a new check. One such change is the screen resuming after the
    // settings activity.
    val collectAsState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // Null means no check has finished yet. The state is created once and passed only to
    // CapabilityStateUpdater.
    val result = remember { mutableStateOf<Boolean?>(null) }
    val isCapabilityEnabled = result.value
    // Keyed on sendEvent, so the same lambda instance survives recomposition until the callback
    // itself changes.
    val function: () -> Unit = remember(sendEvent) { { sendDeviceCapabilitiesEnabled(sendEvent) } }
    ConditionalProgressView(
        isCapabilityEnabled,
        function,
        content = { DeviceCapabilitiesEnabledCheckContent(context, viewState, sendEvent).invoke(currentComposer, 0) }
    )
    val value2 = collectAsState.value
    val value3 = viewState.type
    // A change in either key cancels the running check and launches a fresh one.
    LaunchedEffect(value2, value3) {
        CapabilityStateUpdater(
            capabilityChecker,
            context,
            viewState,
            collectAsState,
            result
        ).update()
    }
}


@SuppressLint("MissingPermission")
@Composable
private fun DeviceCapabilitiesEnabledBottomBar(
    type: ViewState.DeviceCapabilitiesEnabledCheckScreen.Type,
    function: (Event) -> Unit
) {
    val localContext = LocalContext.current
    // Every type other than BLUETOOTH gets the NFC button, the same split openSystemSettings uses
    // when it picks which settings screen to open.
    val actionButtonType = if (type == ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH) {
        ActionButtonType.ENABLE_BLUETOOTH_BUTTON
    } else {
        ActionButtonType.ENABLE_NFC_BUTTON
    }
    val style = ViewState.ItemView.SelectableItemView.Style.PRIMARY
    ActionButtonPartial(
        ViewState.ItemView.SelectableItemView.ActionButton(
            actionButtonType,
            ButtonAction.ACCEPT,
            style
        ),
        remember(type, localContext) { { viewModel -> openSystemSettings(type, localContext, viewModel) } }
    )
    ActionButtonPartial(
        ViewState.ItemView.SelectableItemView.ActionButton(
            ActionButtonType.CLOSE,
            ButtonAction.CLOSE,
            ViewState.ItemView.SelectableItemView.Style.SECONDARY
        ),
        remember(function) { { sendCloseInteraction(function, it) } }
    )
}

internal fun sendDeviceCapabilitiesEnabled(
    function: (Event) -> Unit
) {
    function.invoke(Event.DeviceCapabilitiesEnabled)
}

internal fun sendCloseInteraction(
    function: (Event) -> Unit,
    it: ButtonAction
) {
    function.invoke(Event.UserInteraction(ButtonAction.CLOSE))
}

// From API 31 on, the Bluetooth settings screen is opened instead of the enable request.
internal fun openSystemSettings(
    type: ViewState.DeviceCapabilitiesEnabledCheckScreen.Type,
    context: Context,
    it: ButtonAction
) {
    if (type == ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH) {
        if (Build.VERSION.SDK_INT >= 31) {
            context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        } else {
            context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    } else {
        context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }
}

/**
 * Default bottom bar for the capability screen. It only forwards to the private bottom bar
 * composable.
 */
@Composable
internal fun renderBottomBarDefault(
    type: ViewState.DeviceCapabilitiesEnabledCheckScreen.Type,
    function: (Event) -> Unit,
) {
    DeviceCapabilitiesEnabledBottomBar(type, function)
}
