/*
 * Shows the body of a device capability check screen: an info icon, then a primary-style info
 * text, both picked from the screen's type.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState

@Composable
internal fun ColumnScope.DeviceCheckLambda(screen: ViewState.DeviceCapabilitiesEnabledCheckScreen) {
    val type = screen.type
    // Any type other than BLUETOOTH gets the NFC icon, not only NFC, and the message below splits
    // the same way.
    val icon = if (type == ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH) Icon.BluetoothDisabled else Icon.Nfc
    ListItemPartial(ViewState.ItemView.InfoItemView.InfoIcon(icon))
    val modeMessage = if (type == ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH) {
        ActionButtonType.ENABLE_BLUETOOTH_MESSAGE
    } else {
        ActionButtonType.ENABLE_NFC_MESSAGE
    }
    val message = modeMessage
    ListItemPartial(
        ViewState.ItemView.InfoItemView.InfoText(
            value = message,
            style = ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY
        )
    )
}
