package io.mpos.paybutton.obfuscated

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.visa.CheckmarkMode
import mpos.android.designsystem.layout.VBaseLayout

/**
 * Shows the Visa sensory branding animation in the base layout; by default it plays with sound and
 * haptics, and ends in checkmark mode.
 */
@Composable
fun VisaSensoryBrandingView(
    onAnimationComplete: () -> Unit,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    soundEnabled: Boolean = true,
    hapticEnabled: Boolean = true,
    mode: CheckmarkMode = CheckmarkMode.CHECKMARK
) {

    VBaseLayout(
        content = {
            SensoryBrandingContent(
                backdropColor = backgroundColor,
                soundEnabled = soundEnabled,
                hapticEnabled = hapticEnabled,
                checkmarkMode = mode,
                onFinished = onAnimationComplete
            )
        }
    )
}
