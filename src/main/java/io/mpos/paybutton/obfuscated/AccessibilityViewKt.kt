/*
 * Shows the accessibility dialog and, while media volume is below half, a low-volume snackbar that
 * is dismissed once volume recovers. observeVolume builds an AudioVolumeObserver, stores it in the
 * file-level audioObserver and registers it for system settings changes. The disposable effect in
 * AccessibilityView unregisters that same stored observer when the view leaves composition. The
 * shared lateinit field is the only link between registering and unregistering, so the observer
 * has to be set through observeVolume for disposal to remove it.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import io.mpos.paybutton.R
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.layout.VBaseLayout

@Composable
internal fun AccessibilityView(closeView: (Boolean) -> Unit) {
    val currentContext = LocalContext.current

    // Keyed on Unit, the effect is set up once per entry into composition, and its onDispose
    // cleanup runs when the view leaves.
    DisposableEffect(Unit) {
        createVolumeEffect(currentContext, this)
    }

    VBaseLayout(
        title = stringResource(id = R.string.dui_accessibility_dialog_title),
        content = { AccessibilityContent(currentContext).invoke(currentComposer, 0) },
        footer = { AccessibilityButtons(closeView) }
    )
}

private fun createVolumeEffect(
    context: Context,
    effectScope: DisposableEffectScope
): DisposableEffectResult = effectScope.run {
    onDispose {
        // The isInitialized check lets disposal finish when observeVolume never ran, because
        // reading an unset lateinit property throws.
        if (::audioObserver.isInitialized) {
            context.contentResolver.unregisterContentObserver(audioObserver)
        }
    }
}

// Watches system settings and shows a snackbar while the media volume is below half
internal fun LayoutProperties.observeVolume(context: Context) {
    val audioManager = context.getSystemService(AudioManager::class.java) as AudioManager

    // The observer's init block reports the current level at once, so the snackbar is shown or
    // dismissed before registration rather than only on the next settings change.
    audioObserver = AudioVolumeObserver(audioManager) { lowVolume ->
        volumeChanged(context, lowVolume)
    }
    // With notifyForDescendants set to true, a change to any entry under the system settings table
    // triggers onChange, and each one re-checks the volume.
    context.contentResolver.registerContentObserver(
        Settings.System.CONTENT_URI,
        true,
        audioObserver
    )
}

private fun LayoutProperties.volumeChanged(context: Context, showError: Boolean) {
    if (showError) {
        val message = context.getString(R.string.dui_accessibility_dialog_message_low_volume)
        this.showSnackbar(message)
    } else {
        dismissSnackbar()
    }
}

/**
 * Written by observeVolume and read by the dispose handler, so it holds the observer to
 * unregister.
 */
internal lateinit var audioObserver: AudioVolumeObserver
