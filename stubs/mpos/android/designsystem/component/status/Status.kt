// Stand-in for the design system's status components: badge, spinner and stepper.
package mpos.android.designsystem.component.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import mpos.android.designsystem.constant.BadgeState
import mpos.android.designsystem.constant.StepperState
import mpos.android.designsystem.theme.DefaultDimensions

/** A small label coloured by [state]. */
@Composable
fun VBadge(state: BadgeState, text: String) {
    val color = when (state) {
        BadgeState.POSITIVE -> Color(0xFFD7F5DD)
        BadgeState.NEUTRAL -> Color(0xFFE8EAED)
        BadgeState.NEGATIVE -> Color(0xFFFADBD8)
    }
    Surface(color = color, shape = MaterialTheme.shapes.small) {
        Text(text, Modifier.padding(horizontal = DefaultDimensions.SPACING.stacked), style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun VSpinner() {
    CircularProgressIndicator()
}

/** One dot per step; the steps up to [startFrom] are filled. */
@Composable
fun VStepper(startFrom: StepperState) {
    val reached = startFrom.ordinal
    Row(
        modifier = Modifier.semantics { stateDescription = startFrom.name },
        horizontalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked),
    ) {
        StepperState.entries.forEach { step ->
            val color = when {
                startFrom == StepperState.FAILED -> MaterialTheme.colorScheme.error
                step.ordinal <= reached -> MaterialTheme.colorScheme.primary
                else -> MaterialTheme.colorScheme.outlineVariant
            }
            Box(Modifier.size(DefaultDimensions.SPACING.stacked).background(color, CircleShape))
        }
    }
}
