package io.mpos.paybutton.obfuscated

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.mpos.paybutton.internal.boundary.Event

/**
 * Event to indicate what card buttons are drawn and able to be pressed by the user.
 */@Composable
internal fun CardButtonsDrawnEffect(cardButtons: SnapshotStateMap<Int, ButtonProperties>, buttonCount: Int, onEvent: (Event) -> Unit) {
    // Keyed on the map and its size, so the effect restarts when entries are added or removed.
    // Values replaced under existing keys do not restart it.
    LaunchedEffect(cardButtons, cardButtons.size) {
        // Nothing is sent when no buttons are expected or none are drawn. Duplicate values
        // collapse in the set.
        if(buttonCount != 0 && cardButtons.isNotEmpty()) {
            onEvent(Event.PresentCardButtonsDrawn(cardButtons.values.toSet()))
        }
    }
}
