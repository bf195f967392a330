/*
 * Draws a single icon that fills its available space, inset by the standard stacked spacing. It
 * shows a voice-over-on icon when the shared state is true and a voice-over-off icon when it is
 * false.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material.icons.outlined.VoiceOverOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.theme.DefaultDimensions

class PresentCardContent(private val voiceOverState: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // Reading voiceOverState.value here makes Compose recompose when the state changes, so the
        // icon swaps without a new instance. The null description gives accessibility services no
        // label for it.
        VIcon(
            resource = if (voiceOverState.value)
                Icons.Outlined.RecordVoiceOver
            else
                Icons.Outlined.VoiceOverOff,
            description = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(DefaultDimensions.SPACING.stacked)
        )
    }
}
