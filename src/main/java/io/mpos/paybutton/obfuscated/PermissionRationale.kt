/*
 * Runs a pre-transaction permission check and shows one rationale at a time until nothing required
 * is missing. evaluatePermissions writes the shared currentWarning state, and
 * PermissionRationaleView reads it to choose between the rationale content and the progress view.
 * The accept button either launches a system permission request or opens the app's settings page.
 * Each result handler then reruns the check through the global recheckAction, or replaces the
 * warning with a variant whose accept button opens settings. recheckAction only does real work
 * after PermissionRationaleView has composed once and assigned it.
 */
package io.mpos.paybutton.obfuscated

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import io.mpos.paybutton.PaybuttonActivity
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.layout.VBaseLayout

/*
 * This variable is filled whenever a warning is needed. To remove a warning,
 * simply set it back to null
 */
private val currentWarning: MutableState<RationaleContent?> = mutableStateOf(null)
/**
 * Global hook that the result handlers call to rerun the check. PermissionRationaleView reassigns
 * it on every composition so it captures the current context, view state and preferences; until
 * then it does nothing.
 */
var recheckAction:() -> Unit = { doNothing()}

@Composable
fun PermissionRationaleView(viewState: ViewState.PermissionScreen, sendEvent: (UiEvent) -> Unit) {
    val context = LocalContext.current
    val hasChecked = remember {
        context.getSharedPreferences(
            "preTransactionsCheckPreferences",
            Context.MODE_PRIVATE)
    }
    // Starts false and is set true by evaluatePermissions, which moves isVisible from null to true
    // when no warning is set.
    val doneCheckingState = remember { mutableStateOf(false) }
    recheckAction = {
        evaluatePermissions(context, viewState, hasChecked, doneCheckingState)
    }

    // isVisible has three values: false while a warning is set (even after checking has finished),
    // true once checking finished with no warning, and null before the first check completes.
    ConditionalProgressView(
        isVisible = if(currentWarning.value != null) false else if (doneCheckingState.value) true else null,
        action = { sendPermissionGranted(sendEvent) },
        content = { currentWarning.value?.let { PermissionRationaleContent(sendEvent, it) } }
    )

    // Runs the check on first composition and again whenever the required permission set changes.
    // recheckAction was assigned just above, so it already holds the current arguments.
    LaunchedEffect(viewState.requiredPermissions) {
        recheckAction()
    }
}

@Composable
private fun PermissionRationaleContent(sendEvent: (UiEvent) -> Unit, rationale: RationaleContent) {
    val context = LocalContext.current
    val hasChecked = remember {
        context.getSharedPreferences(
            "preTransactionsCheckPreferences",
            Context.MODE_PRIVATE)
    }

    // Both labels start at 0 and every branch sets them. showRationale false marks an already
    // denied request, so the accept label switches to opening device settings. For example,
    // LOCATION shows yes/no first, then open settings/no after a denial.
    var acceptButtonText = 0
    var declineButtonText = 0
    when (rationale.permission) {
        PermissionType.LOCATION -> {
            acceptButtonText =
                if (rationale.showRationale) R.string.dui_notify_yes else R.string.dui_open_device_settings
            declineButtonText = R.string.dui_notify_no
        }
        PermissionType.CAMERA -> {
            acceptButtonText =
                if (rationale.showRationale) R.string.dui_allow else R.string.dui_open_device_settings
            declineButtonText = R.string.dui_close
        }
        PermissionType.BLUETOOTH -> {
            acceptButtonText =
                if (rationale.showRationale) R.string.dui_allow else R.string.dui_open_device_settings
            declineButtonText = R.string.dui_close
        }
    }

    VBaseLayout(
        title = rationale.title.announceTitle(),
        content = { Column { with(PermissionRationaleContent(rationale)) { invoke() } } },
        footer = {
            PermissionRationaleRequestButton(ButtonContent(stringResource(acceptButtonText)), rationale)
            ActionButtonPartial(
                button = ViewState.ItemView.SelectableItemView.ActionButton(
                    title = ButtonContent(stringResource(declineButtonText)),
                    type = UserAction.DISMISS,
                    style = ViewState.ItemView.SelectableItemView.Style.SECONDARY
                ),
                onButtonClick = {
                    val prefsEditor = hasChecked.edit()
                    if (rationale.permission == PermissionType.LOCATION) {
                        // Stored so that evaluatePermissions stops showing the location rationale
                        // on later checks. Declining camera or Bluetooth stores nothing, so those
                        // are asked again.
                        prefsEditor.putBoolean("PREFERENCES_SKIP_PERMISSION_LOCATION_KEY", true)
                    }
                    prefsEditor.apply()
                    sendEvent(Event.PermissionUserAction(rationale.permission, it))
                }
            )
        }
    )
}

@Composable
private fun PermissionRationaleRequestButton(
    title: StateMarker,
    rationale: RationaleContent
) {
    val context = LocalContext.current
    // All three launchers are registered during composition whatever the rationale is, because
    // rememberLauncherForActivityResult is composable and can't be called from the click handler.
    // onRequestButtonClick picks the one that matches.
    val multiPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onBluetoothPermissionsResult(context, it)
    }
    val singlePermissionLauncherCamera = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onCameraPermissionResult(context, it)
    }
    val singlePermissionLauncherLocation = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onLocationPermissionResult(context, it)
    }

    ActionButtonPartial(
        button = ViewState.ItemView.SelectableItemView.ActionButton(
            title = title,
            type = UserAction.ACCEPT,
            style = ViewState.ItemView.SelectableItemView.Style.PRIMARY
        ),
        onButtonClick = {
            onRequestButtonClick(
                rationale,
                singlePermissionLauncherLocation,
                singlePermissionLauncherCamera,
                multiPermissionLauncher,
                context,
                it
            )
        }
    )
}

// Default handler that does nothing
private fun doNothing() {
}

// Do the actual check whether all permissions are granted
private fun evaluatePermissions(context: Context, viewState: ViewState.PermissionScreen, hasChecked: SharedPreferences, doneCheckingState: MutableState<Boolean>) {
    val locationTitle = context.getString(R.string.dui_title_location_permission)
    val locationMessage = context.getString(R.string.dui_msg_location_permission)
    val cameraTitle = context.getString(R.string.dui_title_camera_permission)
    val cameraMessage = context.getString(R.string.dui_msg_camera_permission)
    val bluetoothTitle = context.getString(R.string.dui_title_bluetooth_permission)
    val bluetoothMessage = context.getString(R.string.dui_msg_bluetooth_permission)

    val required = viewState.requiredPermissions
    val skipLocation = hasChecked.getBoolean("PREFERENCES_SKIP_PERMISSION_LOCATION_KEY", false)

    // Checks in a fixed priority order (Bluetooth, then location, then camera), and only the first
    // missing permission becomes the warning. For example, with required = {LOCATION, CAMERA} and
    // both denied, location is shown first. After it is granted the recheck shows camera, and
    // after that the warning becomes null.
    currentWarning.value = when {
        // Only checked on Android 12 (S) and above, where the SCAN and CONNECT runtime permissions
        // exist. Below S a required Bluetooth permission never produces a warning. Denial of
        // either permission is enough to trigger it.
        required.contains(PermissionType.BLUETOOTH) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PERMISSION_DENIED ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_DENIED)
            -> RationaleContent(bluetoothTitle, bluetoothMessage, Icon.Bluetooth, PermissionType.BLUETOOTH, true)
        // Skipped once the user has declined the location rationale, even though the permission
        // stays denied.
        required.contains(PermissionType.LOCATION) && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_DENIED) && !skipLocation
            -> RationaleContent(locationTitle, locationMessage, Icon.CellularLocation, PermissionType.LOCATION, true)
        required.contains(PermissionType.CAMERA) && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PERMISSION_DENIED
            -> RationaleContent(cameraTitle, cameraMessage, Icon.CameraPermission, PermissionType.CAMERA, true)
        else
            -> null
    }

    // Set after every run, including runs that produced a warning; the warning still takes
    // precedence in isVisible.
    doneCheckingState.value = true
}

// Call the callback that permission is granted
private fun sendPermissionGranted(sendEvent: (UiEvent) -> Unit) {
    sendEvent(Event.PermissionGranted(true))
}

// Handle bluetooth permission result
private fun onBluetoothPermissionsResult(
    context: Context,
    permissions: Map<String, Boolean>
) {
    // Both permissions must be granted, and an entry missing from the result map counts as denied.
    val result: Boolean = permissions.getOrDefault(Manifest.permission.BLUETOOTH_SCAN, false) && permissions.getOrDefault(Manifest.permission.BLUETOOTH_CONNECT, false)
    if (result) {
        recheckAction()
    } else {
        val missingBluetoothPermissionMessage = context.getString(R.string.dui_msg_missing_bluetooth_permission)
        val missingPermissionTitle = context.getString(R.string.dui_title_missing_permission)
        // showRationale false turns the accept button into an open-settings button for this
        // permission.
        currentWarning.value = RationaleContent(missingPermissionTitle, missingBluetoothPermissionMessage, Icon.BluetoothDisabled, PermissionType.BLUETOOTH, false)
    }
}

// Handle camera permission result
private fun onCameraPermissionResult(
    context: Context,
    result: Boolean
) {
    if (result) {
        // The recheck either moves on to the next missing required permission or clears the
        // warning.
        recheckAction()
    } else {
        val missingCameraPermissionMessage = context.getString(R.string.dui_msg_missing_camera_permission)
        val missingPermissionTitle = context.getString(R.string.dui_title_missing_permission)
        currentWarning.value = RationaleContent(missingPermissionTitle, missingCameraPermissionMessage, Icon.CameraPermission, PermissionType.CAMERA, false)
    }
}

// Handle location permission result
private fun onLocationPermissionResult(
    context: Context,
    result: Boolean
) {
    if (result) {
        recheckAction()
    } else {
        val missingLocationPermissionMessage = context.getString(R.string.dui_msg_missing_location_permission)
        val missingPermissionTitle = context.getString(R.string.dui_title_missing_permission)
        currentWarning.value = RationaleContent(missingPermissionTitle, missingLocationPermissionMessage, Icon.CellularLocation, PermissionType.LOCATION, false)
    }
}

// Handle click of accept button
// Either ask for permission using the local handlers, or open settings
private fun onRequestButtonClick(
    rationale: RationaleContent,
    singlePermissionLauncherLocation: ManagedActivityResultLauncher<String, Boolean>,
    singlePermissionLauncherCamera: ManagedActivityResultLauncher<String, Boolean>,
    multiPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    context: Context,
    it: UserAction
) {
    // showRationale true means the system dialog can still be requested. Otherwise the request was
    // already denied here, and the only remaining route is the app details settings page.
    if (rationale.showRationale) {
        when (rationale.permission) {
            PermissionType.LOCATION -> singlePermissionLauncherLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            PermissionType.CAMERA -> singlePermissionLauncherCamera.launch(Manifest.permission.CAMERA)
            PermissionType.BLUETOOTH -> {
                // Below S, Bluetooth has no runtime permissions to request, so the settings page
                // is opened instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    multiPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    )
                } else {
                    val intent = Intent().apply {
                        action = ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(intent)
                    // Set on each path that opens the settings page, so PaybuttonActivity can tell
                    // that the user left for settings.
                    PaybuttonActivity.navigateToSettings = true
                }
            }
        }
    } else {
        val intent = Intent().apply {
            action = ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
        // Same settings handling as the Bluetooth branch above.
        PaybuttonActivity.navigateToSettings = true
    }
}
