/*
 * Renders a permission rationale as a composable lambda. The title goes with the rationale state
 * to PermissionRationale.showPermissionRequestButton, and a secondary ActionButton is wired to a
 * click handler. Both texts come from string resource ids held in IntRefs and are resolved on
 * every composition. The handler depends only on the rationale's permission: the Bluetooth cases
 * report it as not granted, and the location case stores a skip flag in preferences and clears
 * PermissionRationale.currentWarning.
 */
package io.mpos.paybutton.obfuscated

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import kotlin.jvm.internal.Ref

/**
 * Content of the permission rationale: a title and an action button that handles the user's choice.
 */
internal class PermissionRationaleContentLambda (
    private val titleId: Ref.IntRef,
    private val permissionState: RationaleContent,
    private val buttonTextId: Ref.IntRef,
    private val onEvent: (Event) -> Unit,
    private val preferences: SharedPreferences?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The id is read from the ref on each composition, so a changed element shows on the next
        // recomposition.
        val title = stringResource(id = titleId.element)
        val permissionStateTitle = ButtonContent(title)
        PermissionRationale.showPermissionRequestButton(permissionStateTitle, permissionState)

        val buttonText = stringResource(id = buttonTextId.element)
        val permissionStateButtonText = ButtonContent(buttonText)
        val actionButton = ViewState.ItemView.SelectableItemView.ActionButton(
            permissionStateButtonText,
            ButtonAction.CLOSE,
            ViewState.ItemView.SelectableItemView.Style.SECONDARY
        )
        // The handler is rebuilt only when one of these three keys changes, while the ActionButton
        // is recreated on every composition.
        val onAction = remember(permissionState, onEvent, preferences) {
            handlePermissionAction(permissionState, onEvent, preferences)
        }
        ActionButtonPartial(actionButton, onAction)
    }

    companion object {
        private fun handlePermissionAction(
            permissionState: RationaleContent,
            onEvent: (Event) -> Unit,
            preferences: SharedPreferences?
        ): (ButtonAction) -> Unit {
            return {
                when (permissionState.permission) {
                    Permission.BLUETOOTH_ON,
                    Permission.BLUETOOTH_NEARBY, ->
                        onEvent(Event.PermissionGranted(false))
                    Permission.LOCATION_ON -> {
                        // preferences must be non-null when the permission is LOCATION_ON, because
                        // the !! throws otherwise.
                        val editor = preferences!!.edit()
                        editor.putBoolean("PREFERENCES_SKIP_PERMISSION_LOCATION_KEY", true)
                        editor.apply()

                        PermissionRationale.currentWarning.value = null
                    }
                }
            }
        }
    }
}
